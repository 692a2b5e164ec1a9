/*
 * Shows one consumption card record in a two-tab dialog and lets the user delete it. The
 * constructor loads the movement map, enables tabs and builds every widget in init. Each row there
 * is a panel holding a caption label and a value widget, and the rows are split between an info
 * tab and an audit tab. After setConsumptionCardRecord, exec copies the record's non-null fields
 * into the value widgets and installs the delete listener. That listener either shows a toast or
 * sends a delete request through the loader, passing this dialog and getRpb().
 */
package cn.com.torvalia.pc.cashier.consumptionRecord;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSeparator;

/**
 * Read-only detail view of one card record, with an info tab, an audit tab and a delete action.
 * Set the record before exec.
 */
public class ConsumptionCardRecordEditDialog extends CustomDialog {
	/**
	 * Both tab bodies come from getTabContent; init later places them at tab index 0 and tab index
	 * 1.
	 */
	private NPanel infoTabContent = null;
	private NPanel checkTabContent = null;

	/**
	 * Row panels, all built from the same factory key; each gets a caption label followed by its
	 * value widget.
	 */
	private NPanel timePanel = null;
	private NPanel checkTimePanel = null;
	private NPanel memberNamePanel = null;
	private NPanel movememtPanel = null;
	private NPanel beforeValuePanel = null;
	private NPanel afterValuePanel = null;
	private NPanel variationPanel = null;
	private NPanel cashierPanel = null;
	private NPanel commentPanel = null;
	private NPanel statusPanel = null;
	private NPanel realGotPanel = null;
	private NPanel checkerPanel = null;
	private NPanel remarkPanel = null;

	private JSeparator seph = null;

	/**
	 * Caption labels, each built from its own factory key, one per field shown in the rows.
	 */
	private NLabel timeLabel = null;
	private NLabel checkTimeLabel = null;
	private NLabel memberNameLabel = null;
	private NLabel movememtLabel = null;
	private NLabel beforeValueLabel = null;
	private NLabel afterValueLabel = null;
	private NLabel variationLabel = null;
	private NLabel cashierLabel = null;
	private NLabel commentLabel = null;
	private NLabel remarkLabel = null;
	private NLabel checkerLabel = null;
	private NLabel statusLabel = null;
	private NLabel realGotLabel = null;
	
	/**
	 * Value labels, all built from the shared key cashier_settingDialog_biggertxt; exec writes the
	 * record's values into them.
	 */
	private NLabel showTime = null;
	private NLabel checkTimeTxt = null;
	private NLabel memberNameTxt = null;
	private NLabel movememtTxt = null;
	private NLabel beforeValueTxt = null;
	private NLabel afterValueTxt = null;
	private NLabel variationTxt = null;
	private NLabel cashierTxt = null;
	private NLabel checkerTxt = null;
	private NLabel statusTxt = null;
	private NLabel realGotTxt = null;

	/**
	 * The comment row's text area and scroll pane, both taken from the dialog base rather than the
	 * widget factory.
	 */
	private NScrollPane commentTxtPanel = null;
	private NTextArea commentTxt = null;

	/**
	 * The remark row's text area and scroll pane, both built by the factory and linked in init.
	 */
	private NScrollPane remarkTxtPanel = null;
	private NTextArea remarkTxt = null;
	
	/**
	 * Receives the delete request sent from the listener that exec installs.
	 */
	private CashierDataLoader dataLoader = null;
	
	/**
	 * Must be set before exec. Exec reads its fields once, and the delete listener reads its check
	 * flag again at each click.
	 */
	private ConsumptionCardRecord consumptionCardRecord = null;
	
	/**
	 * Maps a movement code to its display text. HashMap.get returns null for a code that is not in
	 * the map, so such a code leaves the movement label with null text.
	 */
	private HashMap<Integer, String> movement = null; 

	public ConsumptionCardRecordEditDialog(CashierDataLoader dataLoader,
			JDialog parent) {
		super(parent);
		// Movement codes are shown as text through this map, so it is loaded before init and exec
		// run.
		movement = ConsumptionCardMovement.getInstance().getMovement();
		this.dataLoader = dataLoader;
		// Tabs are enabled before init, which fills the tab panel with the two tab contents.
		enableTab();
		init();
	}

