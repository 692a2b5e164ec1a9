/*
 * Shows one consumption card record in a two-tab dialog: an information tab with the card,
 * movement, amounts and comment, and an audit tab where an unaudited record can be marked pass or
 * fail with a remark. The constructor builds the widgets and lays out both tabs once.
 * setConsumptionCardRecord must be called before exec, because exec reads the record straight away
 * to fill the labels and to decide whether the confirm button is shown. On confirm, the chosen
 * result, the current employee's name, the remark and a sync value of "N" are written into that
 * same record object, which is then handed to the FinanceDataLoader as a modify action.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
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
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A detail-and-audit dialog; the widgets are created in init, and the record-dependent content is
 * filled only in exec.
 */
public class ConsumptionCardRecordDialog extends CustomDialog {

    private NPanel infoTabContent = null;
    private NPanel checkTabContent = null;
    private NPanel cardIDPanel = null;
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

    private NLabel cardIDLabel = null;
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

    private NLabel showTime = null;
    private NLabel cardIDTxt = null;
    private NLabel checkTimeTxt = null;
    private NLabel memberNameTxt = null;
    private NLabel movememtTxt = null;
    private NLabel beforeValueTxt = null;
    private NLabel afterValueTxt = null;
    private NLabel variationTxt = null;
    private NLabel cashierTxt = null;
    private NLabel checkerTxt = null;
    private NLabel realGotTxt = null;
    
    private NScrollPane commentTxtPanel = null;
    private NTextArea commentTxt = null;

    private NScrollPane remarkTxtPanel = null;
    private NTextArea remarkTxt = null;

    private NList optionList = null;
    
    /**
     * Stays null until setConsumptionCardRecord is called; exec dereferences it without a null
     * check.
     */
    private ConsumptionCardRecord consumptionCardRecord = null;
    
    /**
     * Maps a record's movement code to its display text; it is fetched once from the shared
     * ConsumptionCardMovement instance when the dialog is built.
     */
    private HashMap<Integer,String> movement = null;
    
    private FinanceDataLoader dataLoader = null;

    public ConsumptionCardRecordDialog(FinanceDataLoader dataLoader, JDialog parent) {
        super(parent);
        this.dataLoader = dataLoader;
        movement = ConsumptionCardMovement.getInstance().getMovement();
        // Tabs are enabled on the base dialog before init asks it for tab contents and the tab
        // panel.
        enableTab();
        init();
    }

