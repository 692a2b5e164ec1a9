/*
 * Builds a form dialog for one supplier that works in one of two modes. In add mode it creates a
 * new supplier; in edit mode it shows an existing one for editing or deletion. init runs from the
 * constructor, builds the labelled rows and stacks them under the inherited serial-number panel.
 * exec then adds the buttons and listeners for the mode chosen by setUse. Every save or delete
 * packs a WarehouseDataType and passes it, with this dialog and getRpb(), to the shared
 * WarehouseDataLoader under an operation name. In edit mode, setSupplier must be called before
 * exec, because exec reads the supplier's fields and images at once.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.supplier;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Supplier;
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

public class SupplierDialog extends CustomDialog
{
	private NPanel supplierNamePanel = null;
	private NPanel addressPanel = null;
	private NPanel phonePanel = null;
	private NPanel detailPanel = null;
	
	private NLabel supplierNameLabel = null;
	private NLabel addressLabel = null;
	private NLabel phoneLabel = null;
	private NLabel detailLabel = null;

	private NTextField inputSupplierName = null;
	private NTextField inputAddress = null;
	private NTextField inputPhone = null;
	
	/**
	 * Loader passed in by the caller; every add, update and delete from this dialog goes through
	 * it.
	 */
	private WarehouseDataLoader dataLoader = null;

	/**
	 * Supplier shown in edit mode; only the edit branch of exec and its listeners read it, and
	 * nothing in add mode sets it.
	 */
	private Supplier supplier = null;

	private void init()
	{
		supplierNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		addressPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		phonePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		supplierNameLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		addressLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_settingDialog_addressLabel", "nLabel");
		phoneLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_settingDialog_phoneLabel", "nLabel");
		detailLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_settingDialog_detailLabel", "nLabel");

		inputSupplierName = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputAddress = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputPhone = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");

		supplierNamePanel.add(supplierNameLabel);
		supplierNamePanel.add(inputSupplierName);

		// The detail row uses the inherited text area panel rather than a text field, so the
		// listeners read detail text from getTextArea().
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		addressPanel.add(addressLabel);
		addressPanel.add(inputAddress);

		phonePanel.add(phoneLabel);
		phonePanel.add(inputPhone);

		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.SUPPLIER);
		getLeftPanel().getRawWidget().add(getLeftImg());
		// Rows are added in display order: serial number first, then name, address and phone, with
		// detail last.
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(supplierNamePanel);
		getOuterMostPanel().add(addressPanel);
		getOuterMostPanel().add(phonePanel);
		getOuterMostPanel().add(detailPanel);
	}
	
	@Override
	public void exec()
	{
		// deleteInvalidImg runs on return in both modes.
		setOnReturnListener(new TopButton.OnReturnListener()
		{
			@Override
			public void onReturn()
			{
				deleteInvalidImg();
			}
		});

		// 101: adding a new supplier
		if (getUse() == USE_ADD)
		{
			// Only add mode marks the name label; the click handler checks the same rule.
			mustFillIn(supplierNameLabel);
			
			getBtnPanel().add(getAddBtn());
			loadDefaultImg("NOIMG_128");
			addAddBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Checks run in order: empty serial, then empty name, then numeric serial.
					// Only the first failing check shows its message, and nothing is saved. For
					// example, "12a" with a name passes the first two checks and fails the third.
					if (getInputSn().getText().equals(""))
					{
						Toast.makeText("请输入序列号！",1000L).showToast();
					}
					else if (inputSupplierName.getText().equals(""))
					{
						Toast.makeText("请设置名称！",1000L).showToast();
					}
					else if (!isValidSn(getInputSn().getText()))
					{
						Toast.makeText("序列号格式不正确！",1000L).showToast();
					}
					else
					{
						Supplier supplier = new Supplier();
						// This parse cannot throw, because isValidSn already accepted the same
						// text.
						supplier.setSupplierSN(Integer.parseInt(getInputSn().getText()));
						supplier.setSupplierName(inputSupplierName.getText());
						supplier.setAddress(inputAddress.getText());
						supplier.setPhone(inputPhone.getText());
						supplier.setDetail(getTextArea().getText());
						// Sync is written as "N" here and again on every edit.
						supplier.setSync("N");

						// handleDefaultImg must run before the Image record is built, because the
						// record takes its folder and file name from getImgFileDir and
						// getImgFileName.
						handleDefaultImg(Directory.SUPPLIER);
						
						// A new supplier always gets exactly one Image entry of the supplier type
						// with size "M".
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_SUPPLIER);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						supplier.setImages(images);
						
						WarehouseDataType dataType = new WarehouseDataType();
						dataType.setSupplier(supplier);
						dataLoader.handleSupplier("addSupplier", ACTION_ADD, dataType, SupplierDialog.this, getRpb());
					}
				}
			});
		}
		// 102: viewing / editing an existing supplier
		else if (getUse() == USE_MODIFY_DELETE)
		{
			// The name field is read-only in this mode, yet the save handler still checks it and
			// writes it back.
			readOnly(inputSupplierName);

			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			loadOwnImg(supplier.getImages());

			// Each field is copied only when non-null, so a null field leaves its widget
			// untouched.
			if (supplier.getSupplierSN() != null)
			{
				getInputSn().setText(supplier.getSupplierSN()+"");
			}
			if (supplier.getSupplierName() != null)
			{
				inputSupplierName.setText(supplier.getSupplierName());
			}
			if (supplier.getAddress() != null)
			{
				inputAddress.setText(supplier.getAddress());
			}
			if (supplier.getPhone() != null)
			{
				inputPhone.setText(supplier.getPhone());
			}
			if (supplier.getDetail() != null)
			{
				getTextArea().setText(supplier.getDetail());
			}

			addAlterBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if (getInputSn().getText().equals(""))
					{
						Toast.makeText("请输入序列号！",1000L).showToast();
					}
					else if (inputSupplierName.getText().equals(""))
					{
						Toast.makeText("请设置名称！",1000L).showToast();
					}
					else if (!isValidSn(getInputSn().getText()))
					{
						Toast.makeText("序列号格式不正确！",1000L).showToast();
					}
					else
					{
						WarehouseDataType dataType = new WarehouseDataType();
						// The backup keeps the values from before the form overwrites them.
						// BeanUtils.copyProperties copies references, so the backup and the
						// original share the same images list object.
						Supplier backupSupplier = new Supplier();
						BeanUtils.copyProperties(supplier, backupSupplier);
						dataType.setBackupSupplier(backupSupplier);
						
						// When the dialog is opened from SupplierList, this object is the one held
						// in the list data cache, so the cached entry changes before the update is
						// sent.
						supplier.setSupplierSN(Integer.parseInt(getInputSn().getText()));
						supplier.setSupplierName(inputSupplierName.getText());
						supplier.setAddress(inputAddress.getText());
						supplier.setPhone(inputPhone.getText());
						supplier.setDetail(getTextArea().getText());
						supplier.setSync("N");
						
						// handleImg gets both the edited supplier and the backup before the
						// supplier is put into dataType.
						handleImg(dataType, supplier, backupSupplier, FieldConstant.IMAGE_TYPE_SUPPLIER, null);
						
						dataType.setSupplier(supplier);
						dataLoader.handleSupplier("updateSupplier", ACTION_MODIFY, dataType, SupplierDialog.this, getRpb());
					}
				}
			});

			addDeleteBtnListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Delete sends the supplier as loaded, with no validation and no backup.
					WarehouseDataType dataType = new WarehouseDataType();
					dataType.setSupplier(supplier);
					dataLoader.handleSupplier("deleteSupplier", ACTION_DELETE, dataType, SupplierDialog.this, getRpb());
				}
			});
		}
	}

	public SupplierDialog(WarehouseDataLoader dataLoader, JDialog parent)
	{
		super(parent);
		this.dataLoader = dataLoader;
		// Running init in the constructor makes the widgets exist before exec and before any
		// setter is called.
		init();
	}

	/**
	 * Accepts exactly what Integer.parseInt accepts. "-5" and "+7" pass; "", " 12" and
	 * "3000000000" fail, the last because it is above the int range.
	 */
	private boolean isValidSn(String text)
	{
		try
		{
			Integer.parseInt(text);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public Supplier getSupplier()
	{
		return supplier;
	}

	public void setSupplier(Supplier supplier)
	{
		this.supplier = supplier;
	}
}
