/*
 * Dialog for adding, editing or deleting one material subcategory, with a serial number, name,
 * detail text and one image. The constructor stores the loader and builds the form in init(), and
 * exec() then chooses buttons by getUse(). In USE_ADD mode it builds a new SubCategory from the
 * inputs. In USE_MODIFY_DELETE mode it fills the form from the object given to setSubCategory,
 * which must be set before exec runs. Every request goes through the WarehouseDataLoader, which
 * also receives this dialog and its getRpb() value.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.subCategory;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class SubCategoryDialog extends CustomDialog{
	private NPanel subCategoryNamePanel = null;
	private NPanel detailPanel = null;
	
	private NLabel subCategoryNameLabel = null;
	private NLabel detailLabel = null;
	
	private NTextField inputSubCategoryName = null;
	
	private WarehouseDataLoader dataLoader = null;
	
	private SubCategory subCategory = null;
	
	/**
	 * Lays out the serial panel, a name row and a detail row, and turns on image selection for
	 * Directory.SUBCATEGORY_MATERIAL.
	 */
	private void init(){
		subCategoryNamePanel = (NPanel) WidgetFactory
				.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory
				.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		subCategoryNameLabel = (NLabel) WidgetFactory
				.getNormalWidget("settingDialog_nameLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory
				.getNormalWidget("warehouse_settingDialog_detailLabel", "nLabel");
		
		inputSubCategoryName = (NTextField) WidgetFactory
				.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		subCategoryNamePanel.add(subCategoryNameLabel);
		subCategoryNamePanel.add(inputSubCategoryName);
		
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.SUBCATEGORY_MATERIAL);
		getLeftPanel().getRawWidget().add(getLeftImg());
		
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(subCategoryNamePanel);
		getOuterMostPanel().add(detailPanel);
	}
	
	@Override
	public void exec() {
		// Leaving the dialog through the return button calls deleteInvalidImg in both modes.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		
		if(getUse() == USE_ADD){
			loadDefaultImg("NOIMG_128");
			
			getBtnPanel().add(getAddBtn());
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Serial number and name must not be empty, and each failure shows a
					// one-second toast and sends nothing. A non-numeric serial makes
					// Integer.parseInt throw NumberFormatException, so no request is sent in that
					// case either.
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序列号！", 1000L).showToast();
					}
					else if(inputSubCategoryName.getText().equals("")){
						Toast.makeText("请设置名称！", 1000L).showToast();
					}
					else{
						SubCategory subCategory = new SubCategory();
						subCategory.setSubCategorySN(Integer.parseInt(getInputSn().getText()));
						subCategory.setName(inputSubCategoryName.getText());
						subCategory.setDetail(getTextArea().getText());
						subCategory.setType(FieldConstant.SUBCATEGORY_TYPE_MATERIAL);
						subCategory.setSync("N");

						// handleDefaultImg is called before getImgFileDir and getImgFileName are
						// read. The new subcategory always carries exactly one image of size "M",
						// with sync "N" like the subcategory itself.
						handleDefaultImg(Directory.SUBCATEGORY_MATERIAL);
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_SUBCATEGORY_MATERIAL);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						subCategory.setImages(images);
						
						WarehouseDataType dataType = new WarehouseDataType();
						dataType.setSubCategory(subCategory);
						
						dataLoader.handleSubCategory("addSubCategory", ACTION_ADD, dataType, SubCategoryDialog.this, getRpb());
					}
				}
			});
		}
		else if(getUse() == USE_MODIFY_DELETE){
			// Only the name field is made read-only here. A null field in the stored subcategory
			// leaves its input as it is.
			readOnly(inputSubCategoryName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			loadOwnImg(subCategory.getImages());
			if(subCategory.getSubCategorySN() != null){
				getInputSn().setText(subCategory.getSubCategorySN()+"");
			}
			if(subCategory.getName() != null){
				inputSubCategoryName.setText(subCategory.getName());
			}
			if(subCategory.getDetail() != null){
				getTextArea().setText(subCategory.getDetail());
			}
			
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(getInputSn().getText().equals("")){
						Toast.makeText("请输入序列号！", 1000L).showToast();
					}
					else if(inputSubCategoryName.getText().equals("")){
						Toast.makeText("请设置名称！", 1000L).showToast();
					}
					else{
						WarehouseDataType dataType = new WarehouseDataType();
						// The backup must be copied before the setters below run, because those
						// setters change the very object passed to setSubCategory. The backup
						// keeps the pre-edit values for dataType and handleImg.
						// BeanUtils.copyProperties copies property values shallowly, so the images
						// list is shared by both objects.
						SubCategory backupSubCategory = new SubCategory();
						BeanUtils.copyProperties(subCategory, backupSubCategory);
						dataType.setBackupSubCategory(backupSubCategory);
						
						subCategory.setSubCategorySN(Integer.parseInt(getInputSn().getText()));
						subCategory.setName(inputSubCategoryName.getText());
						subCategory.setDetail(getTextArea().getText());
						subCategory.setType(FieldConstant.SUBCATEGORY_TYPE_MATERIAL);
						subCategory.setSync("N");
						handleImg(dataType,subCategory,backupSubCategory,FieldConstant.IMAGE_TYPE_SUBCATEGORY_MATERIAL, null);
						//设定最新子类对象
						dataType.setSubCategory(subCategory);
						
						dataLoader.handleSubCategory("updateSubCategory", ACTION_MODIFY, dataType, SubCategoryDialog.this, getRpb());
					}
				}
			});
			
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Deletion sends the stored subcategory as it is, without reading the form.
					dataLoader.deleteMaterialSubCategory("deleteSubCategory", ACTION_DELETE, 
							subCategory, SubCategoryDialog.this, getRpb());
				}
			});
		}
	}

	public SubCategoryDialog(WarehouseDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}
}
