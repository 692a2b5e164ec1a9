/*
 * Read-only dialog for a coupon pay record. init lays out two rows, coupon number and amount, and
 * hides the bottom panel; exec fills the rows from the record given to setPayRecord.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import javax.swing.JDialog;

public class CouponDialog extends CustomDialog {

	private NPanel couponPanel = null;
	private NPanel moneyPanel = null;
	private NLabel couponNumLabel = null;
	private NLabel moneyLabel = null;
	private NLabel couponNumTxt = null;
	private NLabel moneyTxt = null;
	private PayRecord payRecord = null;

	public CouponDialog(JDialog parent) {
		super(parent);
		init();
	}

	/**
	 * payRecord must be set before this runs, and each field is copied only when non-null, so a
	 * missing number or missing money leaves that row's value as created.
	 */
	@Override
	public void exec() {
		if (payRecord.getNumber() != null) {
			couponNumTxt.setText(payRecord.getNumber());
		}
		if (payRecord.getMoney() != null) {
			// The amount goes through fenConvertYuan with 元 appended, matching the list row
			// format.
			moneyTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}

	/**
	 * Each row is its own panel holding a caption label and a value label, added to the outermost
	 * panel top to bottom: number, then money.
	 */
	private void init() {
		couponPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		moneyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		couponNumLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_couponNumLabel", "nLabel");
		moneyLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_moneyLabel", "nLabel");

		couponNumTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		moneyTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");

		couponPanel.add(couponNumLabel);
		couponPanel.add(couponNumTxt);
		moneyPanel.add(moneyLabel);
		moneyPanel.add(moneyTxt);
		getOuterMostPanel().add(couponPanel);
		getOuterMostPanel().add(moneyPanel);

		getBottomPanel().setVisible(false);
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}
}