	private void init() {
		// getTabContent is called once per tab, so each tab gets its own body panel.
		infoTabContent = getTabContent();
		checkTabContent = getTabContent();

		// Every row panel uses the same factory key, so the rows share one look and differ only in
		// their contents.
		timePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		checkTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		memberNamePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		movememtPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		beforeValuePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		afterValuePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		variationPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		cashierPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		commentPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		remarkPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		checkerPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		realGotPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		
		// Each caption label has its own factory key, so any caption text can change without
		// touching this class.
		timeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_createTimeLabel", "nLabel");
		checkTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_checkTimeLabel", "nLabel");
		memberNameLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_memberNameLabel", "nLabel");
		movememtLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_movememtLabel", "nLabel");
		beforeValueLabel = (NLabel) WidgetFactory
				.getNormalWidget("cashier_settingDialog_beforeValueLabel",
						"nLabel");
		afterValueLabel = (NLabel) WidgetFactory
				.getNormalWidget("cashier_settingDialog_afterValueLabel",
						"nLabel");
		variationLabel = (NLabel) WidgetFactory
				.getNormalWidget("cashier_settingDialog_variationLabel",
						"nLabel");
		cashierLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_cashierLabel", "nLabel");
		commentLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_commentLabel", "nLabel");
		remarkLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_remarkLabel", "nLabel");
		checkerLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_checkerLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_statusLabel", "nLabel");
		realGotLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_realGotLabel", "nLabel");

		// Every value label uses one style; all of them stay empty until exec fills them.
		showTime = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		checkTimeTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		memberNameTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		movememtTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		beforeValueTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		afterValueTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		variationTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		cashierTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		checkerTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		statusTxt = (NLabel) WidgetFactory.getNormalWidget(
				"cashier_settingDialog_biggertxt", "nLabel");
		realGotTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");

		commentTxt = getTextArea();
		// Both text areas are display only; this dialog never edits the record's text.
		commentTxt.getRawWidget().setEditable(false);

		// This scroll pane, not commentTxt itself, is what the comment row adds.
		commentTxtPanel = getTextAreaPanel();

		remarkTxt = (NTextArea) WidgetFactory.getNormalWidget(
				"settingDialog_nTextArea", "nTextArea");
		remarkTxt.getRawWidget().setEditable(false);

		// The remark area is placed in the scroll pane's viewport, so a long remark scrolls inside
		// the row.
		remarkTxtPanel = (NScrollPane) WidgetFactory.getNormalWidget(
				"settingDialog_nScrollPane", "nScrollPane");
		remarkTxtPanel.setViewportView(remarkTxt);

		// The rows are filled here. In each one the caption is added before its value.
		movememtPanel.add(movememtLabel);
		movememtPanel.add(movememtTxt);

		timePanel.add(timeLabel);
		timePanel.add(showTime);

		memberNamePanel.add(memberNameLabel);
		memberNamePanel.add(memberNameTxt);

		beforeValuePanel.add(beforeValueLabel);
		beforeValuePanel.add(beforeValueTxt);

		afterValuePanel.add(afterValueLabel);
		afterValuePanel.add(afterValueTxt);

		variationPanel.add(variationLabel);
		variationPanel.add(variationTxt);
		
		realGotPanel.add(realGotLabel);
		realGotPanel.add(realGotTxt);

		cashierPanel.add(cashierLabel);
		cashierPanel.add(cashierTxt);

		commentPanel.add(commentLabel);
		commentPanel.add(commentTxtPanel);

		checkTimePanel.add(checkTimeLabel);
		checkTimePanel.add(checkTimeTxt);

		statusPanel.add(statusLabel);
		statusPanel.add(statusTxt);

		checkerPanel.add(checkerLabel);
		checkerPanel.add(checkerTxt);

		remarkPanel.add(remarkLabel);
		remarkPanel.add(remarkTxtPanel);

		// The info tab holds seven rows, in this order: time, member name, movement, variation,
		// real got, cashier and comment.
		infoTabContent.add(timePanel);
		infoTabContent.add(memberNamePanel);
		infoTabContent.add(movememtPanel);
		infoTabContent.add(variationPanel);
		infoTabContent.add(realGotPanel);
		infoTabContent.add(cashierPanel);
		infoTabContent.add(commentPanel);

		// The audit tab holds four rows: check time, status, checker and remark.
		checkTabContent.add(checkTimePanel);
		checkTabContent.add(statusPanel);
		checkTabContent.add(checkerPanel);
		checkTabContent.add(remarkPanel);

		// Tab order must match the setContentAt indices below: 0 is info, 1 is audit.
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("信息");
		tabNames.add("审核");

		// The tab names are passed as an array whose order fixes each tab's index.
		getTabPanel().setTabListData(tabNames.toArray());
		getTabPanel().setContentAt(0, infoTabContent);
		getTabPanel().setContentAt(1, checkTabContent);

		// The dialog always opens on the info tab.
		getTabPanel().setSelectedIndex(0);

		// The usual button row is hidden; the only action is delete, which exec wires up.
		getBtnPanel().setVisible(false);
	}

