/*
 * Shows a consumption card's face value, validity, last consume time and comment, and lets the
 * cashier switch its status among normal, locked and cancelled while entering a comment. The
 * constructor builds and lays out every widget once through init, before any card is known. The
 * caller must then call setConsumptionCard before exec. exec fills the fields from the card, then
 * either freezes a cancelled card or wires the confirm button. On confirm, a new ConsumptionCard
 * is sent to CashierDataLoader.handleConsumptionCard as a "changeStatus" modify action, and a
 * cancellation first needs a yes in a ConfirmDialog.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * 修改套餐卡对话框
 */

public class ModifyCashierConsumptionCardDialog extends CustomDialog {

    /**
     * Loader supplied by the caller; it performs the status change and is passed this dialog and
     * getRpb() along with each request.
     */
    private CashierDataLoader dataLoader;

    /**
     * Card being edited, set through setConsumptionCard; exec reads it without a null check, so it
     * must be set before exec runs.
     */
    private ConsumptionCard consumptionCard;

    /* ==========UI组件开始============= */

    /**
     * 状态Panel
     */
    private NPanel statusPanel = null;
    private NPanel destroyPanel = null;
    /**
     * 修改卡号Panel
     */
    private NPanel changePanel = null;
    /**
     * 面值Panel
     */
    private NPanel faceValuePanel = null;
    /**
     * 最后消费Panel
     */
    private NPanel lastConsumeTimePanel = null;
    /**
     * 批注Panel
     */
    private NPanel commentPanel = null;
    /**
     * 有效期panel
     */
    private NPanel validityPanel = null;
    /**
     * 批注text面板
     */
    private NScrollPane commentTxtPanel = null;
    /**
     * 批注text
     */
    private NTextArea commentTxt = null;
    /**
     * 状态label
     */
    private NLabel optionLabel = null;
    /**
     * 状态选择
     */
    private NList option = null;
    /**
     * 面值label
     */
    private NLabel faceValueLabel = null;
    /**
     * 最后消费时间label
     */
    private NLabel lastConsumeTimeLabel = null;
    /**
     * 批注label
     */
    private NLabel commentLabel = null;
    /**
     * 面值文本显示
     */
    private NLabel inputFaceValue = null;
    /**
     * 最后消费时间文本显示
     */
    private NLabel inputLastConsumeTime = null;
    /**
     * 有效期显示文本
     */
    private NLabel inputValidity = null;
    /**
     * 有效期label
     */
    private NLabel validityLabel = null;
    /**
     * 卡变更 NLabel 按钮
     */
    private NLabel changeCardBtn = null;

    /* ============UI组件结束======== */

    public ModifyCashierConsumptionCardDialog(CashierDataLoader dataLoader,
                                              JDialog parent) {
        // The parent dialog goes to CustomDialog, and init runs right away, so all widgets exist
        // before a card is set; their values are only filled later by exec.
        super(parent);
        this.dataLoader = dataLoader;
        init();
    }

