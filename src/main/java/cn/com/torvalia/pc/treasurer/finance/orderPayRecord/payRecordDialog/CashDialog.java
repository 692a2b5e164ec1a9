/*
 * Dialog that shows the amount of a cash pay record. init builds a panel with a caption, a
 * decimal-only text field and a yuan label. exec rebuilds that panel so it holds the caption and a
 * text label with the record's amount instead.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog;

import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;

import javax.swing.JDialog;

public class CashDialog extends CustomDialog {

	private NPanel cashPanel = null;
	private NLabel cashLabel = null;
	private NTextField inputCash = null;
	private NLabel yuanLabel = null;
	private PayRecord payRecord = null;

	public CashDialog(JDialog parent) {
		super(parent);

		init();
	}

	@Override
	public void exec() {
		NLabel cashTxt = (NLabel) WidgetFactory.getNormalWidget("finance_cashierDishDialog_txt", "nLabel");
		// Clearing the raw panel first stops repeated exec calls from stacking labels; this also
		// removes the field and the yuan label added by init.
		cashPanel.getRawWidget().removeAll();
		cashPanel.add(cashLabel);
		cashPanel.add(cashTxt);
		// setPayRecord must be called before this; with null money the text label stays as the
		// factory created it.
		if (payRecord.getMoney() != null) {
			cashTxt.setText(CalculateUtil.fenConvertYuan(payRecord.getMoney().intValue()) + "元");
		}
	}

	private void init() {
		cashPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		cashLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_cashLabel", "nLabel");
		inputCash = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputCash.setDocument(new DecimalOnlyDocument());
		yuanLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_yuanLabel", "nLabel");

		cashPanel.add(cashLabel);
		cashPanel.add(inputCash);
		cashPanel.add(yuanLabel);
		getOuterMostPanel().add(cashPanel);
	}

	public PayRecord getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
	}

}
