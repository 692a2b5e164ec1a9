/*
 * Shows a form dialog for recording one day-to-day material stock entry and hands the finished
 * record to a `WarehouseDataLoader`. The constructor lays out the labelled rows. `exec` then loads
 * supplier and subcategory options on a background thread and chains the combo boxes: picking a
 * subcategory fetches its materials, and picking a material shows its unit. The option lists are
 * kept in step with the combo boxes by index, and the add handler uses those indices to look
 * records back up. The entry type must be chosen with `setD2dMaterialType` before `exec`, because
 * `exec` reads it to set the title and hide the supplier row.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

/**
 * Form dialog for one material stock entry; `CustomDialog` supplies the outer panel, button panel,
 * add button, text area and progress element used here.
 */
public class D2dMaterialDialog extends CustomDialog{
	private NPanel timePanel = null;
	private NPanel supplierPanel = null;
	private NPanel materialSubcatePanel = null;
	private NPanel materialPanel = null;
	private NPanel numberPanel = null;
	private NPanel costPanel = null;
	private NPanel creatorPanel = null;
	private NPanel commentPanel = null;
	private NLabel timeLabel = null;
	private NLabel showTime = null;
	private NLabel supplierLabel = null;
	private NLabel materialSubcateLabel = null;
	private NLabel materialLabel = null;
	private NLabel numberLabel = null;
	private NLabel unitLabel = null;
	private NLabel costLabel = null;
	private NLabel creatorLabel = null;
	private NLabel creatorTxt = null;
	private NLabel yuanLabel = null;
	private NLabel commentLabel = null;
	private NTextField inputNumber = null;
	private NTextField inputCost = null;
	private NScrollPane commentTxtPanel = null;
	private NTextArea commentTxt = null;
	private NComboBox supplierCombo = null;
	private NComboBox materialSubcateCombo = null;
	private NComboBox materialCombo = null;
	/**
	 * Element i of each of these three lists backs item i of the matching combo box, so they are
	 * replaced together with the combo contents and read with the combo's selected index.
	 */
	private List<Supplier> supplierItems = null;
	private List<SubCategory> materialSubcateItems = null;
	private List<Material> materialItems = null;
	/**
	 * Receives the finished record when the add button passes validation.
	 */
	private WarehouseDataLoader dataLoader = null;
	/**
	 * Defaults to addition; it is read in `exec` and again at click time, so a change after `exec`
	 * affects the saved record but not the title or the hidden rows.
	 */
	private int d2dMaterialType = FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION;
	
	/**
	 * Builds the widgets only; no data is loaded until `exec` runs.
	 */
	public D2dMaterialDialog(WarehouseDataLoader dataLoader,JDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		this.init();
	}
	
