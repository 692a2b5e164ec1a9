/*
 * Displays one order line read-only in a two-tab dialog: the first tab shows dish name, two
 * attributes and quantity, and the second lists the raw materials that line consumed. The
 * constructor builds the widgets through init, and setOrderDetail must be called before exec
 * because exec and initMaterialTab read orderDetail directly. exec fills the labels, then picks
 * buttons by status. A deleted line gets hook or fork markers plus recover and invalid buttons,
 * whose listeners pass the line to the DishDataLoader. Any other line gets a confirm button that
 * closes the dialog.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class DishOrderDetailDialog extends CustomDialog {
	
	private Logger log = LoggerUtil.getLogger(DishOrderDetailDialog.class);
	
	private NPanel dishTabContent = null;
	private NPanel tasteTabContent = null;
	private NPanel dishNamePanel = null;
	private NPanel attr1NamePanel = null;
	private NPanel attr2NamePanel = null;
	private NPanel numberPanel = null;
	
	private NLabel dishNameLabel = null;
	private NLabel attr1NameLabel = null;
	private NLabel attr2NameLabel = null;
	private NLabel numberLabel = null;
	
	private NLabel attribute1Txt = null;
	private NLabel attribute2Txt = null;
	private NLabel numberTxt = null;
	private NLabel dishNameTxt = null;
	
	private NLabel attr1TipLabel = null;
	private NLabel attr2TipLabel = null;
	private NLabel dishNameTipLabel = null;
	
	private String attr1Title = null;
	private String attr2Title = null;
	private String dishUnitName = null;
	
	/**
	 * Must be set through setOrderDetail before exec runs; exec dereferences it without a null
	 * check.
	 */
	private OrderDetail orderDetail = null;
	private DishDataLoader dataLoader = null;
	
	public DishOrderDetailDialog(DishDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		
		// init fills the tab panel, so tabs are enabled first.
		enableTab();
		init();
	}
	
	private void init() {
		dishTabContent = getTabContent();
		// This second panel gets the material rows added later by initMaterialTab.
		tasteTabContent = getTabContent();
		// Each row panel pairs a title label with a value label; exec may append a third tip label
		// to the first three rows.
		dishNamePanel = 
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attr1NamePanel = 
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		attr2NamePanel = 
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel = 
				(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		dishNameLabel = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_dishNameLabel", "nLabel");
		attr1NameLabel = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_attrTitleLabel", "nLabel");
		attr2NameLabel = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_attrTitleLabel", "nLabel");
		numberLabel = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_quantityLabel", "nLabel");
		attribute1Txt = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
		attribute2Txt = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
		numberTxt = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
		dishNameTxt = 
				(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
		
		dishNamePanel.add(dishNameLabel);
		dishNamePanel.add(dishNameTxt);
		
		attr1NamePanel.add(attr1NameLabel);
		attr1NamePanel.add(attribute1Txt);
		
		attr2NamePanel.add(attr2NameLabel);
		attr2NamePanel.add(attribute2Txt);
		
		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		
		dishTabContent.add(dishNamePanel);
		dishTabContent.add(attr1NamePanel);
		dishTabContent.add(attr2NamePanel);
		dishTabContent.add(numberPanel);
		
		// List order fixes the indices used below: index 0 is the dish tab and index 1 the
		// material tab.
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("菜式");
		tabNames.add("原料");
		getTabPanel().setTabListData(tabNames.toArray());
	
		getTabPanel().setContentAt(0, dishTabContent);
		getTabPanel().setContentAt(1, tasteTabContent);
		
		getTabPanel().setSelectedIndex(0);
	}
	
	@Override
	public void exec() {
		// Attributes are stored as "title-value", e.g. "辣度-中辣" gives title "辣度" and value "中辣".
		// With no dash the whole string becomes the title and the value label stays blank. split
		// drops trailing empty parts, so "辣度-" also has length 1. More than one dash gives length
		// above 2 and no value is shown.
		String[] attr1Arr = orderDetail.getAttribute1().split("-");
		String[] attr2Arr = orderDetail.getAttribute2().split("-");
		
		attr1Title = attr1Arr[0];
		attr2Title = attr2Arr[0];
		attr1NameLabel.setText(attr1Title + "：");
		attr2NameLabel.setText(attr2Title + "：");
		
		if (attr1Arr.length == 2) {
			attribute1Txt.setText(attr1Arr[1]);
		}
		if (attr2Arr.length == 2) {
			attribute2Txt.setText(attr2Arr[1]);
		}

		// A null unit becomes "" so quantity 3 shows as "3" rather than "3null"; with unit "份" it
		// shows "3份".
		if (orderDetail.getUnitName() != null) {
			dishUnitName = orderDetail.getUnitName();
		} else {
			dishUnitName = "";
		}
		
		Integer number = orderDetail.getNumber();
		if (number != null) {
			numberTxt.setText(number.toString() + dishUnitName);
		}
		
		String dishName = orderDetail.getDishName();
		if (dishName != null) {
			dishNameTxt.setText(dishName);
		}
		
		//investigate orderDetail's status
		if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED) {
			// For a deleted line each field gets a hook widget if still valid or a fork widget if
			// not, appended after its value in the row.
			if (orderDetail.isDishNameValid()) {
				dishNameTipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_hookBtn", "nLabel");
			} else {
				dishNameTipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_forkBtn", "nLabel");
			}

			if (orderDetail.isAttribute1Valid()) {
				attr1TipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_hookBtn", "nLabel");
			} else {
				attr1TipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_forkBtn", "nLabel");
			}

			if (orderDetail.isAttribute2Valid()) {
				attr2TipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_hookBtn", "nLabel");
			} else {
				attr2TipLabel = (NLabel) WidgetFactory.getNormalWidget("customDialog_forkBtn", "nLabel");
			}

			dishNamePanel.add(dishNameTipLabel);
			attr1NamePanel.add(attr1TipLabel);
			attr2NamePanel.add(attr2TipLabel);

			// Deleted lines offer recover and invalid instead of confirm.
			getBtnPanel().add(getRecoverBtn());
			getBtnPanel().add(getInvalidBtn());
		} else {
			getBtnPanel().add(getConfirmBtn());
			
			// For lines not deleted the only action is closing.
			addConfirmBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					closeDialog();
				}
			});
		}

		initMaterialTab();
		
		// Both listeners below are registered whatever the status, but their buttons are only
		// added for deleted lines. The status is reread on each click, so a line already marked
		// invalid or recovered only gets a toast and no request.
		addRecoverBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int status = orderDetail.getStatus();
				if (status == FieldConstant.ORDERDETAIL_STATUS_INVALID ) {
					Toast.makeText("该记录已作废", 1000).showToast();
				} else if (status == FieldConstant.ORDERDETAIL_STATUS_RECOVERED) {
					Toast.makeText("该记录已恢复", 1000).showToast();
				} else {
					// Recovery also needs isCanRecover; the current employee's name is sent as
					// operator, and the dialog plus getRpb() go to the loader with ACTION_RECOVER.
					if (orderDetail.isCanRecover()) {
						DishDataType dataType = new DishDataType();
						dataType.setOperator(CurntEmp.getEmployee().getName());
						dataType.setOrderDetail(orderDetail);
						
						dataLoader.handleOrderDetail("recoverOrderDetail",
								ACTION_RECOVER, dataType, DishOrderDetailDialog.this, getRpb());
					} else {
						Toast.makeText("该记录无法恢复", 1000).showToast();
					}
				}
			}
		});

		addInvalidBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int status = orderDetail.getStatus();
				if (status == FieldConstant.ORDERDETAIL_STATUS_INVALID ) {
					Toast.makeText("该记录已作废", 1000).showToast();
				} else if (status == FieldConstant.ORDERDETAIL_STATUS_RECOVERED) {
					Toast.makeText("该记录已恢复", 1000).showToast();
				} else {
					// Unlike recovery, no operator is set and no isCanRecover check is made before
					// sending "invalidOrderDetail".
					DishDataType dataType = new DishDataType();
					dataType.setOrderDetail(orderDetail);
					
					dataLoader.handleOrderDetail("invalidOrderDetail",
							ACTION_INVALID, dataType, DishOrderDetailDialog.this, getRpb());
				}
			}
		});
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	
	/**
	 * Three cases give the material tab its rows: a null list shows one message that stock cannot
	 * be restored, an empty list shows one message that no materials are linked, and otherwise
	 * each link gets a name and amount row.
	 */
	private void initMaterialTab() {
		List<Dish2Material> dish2Materials = orderDetail.getDish2Materials();
		if(dish2Materials == null) {
			NLabel nameLabel = 
					(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
			NPanel namePanel = 
					(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
			nameLabel.setText("原料库存无法恢复");
			namePanel.add(nameLabel);
			tasteTabContent.add(namePanel);
		} else {
			if (dish2Materials.size() > 0) {
				for(Dish2Material d2m : dish2Materials) {
					Material material = d2m.getMaterial();
					NLabel nameLabel = 
							(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
					NLabel numberLabel =
							(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
					NPanel namePanel = 
							(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
					
					// A link without a material is shown as a red "失效" and its amount label stays
					// empty.
					if (material == null) {
						nameLabel.setForeground(Color.red);
						nameLabel.setText("失效");
					} else {
						nameLabel.setText(material.getName() + "：");
						// getNumber() may be null, as exec allows; then no amount is shown.
						Integer number = orderDetail.getNumber();
						if (number != null) {
						// Amount is quantity × y / x, with x cut to an int first. For example x =
						// 2, y = 0.5 and quantity 3 give 3 × 0.25 = 0.75, and an x of 2.7 counts
						// as 2. An x of 0 yields Infinity, or NaN when y is also 0.
						float x = d2m.getX().intValue();
						float y = d2m.getY();
						float materialNum = number * (y/x);

						StringBuilder builder = new StringBuilder();
						// Float formatting gives "0.75" for 0.75 and "3.0" for a whole number, so
						// amounts always carry a decimal point.
						builder.append(materialNum);
						
						Unit unit = material.getUnit();
						// The unit name is appended only when both unit and name exist, e.g.
						// "0.75kg"; otherwise the bare number is shown.
						if (unit != null && unit.getName() != null) {
							builder.append(unit.getName());
						}

						numberLabel.setText(builder.toString());
						}
					}

					namePanel.add(nameLabel);
					namePanel.add(numberLabel);
					tasteTabContent.add(namePanel);
				}
			} else {
				NLabel nameLabel = 
						(NLabel) WidgetFactory.getNormalWidget("dish_settingDialog_txt", "nLabel");
				NPanel namePanel = 
						(NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
				nameLabel.setText("该菜式没有关联原料");
				namePanel.add(nameLabel);
				tasteTabContent.add(namePanel);
			}
		}
	}
	
}
