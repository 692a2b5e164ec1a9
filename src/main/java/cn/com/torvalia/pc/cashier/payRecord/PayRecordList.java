/*
 * Shows the payment records of one cashier order as a paged list, with the order's receivable and
 * received totals and buttons to print a bill, confirm checkout, add a record and page through
 * records. The constructor builds the labels and connects a CashierDataLoader to a
 * PayRecordDataBinder. The binder's loader listener then refreshes the order, the totals and the
 * checkout label whenever data arrives. A MsgMonitor on topic "cashier_payRecord" is started with
 * the same loader, pagination and sort. setOrder must run before create(), because create() reads
 * the order and loads the first page of its records; installListener opens a type-specific dialog
 * for the clicked record.
 */
package cn.com.torvalia.pc.cashier.payRecord;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.CashDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.ConsumptionDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.CouponDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.GroupBuyDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.OtherDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.PointDialog;
import cn.com.torvalia.pc.cashier.payRecord.payRecordDialog.SurplusDialog;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.comUtil.LedPrinter;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 支付记录
 *
 */
public class PayRecordList extends CustomList {
    private Logger log = LoggerUtil.getLogger(PayRecordList.class);

    /**
     * Text is SUM_CN followed by the discounted total and "元". Both create() and the loader
     * listener rewrite it.
     */
    private NLabel orderSum = null;		//订单应收
    private NLabel realGot = null;		//实际入账
    private NLabel confirmPay = null;	//确认埋单

    private NLabel printBill = null;	//打印小票

    /**
     * Shared by every listener and dialog in this class, so all loads and edits go through this
     * one loader and its cache.
     */
    CashierDataLoader dataLoader = null;
    private MsgMonitor<PayRecord> msgMonitor = null;

    private PayRecordDataBinder payRecordDataBinder = null;

    /**
     * Prefixes joined with an amount, e.g. "应收：" + 128.5 + "元" gives "应收：128.5元".
     */
    private String SUM_CN = "应收：";
    private String GOT_CN = "实收：";

    /**
     * Null until setOrder or the loader listener assigns it. create() and the click handlers
     * dereference it with no check.
     */
    Order order = null;

