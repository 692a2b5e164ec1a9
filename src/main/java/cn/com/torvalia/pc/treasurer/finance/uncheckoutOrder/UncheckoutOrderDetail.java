/*
 * Shows the dish lines of one order as a paged grid, with total and deleted counts in two labels
 * on the left. The constructor wires a detail binder, whose loader listener fills the counts, into
 * a FinanceDataLoader. It also starts a MsgMonitor on topic "uncheckoutOrderDetail", which shares
 * this list's pagination, sort and condition. setOrder must be called before create(). create()
 * serializes the order to JSON into the condition and requests page 1 sorted by "sn". Clicking a
 * cell opens a detail dialog, and the forward and backward buttons request neighbouring pages with
 * the same sort and condition.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.orderDetail.FinanceOrderDetailDialog;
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

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class UncheckoutOrderDetail extends CustomList {
	private Logger log = LoggerUtil.getLogger(UncheckoutOrderDetail.class);

	private FinanceDataLoader dataLoader = null;
	private UncheckoutOrderDetailDataBinder orderDetailDataBinder = null;
	private MsgMonitor<OrderDetail> msgMonitor = null;

	/**
	 * The order whose lines are listed; create() reads it, so it must be set beforehand.
	 */
	private Order order = null;

	private NLabel orderDetailSum = null;
	private NLabel deletedSum = null;

	/**
	 * Label prefixes; each count text is this prefix plus a number plus "个".
	 */
	private String SUM_CN = "总数：";
	private String DEL_CN = "已删：";

	public UncheckoutOrderDetail() {
		orderDetailSum = (NLabel) WidgetFactory.getNormalWidget(
				"finance_orderDetail_txt", "nLabel");
		orderDetailSum.setText(SUM_CN);
		deletedSum = (NLabel) WidgetFactory.getNormalWidget(
				"finance_orderDetail_txt", "nLabel");
		deletedSum.setText(DEL_CN);

		add2UpdatableComponents(orderDetailSum.getRawWidget());
		add2UpdatableComponents(deletedSum.getRawWidget());

		this.getLeftBtnPanel().add(orderDetailSum);
		this.getLeftBtnPanel().add(deletedSum);

		this.enableGrid();
		this.expandForCorner();

		orderDetailDataBinder = new UncheckoutOrderDetailDataBinder();
		// The binder writes into this list's own group list, child list and model, so bindData
		// changes what this grid shows directly.
		orderDetailDataBinder.setGroupList(this.getGroupList());
		orderDetailDataBinder.setChildList(this.getChildList());
		orderDetailDataBinder.setListModel(this.getListModel());
		orderDetailDataBinder.setLoaderListener(new LoaderAdapter() {

			@Override
			public void loadData(ModuleDataType dataType) {
				FinanceDataType financeDataType = (FinanceDataType) dataType;
				List<CountBean> countBeans = financeDataType.getCountBeans();
				// Only the first CountBean is read. Its first int is the dish count and its second
				// is the deleted count, so [12, 3] gives "总数：12个" and "已删：3个". When there are no
				// count beans, the labels keep their previous text.
				if (countBeans != null && countBeans.size() > 0) {
					List<Integer> resultsInt = countBeans.get(0)
							.getResultsInt();
					int dishCount = resultsInt.get(0);
					int delCount = resultsInt.get(1);
					orderDetailSum.setText(SUM_CN + dishCount + "个");
					deletedSum.setText(DEL_CN + delCount + "个");
					SwingHelper.adaptTextlWidth(orderDetailSum.getRawWidget());
					SwingHelper.adaptTextlWidth(deletedSum.getRawWidget());
				}
			}
		});

		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(),
				this.getListDataCache());
		dataLoader.setDataBinder(orderDetailDataBinder);

		// The monitor is given the same pagination, loader, sort and condition objects this list
		// uses, so it works with the values that create() and the paging buttons set.
		msgMonitor = new MsgMonitor<OrderDetail>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("uncheckoutOrderDetail");
		msgMonitor
				.setType(new TypeToken<MsgContent<OrderDetail>>() {
				}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(this.getCondition());
		msgMonitor.setDataType(dataType);
		// Started once per instance, in the constructor.
		msgMonitor.start();
	}

	@Override
	public void installListener() {
		this.addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string, e.g. "2" for page 2. The
				// selected index is a position within that page's list.
				List<OrderDetail> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				OrderDetail orderDetail = list.get(index);

				FinanceOrderDetailDialog dialog = new FinanceOrderDetailDialog(
						createDarkDialog());
				dialog.setOrderDetail(orderDetail);
				dialog.showDialog();
			}

		});

		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Forward sends "pageup" and backward sends "pagedown", each with the current sort
				// and condition.
				dataLoader.loadPagedOrderDetail(getCurrentSort(),
						getPagination(), "pageup",
						getCondition());
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrderDetail(getCurrentSort(),
						getPagination(), "pagedown",
						getCondition());
			}
		});
	}

	@Override
	public void initLayout() {
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	@Override
	public NPanel create() {
		// Resets both counts to 0 before loading, so an earlier order's counts are not shown while
		// this order loads.
		orderDetailSum.setText(SUM_CN + 0 + "个");
		deletedSum.setText(DEL_CN + 0 + "个");
		SwingHelper.adaptTextlWidth(orderDetailSum.getRawWidget());
		SwingHelper.adaptTextlWidth(deletedSum.getRawWidget());

		this.clearUIData();

		// Each opening starts from the first page, wherever the previous order was left.
		this.getPagination().setPageNumber(1);

		// 将order序列化成Json设置到condition中
		this.getCondition().setConStr(GsonUtil.setObject2Gson(order));

		// Detail lines are always loaded sorted by "sn" on opening.
		this.setCurrentSort("sn");

		dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true,
				this.getCondition());

		return this.getOuterMostPanel();
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
