/*
 * Shows one consumption card transaction record as a read-only dialog with two tabs. The
 * constructor enables tabs and calls init(), which builds every caption and value widget through
 * WidgetFactory, pairs them into row panels, places the rows on an information tab and an audit
 * tab, and hides the button panel. The record is handed in through setConsumptionCardRecord() and
 * must be set before exec() runs, because exec() copies its fields into the value widgets without
 * checking the record itself for null. The movement map fetched in the constructor turns the
 * record's numeric movement code into display text.
 */
package cn.com.torvalia.pc.treasurer.finance.consumptionRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardMovement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSeparator;

/**
 * 交易记录弹出框
 */
public class ConsumptionCardRecordEditDialog extends CustomDialog {
    /**
     * Row containers, all created from the settingDialog_nPanel style; in init() each receives a
     * caption label followed by the widget that shows its value.
     */
    private NPanel infoTabContent = null;
    private NPanel checkTabContent = null;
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
     * Caption labels; each is looked up by its own WidgetFactory key, unlike the value labels
     * below, which share one key.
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
     * Value labels, all built from the cashier_settingDialog_biggertxt style and written only by
     * exec().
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
     * The comment area comes from the dialog's own getTextArea() and getTextAreaPanel(), while the
     * remark area below is built from the factory; init() makes both read-only.
     */
    private NScrollPane commentTxtPanel = null;
    private NTextArea commentTxt = null;

    private NScrollPane remarkTxtPanel = null;
    private NTextArea remarkTxt = null;

    /**
     * Loader supplied by the caller and kept for the life of the dialog.
     */
    private FinanceDataLoader dataLoader = null;
    /**
     * Record on display; null until setConsumptionCardRecord() is called, and exec() reads it
     * without a null check.
     */
    private ConsumptionCardRecord consumptionCardRecord = null;

    /**
     * Maps a record's integer movement code to the text shown in the movement row; fetched from
     * the ConsumptionCardMovement singleton once per dialog.
     */
    private HashMap<Integer, String> movement = null;

    /**
     * Tabs are enabled before init() installs the two tab contents and their names on the tab
     * panel.
     */
    public ConsumptionCardRecordEditDialog(FinanceDataLoader dataLoader, JDialog parent) {
        super(parent);
        movement = ConsumptionCardMovement.getInstance().getMovement();
        this.dataLoader = dataLoader;
        enableTab();
        init();
    }

    /**
     * Builds the layout in three passes: create every widget, put each caption and value into its
     * row panel, then add the rows to the info and audit tab contents. No record data is read
     * here, so init() does not depend on the record having been set.
     */
    private void init() {
        // One content panel per tab; they are registered as tab 0 and tab 1 at the end of init().
        infoTabContent = this.getTabContent();
        checkTabContent = this.getTabContent();
        timePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        checkTimePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        memberNamePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        movememtPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        beforeValuePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        afterValuePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        variationPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        cashierPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        commentPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        remarkPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        checkerPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        realGotPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

        timeLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_createTimeLabel", "nLabel");
        checkTimeLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_checkTimeLabel", "nLabel");
        memberNameLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_memberNameLabel", "nLabel");
        movememtLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_movememtLabel", "nLabel");
        beforeValueLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_beforeValueLabel", "nLabel");
        afterValueLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_afterValueLabel", "nLabel");
        variationLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_variationLabel", "nLabel");
        cashierLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_cashierLabel", "nLabel");
        commentLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_commentLabel", "nLabel");
        remarkLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_remarkLabel", "nLabel");
        checkerLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_checkerLabel", "nLabel");
        statusLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_statusLabel", "nLabel");
        realGotLabel = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_realGotLabel", "nLabel");

        showTime = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        checkTimeTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        memberNameTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        movememtTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        beforeValueTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        afterValueTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        variationTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        cashierTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        checkerTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        statusTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        realGotTxt = (NLabel) WidgetFactory.getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");

        commentTxt = this.getTextArea();
        // Editing is turned off on the raw Swing widget, so the comment can be read but not
        // changed in this view.
        commentTxt.getRawWidget().setEditable(false);
        commentTxtPanel = this.getTextAreaPanel();

        // The remark area is built separately from the factory, made read-only and wrapped in its
        // own scroll pane.
        remarkTxt = (NTextArea) WidgetFactory.getNormalWidget("settingDialog_nTextArea", "nTextArea");
        remarkTxt.getRawWidget().setEditable(false);
        remarkTxtPanel = (NScrollPane) WidgetFactory.getNormalWidget("settingDialog_nScrollPane", "nScrollPane");
        remarkTxtPanel.setViewportView(remarkTxt);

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

        // Information tab: creation time, member, movement, amount change, amount actually
        // received, cashier and comment, in that order.
        infoTabContent.add(timePanel);
        infoTabContent.add(memberNamePanel);
        infoTabContent.add(movememtPanel);
        infoTabContent.add(variationPanel);
        infoTabContent.add(realGotPanel);
        infoTabContent.add(cashierPanel);
        infoTabContent.add(commentPanel);

        // Audit tab: audit time, audit status, auditor and remark.
        checkTabContent.add(checkTimePanel);

        checkTabContent.add(statusPanel);
        checkTabContent.add(checkerPanel);
        checkTabContent.add(remarkPanel);

        // The name list order must match the content indices: 信息 is tab 0 and 审核 is tab 1, and
        // selecting index 0 opens the dialog on the information tab.
        List<String> tabNames = new ArrayList<String>();
        tabNames.add("信息");
        tabNames.add("审核");

        this.getTabPanel().setTabListData(tabNames.toArray());
        this.getTabPanel().setContentAt(0, infoTabContent);
        this.getTabPanel().setContentAt(1, checkTabContent);
        this.getTabPanel().setSelectedIndex(0);
        // With the button panel hidden, the dialog shows no action buttons and only displays the
        // record.
        this.getBtnPanel().setVisible(false);
    }