    public PayRecordList() {
        super();
        orderSum = (NLabel) WidgetFactory.getNormalWidget("cashier_payRecordList_txt", "nLabel");
        orderSum.setText(SUM_CN);

        realGot = (NLabel) WidgetFactory.getNormalWidget("cashier_payRecordList_txt", "nLabel");
        realGot.setText(GOT_CN);

        confirmPay = (NLabel) WidgetFactory.getNormalWidget("cashier_payRecordList_confirmPay", "nLabel");
        printBill = (NLabel) WidgetFactory.getNormalWidget("cashier_payRecordList_printBill", "nLabel");

        add2UpdatableComponents(orderSum.getRawWidget());
        add2UpdatableComponents(realGot.getRawWidget());
        add2UpdatableComponents(confirmPay.getRawWidget());
        add2UpdatableComponents(printBill.getRawWidget());

        getLeftBtnPanel().add(orderSum);
        getLeftBtnPanel().add(realGot);

        //打印小票 按钮监听
        addTextMouseListener(printBill, new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Printing goes through the loader, which fetches the order with its details. A
                // new dark dialog is handed over with the request.
                dataLoader.loadOrderWithOrderDetail(order, createDarkDialog());
            }
        });

        //确认埋单 按钮监听
        addTextMouseListener(confirmPay, new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // An order already in checkout status only shows a one-second toast; otherwise a
                // confirm dialog is opened.
                int orderStatus = order.getStatus();
                if (orderStatus == FieldConstant.ORDER_STATUS_CHECKOUT){
                    Toast.makeText("订单已埋单", 1000L).showToast();
                }else {
                    final ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
                    dialog.setTip("是否埋单？");

                    //构造CashierDataType
                    final CashierDataType dataType = new CashierDataType();
                    // The current employee's name is written onto the shared order as soon as the
                    // dialog opens, before the user answers yes or no.
                    order.setCashier(CurntEmp.getEmployee().getName());;
                    dataType.setOrder(order);

                    dialog.addYesBtnListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // Only the yes button sends the request. The dialog and its getRpb()
                            // value are passed so the loader can work with them.
                            dataLoader.handleOrder("payOrder",
                                    9,dataType,
                                    dialog,dialog.getRpb());
                        }
                    });

                    dialog.showDialog();
                }
            }
        });

        //打印小票、确认埋单按钮放入中间面板
        getCenterBtnPanel().add(printBill);
        getCenterBtnPanel().add(confirmPay);

        // The binder gets this list's group list, child list and model, so loaded records are
        // written into this list's widgets.
        payRecordDataBinder = new PayRecordDataBinder();
        payRecordDataBinder.setGroupList(getGroupList());
        payRecordDataBinder.setChildList(getChildList());
        payRecordDataBinder.setListModel(getListModel());

        //初始化dataLoader
        dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
        dataLoader.setDataBinder(payRecordDataBinder);
        // Replaces the order field with the order carried by the loaded data, so later clicks act
        // on the refreshed order.
        payRecordDataBinder.setLoaderListener(new LoaderAdapter() {

            @Override
            public void loadData(ModuleDataType dataType){
                CashierDataType cashierDataType = (CashierDataType) dataType;
                order = cashierDataType.getOrder();

                //更新订单状态
                if (order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
                    confirmPay.setText("已埋单");
                }else{
                    confirmPay.setText("确认埋单");
                }

                orderSum.setText(SUM_CN + order.getSummaryAfterDiscount() + "元");
                realGot.setText(GOT_CN + order.getRealGot() + "元");
                // Called after each text change so each label's width fits its new text.
                SwingHelper.adaptTextlWidth(orderSum.getRawWidget());
                SwingHelper.adaptTextlWidth(realGot.getRawWidget());
            }
        });

        //创建消息监听
        msgMonitor = new MsgMonitor<PayRecord>();
        msgMonitor.setModuleName("cashierModule");
        msgMonitor.setTopicName("cashier_payRecord");
        msgMonitor.setPojoType(new PayRecord());
        // The anonymous TypeToken subclass keeps the generic type MsgContent<PayRecord>, which
        // Gson needs to deserialize messages.
        msgMonitor.setType(new TypeToken<MsgContent<PayRecord>>(){}.getType());
        msgMonitor.setPagination(getPagination());
        msgMonitor.setDataLoader(dataLoader);
        msgMonitor.setCurrentSort(getSortPrototype());

        // The condition comes from getCondition(), whose conStr create() later fills with the
        // order's JSON.
        CashierDataType dataType = new CashierDataType();
        dataType.setCondition(getCondition());
        msgMonitor.setDataType(dataType);
        msgMonitor.start();
    }


    /**
     * Needs a non-null order whose getSummaryAfterDiscount() is non-null, since floatValue() is
     * called on it. The same discounted total is sent to the LED display as the total price.
     * Totals and the checkout label are set, the list is cleared, paging resets to page 1, and the
     * order's JSON becomes the condition for loading its pay records.
     */
    @Override
    public NPanel create() {
        orderSum.setText(SUM_CN + order.getSummaryAfterDiscount() + "元");
        realGot.setText(GOT_CN + order.getRealGot() + "元");
        LedPrinter.print(order.getSummaryAfterDiscount().floatValue(), LedPrinter.TOTAL_PRICE);
        SwingHelper.adaptTextlWidth(orderSum.getRawWidget());
        SwingHelper.adaptTextlWidth(realGot.getRawWidget());

        if (order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
            confirmPay.setText("已埋单");
        }else{
            confirmPay.setText("确认埋单");
        }

        //清空各个数据控件
        clearUIData();

        //每一次取数据，都从第一页开始
        getPagination().setPageNumber(1);
        getCondition().setConStr(GsonUtil.setObject2Gson(order));
        dataLoader.loadPayRecord(getCurrentSort(), getPagination(), true, getCondition());

        return getOuterMostPanel();
    }

    /**
     * Widens the left and right button panels by 100 pixels each and keeps their height, e.g. a
     * width of 200 becomes 300.
     */
    @Override
    public void initLayout() {
        int increase = 100;

        getLeftBtnPanel().setPreferredSize(
                new Dimension(getLeftBtnPanel().getPreferredSize().width + increase,
                        getLeftBtnPanel().getPreferredSize().height));

        getRightBtnPanel().setPreferredSize(
                new Dimension(getRightBtnPanel().getPreferredSize().width + increase,
                        getRightBtnPanel().getPreferredSize().height));

        // The add, forward and backward buttons sit in the right panel; print and confirm sit in
        // the center panel.
        getRightBtnPanel().add(getAddBtn());
        getRightBtnPanel().add(getSwitchForwardBtn());
        getRightBtnPanel().add(getSwitchBackwardBtn());
    }

    @Override
    public void installListener() {
        //1.列表鼠标点击事件
        addListMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Cached records are keyed by the page number as a string, e.g. "2" for page 2.
                // The selected index is a position within that page's list, so the cache and the
                // displayed page must match.
                List<PayRecord> list = (List<PayRecord>) getListDataCache()
                        .getListData(getPagination().getPageNumber() + "");
                int index = getOneLevelList().getSelectedIndex();
                PayRecord payRecord = list.get(index);

                // The record's type name chooses the dialog: cash, consumption card, balance,
                // points, group buy or coupon. Any other name opens OtherDialog. Each dialog opens
                // in modify/delete mode with the record and the current order.
                String incomeExpend = payRecord.getIncomeExpendName();
                if (incomeExpend.equals("现金")) {
                    CashDialog dialog = new CashDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else if (incomeExpend.equals("消费卡")) {
                    ConsumptionDialog dialog = new ConsumptionDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else if (incomeExpend.equals("余额")) {
                    SurplusDialog dialog = new SurplusDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else if (incomeExpend.equals("积分")) {
                    PointDialog dialog = new PointDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else if (incomeExpend.equals("团购")) {
                    GroupBuyDialog dialog = new GroupBuyDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else if (incomeExpend.equals("优惠券")) {
                    CouponDialog dialog = new CouponDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                } else {
                    OtherDialog dialog = new OtherDialog(dataLoader, createDarkDialog());
                    dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                    dialog.setPayRecord(payRecord);
                    dialog.setOrder(order);
                    dialog.showDialog();
                }
            }
        });

        //2.向前按钮的事件监听
        addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Forward asks the loader for "pageup" with the current sort, pagination and
                // condition.
                dataLoader.loadPagedPayRecord(getCurrentSort(),
                        getPagination(),
                        "pageup",
                        getCondition());
            }
        });

        //3.向后按钮的事件监听
        addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Backward asks for "pagedown" with the same arguments.
                dataLoader.loadPagedPayRecord(getCurrentSort(),
                        getPagination(),
                        "pagedown",
                        getCondition());
            }
        });

        //4.添加按钮的监听
        addAddBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Same checkout guard as the confirm button: no new payment record can be added to
                // a checked-out order.
                if (order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
                    Toast.makeText("订单已埋单", 1000L).showToast();
                }else {
                    // The entrance dialog receives the shared loader and the current order.
                    PayRecordEntrance pe = new PayRecordEntrance(dataLoader, createDarkDialog());
                    pe.setOrder(order);
                    pe.showDialog();
                }

            }
        });
    }

    /**
     * Returns the order the panel currently shows, which the loader listener may have replaced.
     */
    public Order getOrder() {
        return order;
    }

    /**
     * Must be called before create(), which reads the order without a null check.
     */
    public void setOrder(Order order) {
        this.order = order;
    }
}
