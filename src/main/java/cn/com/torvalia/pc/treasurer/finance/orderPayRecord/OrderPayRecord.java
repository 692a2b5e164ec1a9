/*
 * Shows the pay records of one order as a paged list, with the order's receivable and received
 * sums and its checkout state above the list. The constructor builds the header labels and wires
 * an OrderPayRecordDataBinder and a FinanceDataLoader to the list's own cache and models. create
 * then fills the header from the order given to setOrder, turns that order into the query
 * condition and loads page one. Clicking a row opens a detail dialog chosen by the record's
 * income/expense name, and the two switch buttons page through the results with the same
 * condition.
 */
package cn.com.torvalia.pc.treasurer.finance.orderPayRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.CashDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.CouponDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.GroupBuyDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.OtherDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.PointDialog;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.payRecordDialog.SurplusDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderPayRecord extends CustomList {

	private Logger log = LoggerUtil.getLogger(OrderPayRecord.class);
	private NLabel orderSum = null;
	private NLabel realGot = null;
	private NLabel confirmPay = null;
	private FinanceDataLoader dataLoader = null;
	private OrderPayRecordDataBinder payRecordDataBinder = null;
	/**
	 * Header prefixes meaning "receivable:" and "received:"; create appends the order's amounts
	 * and 元 to them.
	 */
	private String SUM_CN = "应收：";
	private String GOT_CN = "实收：";
	/**
	 * Order whose records are shown; both create and the click handler read it, so setOrder must
	 * be called before create.
	 */
	private Order order = null;

	public OrderPayRecord() {
		orderSum = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_txt", "nLabel");
		orderSum.setText(SUM_CN);
		realGot = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_txt", "nLabel");
		realGot.setText(GOT_CN);
		confirmPay = (NLabel) WidgetFactory.getNormalWidget("finance_payRecordList_confirmPay", "nLabel");
		add2UpdatableComponents(orderSum.getRawWidget());
		add2UpdatableComponents(realGot.getRawWidget());
		add2UpdatableComponents(confirmPay.getRawWidget());
		getLeftBtnPanel().add(orderSum);
		getLeftBtnPanel().add(realGot);
		getCenterBtnPanel().add(confirmPay);

		// The binder writes into the same group list, child list and model that this list renders,
		// and the loader fills the list's own data cache. Loaded rows therefore show up here, and
		// the click handler can read them back by page.
		payRecordDataBinder = new OrderPayRecordDataBinder();
		payRecordDataBinder.setGroupList(getGroupList());
		payRecordDataBinder.setChildList(getChildList());
		payRecordDataBinder.setListModel(getListModel());
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(payRecordDataBinder);
	}

	/**
	 * Fills the header from getSummaryAfterDiscount and getRealGot, each followed by 元. The status
	 * label reads "checked out" only when the status equals ORDER_STATUS_CHECKOUT, and "not
	 * checked out" otherwise.
	 */
	@Override
	public NPanel create() {
		orderSum.setText(SUM_CN + order.getSummaryAfterDiscount() + "元");
		realGot.setText(GOT_CN + order.getRealGot() + "元");
		SwingHelper.adaptTextlWidth(orderSum.getRawWidget());
		SwingHelper.adaptTextlWidth(realGot.getRawWidget());
		if (order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
			confirmPay.setText("已埋单");
		} else {
			confirmPay.setText("未埋单");
		}

		// Old rows are cleared and paging restarts at page 1 before loading, so the rows and page
		// number of a previous order are not reused; the order serialized to JSON becomes the
		// condition string.
		clearUIData();
		getPagination().setPageNumber(1);
		getCondition().setConStr(GsonUtil.setObject2Gson(order));
		dataLoader.loadPayRecord(getCurrentSort(), getPagination(), true, getCondition());
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		// Widens the left and right button panels by 100 pixels each, keeping their heights, to
		// make room for the sum labels and the two page-switch buttons.
		int increase = 100;
		getLeftBtnPanel()
				.setPreferredSize(new Dimension(getLeftBtnPanel().getPreferredSize().width + increase, getLeftBtnPanel().getPreferredSize().height));
		getRightBtnPanel()
				.setPreferredSize(new Dimension(getRightBtnPanel().getPreferredSize().width + increase, getRightBtnPanel().getPreferredSize().height));
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	@Override
	public void installListener() {

		addListMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string, and the selected index is a
				// position within that page. A missing page, or an index outside it such as -1
				// with no selection, ends the handler.
				List<PayRecord> list = getListDataCache().getListData("" + getPagination().getPageNumber());
				int index = getOneLevelList().getSelectedIndex();
				if (list == null || index < 0 || index >= list.size()) {
					return;
				}
				PayRecord payRecord = list.get(index);
				String incomeExpend = payRecord.getIncomeExpendName();
				// Chooses the dialog by income/expense name: cash, balance, points, group buy and
				// coupon each have one, and any other name goes to OtherDialog.
				if (incomeExpend.equals("现金")) {
					CashDialog dialog = new CashDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				} else if (incomeExpend.equals("余额")) {
					SurplusDialog dialog = new SurplusDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.setOrder(order);
					dialog.showDialog();
				} else if (incomeExpend.equals("积分")) {
					PointDialog dialog = new PointDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.setOrder(order);
					dialog.showDialog();
				} else if (incomeExpend.equals("团购")) {
					GroupBuyDialog dialog = new GroupBuyDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				} else if (incomeExpend.equals("优惠券")) {
					CouponDialog dialog = new CouponDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				} else {
					OtherDialog dialog = new OtherDialog(createDarkDialog());
					dialog.setPayRecord(payRecord);
					dialog.showDialog();
				}
			}

		});

		// Forward and backward reuse the stored sort, pagination and condition, sending "pageup"
		// and "pagedown" respectively.
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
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

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
