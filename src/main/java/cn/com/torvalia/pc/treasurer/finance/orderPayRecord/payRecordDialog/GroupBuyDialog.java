/*
 * Read-only dialog for a group-buy pay record, with three rows: group-buy number, business detail
 * and amount. init builds each row as a panel holding a caption and a value label, stacks the rows
 * in the outermost panel and hides the bottom panel. exec copies the record's number, detail and
 * money into the value labels.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import javax.swing.JDialog;

public class GroupBuyDialog extends CustomDialog {

	private NPanel groupBuyPanel = null;
	private NPanel groupBuyBusinessPanel = null;
	private NPanel moneyPanel = null;
	private NLabel groupBuyNumLabel = null;
	private NLabel groupBuyNumTxt = null;
	private NLabel groupBuyBusinessLabel = null;
	private NLabel groupBuyBusinessTxt = null;
	private NLabel moneyLabel = null;
	private NLabel moneyTxt = null;
	private PayRecord payRecord = null;

	public GroupBuyDialog(JDialog parent) {
		super(parent);
		init();
	}

	/**
	 * setPayRecord must be called first. Each field is copied only when non-null, so a record
	 * without a detail keeps that row's value as the factory created it.
	 */
	@Override
	public void exec() {
		if (payRecord.getNumber() != null) {
			groupBuyNumTxt.setText(payRecord.getNumber());
		}
		if (payRecord.getDetail() != null) {
			groupBuyBusinessTxt.setText(payRecord.getDetail());
		}
		// The amount is shown through fenConvertYuan with 元 appended, matching the list row
		// format.
		if (payRecord.getMoney() != null) {
			moneyTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}

	private void init() {
		// Rows are added in the order number, business, money, which is also the order they appear
		// in.
		groupBuyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		groupBuyBusinessPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		moneyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		groupBuyNumLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_groupBuyNumLabel", "nLabel");
		groupBuyBusinessLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_groupBuyBusinessLabel", "nLabel");
		moneyLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_moneyLabel", "nLabel");

		groupBuyNumTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		groupBuyBusinessTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		moneyTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");

		groupBuyPanel.add(groupBuyNumLabel);
		groupBuyPanel.add(groupBuyNumTxt);
		groupBuyBusinessPanel.add(groupBuyBusinessLabel);
		groupBuyBusinessPanel.add(groupBuyBusinessTxt);
		moneyPanel.add(moneyLabel);
		moneyPanel.add(moneyTxt);
		getOuterMostPanel().add(groupBuyPanel);
		getOuterMostPanel().add(groupBuyBusinessPanel);
		getOuterMostPanel().add(moneyPanel);
		// The base dialog's bottom panel is hidden, as in the coupon and other dialogs.
		getBottomPanel().setVisible(false);
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}
}
