/*
 * Shows the payment records of one unsettled order as a paged list, with labels above it for the
 * amount due, the amount received and whether the order is settled. The constructor wires the
 * parts together: the binder fills the list widgets, the loader feeds the binder and the shared
 * page cache, and a load callback refreshes the labels. A message monitor is started so that
 * pushed pay-record updates go through the same loader. setOrder must be called before create(),
 * which reads the order and loads page 1. Clicking a row opens a detail dialog chosen by the
 * record's payment type.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.CashDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.CouponDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.GroupBuyDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.OtherDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.PointDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.SurplusDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 未结账单的支付记录列表
 */
public class UncheckoutOrderPayRecord extends CustomList {

	private Logger log = LoggerUtil.getLogger(UncheckoutOrderPayRecord.class);
	private NLabel orderSum = null;
	private NLabel realGot = null;
	private NLabel confirmPay = null;
	private FinanceDataLoader dataLoader = null;
	private MsgMonitor<PayRecord> msgMonitor = null;
	private UncheckoutOrderPayRecordDataBinder payRecordDataBinder = null;

	private String SUM_CN = "应收：";
	private String GOT_CN = "实收：";
	
	/**
	 * Current order. setOrder sets it before create(), each load callback replaces it, and the
	 * balance and points dialogs receive it.
	 */
	private Order order = null;
	
	public UncheckoutOrderPayRecord() {
		orderSum = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_txt",  "nLabel");
		orderSum.setText(SUM_CN);
		realGot = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_txt",  "nLabel");
		realGot.setText(GOT_CN);
		// Settlement status label. create() resets it to the unsettled text, and the load callback
		// may switch it to settled.
		confirmPay = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_confirmPay",  "nLabel");
		/**
		 * 标签文字跳动
		 */
		add2UpdatableComponents(orderSum.getRawWidget());
		add2UpdatableComponents(realGot.getRawWidget());
		add2UpdatableComponents(confirmPay.getRawWidget());
		
		getLeftBtnPanel().add(orderSum);
		getLeftBtnPanel().add(realGot);
		getCenterBtnPanel().add(confirmPay);
		
		/* 设置payRecordView跟Controller相关的一些组件 */
		payRecordDataBinder = new UncheckoutOrderPayRecordDataBinder();
		// The binder writes rows into the same group list, child list and model that this list
		// widget displays.
		payRecordDataBinder.setGroupList(getGroupList());
		payRecordDataBinder.setChildList(getChildList());
		payRecordDataBinder.setListModel(getListModel());
		// The loader shares this widget's list data cache, so the click handler reads the same
		// page of records that the loader stored.
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(payRecordDataBinder);
		payRecordDataBinder.setLoaderListener(new LoaderAdapter(){

			@Override
			public void loadData(ModuleDataType dataType) {
				// Runs after each load. It adopts the order returned with the data, so the header
				// and the dialogs see the loaded state.
				FinanceDataType cashierDataType = (FinanceDataType) dataType;
				/* 更新payRecordView中的数据 */
				order = cashierDataType.getOrder();
				// The label changes only for a checked-out order. Otherwise it keeps its current
				// text, which create() sets to the unsettled text.
				if(order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
					confirmPay.setText("已埋单");
				}
				orderSum.setText(SUM_CN + order.getSummaryAfterDiscount() + "元");
				realGot.setText(GOT_CN + order.getRealGot() + "元");
				// Resizes the labels to their new text so that longer amounts still fit.
				SwingHelper.adaptTextlWidth(orderSum.getRawWidget());
				SwingHelper.adaptTextlWidth(realGot.getRawWidget());
			}
			
		});

		// Subscribes to the uncheckoutPayRecord topic of financeModule. It shares this list's
		// pagination, sort and condition, so pushed updates reload the page the user is viewing.
		msgMonitor = new MsgMonitor<PayRecord>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("uncheckoutPayRecord");
		// The anonymous TypeToken keeps the generic type MsgContent<PayRecord> so that Gson can
		// deserialize messages into it.
		msgMonitor.setType(new TypeToken<MsgContent<PayRecord>>() {}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
		// Monitoring starts in the constructor, before any order has been set.
		msgMonitor.start();
	}
	
	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
	
	/**
	 * The precondition is that order is non-null, because its amounts are read straight away. The
	 * method resets the labels, clears old rows, returns to page 1 and stores the order as JSON in
	 * the query condition so the loader can fetch this order's pay records.
	 */
	@Override
	public NPanel create() {
		orderSum.setText(SUM_CN + order.getSummaryAfterDiscount() + "元");
		realGot.setText(GOT_CN + order.getRealGot() + "元");
		SwingHelper.adaptTextlWidth(orderSum.getRawWidget());
		SwingHelper.adaptTextlWidth(realGot.getRawWidget());
		confirmPay.setText("未埋单");
		clearUIData();
		getPagination().setPageNumber(1);
		getCondition().setConStr(GsonUtil.setObject2Gson(order));
		dataLoader.loadPayRecord(getCurrentSort(), getPagination(), true, getCondition());
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		// Widens the left and right button panels by 100 pixels to make room for the amount labels
		// and the paging buttons.
		int increase = 100;
		getLeftBtnPanel().setPreferredSize(new Dimension(getLeftBtnPanel().getPreferredSize().width + increase, getLeftBtnPanel().getPreferredSize().height));
		getRightBtnPanel().setPreferredSize(new Dimension(getRightBtnPanel().getPreferredSize().width + increase, getRightBtnPanel().getPreferredSize().height));
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string. The selected index must be a
				// valid position in that page's list.
				List<PayRecord> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex();
				PayRecord payRecord = list.get(index);
				// Chooses a dialog by payment type name. Only the balance and points dialogs also
				// get the order. Any name not matched falls through to OtherDialog.
				String incomeExpend = payRecord.getIncomeExpendName();
				/* 现金 */
				if(incomeExpend.equals("现金")){	
					CashDialog dialog = new CashDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				/* 余额 */
				} else if(incomeExpend.equals("余额")){		
					SurplusDialog dialog = new SurplusDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.setOrder(order);
					dialog.showDialog();
				/* 积分 */
				} else if(incomeExpend.equals("积分")){
					PointDialog dialog = new PointDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.setOrder(order);
					dialog.showDialog();
				/* 团购 */
				} else if(incomeExpend.equals("团购")){
					GroupBuyDialog dialog = new GroupBuyDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				/* 优惠券 */
				} else if(incomeExpend.equals("优惠券")){
					CouponDialog dialog = new CouponDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				/* 其它 */
				} else {
					OtherDialog dialog = new OtherDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);					
					dialog.showDialog();
				} 
			}

		});
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Forward asks the loader for "pageup" and backward asks for "pagedown", using the
				// same sort and condition as the first load.
				dataLoader.loadPagedPayRecord(getCurrentSort(), getPagination(), "pageup", getCondition());
			}

		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedPayRecord(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}

		});
	}

}
