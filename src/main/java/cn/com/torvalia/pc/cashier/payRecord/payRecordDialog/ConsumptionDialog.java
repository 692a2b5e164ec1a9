/*
 * Builds the cashier dialog that pays an order with a consumption card, or shows and deletes a
 * card payment already recorded. The constructor lays out the add-mode rows through init, and exec
 * then finishes the dialog according to getUse(). In add mode, the card combo, the card-reader
 * label, auto-search on the card field and background lookups all feed one shared state through
 * showSurplus and the member fields: the balance in fen, the card member's name and password hash,
 * and the status tip. The confirm listener reads that state before sending an addPayRecord
 * request. In view mode, the rows are replaced with read-only labels and a delete action is
 * offered. exec reads order in both modes, and payRecord in view mode, so setOrder and
 * setPayRecord must be called before exec.
 */
package cn.com.torvalia.pc.cashier.payRecord.payRecordDialog;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomMouseAdapter;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

/**
 * Relies on CustomDialog for getUse, the confirm and delete buttons, the outer, button and right
 * panels, and getRpb, which is passed along with each pay-record request.
 */
public class ConsumptionDialog extends CustomDialog {
    private static Logger
        log = LoggerUtil.getLogger(ConsumptionDialog.class);

    /**
     * Each panel is one labelled row; init stacks them in the outer panel in this order.
     */
    private NPanel consumptionCardPanel = null,
            useConsumptionCardPanel = null, surplusPanel = null, usePanel = null,
            passwordPanel = null;
    private NLabel consumptionCardLabel = null, useConsumptionCardLabel = null,
            surplusLabel = null, useLabel = null, passwordLabel = null,
            surplusTxt = null, yuanLabel = null, getCardNum = null;
    /**
     * Holds the card numbers of the order's member, added in the same order as
     * consumptionCardItem, so a selected index also indexes that list.
     */
    private NComboBox consumptionCardCombo = null;
    /**
     * inputCardNum carries the card number that is submitted as the pay record's number, whether
     * it was typed, read from the card reader or chosen in the combo. inputSurplus takes the
     * amount to charge in yuan.
     */
    private NTextField inputCardNum = null, inputSurplus = null;
    /**
     * Holds one of the three status texts below, or is empty; the confirm listener compares its
     * text to decide whether payment is blocked.
     */
    private NLabel surplusTipLabel = null;
    /**
     * Enabled only when the current card has a member; the confirm listener checks the password
     * only while this field is enabled.
     */
    private NPasswordField inputPassword = null;

    /**
     * Receives the addPayRecord and deletePayRecord requests built by the listeners in exec.
     */
    private CashierDataLoader dataLoader = null;
    /**
     * Read throughout exec, so it must be set through setOrder before exec is called.
     */
    private Order order = null;
    // 卡余额(分)
    private int consumptionCardSurplus = 0;
    // 卡对应会员的名字
    private String cardMemberName = null;
    // 卡对应会员的密码(MD5)
    private String cardMemberPwd = null;

    // 卡号下拉列表相对应的会员
    private Member memberOfComboCard = null;

    /**
     * These texts are both shown to the user and used as status markers: showSurplus writes one
     * into surplusTipLabel, and the confirm listener compares against each.
     */
    private static final String SURPLUS_TIP = "余额异常";
    private static final String CARD_LOCK = "卡已锁定";
    private static final String CARD_LOGOUT = "卡已注销";

    // 只在查看状态使用
    private PayRecord payRecord = null;

    // 下拉列表相对应的会员的消费卡
    private List<ConsumptionCard> consumptionCardItem = null;

    /**
     * The layout is built here for add mode; exec later rebuilds it if the dialog is used for
     * viewing a record.
     */
    public ConsumptionDialog(CashierDataLoader dataLoader, JDialog parent) {
        super(parent);
        this.dataLoader = dataLoader;
        init();
    }

