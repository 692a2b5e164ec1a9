/*
 * A dialog that either adds a department or shows an existing one for modification and deletion,
 * chosen by the use mode read in exec. init runs from the constructor and builds the serial, name
 * and detail rows. exec then adds the buttons and listeners for the mode. In modify mode it needs
 * the department from setDepartment before it runs. Button listeners check the serial and name
 * fields, build or update a Department wrapped in an HRDataType, and pass it to the shared
 * HRDataLoader together with this dialog and getRpb().
 */
package cn.com.torvalia.pc.userManager.humanResource.department;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class DepartmentDialog extends CustomDialog{
	
	private Logger log = LoggerUtil.getLogger(DepartmentDialog.class);
	private NPanel departmentNamePanel = null;
	private NPanel detailPanel = null;
	
	private NLabel departmentNameLabel = null;
	private NLabel detailLabel = null;
	
	private NTextField inputDepartmentName = null;
	
	/**
	 * The loader is supplied by the list that opens the dialog, and every add, update and delete
	 * request goes through it.
	 */
	private HRDataLoader dataLoader = null;
	
	/**
	 * Stays null in add mode. In modify mode it must be set before exec, because that branch reads
	 * it with no null check.
	 */
	private Department department = null;
	
	public DepartmentDialog(HRDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		departmentNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		departmentNameLabel = (NLabel)WidgetFactory.getNormalWidget("humanResource_settingDialog_departmentNameLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("humanResource_settingDialog_detailLabel", "nLabel");
		inputDepartmentName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		departmentNamePanel.add(departmentNameLabel);
		departmentNamePanel.add(inputDepartmentName);
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.DEPARTMENT);
		getLeftPanel().getRawWidget().add(getLeftImg());
		
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(departmentNamePanel);
		getOuterMostPanel().add(detailPanel);
	}
	
	@Override
	public void exec() {
		setOnReturnListener(new TopButton.OnReturnListener() {

			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
			
		});
		
		if(getUse() == USE_ADD) {
			mustFillIn(getSnLabel());
			mustFillIn(departmentNameLabel);
			
			getBtnPanel().add(getAddBtn());
			loadDefaultImg("NOIMG_128");
			
			addAddBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// The checks compare against the exact empty string, so only a blank field is
					// rejected here. A serial made of spaces goes on to parseInt and fails there.
					if(getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if(inputDepartmentName.getText().equals("")) {
						Toast.makeText("请输入部门名称！", 1000L).showToast();
					} else {
						// A new department starts with 0 employees and sync "N".
						Department department = new Department();
						department.setEmployeeQuantity(0);
						try {
							// "12" becomes 12. "1a" shows a toast and returns before anything is
							// sent, and the dialog stays open.
							department.setDepartmentSN(Integer.parseInt(getInputSn().getText()));
						} catch (NumberFormatException ex) {
							Toast.makeText("请输入有效的序号！", 1000L).showToast();
							return;
						}
						department.setName(inputDepartmentName.getText());
						department.setDetail(getTextArea().getText());
						department.setSync("N");
						// This runs before the Image is built, because the image entry reads
						// getImgFileDir and getImgFileName afterwards.
						handleDefaultImg(Directory.DEPARTMENT);
						
						// An added department always carries exactly one image entry, of size "M"
						// and sync "N".
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_DEPARTMENT);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						department.setImages(images);
						
						HRDataType hrDataType = new HRDataType();
						hrDataType.setDepartment(department);
						dataLoader.handleDepartment("addDepartment", ACTION_ADD, hrDataType, DepartmentDialog.this, getRpb());
					}
				}
				
			});
		} else if(getUse() == USE_MODIFY_DELETE) {
			// The name field goes through readOnly in this mode, while the serial and detail
			// fields are filled for editing.
			readOnly(inputDepartmentName);
			
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			loadOwnImg(department.getImages());
			
			// Only non-null values are copied into the fields; the others keep whatever init left
			// in them.
			if(department.getDepartmentSN() != null) {
				getInputSn().setText(department.getDepartmentSN()+"");
			}
			if(department.getName() != null) {
				inputDepartmentName.setText(department.getName());
			}
			if(department.getDetail() != null) {
				getTextArea().setText(department.getDetail());
			}
			
			addAlterBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if(getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if(inputDepartmentName.getText().equals("")) {
						Toast.makeText("请输入部门名称！", 1000L).showToast();
					} else {
						HRDataType hrDataType = new HRDataType();
						// The snapshot is taken before any field is changed, so it holds the
						// previous values. Spring's copyProperties copies references, so the
						// backup shares the same image list object.
						Department backupDepartment = new Department();
						BeanUtils.copyProperties(department, backupDepartment);
						hrDataType.setBackupDepartment(backupDepartment);
						
						try {
							// This department is the object the list took from its data cache. The
							// setters below change it in place before the loader is called. A
							// failed parse returns after the backup is made but before any field
							// changes.
							department.setDepartmentSN(Integer.parseInt(getInputSn().getText()));
						} catch (NumberFormatException ex) {
							Toast.makeText("请输入有效的序号！", 1000L).showToast();
							return;
						}
						department.setName(inputDepartmentName.getText());
						department.setDetail(getTextArea().getText());
						department.setSync("N");
						
						// A null image list is only logged; handleImg still runs with it.
						if(department.getImages() == null) {
							log.info("department.getImages() is null");
						}
						
						// handleImg receives both the edited department and the pre-edit snapshot,
						// along with the HRDataType that will carry them.
						handleImg(hrDataType, department, backupDepartment, FieldConstant.IMAGE_TYPE_DEPARTMENT,null);
						
						hrDataType.setDepartment(department);
						
						dataLoader.handleDepartment("updateDepartment", ACTION_MODIFY, hrDataType, DepartmentDialog.this, getRpb());
					}
				}
				
			});
			
			addDeleteBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Deletion sends the department as it was passed in, with no field checks.
					dataLoader.deleteDepartment("deleteDepartment", ACTION_DELETE, department, DepartmentDialog.this, getRpb());
				}
				
			});
		}
	}
	public Department getDepartment() {
		return department;
	}
	public void setDepartment(Department department) {
		this.department = department;
	}
}