	/**
	 * Every widget comes from `WidgetFactory` by style key. Each row panel pairs a label with its
	 * input, and the order of the adds to the outer panel sets the top-to-bottom row order.
	 */
	private void init(){
		this.timePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.numberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.supplierPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.materialSubcatePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.materialPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.costPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.creatorPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.commentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.timeLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_createTimeLabel", "nLabel");
		this.showTime = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_txt", "nLabel");
		this.supplierLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_supplierLabel", "nLabel");
		this.commentLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_commentLabel", "nLabel");
		this.materialSubcateLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_materialSubCateLabel", "nLabel");
		this.materialLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_materialLabel", "nLabel");
		this.numberLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_numberLabel", "nLabel");
		this.unitLabel = (NLabel) WidgetFactory.getNormalWidget("common_label", "nLabel");
		this.costLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_costLabel", "nLabel");
		this.creatorLabel = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_creatorLabel", "nLabel");
		this.creatorTxt = (NLabel) WidgetFactory.getNormalWidget("warehouse_settingDialog_txt", "nLabel");
		this.yuanLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");
		this.supplierCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		this.materialSubcateCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		this.materialCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		this.inputNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// Both numeric fields use `DecimalOnlyDocument`, and the add handler later feeds their
		// text to `Float.parseFloat`.
		this.inputNumber.setDocument(new DecimalOnlyDocument());
		this.inputCost = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		this.inputCost.setDocument(new DecimalOnlyDocument());
		// The comment area is placed inside a scroll pane, so the scroll pane rather than the bare
		// area is added to the row.
		this.commentTxt = this.getTextArea();
		this.commentTxtPanel = this.getTextAreaPanel();
		this.commentTxtPanel.setViewportView(this.commentTxt);
		this.timePanel.add(timeLabel);
		this.timePanel.add(showTime);
		this.supplierPanel.add(supplierLabel);
		this.supplierPanel.add(supplierCombo);
		this.materialSubcatePanel.add(materialSubcateLabel);
		this.materialSubcatePanel.add(materialSubcateCombo);
		this.materialPanel.add(materialLabel);
		this.materialPanel.add(materialCombo);
		this.numberPanel.add(numberLabel);
		this.numberPanel.add(inputNumber);
		this.numberPanel.add(unitLabel);
		this.costPanel.add(costLabel);
		this.costPanel.add(inputCost);
		this.costPanel.add(yuanLabel);
		this.creatorPanel.add(creatorLabel);
		this.creatorPanel.add(creatorTxt);
		this.commentPanel.add(commentLabel);
		this.commentPanel.add(commentTxtPanel);
		this.getOuterMostPanel().add(timePanel);
		this.getOuterMostPanel().add(supplierPanel);
		this.getOuterMostPanel().add(materialSubcatePanel);
		this.getOuterMostPanel().add(materialPanel);
		this.getOuterMostPanel().add(numberPanel);
		this.getOuterMostPanel().add(costPanel);
		this.getOuterMostPanel().add(creatorPanel);
		this.getOuterMostPanel().add(commentPanel);
	}
	
