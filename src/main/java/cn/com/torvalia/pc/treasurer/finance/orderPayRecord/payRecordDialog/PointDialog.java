/*
 * Shows a read-only summary of a points payment: the member name, the points used and the money
 * they offset. The constructor builds the three label rows once through init, and exec later only
 * changes label text, taking it from the Order and PayRecord passed in through the setters. Both
 * setOrder and setPayRecord must be called before exec, because exec dereferences them without a
 * null check.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog;

import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import javax.swing.JDialog;

/**
 * 积分支付类
 */
public class PointDialog extends CustomDialog{
	
	private NPanel memberPanel = null;
	private NLabel memberLabel = null;
	private NLabel memberTxt = null;
	private NPanel offsetPanel = null;
	private NLabel offsetLabel = null;
	private NLabel offsetTxt = null;
	private NPanel usePanel = null;
	private NLabel useLabel = null;
	private NLabel pointsTxt = null;
	
	private Order order = null;
	private PayRecord payRecord = null;
	
	public PointDialog(JDialog jDialog){
		super(jDialog);
		init();
	}
	
	@Override
	public void exec() {
		// Each value is written only when it is non-null, so a missing member name, point count or
		// money leaves that label with whatever text it already had.
		if (order.getMemberName() != null) {
			memberTxt.setText(order.getMemberName());
		}
		if (payRecord.getNumber() != null) {
			pointsTxt.setText(payRecord.getNumber() + "分");
		}
		if (payRecord.getMoney() != null) {
			// The point count above is shown raw with the 分 suffix, while the money goes through
			// intValue and CalculateUtil.fenConvertYuan before the 元 suffix is added.
			offsetTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}
	
	private void init() {
		usePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		useLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_useLabel", "nLabel");
		offsetPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		offsetLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_offsetLabel", "nLabel");
		offsetTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_memberLabel", "nLabel");
		memberTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		pointsTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		memberPanel.add(memberLabel);
		memberPanel.add(memberTxt);
		usePanel.add(useLabel);
		usePanel.add(pointsTxt);
		offsetPanel.add(offsetLabel);
		offsetPanel.add(offsetTxt);
		// Rows go onto the outer panel in this order, so they read top to bottom as member, points
		// used, then offset amount.
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(usePanel);
		getOuterMostPanel().add(offsetPanel);
		// Only the layout rows stay visible; the bottom panel is hidden for this dialog.
		getBottomPanel().setVisible(false);
		
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}

}
