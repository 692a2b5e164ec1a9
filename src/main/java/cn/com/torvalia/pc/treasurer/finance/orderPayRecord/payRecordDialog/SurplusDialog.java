/*
 * Shows a read-only summary of a remaining-amount payment record: the member name and the money
 * held on the PayRecord. The constructor lays out the two label rows once through init, and exec
 * fills their text from the Order and PayRecord set beforehand. Both setters must be called before
 * exec, since exec reads the two objects directly.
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
 *剩余金额类
 */
public class SurplusDialog extends CustomDialog{
	
	private NPanel memberPanel = null;
	private NLabel memberLabel = null;
	private NLabel memberTxt = null;
	private NPanel usePanel = null;
	private NLabel useLabel = null;
	private NLabel surplusTxt = null;
	
	private Order order = null;
	private PayRecord payRecord = null;
	
	public SurplusDialog(JDialog jDialog){
		super(jDialog);
		init();
	}
	
	@Override
	public void exec() {
		// A null member name or null money skips that label, so it keeps its previous text.
		if (order.getMemberName() != null) {
			memberTxt.setText(order.getMemberName());
		}
		if (payRecord.getMoney() != null) {
			// The money is truncated to an int with intValue, converted by
			// CalculateUtil.fenConvertYuan, and shown with a 元 suffix.
			surplusTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}
	
	private void init() {
		memberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_memberLabel", "nLabel");
		memberTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		usePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		useLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_useLabel", "nLabel");
		surplusTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		memberPanel.add(memberLabel);
		memberPanel.add(memberTxt);
		usePanel.add(useLabel);
		usePanel.add(surplusTxt);
		// The member row is added before the amount row, which fixes their display order.
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(usePanel);
		// The bottom panel is hidden, leaving only the two rows.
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
