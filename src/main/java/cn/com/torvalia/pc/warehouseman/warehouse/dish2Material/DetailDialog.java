/*
 * Dialog for entering or changing one dish-to-material ratio, optionally tied to one or two
 * attribute items of the dish. The constructor copies the dish's attribute titles, item lists and
 * unit names, and `init` builds the widgets. `exec` then hides unused attribute rows, adds the
 * confirm or alter button for the dialog's mode, and calls `business` to fill the combos and
 * fields. Values passed to `setDish2Material`, `setAttrItem1ID` and `setAttrItem2ID` before `exec`
 * runs are used to preselect the combos and fill the fields. On confirm, `createDish2Material`
 * checks the input, builds a `WarehouseDataType` and hands it to the confirm listener before
 * closing.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.dish2Material;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.NumLimitDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class DetailDialog extends CustomDialog{
	private Logger log = LoggerUtil.getLogger(DetailDialog.class);
	private NPanel attr1NamePanel = null;
	private NPanel attr2NamePanel = null;
	private NPanel dishProportionPanel = null;
	private NPanel materialProportionPanel = null;
	private NLabel attr1NameLabel = null;
	private NLabel attr2NameLabel = null;
	private NLabel dishLabel = null;
	private NLabel materialLabel = null;
	private NLabel dishUnitLabel = null;
	private NLabel materialUnitLabel = null;
	private NComboBox attribute1Combo = null;
	private NComboBox attribute2Combo = null;
	private NTextField inputDishProportion = null;
	private NTextField inputMaterialProportion = null;
	/**
	 * Attribute titles decide which rows are shown and which item IDs are sent; they are compared
	 * with fixed literals in `exec` and `createDish2Material`.
	 */
	private String attr1Title = null;
	private String attr2Title = null;
	/**
	 * Item IDs use "none" as a sentinel meaning no attribute applies. A non-null, non-"none" value
	 * preselects the matching combo entry.
	 */
	private String attrItem1ID = null;
	private String attrItem2ID = null;
	private Dish2Material dish2Material = null;
	private List<AttributeItem> attribute1Items = null;
	private List<AttributeItem> attribute2Items = null;
	private List<Dish2Attribute> dish2Attributes = null;
	private Unit unit = null;
	private String dishUnitName = null;
	private String materialUnitName = null;
	
	private OnConfirmListener<WarehouseDataType> onConfirmListener = null;
	
	public DetailDialog(Dish dish, Material material, JDialog parent) {
		super(parent);
		attr1Title = dish.getAttr1Title();
		attr2Title = dish.getAttr2Title();
		attribute1Items = dish.getAttrItem1List();
		attribute2Items = dish.getAttrItem2List();
		if (dish != null) {
			if (dish.getUnit() != null) {
				dishUnitName = dish.getUnit().getName();
			}
		}
		if (material != null) {
			if (material.getUnit() != null) {
				materialUnitName = material.getUnit().getName();
			}
		}
		init();
	}

	@Override
	public void exec() {
		// A title equal to one of these literals means the dish has no real attribute on that
		// axis, so its row is hidden. The same literals make `createDish2Material` send "none".
		if (attr1Title.equals("默认")) {
			attr1NamePanel.setVisible(false);
		}
		if (attr2Title.equals("无")) {
			attr2NamePanel.setVisible(false);
		}
		
		// Only one action button is added: confirm in add mode, alter in modify/delete mode. Both
		// run the same save routine.
		if (getUse() == USE_ADD) {
			getBtnPanel().add(getConfirmBtn());
		} else if (getUse() == USE_MODIFY_DELETE) {
			getBtnPanel().add(getAlterBtn());
		}
		business();
	}
	
	private void init() {
		attr1NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attr2NamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		dishProportionPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		materialProportionPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attr1NameLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_detailDialog_attrTitleLabel", "nLabel");
		attr2NameLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_detailDialog_attrTitleLabel", "nLabel");
		attr1NameLabel.setText(new StringBuilder().append(attr1Title).append("：").toString());
		attr2NameLabel.setText(new StringBuilder().append(attr2Title).append("：").toString());
		dishLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_settingDialog_dishLabel", "nLabel");
		materialLabel = (NLabel)WidgetFactory.getNormalWidget("warehouse_settingDialog_materialLabel", "nLabel");
		dishUnitLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_unit", "nLabel");
		materialUnitLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_unit", "nLabel");
		attribute1Combo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		attribute2Combo = (NComboBox)WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		inputDishProportion = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The dish side of the ratio is fixed at "1" and read-only unless an existing record
		// overwrites it in `business`. The material side accepts decimals.
		inputDishProportion.setEditable(false);
		inputDishProportion.setDocument(new NumLimitDocument());
		inputDishProportion.setText("1");
		inputMaterialProportion = (NTextField)WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputMaterialProportion.setDocument(new DecimalOnlyDocument());
		
		attr1NamePanel.add(attr1NameLabel);
		attr1NamePanel.add(attribute1Combo);
		
		attr2NamePanel.add(attr2NameLabel);
		attr2NamePanel.add(attribute2Combo);
		
		dishProportionPanel.add(dishLabel);
		dishProportionPanel.add(inputDishProportion);
		dishProportionPanel.add(dishUnitLabel);
		
		materialProportionPanel.add(materialLabel);
		materialProportionPanel.add(inputMaterialProportion);
		materialProportionPanel.add(materialUnitLabel);
		
		getOuterMostPanel().add(attr1NamePanel);
		getOuterMostPanel().add(attr2NamePanel);
		getOuterMostPanel().add(dishProportionPanel);
		getOuterMostPanel().add(materialProportionPanel);
	}
	
	private void business() {
		if (attribute1Items != null) {
			// Combo entries are added in list order, so combo index i stays aligned with
			// `attribute1Items.get(i)`. `createDish2Material` relies on this.
			for (AttributeItem attrItem : attribute1Items) {
				attribute1Combo.addItem(attrItem.getName());
			}
			
			if (attrItem1ID != null && !attrItem1ID.equals("none")) {
				AttributeItem attrItem1 = getAttrByID(attribute1Items, attrItem1ID);
				if (attrItem1 != null) {
					String attrName = attrItem1.getName();
					attribute1Combo.setSelectedItem(attrName);
				}
			}
		}
		if (attribute2Items != null) {
			for (AttributeItem attrItem : attribute2Items) {
				attribute2Combo.addItem(attrItem.getName());
			}
			if (attrItem2ID != null && !attrItem2ID.equals("none")) {
				AttributeItem attrItem2 = getAttrByID(attribute2Items, attrItem2ID);
				if (attrItem2 != null) {
					String attrName = attrItem2.getName();
					attribute2Combo.setSelectedItem(attrName);
				}
			}
		}
		
		if (dish2Material != null) {
			// When editing, the stored ratio replaces the defaults. For example, x=2 and y=0.5
			// show as "2" and "0.5".
			Integer dishProportion = dish2Material.getX();
			if (dishProportion != null) {
				inputDishProportion.setText(dishProportion.toString());
			}
			Float materialProportion = dish2Material.getY();
			if (materialProportion != null) {
				inputMaterialProportion.setText(materialProportion.toString());
			}
		}
		
		if (dishUnitName != null) {
			dishUnitLabel.setText(dishUnitName);
		}
		if (materialUnitName != null) {
			materialUnitLabel.setText(materialUnitName);
		}		
		
		addConfirmBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				createDish2Material();
			}
		});
		
		addAlterBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				createDish2Material();
			}
		});
	}
	
	private void createDish2Material() {
		String dText = inputDishProportion.getText();
		String mText = inputMaterialProportion.getText();
		// An empty field shows a prompt naming the missing ratio and keeps the dialog open without
		// building any data.
		if (dText.equals("")) {
			txtInputPrompt("菜式比例");
		} else if (mText.equals("")) {
			txtInputPrompt("原料比例");
		} else {
			// An existing record passed in through `setDish2Material` is updated in place. A new
			// one is created only for a fresh add.
			if (dish2Material == null) dish2Material = new Dish2Material();
			
			// With inputs "1" and "0.75", x becomes 1 and y becomes 0.75f.
			dish2Material.setX(Integer.parseInt(dText));
			dish2Material.setY(Float.parseFloat(mText));
			
			if (!attr1Title.equals("默认")) {
				int itemCount = attribute1Combo.getRawWidget().getItemCount();
				// An active attribute with no configured items shows a one-second toast naming the
				// attribute and returns, leaving the dialog open.
				if (itemCount == 0) {
					Toast.makeText(new StringBuilder().append(attr1Title).append("未配置相应的规格").toString(), 1000L).showToast();
					return;
				}
				// The selected combo index picks the item at the same position in the list, as
				// `business` set up.
				AttributeItem attrItem1 = attribute1Items.get(attribute1Combo.getSelectedIndex());
				setAttrItem1ID(attrItem1.getAttributeItemID());
				// The second attribute is only checked when the first one is active. Otherwise
				// both IDs are set to "none".
				if (!attr2Title.equals("无")) {
					int count = attribute2Combo.getRawWidget().getItemCount();
					if (count == 0) {
						Toast.makeText(new StringBuilder().append(attr2Title).append("未配置相应的规格").toString(), 1000L).showToast();
						return;
					}
					AttributeItem attrItem2 = attribute2Items.get(attribute2Combo.getSelectedIndex());
					setAttrItem2ID(attrItem2.getAttributeItemID());
				} else {
					setAttrItem2ID("none");
				}
			} else {
				setAttrItem1ID("none");
				setAttrItem2ID("none");
			}
			
			WarehouseDataType data = new WarehouseDataType();
			data.setAttrItem1ID(attrItem1ID);
			data.setAttrItem2ID(attrItem2ID);
			data.setDish2Material(dish2Material);
			
			// The listener receives both item IDs and the ratio record, and the dialog closes only
			// after it returns.
			onConfirmListener.onConfirm(data);
			closeDialog();
		}
	}

	public List<Dish2Attribute> getDish2Attributes() {
		return dish2Attributes;
	}

	public void setDish2Attributes(List<Dish2Attribute> dish2Attributes) {
		this.dish2Attributes = dish2Attributes;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public String getDishUnitName() {
		return dishUnitName;
	}

	public void setDishUnitName(String dishUnitName) {
		this.dishUnitName = dishUnitName;
	}

	public String getMaterialUnitName() {
		return materialUnitName;
	}

	public void setMaterialUnitName(String materialUnitName) {
		this.materialUnitName = materialUnitName;
	}

	public String getAttrItem1ID() {
		return attrItem1ID;
	}

	public void setAttrItem1ID(String attrItem1ID) {
		this.attrItem1ID = attrItem1ID;
	}

	public String getAttrItem2ID() {
		return attrItem2ID;
	}

	public void setAttrItem2ID(String attrItem2ID) {
		this.attrItem2ID = attrItem2ID;
	}
	
	/**
	 * Linear search that returns the first item whose ID equals the given one, or null when the
	 * list is null or nothing matches.
	 */
	private AttributeItem getAttrByID(List<AttributeItem> attrItems, String attrItemID) {
		AttributeItem attributeItem = null;
		if (attrItems != null) {
			for (AttributeItem attrItem : attrItems) {
				if (attrItem.getAttributeItemID().equals(attrItemID)) {
					attributeItem = attrItem;
					break;
				}
			}
		}
		return attributeItem;
	}

	public Dish2Material getDish2Material() {
		return dish2Material;
	}

	public void setDish2Material(Dish2Material dish2Material) {
		this.dish2Material = dish2Material;
	}

	public OnConfirmListener<WarehouseDataType> getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(OnConfirmListener<WarehouseDataType> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

}
