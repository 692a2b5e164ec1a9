/*
 * Dialog for adding, modifying or deleting a material. The constructor builds six label-and-value
 * rows plus an image picker. exec() then adds the buttons and behaviour for the mode from
 * getUse(); in modify/delete mode it reads the material field, so setMaterial must be called
 * first. In both modes, unit and subcategory options are fetched on a loader thread into combo
 * boxes and matching lists, whose indices must line up. Add builds a new Material with zero
 * storage and one image record and sends "addMaterial". Alter backs up the original, edits it in
 * place and sends "updateMaterial". Delete sends "deleteMaterial".
 */
package cn.com.torvalia.pc.warehouseman.warehouse.materialList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class MaterialDialog extends CustomDialog {

	private NPanel snPanel = null;
	private NPanel materialNamePanel = null;
	private NPanel pinyinPanel = null;
	private NPanel unitPanel = null;
	private NPanel materialSubCatePanel = null;
	private NPanel storagePanel = null;
	
	private NLabel snLabel = null;
	private NLabel materialNameLabel = null;
	private NLabel pinyinLabel = null;
	private NLabel unitLabel = null;
	private NLabel materialSubCateLabel = null;
	private NLabel storageLabel = null;
	
	private NTextField inputSn = null;
	private NTextField inputMaterialName = null;
	private NLabel storageTxt = null;
	private NLabel pinyinTxt = null;
	
	/**
	 * Combo item i corresponds to element i of unitItems or materialSubCateItems. The add and
	 * alter handlers look up IDs by the selected combo index.
	 */
	private NComboBox unitCombo = null;
	private NComboBox materialSubCateCombo = null;
	
	private List<Unit> unitItems = null;
	private List<SubCategory> materialSubCateItems = null;
	
	private WarehouseDataLoader dataLoader = null;
	
	/**
	 * The material being edited. It is null in add mode, where the add handler builds its own
	 * local Material.
	 */
	private Material material = null;

	/**
	 * Stacks the six rows in order: serial, name, pinyin, unit, subcategory and storage. It also
	 * shows the left panel with the material image and a select button for the MATERIAL directory.
	 */
	private void init() {
		snPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		materialNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		pinyinPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		unitPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		materialSubCatePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		storagePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		snLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_snLabel", "nLabel");
		materialNameLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_materialNameLabel", "nLabel");
		pinyinLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_pinyinLabel", "nLabel");
		unitLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_unitLabel", "nLabel");
		materialSubCateLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_materialSubCateLabel", "nLabel");
		storageLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_storageLabel", "nLabel");
		
		storageTxt = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_txt", "nLabel");
		pinyinTxt = (NLabel)WidgetFactory.getNormalWidget("settingDialog_pinyin_txt","nLabel");
		
		unitCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		materialSubCateCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		
		inputSn = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The serial field's text is later passed to Integer.parseInt in both the add and alter
		// handlers.
		inputSn.setDocument(new NumLimitDocument());
		inputMaterialName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		snPanel.add(snLabel);
		snPanel.add(inputSn);
		
		materialNamePanel.add(materialNameLabel);
		materialNamePanel.add(inputMaterialName);
		
		pinyinPanel.add(pinyinLabel);
		pinyinPanel.add(pinyinTxt);
		
		unitPanel.add(unitLabel);
		unitPanel.add(unitCombo);
		
		materialSubCatePanel.add(materialSubCateLabel);
		materialSubCatePanel.add(materialSubCateCombo);
		
		storagePanel.add(storageLabel);
		storagePanel.add(storageTxt);
		
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.MATERIAL);
		getLeftPanel().getRawWidget().add(getLeftImg());
		
		getOuterMostPanel().add(snPanel);
		getOuterMostPanel().add(materialNamePanel);
		getOuterMostPanel().add(pinyinPanel);
		getOuterMostPanel().add(unitPanel);
		getOuterMostPanel().add(materialSubCatePanel);
		getOuterMostPanel().add(storagePanel);
	}

	@Override
	public void exec() {
		// The return callback is registered in every mode.
		setOnReturnListener(new TopButton.OnReturnListener() {
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		if(getUse() == USE_ADD) {
			getBtnPanel().add(getAddBtn());
			loadDefaultImg("NOIMG_128");
			
			// Options load on a pool thread. The combos are filled only when the server answers
			// non-null; otherwise they stay empty and Add stops at the unit check.
			LoaderThreadPool.getInstance().createThread("getOptionForMaterial", new Runnable() {
				
				@Override
				public void run() {
					WarehouseDataType dataFromServer = WarehouseComm.getInstance().getDataByComm("getOptionForMaterial", false);
					if(dataFromServer != null) {
						unitItems = dataFromServer.getUnits();
						materialSubCateItems = dataFromServer.getSubCategorys();
						for(Unit unit: unitItems) {
							unitCombo.addItem(unit.getName());
						}
						for(SubCategory subCategory: materialSubCateItems) {
							materialSubCateCombo.addItem(subCategory.getName());
						}
					}
				}
			});
			
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Checks run in order (unit, subcategory, serial, then name), and only the
					// first failure is shown. With both combos empty, only the unit message
					// appears.
					int unit_selectedIndex = unitCombo.getSelectedIndex();
					int materialSubCate_selectedIndex = materialSubCateCombo.getSelectedIndex();
					if(unit_selectedIndex == -1) {
						Toast.makeText("暂无单位，请先添加单位", 1000l).showToast();
					} else if(materialSubCate_selectedIndex == -1) {
						Toast.makeText("暂无分类，请先添加分类", 1000l).showToast();
					} else if(inputSn.getText().equals("")) {
						Toast.makeText("请输入序列号！", 1000L).showToast();
					} else if(inputMaterialName.getText().equals("")) {
						Toast.makeText("请设置原料名称！", 1000l).showToast();
					} else { 
						// This local variable shadows the material field, which stays null in add
						// mode.
						Material material = new Material();
						material.setMaterialSN(Integer.parseInt(inputSn.getText()));
						material.setName(inputMaterialName.getText());
						material.setPinyin(getPinyin(inputMaterialName.getText()));
						material.setUnitID(unitItems.get(unit_selectedIndex).getUnitID());
						material.setUnit(unitItems.get(unit_selectedIndex));
						material.setSubCategoryID(materialSubCateItems.get(materialSubCate_selectedIndex).getSubCategoryID());
						material.setSubCategory(materialSubCateItems.get(materialSubCate_selectedIndex));
						// A new material starts with storage 0 and sync flag "N".
						material.setStorage(0f);
						material.setSync("N");
						
						// handleDefaultImg runs before getImgFileDir and getImgFileName are read
						// into the image record below.
						handleDefaultImg(Directory.MATERIAL);
						
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_MATERIAL);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						material.setImages(images);
						
						WarehouseDataType dataType = new WarehouseDataType();
						dataType.setMaterial(material);
						
						dataLoader.handleMaterial("addMaterial", ACTION_ADD, dataType, MaterialDialog.this, getRpb());
					}
				}
			});
			
		} else if(getUse() == USE_MODIFY_DELETE){
			// In modify mode the name is read-only, so the alter handler writes back the loaded
			// name unchanged.
			readOnly(inputMaterialName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			loadOwnImg(material.getImages());
			
			if(material.getMaterialSN() != null) {
				inputSn.setText(material.getMaterialSN() + "");
			}
			if(material.getName() != null) {
				inputMaterialName.setText(material.getName());
			}
			if(material.getPinyin() != null) {
				pinyinTxt.setText(material.getPinyin());
			}
			// Until the options arrive, each combo holds just the current name, so the form shows
			// the existing values at once.
			if(material.getUnit() != null && material.getUnit().getName() != null) {
				unitCombo.addItem(material.getUnit().getName());
			}
			if(material.getSubCategory() != null && material.getSubCategory().getName() != null) {
				materialSubCateCombo.addItem(material.getSubCategory().getName());
			}
			// An abnormal status shows a red warning instead of the amount. Otherwise the text is
			// the storage value followed by the decoded time in brackets, as yyyy-MM-dd HH:mm:ss.
			// Either part is omitted when its source is null.
			if(material.getStorageStatus() == FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL) {
				storageTxt.setForeground(Color.red);
				storageTxt.setText("存量异常");
			} else {
				StringBuilder builder = new StringBuilder();
				if(material.getStorage() != null) {
					String st = StringUtil.cleDotZero(material.getStorage());
					builder.append(st);
				}
				if(material.getAES() != null) {
					String time = getTimeByAES(material.getAES());
					if(time != null) {
						builder.append("(").append(time).append(")");
					}
				}
				storageTxt.setText(builder.toString());
			}
			
			LoaderThreadPool.getInstance().createThread("getOptionForMaterial", new Runnable() {
				
				@Override
				public void run() {
					WarehouseDataType dataFromServer = WarehouseComm.getInstance().getDataByComm("getOptionForMaterial", false);
					if(dataFromServer != null) {
						// Clearing the placeholder before refilling keeps combo indices aligned
						// with the new unitItems list.
						unitCombo.removeAllItems();
						unitItems = dataFromServer.getUnits();
						String selectedName = null;
						for(Unit unit: unitItems) {
							unitCombo.addItem(unit.getName());
						}
						if(material.getUnit() != null && material.getUnit().getName() != null) {
							selectedName = material.getUnit().getName();
							// The original choice is restored by matching the displayed name.
							unitCombo.setSelectedItem(selectedName);
						}
						
						materialSubCateCombo.removeAllItems();
						materialSubCateItems = dataFromServer.getSubCategorys();
						for(SubCategory subCategory: materialSubCateItems) {
							materialSubCateCombo.addItem(subCategory.getName());
						}
						if(material.getSubCategory() != null && material.getSubCategory().getName() != null) {
							selectedName = material.getSubCategory().getName();
							materialSubCateCombo.setSelectedItem(selectedName);
						}
					}
				}
			});
			
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int unit_selectedIndex = unitCombo.getSelectedIndex();
					int materialSubCate_selectedIndex = materialSubCateCombo.getSelectedIndex();
					// The null check is needed because, before options arrive, each combo already
					// holds one placeholder item at index 0 while the item list is still null, so
					// unitItems.get would fail without it.
					if(unit_selectedIndex == -1 || unitItems == null) {
						Toast.makeText("暂无单位，请先添加单位", 1000l).showToast();
					} else if(materialSubCate_selectedIndex == -1 || materialSubCateItems == null) {
						Toast.makeText("暂无分类，请先添加分类", 1000l).showToast();
					} else if(inputSn.getText().equals("")) {
						txtInputPrompt("序号");
					} else if(inputMaterialName.getText().equals("")) {
						txtInputPrompt("原料名称");
					} else { 
						WarehouseDataType dataType = new WarehouseDataType();
						Material backupMaterial = new Material();
						// The backup is taken before the field values are overwritten, so it keeps
						// the original values. Spring's copyProperties copies property values as
						// they are, so nested objects such as the unit are shared rather than
						// duplicated.
						BeanUtils.copyProperties(material, backupMaterial);
						dataType.setBackupMaterial(backupMaterial);
						
						material.setMaterialSN(Integer.parseInt(inputSn.getText()));
						material.setName(inputMaterialName.getText());
						material.setUnitID(unitItems.get(unit_selectedIndex).getUnitID());
						material.setUnit(unitItems.get(unit_selectedIndex));
						material.setSubCategoryID(materialSubCateItems.get(materialSubCate_selectedIndex).getSubCategoryID());
						material.setSubCategory(materialSubCateItems.get(materialSubCate_selectedIndex));
						material.setSync("N");
						
						// handleImg receives both the edited material and the backup after the
						// edits and before the material is put into dataType.
						handleImg(dataType, material, backupMaterial, FieldConstant.IMAGE_TYPE_MATERIAL, null);
						
						dataType.setMaterial(material);
						dataLoader.handleMaterial("updateMaterial", ACTION_MODIFY, dataType, MaterialDialog.this, getRpb());
					}
				}
			});
			
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the material as loaded and does not check any fields.
					WarehouseDataType dataType = new WarehouseDataType();
					dataType.setMaterial(material);
					dataLoader.handleMaterial("deleteMaterial", ACTION_DELETE, dataType, MaterialDialog.this, getRpb());
				}
			});
		}
	}

	/**
	 * All widgets are built here, while mode-specific buttons, listeners and values are added in
	 * exec().
	 */
	public MaterialDialog(WarehouseDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	/**
	 * StringUtil decodes the string into a Date, which is then formatted with the pattern above.
	 */
	private String getTimeByAES(String aes) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = StringUtil.getTimeByAES(aes);
		return dateFormat.format(time);
	}
}