    private void init() {
        // Each tab page comes from its own getTabContent call; the two are later placed at tab
        // indexes 0 and 1.
        infoTabContent = this.getTabContent();
        checkTabContent = this.getTabContent();

        cardIDPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        timePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        checkTimePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        memberNamePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        movememtPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        beforeValuePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        afterValuePanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        variationPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        cashierPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        commentPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        remarkPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        checkerPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        statusPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
        realGotPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

        cardIDLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_cardIDLabel", "nLabel");
        timeLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_createTimeLabel", "nLabel");
        checkTimeLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_checkTimeLabel", "nLabel");
        memberNameLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_memberNameLabel", "nLabel");
        movememtLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_movememtLabel", "nLabel");
        beforeValueLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_beforeValueLabel", "nLabel");
        afterValueLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_afterValueLabel", "nLabel");
        variationLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_variationLabel", "nLabel");
        cashierLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_cashierLabel", "nLabel");
        commentLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_commentLabel", "nLabel");
        remarkLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_remarkLabel", "nLabel");
        checkerLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_checkerLabel", "nLabel");
        statusLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_statusLabel", "nLabel");
        realGotLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_realGotLabel", "nLabel");

        showTime = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        cardIDTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        checkTimeTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        memberNameTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        movememtTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        beforeValueTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        afterValueTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        variationTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        cashierTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        checkerTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        realGotTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        
        // The original comment is shown read-only in a scroll pane, so long text scrolls instead
        // of stretching the row.
        commentTxt = (NTextArea)WidgetFactory.getNormalWidget("settingDialog_nTextArea", "nTextArea");
        commentTxt.getRawWidget().setEditable(false);
        commentTxtPanel = (NScrollPane)WidgetFactory.getNormalWidget("settingDialog_nScrollPane", "nScrollPane");
        commentTxtPanel.setViewportView(commentTxt);


        // The remark area is provided by the base dialog and starts editable so the auditor can
        // type; exec locks it again for records that are already audited.
        remarkTxtPanel = this.getTextAreaPanel();
        remarkTxt = this.getTextArea();
        remarkTxt.getRawWidget().setEditable(true);

        // Index 0 means pass and index 1 means fail; the confirm listener relies on this order.
        optionList = (NList)WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
        optionList.setListData(new String[] { "通过", "不通过" });
        // Pass is preselected, so confirming without touching the list records a pass.
        optionList.setSelectedIndex(0);
        OptionListRenderer render = new OptionListRenderer();
        optionList.setCellRenderer(render);
        // Horizontal wrap with one visible row places both options side by side.
        optionList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // Only one item can be selected at a time, so pass and fail cannot both be chosen.
        optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        optionList.setVisibleRowCount(1);

        // Each row panel holds a caption label followed by its value widget.
        movememtPanel.add(movememtLabel);
        movememtPanel.add(movememtTxt);

        cardIDPanel.add(cardIDLabel);
        cardIDPanel.add(cardIDTxt);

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
        statusPanel.add(optionList);

        checkerPanel.add(checkerLabel);
        checkerPanel.add(checkerTxt);

        remarkPanel.add(remarkLabel);
        remarkPanel.add(remarkTxtPanel);

        // The row order added here is the top-to-bottom order on the information tab.
        infoTabContent.add(timePanel);
        infoTabContent.add(cardIDPanel);
        infoTabContent.add(movememtPanel);
        infoTabContent.add(memberNamePanel);
        infoTabContent.add(variationPanel);
        infoTabContent.add(realGotPanel);
        infoTabContent.add(commentPanel);

        // The audit tab holds the check time, the pass/fail choice, the checker and the editable
        // remark.
        checkTabContent.add(checkTimePanel);
        checkTabContent.add(statusPanel);
        checkTabContent.add(checkerPanel);
        checkTabContent.add(remarkPanel);

        // The tab names must stay in the same order as the setContentAt indexes below, or a
        // caption would sit over the wrong page.
        List<String> tabNames = new ArrayList<String>();
        tabNames.add("信息");
        tabNames.add("审核");
        this.getTabPanel().setTabListData(tabNames.toArray());
        this.getTabPanel().setContentAt(0, infoTabContent);
        this.getTabPanel().setContentAt(1, checkTabContent);
        this.getTabPanel().setSelectedIndex(0);

    }

