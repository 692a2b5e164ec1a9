/*
 * Read-only fallback dialog for pay records whose income/expense name matches none of the specific
 * dialogs. It shows the name itself and the amount in two rows, built by init and filled by exec
 * from the record passed to setPayRecord.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import javax.swing.JDialog;

public class OtherDialog extends CustomDialog {

	private NPanel incomePanel = null;
	private NPanel moneyPanel = null;
	private NLabel incomeLabel = null;
	private NLabel moneyLabel = null;
	private NLabel incomeTxt = null;
	private NLabel moneyTxt = null;
	private PayRecord payRecord = null;

	public OtherDialog(JDialog parent) {
		super(parent);

		init();
	}

	/**
	 * payRecord must be set first. The name and money are each copied only when non-null, and the
	 * money goes through fenConvertYuan with 元 appended.
	 */
	@Override
	public void exec() {
		if (payRecord.getIncomeExpendName() != null) {
			incomeTxt.setText(payRecord.getIncomeExpendName());
		}
		if (payRecord.getMoney() != null) {
			moneyTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}

	/**
	 * The income row and the money row are separate panels, each holding a caption and a value
	 * label, added top to bottom.
	 */
	private void init() {
		incomePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_incomeLabel", "nLabel");

		moneyPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		moneyLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_moneyLabel", "nLabel");

		incomeTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		moneyTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");

		incomePanel.add(incomeLabel);
		incomePanel.add(incomeTxt);
		moneyPanel.add(moneyLabel);
		moneyPanel.add(moneyTxt);
		getOuterMostPanel().add(incomePanel);
		getOuterMostPanel().add(moneyPanel);

		// With the bottom panel hidden, the dialog shows only the two rows.
		getBottomPanel().setVisible(false);
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}

}