    /**
     * Copies the record into the value widgets. Each field is written only when it is non-null, so
     * a missing field leaves its widget as init() created it; for example, a record with no check
     * time leaves the audit time row untouched. Dates go through DateUtil.format.
     */
    @Override
    public void exec() {
        if (consumptionCardRecord.getTime() != null) {
            showTime.setText(DateUtil.format(consumptionCardRecord.getTime()));
        }
        if (consumptionCardRecord.getMemberName() != null) {
            memberNameTxt.setText(consumptionCardRecord.getMemberName());
        }
        // Amounts are shown as the String.valueOf text of the stored value followed by a space and
        // 元, so a value whose text is 30.5 displays as "30.5 元".
        if (consumptionCardRecord.getVariation() != null) {
            variationTxt.setText(String.valueOf(consumptionCardRecord.getVariation()) + " 元");
        }
        if (consumptionCardRecord.getRealGot() != null) {
            realGotTxt.setText(String.valueOf(consumptionCardRecord.getRealGot()) + " 元");
        }
        // The movement code is translated through the movement map; the looked-up text, whatever
        // the map holds for that code, is passed straight to setText.
        if (consumptionCardRecord.getMovement() != null) {
            movememtTxt.setText(movement.get(consumptionCardRecord.getMovement()));
        }
        if (consumptionCardRecord.getCashier() != null) {
            cashierTxt.setText(consumptionCardRecord.getCashier());
        }
        if (consumptionCardRecord.getComment() != null) {
            // The comment is written through getTextArea(), the same accessor init() used to
            // obtain commentTxt.
            this.getTextArea().setText(consumptionCardRecord.getComment());
        }
        if (consumptionCardRecord.getCheckTime() != null) {
            checkTimeTxt.setText(DateUtil.format(consumptionCardRecord.getCheckTime()));
        }
        if (consumptionCardRecord.getChecker() != null) {
            checkerTxt.setText(consumptionCardRecord.getChecker());
        }
        if (consumptionCardRecord.getRemark() != null) {
            remarkTxt.setText(consumptionCardRecord.getRemark());
        }
        // Turns the audit flag into text by testing it against the three FieldConstant values in
        // turn: unaudited gives 未审核, correct gives 通过 and incorrect gives 不通过. Any other flag
        // leaves the status row unchanged.
        if (consumptionCardRecord.getCheckFlag() != null) {
            Integer flag = consumptionCardRecord.getCheckFlag();
            if (flag == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED) {
                statusTxt.setText("未审核");
            } else if (flag == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT) {
                statusTxt.setText("通过");
            } else if (flag == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT) {
                statusTxt.setText("不通过");
            }
        }
    }

    public ConsumptionCardRecord getConsumptionCardRecord() {
        return consumptionCardRecord;
    }

    /**
     * Must be called before exec(); the dialog keeps the given record and displays it directly.
     */
    public void setConsumptionCardRecord(ConsumptionCardRecord consumptionCardRecord) {
        this.consumptionCardRecord = consumptionCardRecord;
    }
}