	/**
	 * Fills the labels from the record and wires the delete button, so setConsumptionCardRecord
	 * must come first.
	 */
	@Override
	public void exec() {
		// Each field is written only when the record has a value; a null field leaves its label as
		// created.
		if (consumptionCardRecord.getTime() != null) {
			// The creation time is shown as text through DateUtil.format. The check time below is
			// handled the same way.
			showTime.setText(DateUtil.format(consumptionCardRecord.getTime()));
		}
		if (consumptionCardRecord.getMemberName() != null) {
			memberNameTxt.setText(consumptionCardRecord.getMemberName());
		}
		if (consumptionCardRecord.getVariation() != null) {
			// Amounts get a yuan suffix; a variation of 50 shows as "50 元".
			variationTxt.setText(consumptionCardRecord.getVariation() + " 元");
		}
		if (consumptionCardRecord.getRealGot() != null) {
			realGotTxt.setText(consumptionCardRecord.getRealGot() + " 元");
		}
		if (consumptionCardRecord.getMovement() != null) {
			// The stored code is shown through the movement map, not as a number.
			movememtTxt.setText(movement.get(consumptionCardRecord.getMovement()));
		}
		if (consumptionCardRecord.getCashier() != null) {
			cashierTxt.setText(consumptionCardRecord.getCashier());
		}
		// The comment is written through getTextArea() rather than through commentTxt.
		if (consumptionCardRecord.getComment() != null) {
			getTextArea().setText(consumptionCardRecord.getComment());
		}
		if (consumptionCardRecord.getCheckTime() != null) {
			checkTimeTxt.setText(DateUtil
					.format(consumptionCardRecord.getCheckTime()));
		}
		if (consumptionCardRecord.getChecker() != null) {
			checkerTxt.setText(consumptionCardRecord.getChecker());
		}
		if (consumptionCardRecord.getRemark() != null) {
			remarkTxt.setText(consumptionCardRecord.getRemark());
		}
		// Only the three known audit flags set a status; any other value leaves it blank.
		if (consumptionCardRecord.getCheckFlag() != null) {
			// The flag is compared against each of the three audit constants in turn.
			Integer flag = consumptionCardRecord.getCheckFlag();
			if (flag == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED) {
				statusTxt.setText("未审核");
			} else if (flag == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT) {
				statusTxt.setText("通过");
			} else if (flag == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT) {
				statusTxt.setText("不通过");
			}
		}

		// The delete click checks the record as it is at click time. It does not use the status
		// label filled in above.
		addDeleteBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A record matching either flag below counts as already audited and is not
				// deleted; a 1000 ms toast says so instead.
				Integer checkFlag = consumptionCardRecord.getCheckFlag();
				// A null or unaudited flag falls through to the else branch. For example, a record
				// with CONSUMPTIONCARDRECORD_UNAUDITED is sent for deletion, while one with
				// CONSUMPTIONCARDRECORD_CORRECT only shows the toast.
				if (checkFlag != null && (checkFlag.intValue() == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT.intValue()
						|| checkFlag.intValue() == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT.intValue())) {
					Toast.makeText("已审核", 1000L).showToast();
				} else {
					// The current employee's name goes with the request as operator, and this
					// dialog and getRpb() are handed to the loader with the record.
					CashierDataType dataType = new CashierDataType();
					// CurntEmp.getEmployee() is read at click time, so the operator is whoever is
					// logged in when delete is pressed.
					dataType.setOperator(CurntEmp.getEmployee().getName());
					dataType.setConsumptionCardRecord(consumptionCardRecord);

					// The request is named deleteConsumptionCardRecord and carries action code 4,
					// the data type, this dialog and getRpb().
					dataLoader.handleConsumptionCardRecord(
							"deleteConsumptionCardRecord",
							4, dataType,
							ConsumptionCardRecordEditDialog.this, getRpb());
				}
			}
		});
		// The right panel is made visible, then the delete button is added to it, and it stays the
		// only action shown. The button row was hidden in init.
		getRightPanel().setVisible(true);
		getRightPanel().add(getDeleteBtn());
	}

	/**
	 * Returns the record last passed to setConsumptionCardRecord, or null if none has been set.
	 */
	public ConsumptionCardRecord getConsumptionCardRecord() {
		return consumptionCardRecord;
	}

	/**
	 * Only stores the record. Nothing is shown until exec runs, so this must be called first.
	 */
	public void setConsumptionCardRecord(
			ConsumptionCardRecord consumptionCardRecord) {
		this.consumptionCardRecord = consumptionCardRecord;
	}
}