    /**
     * Branches on getUse(). Add mode wires all input listeners and starts the lookups that depend
     * on the order. Modify/delete mode shows payRecord read-only and may offer deletion.
     */
    @Override
    public void exec() {
        if (getUse() == USE_ADD) {
            // A negative index means nothing is selected, and the listener then does nothing. Any
            // real selection enables the password field, takes the member's name and password
            // hash, and fills the card number and balance from the matching card.
            consumptionCardCombo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    int index = consumptionCardCombo.getSelectedIndex();
                    if (index >= 0) {
                        inputPassword.setEnabled(true);
                        cardMemberName = memberOfComboCard.getName();
                        cardMemberPwd = memberOfComboCard.getPassword();
                        ConsumptionCard consumptionCard = consumptionCardItem
                            .get(index);
                        inputCardNum.setText(consumptionCard
                                .getConsumptionCardNumber());
                        showSurplus(consumptionCard);
                    }
                }
            });

            // 获取读到的卡号
            addTextMouseListener(getCardNum, new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    final String cardNum = ConsumptionCardUtil.getCardNum();
                    if (cardNum.length() > 0) {
                        LoaderThreadPool.getInstance().createThread(
                                "getConsumptionCardByNumber", new Runnable() {

                                    @Override
                                    public void run() {
                                        // Looks up the card by exact number. A null response
                                        // leaves the form as it was.
                                        CashierDataType dataType = new CashierDataType();
                                        dataType.setConsumptionCardNumber(cardNum);
                                        dataType = CashierComm
                                            .getInstance()
                                            .doGetData(
                                                    "getConsumptionCardByNumber",
                                                    false, dataType);
                                        if (dataType != null) {
                                            if (dataType.getConsumptionCard() != null) {
                                                ConsumptionCard consumptionCard = dataType
                                                    .getConsumptionCard();
                                                inputCardNum.setText(consumptionCard
                                                    .getConsumptionCardNumber());
                                                showSurplus(consumptionCard);
                                                // A card with no member disables the password field,
                                                // so confirm skips the password check. The name and
                                                // hash from an earlier card remain stored but are
                                                // not used.
                                                if (consumptionCard
                                                    .getMember() == null) {
                                                    inputPassword
                                                        .setEnabled(false);
                                                } else {
                                                    inputPassword
                                                        .setEnabled(true);
                                                    cardMemberName = consumptionCard
                                                        .getMember().getName();
                                                    cardMemberPwd = consumptionCard
                                                        .getMember()
                                                        .getPassword();
                                                }
                                            } else {
                                                // An unknown card clears the balance and the tip and
                                                // sets the stored balance to 0. Any positive amount
                                                // then fails the balance check in confirm.
                                                Toast.makeText("该卡不存在",
                                                    1000L)
                                                    .showToast();
                                                surplusTxt.setText("");
                                                surplusTipLabel.setText("");
                                                inputPassword.setEnabled(false);
                                                consumptionCardSurplus = 0;
                                            }
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText("获取失败", 1000L).showToast();
                    }
                }
            });

            // An order whose member level is set and is not "未指定" is treated as a member order,
            // and that member's cards are loaded into the combo. Any other order has only its
            // stored card number shown, with no password.
            String memberLevelName = order.getMemberLevelName();
            if (memberLevelName != null
                    && !memberLevelName
                        .equals("未指定")) {
                final String memberNumber = order.getMemberNumber();
                if (memberNumber != null) {
                    LoaderThreadPool.getInstance().createThread(
                            "getMemberByMemberNumber", new Runnable() {

                                @Override
                                public void run() {
                                    CashierDataType dataType = new CashierDataType();
                                    dataType.setMemberNumber(memberNumber);
                                    dataType = CashierComm.getInstance()
                                        .doGetData("getMemberByMemberNumber",
                                                false, dataType);
                                    if (dataType != null
                                            && dataType.getMember() != null) {
                                        Member member = dataType.getMember();
                                        memberOfComboCard = member;
                                        // Replaces the card list and appends its numbers to the
                                        // combo; the combo is not cleared first.
                                        consumptionCardItem = member
                                            .getConsumptionCards();
                                        for (ConsumptionCard consumptionCard : consumptionCardItem) {
                                            consumptionCardCombo
                                                .addItem(consumptionCard
                                                    .getConsumptionCardNumber());
                                        }
                                        // 重设value
                                        if (order.getConsumptionCardNumber() != null) {
                                            // Re-selects the card already stored on the order, so
                                            // the combo matches it after loading.
                                            consumptionCardCombo
                                                .setSelectedItem(order
                                                    .getConsumptionCardNumber());
                                        }
                                    }
                                }
                            });
                }
            } else {
                // In this branch no member name or hash is set and the password stays disabled.
                // Only the balance and status of the order's card are fetched.
                surplusTxt.setText("");
                inputPassword.setEnabled(false);
                if (order.getConsumptionCardNumber() != null) {
                    inputCardNum.setText(order.getConsumptionCardNumber());
                    LoaderThreadPool.getInstance().createThread(
                            "getCardByLogicOrPhysicalNumber", new Runnable() {

                                @Override
                                public void run() {
                                    CashierDataType dataType = new CashierDataType();
                                    dataType.setConsumptionCardNumber(order
                                        .getConsumptionCardNumber());
                                    dataType = CashierComm.getInstance()
                                        .doGetData(
                                                "getCardByLogicOrPhysicalNumber",
                                                false, dataType);
                                    if (dataType != null) {
                                        if (dataType.getConsumptionCard() != null) {
                                            ConsumptionCard consumptionCard = dataType
                                                .getConsumptionCard();
                                            showSurplus(consumptionCard);
                                        } else {
                                            Toast.makeText("该卡不存在",
                                                1000L).showToast();
                                        }
                                    }
                                }
                            });
                }
            }
            // 感应输入
            inputCardNum.enableAutoSearch(new AutoSearchListener() {

                @Override
                public void onSearch(String searchTxt) {
                    final String cardNum = searchTxt;
                    LoaderThreadPool.getInstance().createThread(
                            "getCardByLogicOrPhysicalNumber", new Runnable() {

                                @Override
                                public void run() {
                                    CashierDataType dataType = new CashierDataType();
                                    dataType.setConsumptionCardNumber(cardNum);
                                    dataType = CashierComm.getInstance()
                                        .doGetData(
                                                "getCardByLogicOrPhysicalNumber",
                                                false, dataType);
                                    if (dataType != null) {
                                        if (dataType.getConsumptionCard() != null) {
                                            ConsumptionCard consumptionCard = dataType
                                                .getConsumptionCard();
                                            Member member = consumptionCard
                                                .getMember();
                                            inputCardNum.setText(consumptionCard
                                                    .getConsumptionCardNumber());
                                            // A card without a member is still accepted for
                                            // payment, but with the password check switched off.
                                            if (member == null) {
                                                Toast.makeText("该卡没有对应的会员",
                                                    1000L)
                                                    .showToast();
                                                inputPassword
                                                    .setEnabled(false);
                                            } else {
                                                inputPassword.setEnabled(true);
                                                cardMemberName = consumptionCard
                                                    .getMember().getName();
                                                cardMemberPwd = consumptionCard
                                                    .getMember().getPassword();
                                            }
                                            showSurplus(consumptionCard);
                                        } else {
                                            // When no card matches, the toast suggests appending
                                            // the check digit that CardTypeUtil computes from the
                                            // entered text. It also clears the balance state so
                                            // confirm will reject any amount.
                                            int checkNum = CardTypeUtil.createCheckNum(cardNum);
                                            Toast
                                                .makeText("该卡不存在,请补上"
                                                        + checkNum,
                                                    2000L)
                                                .showToast();
                                            inputPassword.setEnabled(false);
                                            surplusTxt.setText("");
                                            surplusTipLabel.setText("");
                                            consumptionCardSurplus = 0;
                                        }
                                    }
                                }
                            });
                }
            });

            // 添加确定按钮监听器
            addConfirmBtnListener(new MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    // A warning left by showSurplus (abnormal balance, locked or cancelled card)
                    // blocks payment before any field is validated.
                    if (surplusTipLabel.getText().equals(SURPLUS_TIP)) {
                        Toast.makeText(SURPLUS_TIP, 1000L)
                            .showToast();
                        return;
                    } else if (surplusTipLabel.getText().equals(CARD_LOCK)) {
                        Toast.makeText(CARD_LOCK, 1000L)
                            .showToast();
                        return;
                    } else if (surplusTipLabel.getText().equals(CARD_LOGOUT)) {
                        Toast.makeText(CARD_LOGOUT, 1000L)
                            .showToast();
                        return;
                    }
                    // 判断信息是否填全
                    if (inputCardNum.getText().equals("")) {
                        txtInputPrompt("使用卡号");
                        return;
                    }
                    if (inputSurplus.getText().equals("")) {
                        txtInputPrompt("使用金额");
                        return;
                    }
                    // The password is validated only while its field is enabled, that is, when the
                    // current card has a member.
                    if (inputPassword.getRawWidget().isEnabled()) {
                        // 密码框是enable的时候，验证密码
                        String pwdStr = new String(inputPassword.getPassword());
                        if (pwdStr.equals("")) {
                            txtInputPrompt("密码");
                            return;
                        }
                        // The stored password is a hash, so the entered password is hashed with
                        // the member's name through Check.getMemberPwdMD5 and compared to
                        // cardMemberPwd.
                        String pwdMD5 = Check.getMemberPwdMD5(cardMemberName,
                            pwdStr);
                        if (!pwdMD5.equals(cardMemberPwd)) {
                            Toast.makeText("密码输入错误", 1000L)
                                .showToast();
                            return;
                        }
                    }

                    // The yuan amount becomes fen, matching consumptionCardSurplus. For example, a
                    // balance of 30 yuan is stored as 3000 fen, and an input of "35" becomes 3500
                    // fen, which exceeds it and shows "余额不足". An amount equal to the balance
                    // passes, because the test is strictly greater.
                    int surplusNum = CalculateUtil.yuanConvertFen(Float
                        .parseFloat(inputSurplus.getText()));
                    // 判断使用金额是否超过余额
                    if (surplusNum > consumptionCardSurplus) {
                        Toast.makeText("余额不足", 1000L).showToast();
                        return;
                    }
                    // The new record carries the current employee as cashier, no deduction, the
                    // income/expense name "消费卡", the amount in fen and the card field text as its
                    // number. It is linked to the order by object and by ID.
                    PayRecord payRecord = new PayRecord();
                    payRecord.setCashier(CurntEmp.getEmployee().getName());
                    payRecord.setDeduct(FieldConstant.PAYRECORD_NO_DEDUCT);
                    payRecord.setIncomeExpendName("消费卡");
                    payRecord.setMoney(surplusNum);
                    payRecord.setNumber(inputCardNum.getText());
                    payRecord.setOrder(order);
                    payRecord.setOrderID(order.getOrderID());
                    CashierDataType dataType = new CashierDataType();
                    dataType.setPayRecord(payRecord);
                    dataLoader.handlePayRecord("addPayRecord",
                        0, dataType,
                        ConsumptionDialog.this, getRpb());
                }
            });

            // Only add mode gets a confirm button.
            getBtnPanel().add(getConfirmBtn());
        } else if (getUse() == USE_MODIFY_DELETE) {
            // These locals shadow the fields of the same name, so the fields keep their add-mode
            // widgets while new label widgets are shown here.
            NPanel consumptionCardPanel = (NPanel) WidgetFactory
                .getNormalWidget("settingDialog_nPanel", "nPanel");

            NLabel cardNumLabel = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_settingDialog_consumptionCardNumLabel", "nLabel");
            NLabel cardNumTxt = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_cashierDishDialog_txt", "nLabel");
            consumptionCardPanel.add(cardNumLabel);
            consumptionCardPanel.add(cardNumTxt);
            NLabel surplusTxt = (NLabel) WidgetFactory.getNormalWidget(
                "cashier_cashierDishDialog_txt", "nLabel");

            // usePanel is reused: emptied, then refilled with its label and a read-only amount
            // label in place of the input field.
            usePanel.getRawWidget().removeAll();
            usePanel.add(useLabel);
            usePanel.add(surplusTxt);

            // The outer panel is rebuilt with just the card number row and the amount row, and the
            // button panel is hidden, so nothing can be edited.
            getOuterMostPanel().getRawWidget().removeAll();
            getOuterMostPanel().add(consumptionCardPanel);
            getOuterMostPanel().add(usePanel);
            getBtnPanel().setVisible(false);

            // A missing number or amount on the record leaves the corresponding label blank.
            if (payRecord.getNumber() != null) {
                cardNumTxt.setText(payRecord.getNumber());
            }
            if (payRecord.getMoney() != null) {
                // The recorded amount is stored in fen and shown in yuan with a "元" suffix; the
                // label is then widened to fit the text.
                surplusTxt.setText(CalculateUtil.fenConvertYuan(payRecord
                    .getMoney().intValue()) + "元");
                SwingHelper.adaptTextlWidth(surplusTxt.getRawWidget());
            }

            // Deletion is offered only while the order is not checked out; otherwise the dialog is
            // view-only.
            if (order.getStatus() != FieldConstant.ORDER_STATUS_CHECKOUT) {
                // With this widget name, the delete button's listener receives a data value whose
                // text is stored as the deletion reason.
                getDeleteBtn().setWidgetName("deleteBtnWithInput");
                addDeleteBtnListener(new CustomMouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e, Object data) {
                        // The record is stamped with the current employee and the reason, and is
                        // relinked to the order before the deletePayRecord request is sent.
                        payRecord.setDeleteOperator(CurntEmp.getEmployee()
                            .getName());
                        payRecord.setDeleteReason(data.toString());
                        CashierDataType dataType = new CashierDataType();
                        dataType.setPayRecord(payRecord);
                        payRecord.setOrder(order);
                        dataLoader.handlePayRecord("deletePayRecord",
                            4,
                            dataType, ConsumptionDialog.this, getRpb());
                    }

                });
                // The right panel is made visible so the delete button added to it can be seen.
                getRightPanel().setVisible(true);
                getRightPanel().add(getDeleteBtn());
            }
        }
    }

    /**
     * Builds the five add-mode rows in order: member card combo, card number with the read label,
     * balance with its status tip, amount in yuan, and password.
     */
    private void init() {
        consumptionCardPanel = (NPanel) WidgetFactory.getNormalWidget(
            "settingDialog_nPanel", "nPanel");
        useConsumptionCardPanel = (NPanel) WidgetFactory.getNormalWidget(
            "settingDialog_nPanel", "nPanel");

        surplusPanel = (NPanel) WidgetFactory.getNormalWidget(
            "settingDialog_nPanel", "nPanel");
        usePanel = (NPanel) WidgetFactory.getNormalWidget(
            "settingDialog_nPanel", "nPanel");
        passwordPanel = (NPanel) WidgetFactory.getNormalWidget(
            "settingDialog_nPanel", "nPanel");

        consumptionCardLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_consumptionCardLabel", "nLabel");
        useConsumptionCardLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_useConsumptionCardLabel", "nLabel");
        surplusLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_surplusLabel", "nLabel");
        surplusTxt = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_txt", "nLabel");
        useLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_useLabel", "nLabel");
        passwordLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_settingDialog_passwordLabel", "nLabel");

        consumptionCardCombo = (NComboBox) WidgetFactory.getNormalWidget(
            "settingDialog_smallCombo", "nComboBox");
        inputCardNum = (NTextField) WidgetFactory.getNormalWidget(
            "settingDialog_nTextField", "nTextField");
        getCardNum = (NLabel) WidgetFactory.getNormalWidget(
            "listview_getCardNumLabel", "nLabel");
        inputSurplus = (NTextField) WidgetFactory.getNormalWidget(
            "settingDialog_nTextField", "nTextField");
        // Restricts the amount field to decimal input, since confirm parses it as a float.
        inputSurplus.setDocument(new DecimalOnlyDocument());
        inputPassword = (NPasswordField) WidgetFactory.getNormalWidget(
            "settingDialog_nPasswordField", "nPasswordField");
        yuanLabel = (NLabel) WidgetFactory.getNormalWidget(
            "settingDialog_yuanLabel", "nLabel");

        surplusTipLabel = (NLabel) WidgetFactory.getNormalWidget(
            "cashier_cashierDishDialog_storageTipLabel", "nLabel");
        // 这一步是为了设置合适的大小
        surplusTipLabel.setText(SURPLUS_TIP);
        SwingHelper.adaptTextlWidth(surplusTipLabel.getRawWidget());
        // The text is cleared after sizing, so no warning shows and confirm is not blocked before
        // a card is loaded.
        surplusTipLabel.setText("");

        // Each row is a label followed by its input; the balance row also carries the status tip,
        // and the card row the reader label.
        consumptionCardPanel.add(consumptionCardLabel);
        consumptionCardPanel.add(consumptionCardCombo);
        useConsumptionCardPanel.add(useConsumptionCardLabel);
        useConsumptionCardPanel.add(inputCardNum);
        useConsumptionCardPanel.add(getCardNum);
        surplusPanel.add(surplusLabel);
        surplusPanel.add(surplusTxt);
        surplusPanel.add(surplusTipLabel);
        usePanel.add(useLabel);
        usePanel.add(inputSurplus);
        usePanel.add(yuanLabel);
        passwordPanel.add(passwordLabel);
        passwordPanel.add(inputPassword);

        getOuterMostPanel().add(consumptionCardPanel);
        getOuterMostPanel().add(useConsumptionCardPanel);
        getOuterMostPanel().add(surplusPanel);
        getOuterMostPanel().add(usePanel);
        getOuterMostPanel().add(passwordPanel);
    }

    /**
     * Stores the card balance in fen for the confirm check, shows it in yuan, and sets at most one
     * status tip. An abnormal balance takes priority over the card's lock or cancel state. For
     * example, a card that is both abnormal and locked shows "余额异常".
     */
    private void showSurplus(ConsumptionCard consumptionCard) {
        consumptionCardSurplus = CalculateUtil
            .yuanConvertFen(consumptionCard.getSurplus());
        surplusTxt.setText(consumptionCard.getSurplus() + "元");
        int surStatus = consumptionCard.getSurplusStatus();
        if (surStatus == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL.intValue()) {
            surplusTipLabel.setText(SURPLUS_TIP);
        } else {
            // Only checked when the balance status is normal; a locked card shows "卡已锁定" and a
            // cancelled one "卡已注销", and either blocks confirm.
            int cardStatus = consumptionCard.getStatus();
            if (cardStatus == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED.intValue()) {
                surplusTipLabel.setText(CARD_LOCK);
            } else if (cardStatus == FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT.intValue()) {
                surplusTipLabel.setText(CARD_LOGOUT);
            } else {
                // Clearing the tip matters when the user switches cards, so a warning from an
                // earlier card does not block payment on a valid one.
                surplusTipLabel.setText("");
            }
        }

    }

    public Order getOrder() {
        return order;
    }

    /**
     * Must be called before exec; both modes read the order's member, card number, status or ID.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    public PayRecord getPayRecord() {
        return payRecord;
    }

    /**
     * Must be set before exec in modify/delete mode, which shows this record and is the one
     * deleted.
     */
    public void setPayRecord(PayRecord payRecord) {
        this.payRecord = payRecord;
    }

}