	@Override
	public void exec() {
		
		// Every field is written only when the record holds a value, so a missing value leaves its
		// label as the factory created it.
		if ( consumptionCardRecord.getTime() != null ) {
			showTime.setText(DateUtil.format(consumptionCardRecord.getTime()));
        }
        if ( consumptionCardRecord.getMemberName() != null ) {
        	memberNameTxt.setText(consumptionCardRecord.getMemberName());
        }
        if ( consumptionCardRecord.getConsumptionCard() != null ) {
        	cardIDTxt.setText(consumptionCardRecord.getConsumptionCard().getConsumptionCardNumber());
        }
        if ( consumptionCardRecord.getMovement() != null ) {
        	// The code is looked up in the movement map; a code missing from the map gives null
        	// from HashMap.get, and that null is passed to setText.
        	movememtTxt.setText(movement.get(consumptionCardRecord.getMovement()));
        }
        if ( consumptionCardRecord.getVariation() != null ) {
        	// Amounts are shown as their String.valueOf text plus a currency suffix; a value that
        	// prints as 50 is shown as "50 元".
        	variationTxt.setText(String.valueOf(consumptionCardRecord.getVariation()) + " 元");
        }
        if ( consumptionCardRecord.getRealGot() != null ) {
        	realGotTxt.setText(String.valueOf(consumptionCardRecord.getRealGot()) + " 元");
        }
        if ( consumptionCardRecord.getCashier() != null ) {
        	cashierTxt.setText(consumptionCardRecord.getCashier());
        }  
        if ( consumptionCardRecord.getComment() != null ) {
        	commentTxt.setText(consumptionCardRecord.getComment());
        }  
        if ( consumptionCardRecord.getCheckTime() != null ) {
        	checkTimeTxt.setText(DateUtil.format(consumptionCardRecord.getCheckTime()));
        }
        if ( consumptionCardRecord.getChecker()!= null ) {
        	checkerTxt.setText(consumptionCardRecord.getChecker());
        }  
        if ( consumptionCardRecord.getRemark() != null ) {
        	remarkTxt.setText(consumptionCardRecord.getRemark());
        }
        // A null flag is treated like an unaudited one, so records that were never checked still
        // get the confirm button.
        Integer checkFlag = consumptionCardRecord.getCheckFlag();
        if ( checkFlag == null 
        		|| checkFlag == FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED ) {
        	// The confirm button is added only for records still open for audit.
        	this.getBtnPanel().add(this.getConfirmBtn());
        } else {
        	// Already audited: show the result read-only
        	this.getBtnPanel().setVisible(false);
        	remarkTxt.getRawWidget().setEditable(false);
        	NLabel checkStatusTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
        	// The option list is swapped for a plain label so the stored result cannot be changed;
        	// statusLabel is added back first to keep the caption before the value.
        	statusPanel.removeAll();
        	statusPanel.add(statusLabel);
        	statusPanel.add(checkStatusTxt);
        	// A flag that matches neither the correct nor the incorrect constant leaves the status
        	// label without text.
        	if ( checkFlag == FieldConstant.CONSUMPTIONCARDRECORD_CORRECT ) {
        		checkStatusTxt.setText("通过");
        	} else if ( checkFlag == FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT ) {
        		checkStatusTxt.setText("不通过");
        	} 
        }
        
        // The listener is attached on every exec call; calling exec twice would attach two
        // listeners.
        this.addConfirmBtnListener(new MouseAdapter() {
            
        	@Override
        	public void mouseClicked(MouseEvent e) {
                // While the progress bar is visible a request is already running, so the click
                // only prints a console message and sends nothing.
                if ( getRpb().isVisible() ) {
                    System.out.println("正在请求server中");
                } else {
                	// Index 0 sets the correct flag and index 1 the incorrect flag; with no
                	// selection (index -1) the record's existing flag is kept.
                	if ( optionList.getSelectedIndex() == 0 ) {
                		consumptionCardRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_CORRECT);
                	} else if ( optionList.getSelectedIndex() == 1 ) {
                		consumptionCardRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT);
                	}
                	// The checker is taken from the logged-in employee, not from the checker label
                	// shown on the tab.
                	consumptionCardRecord.setChecker(CurntEmp.getEmployee().getName());
                	// The record is changed in place before the request, so the object given to
                	// setConsumptionCardRecord carries the new values even if the update later
                	// fails.
                	consumptionCardRecord.setRemark(ConsumptionCardRecordDialog.this.remarkTxt.getText());
                	// The sync value is reset to "N" whenever an audit result is saved.
                	consumptionCardRecord.setSync("N");
                	// This dialog and its progress bar are passed along with the record, so the
                	// loader can work with both while the update runs.
                	dataLoader.handleData("updateConsumptionCardRecord", ACTION_MODIFY, consumptionCardRecord, ConsumptionCardRecordDialog.this, getRpb());
                
                }
            }
        });
		
	}

	/**
	 * Returns the record the dialog holds, including any changes made by a confirm click.
	 */
	public ConsumptionCardRecord getConsumptionCardRecord() {
		return consumptionCardRecord;
	}

	/**
	 * Must be called before exec; the dialog keeps and changes this reference and does not make a
	 * copy.
	 */
	public void setConsumptionCardRecord(ConsumptionCardRecord consumptionCardRecord) {
		this.consumptionCardRecord = consumptionCardRecord;
	}
    
}