	@Override
	public void exec(){
		// Only the add button is placed in the button panel.
		this.getBtnPanel().add(this.getAddBtn());
		if(d2dMaterialType == FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION){
			setTitle("添加库存记录");
		}else if(d2dMaterialType == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION){
			setTitle("添加库存记录");
		}
		// A reduction entry hides the supplier row, and the add handler likewise stores a supplier
		// name only for additions.
		if(d2dMaterialType == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION){
			supplierPanel.setVisible(false);
		}
		
		// The options are fetched off the calling thread. Each name is added in list order, so
		// combo index i matches list index i. If the server returns null, both combos stay empty
		// and the add handler stops at its first prompt.
		LoaderThreadPool.getInstance().createThread("getOptionForDay2dayMaterial", new Runnable() {
			@Override
			public void run() {
				WarehouseDataType dataFromServer = WarehouseComm.getInstance().getDataByComm("getOptionForDay2dayMaterial", false);
				if(dataFromServer != null){
					supplierItems = dataFromServer.getSuppliers();
					materialSubcateItems = dataFromServer.getSubCategorys();
					for(Supplier supplier : supplierItems){
						supplierCombo.addItem(supplier.getSupplierName());
					}
					for(SubCategory subCategory : materialSubcateItems){
						materialSubcateCombo.addItem(subCategory.getName());
					}
				}
			}
		});
		
		// Each selection change in the subcategory combo starts a new fetch of that subcategory's
		// materials.
		materialSubcateCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int index = materialSubcateCombo.getSelectedIndex();
				// The selected subcategory is captured in a final local so the background task
				// sends the one chosen at the moment of the event.
				final SubCategory materialSub = materialSubcateItems.get(index);
				LoaderThreadPool.getInstance().createThread("getMaterialBySubCategory", new Runnable() {
					@Override
					public void run() {
						WarehouseDataType dataFromServer = WarehouseComm.getInstance().handleData("getMaterialBySubCategory", materialSub,false);
						if(dataFromServer != null){
							// The list is replaced before the combo is rebuilt, and the combo is
							// cleared first so that no materials from the previous subcategory
							// remain next to the new ones.
							materialItems = dataFromServer.getMaterials();
							materialCombo.removeAllItems();
							for(Material material : materialItems){
								materialCombo.addItem(material.getName());
							}
						}
					}
				});
			}
		});
		
		materialCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = materialCombo.getSelectedIndex();
				// The index is -1 while the material combo is empty, for example during the
				// rebuild above, and that case leaves the unit label unchanged.
				if(selectedIndex != -1){
					Material material = materialItems.get(selectedIndex);
					// A missing material, unit or unit name blanks the label rather than leaving
					// the previous material's unit showing.
					if(material != null && material.getUnit() != null && material.getUnit().getName() != null){
						unitLabel.setText(material.getUnit().getName());
					}else{
						unitLabel.setText("");
					}
				}
			}
		});
		
		// The checks run in order, and only the first failing one shows a prompt. The numeric
		// fields are checked only for being empty before they are parsed.
		this.addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int supplier_index = supplierCombo.getSelectedIndex();
				int materialSubcate_index = materialSubcateCombo.getSelectedIndex();
				int material_selectedIndex = materialCombo.getSelectedIndex();
				if(supplier_index == -1){
					comboPrompt("供应商");
				}else if(materialSubcate_index == -1){
					comboPrompt("原料类别");
				}else if(material_selectedIndex == -1){
					comboPrompt("原料");
				}else if(inputNumber.getText().equals("")){
					Toast.makeText("请输入原料数量！", 1000).showToast();
				}else if(inputCost.getText().equals("")){
					Toast.makeText("请输入成本！", 1000).showToast();
				}else{
					// New records always start in normal status, with the current employee as
					// creator.
					Day2dayMaterial day2dayMaterial = new Day2dayMaterial();
					day2dayMaterial.setStatus(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL);
					day2dayMaterial.setCreator(CurntEmp.getEmployee().getName());
					if(d2dMaterialType == FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION){
						// The supplier is looked up by the supplier combo's index in the list
						// filled alongside it.
						day2dayMaterial.setSupplier(supplierItems.get(supplier_index).getSupplierName());
					}
					day2dayMaterial.setType(d2dMaterialType);
					// The raw field text is parsed directly, so "12.5" becomes 12.5f.
					day2dayMaterial.setNumber(Float.parseFloat(inputNumber.getText()));
					day2dayMaterial.setCost(Float.parseFloat(inputCost.getText()));
					// The material combo's index selects from the list loaded for the current
					// subcategory.
					Material selectedMaterial = materialItems.get(material_selectedIndex);
					day2dayMaterial.setMaterialName(selectedMaterial.getName());
					if(selectedMaterial.getUnit() != null){
						day2dayMaterial.setMaterialUnit(selectedMaterial.getUnit().getName());
					}
					// Only the first image is used. The path is the address and file name joined
					// with no separator, so an address of "img/" and a file name of "a.png" give
					// "img/a.png", and the path is left unset if either part is null.
					if(selectedMaterial.getImages() != null && selectedMaterial.getImages().size() > 0){
						Image image = selectedMaterial.getImages().get(0);
						if(image != null){
							String fileName = image.getFileName();
							String address = image.getAddress();
							if(fileName != null && address != null){
								day2dayMaterial.setImagePath(address + fileName);
							}
						}
					}
					// Each new record starts unchecked, with its sync flag set to "N".
					day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
					day2dayMaterial.setComment(commentTxt.getText());
					day2dayMaterial.setSync("N");
					WarehouseDataType dataType = new WarehouseDataType();
					dataType.setDay2dayMaterial(day2dayMaterial);
					// The record is wrapped in a `WarehouseDataType` and passed to the loader with
					// the add action, this dialog, and the result of `getRpb()`.
					dataLoader.handleDay2dayMaterial("addDay2dayMaterial", ACTION_ADD, dataType, D2dMaterialDialog.this, getRpb());
					
				}
			};
		});
	}

	/**
	 * Returns the entry type that `exec` and the add handler use.
	 */
	public int getD2dMaterialType() {
		return d2dMaterialType;
	}

	/**
	 * Must be called before `exec` for the title and the hidden supplier row to match the type.
	 */
	public void setD2dMaterialType(int d2dMaterialType) {
		this.d2dMaterialType = d2dMaterialType;
	}
}