    private void init() {
        // Every row panel is built from the same "settingDialog_nPanel" widget definition, so all
        // rows share one style.
        statusPanel = (NPanel) WidgetFactory.getNormalWidget(
                "settingDialog_nPanel", "nPanel");
        faceValuePanel = (NPanel) WidgetFactory.getNormalWidget(
                "settingDialog_nPanel", "nPanel");
        lastConsumeTimePanel = (NPanel) WidgetFactory.getNormalWidget(
                "settingDialog_nPanel", "nPanel");
        commentPanel = (NPanel) WidgetFactory.getNormalWidget(
                "settingDialog_nPanel", "nPanel");
        validityPanel = (NPanel) WidgetFactory.getNormalWidget(
                "settingDialog_nPanel", "nPanel");

        optionLabel = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_ModifyCashierConsumptionCardDialog_statusLabel",
                "nLabel");
        changeCardBtn = (NLabel) WidgetFactory.getNormalWidget(
                "ModifyCashierConsumptionCardDialog_changeCardBtn", "nLabel");
        validityLabel = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_ModifyCashierConsumptionCardDialog_validityLabel",
                "nLabel");
        faceValueLabel = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_ModifyCashierConsumptionCardDialog_faceValueLabel",
                "nLabel");
        lastConsumeTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_ModifyCashierConsumptionCardDialog_lastConsumeTimeLabel",
                "nLabel");
        commentLabel = (NLabel) WidgetFactory
                .getNormalWidget(
                        "cashier_ModifyCashierConsumptionCardDialog_commentLabel",
                        "nLabel");
        // The three value labels use one shared text style and stay empty until exec fills them
        // from the card.
        inputValidity = (NLabel) WidgetFactory
                .getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        inputFaceValue = (NLabel) WidgetFactory
                .getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");
        inputLastConsumeTime = (NLabel) WidgetFactory
                .getNormalWidget("cashier_settingDialog_biggertxt", "nLabel");

        // The entries set just below must stay in the order normal, locked, cancelled, because
        // exec and the confirm handler map status constants to indexes 0, 1 and 2; reordering them
        // would change which status is sent.
        option = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");

        /*-----Add status item.----*/
        option.setListData(new String[]{"正常", "锁定", "注销"});
        option.setSelectedIndex(0);
        OptionListRenderer shapeRender = new OptionListRenderer();
        option.setCellRenderer(shapeRender);
        // Horizontal wrap with one visible row lays the three options side by side as a
        // single-choice strip.
        option.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        option.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        option.setVisibleRowCount(1);

        // The comment area reuses the base dialog's text area, made editable so the cashier can
        // type the comment that is sent with the status change.
        commentTxt = this.getTextArea();
        commentTxt.getRawWidget().setEditable(true);
        commentTxtPanel = this.getTextAreaPanel();

        statusPanel.add(optionLabel);
        statusPanel.add(option);
        faceValuePanel.add(faceValueLabel);
        faceValuePanel.add(inputFaceValue);
        lastConsumeTimePanel.add(lastConsumeTimeLabel);
        lastConsumeTimePanel.add(inputLastConsumeTime);
        commentPanel.add(commentLabel);
        commentPanel.add(commentTxtPanel);
        validityPanel.add(validityLabel);
        validityPanel.add(inputValidity);

        // Rows are added in display order: status, face value, validity, last consume time,
        // comment.
        this.getOuterMostPanel().add(statusPanel);
        this.getOuterMostPanel().add(faceValuePanel);
        this.getOuterMostPanel().add(validityPanel);
        this.getOuterMostPanel().add(lastConsumeTimePanel);
        this.getOuterMostPanel().add(commentPanel);
    }

    @Override
    public void exec() {
        // Each value is filled only when the card has one, so a missing value leaves its label
        // blank.
        if (consumptionCard.getFaceValue() != null)
            inputFaceValue
                    .setText(String.valueOf(consumptionCard.getFaceValue()));
        if (consumptionCard.getLastConsumeTime() != null)
            inputLastConsumeTime.setText(DateUtil.format(consumptionCard.getLastConsumeTime()));
        if (consumptionCard.getComment() != null)
            commentTxt.setText(String.valueOf(consumptionCard.getComment()));
        if (consumptionCard.getValidity() != null)
            inputValidity.setText(String.valueOf(DateUtil.format(consumptionCard.getValidity())));

        // 如果套餐状态已注销，则不允许更改
        if (consumptionCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT) {
            // For a cancelled card the option list is replaced by a fixed text label and the
            // button panel is hidden, so no status change can be submitted from this dialog.
            NLabel logoutTxt = (NLabel) WidgetFactory
                    .getNormalWidget("cashier_settingDialog_txt", "nLabel");
            statusPanel.removeAll();
            statusPanel.add(optionLabel);
            statusPanel.add(logoutTxt);
            logoutTxt.setText("已注销");
            this.getBtnPanel().setVisible(false);
        } else {
            // A card with no status is shown as normal; a status matching none of the constants
            // keeps the index 0 that init selected.
            if (consumptionCard.getStatus() == null)
                option.setSelectedIndex(0);
            else {
                int status = consumptionCard.getStatus();
                if (status == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)
                    option.setSelectedIndex(0);
                else if (status == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED)
                    option.setSelectedIndex(1);
                else if (status == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT)
                    option.setSelectedIndex(2);
            }
            // The confirm button and its listener are attached only for cards that are not
            // cancelled.
            this.getBtnPanel().add(getConfirmBtn());
            this.addConfirmBtnListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A negative index means no option is selected, so nothing is sent.
                    int index = option.getSelectedIndex();
                    if (index < 0)
                        return;
                    // The request carries only the card ID, the chosen status, the comment and the
                    // cashier's name, not the face value or dates shown above. For example,
                    // picking the second option with comment "x" sends status LOCKED and comment
                    // "x" for this card's ID.
                    final ConsumptionCard newCard = new ConsumptionCard();
                    newCard.setConsumptionCardID(consumptionCard
                            .getConsumptionCardID());
                    if (index == 0) {
                        newCard.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL);
                    } else if (index == 1) {
                        newCard.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED);
                    } else if (index == 2) {
                        newCard.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT);
                    }
                    newCard.setComment(commentTxt.getText());
                    // Cancelling goes through a confirm dialog, and only its yes button sends the
                    // request; otherwise nothing is sent.
                    if (newCard.getStatus() == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(
                                createDarkDialog());
                        confirmDialog.setTip("此操作无法撤销，确定注销吗？");
                        confirmDialog.addYesBtnListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                // The confirm dialog is closed before the request is built and
                                // sent.
                                confirmDialog.closeDialog();
                                CashierDataType dataType = new CashierDataType();
                                // The cashier name is taken from the logged-in employee at the
                                // moment of sending.
                                newCard.setCashier(CurntEmp.getEmployee().getName());
                                dataType.setConsumptionCard(newCard);
                                dataLoader.handleConsumptionCard("changeStatus", ACTION_MODIFY,
                                        dataType, ModifyCashierConsumptionCardDialog.this, getRpb());

                            }
                        });
                        confirmDialog.showDialog();
                    } else {
                        // Normal and locked statuses are sent immediately, with the same request
                        // shape as the cancellation path.
                        CashierDataType dataType = new CashierDataType();
                        newCard.setCashier(CurntEmp.getEmployee().getName());
                        dataType.setConsumptionCard(newCard);
                        dataLoader.handleConsumptionCard("changeStatus", ACTION_MODIFY,
                                dataType, ModifyCashierConsumptionCardDialog.this, getRpb());

                    }
                }
            });

        }
    }

    public ConsumptionCard getConsumptionCard() {
        return consumptionCard;
    }

    public void setConsumptionCard(ConsumptionCard consumptionCard) {
        this.consumptionCard = consumptionCard;
    }

}
