/*
 * Read-only dialog that shows an order's diner count, member level and name, discount and a yes/no
 * flag. The constructor builds four label rows and hides the bottom panel. Callers must pass an
 * order to setOrder before calling exec, which copies that order's values into the value labels.
 * Nothing is written back to the order.
 */
package cn.com.torvalia.pc.treasurer.finance.orderlist;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class WaiterMemberDialog extends CustomDialog {
	private Logger log = LoggerUtil.getLogger(WaiterMemberDialog.class);

	// 就餐人数，会员号，会员折扣，不打折(是/否)
	private NPanel peopleNumPanel = null;
	private NPanel memberPanel = null;
	private NPanel memberDiscountPanel = null;
	private NPanel dondPanel = null;
	
	private NLabel peopleNumLabel = null;
	private NLabel memberLabel = null;
	private NLabel memberDiscountLabel = null;
	
	private NLabel memberDiscountTxt = null;
	private NLabel dondLabel = null;
	private NLabel dondTxt = null;
	private NLabel peopleNumTxt = null;
	private NLabel memberLevelTxt = null;
	private NLabel memberTxt = null;
	
	/**
	 * Must be set before exec runs, because exec reads it without a null check.
	 */
	private Order order = null;
	
	public WaiterMemberDialog(JDialog parent) {
		super(parent);
		this.init();
	}
	
	private void init(){
		peopleNumPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");
		memberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");
		memberDiscountPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");
		dondPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel","nPanel");		
		peopleNumLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_settingDialog_peopleNumLabel","nLabel");		
		memberLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_settingDialog_memberLabel","nLabel");
		memberDiscountLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_settingDialog_memberDiscountLabel","nLabel");
		memberDiscountTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt","nLabel");
		dondLabel = (NLabel)WidgetFactory.getNormalWidget("waiter_settingDialog_dondLabel","nLabel");
		dondTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt","nLabel");
		
		// Placeholder until exec runs: 100/10 gives "10.0折", and removing ".0" leaves "10折".
		memberDiscountTxt.setText((Float.valueOf(100).floatValue()/10 + "折").replace(".0", ""));
		dondTxt.setText("是");
		peopleNumTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt","nLabel");
		memberLevelTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt","nLabel");
		memberTxt = (NLabel)WidgetFactory.getNormalWidget("waiter_waiterDishDialog_txt","nLabel");
		peopleNumPanel.add(peopleNumLabel);
		peopleNumPanel.add(peopleNumTxt);
		memberPanel.add(memberLabel);
		memberPanel.add(memberLevelTxt);
		memberPanel.add(memberTxt);
		memberDiscountPanel.add(memberDiscountLabel);
		memberDiscountPanel.add(memberDiscountTxt);
		dondPanel.add(dondLabel);
		dondPanel.add(dondTxt);
				
		this.getOuterMostPanel().add(peopleNumPanel);
		this.getOuterMostPanel().add(memberPanel);
		this.getOuterMostPanel().add(memberDiscountPanel);
		this.getOuterMostPanel().add(dondPanel);
		
		// Hiding the bottom panel leaves the dialog as a pure display.
		this.getBottomPanel().setVisible(false);
	}
	

	@Override
	public void exec() {
		// With no people count, the label keeps whatever text it had before.
		if (order.getPeople()!=null) {
			peopleNumTxt.setText(order.getPeople().toString());
		}
		// "未指定" is treated as an absent level, so it shows as blank rather than as literal text.
		if (order.getMemberLevelName()!=null && !order.getMemberLevelName().equals("未指定")) {
			memberLevelTxt.setText(order.getMemberLevelName());
		} else {
			memberLevelTxt.setText("");
		}
		if (order.getMemberName()!=null && !order.getMemberName().equals("未指定")){
			memberTxt.setText(order.getMemberName());
		} else {
			memberTxt.setText("");
		}
		// The discount is read as an integer in tenths of a 折 unit. For example, 85 gives "8.5折",
		// and 80 gives "8.0折", which becomes "8折".
		memberDiscountTxt.setText((Float.valueOf(order.getDiscount().intValue()).floatValue()/10 + "折").replace(".0", ""));
		int dond = order.getDonD();
		// A value that matches neither constant leaves the previous text, which is "是" on first
		// use.
		if (dond == FieldConstant.DISCOUNT_DOND.intValue()) {
			dondTxt.setText("是");
		} else if (dond == FieldConstant.DISCOUNT_NO_DOND.intValue()) {
			dondTxt.setText("否");
		}
		
	}


	public Order getOrder() {
		return order;
	}


	public void setOrder(Order order) {
		this.order = order;
	}

}
