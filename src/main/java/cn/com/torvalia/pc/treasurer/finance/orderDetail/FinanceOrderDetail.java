/*
 * Shows the line items of one Order in a grid, with two labels for the total and deleted item
 * counts. setOrder must be called before create(), because create() serializes the order into the
 * condition's conStr to select the details to load. create() resets both labels to zero, clears
 * old rows, and returns to page 1 sorted by "sn" before loading. When results arrive, the binder's
 * loader listener reads the counts from the returned FinanceDataType and rewrites both labels.
 * installListener and initLayout add the grid click dialog and the two paging buttons.
 */
package cn.com.torvalia.pc.treasurer.finance.orderDetail;

import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 订单明细List面板
 * 
 */
public class FinanceOrderDetail extends CustomList {

	private Logger log = LoggerUtil.getLogger(FinanceOrderDetail.class);

	private FinanceDataLoader dataLoader = null;
	private FinanceOrderDetailDataBinder orderDetailDataBinder = null;
	private Order order = null;

	private NLabel orderDetailSum = null;
	private NLabel deletedSum = null;
	/**
	 * These are label prefixes; the count and the "个" suffix are appended after them.
	 */
	private String SUM_CN = "总数：";
	private String DEL_CN = "已删：";

	public FinanceOrderDetail() {

		super();
		orderDetailSum = (NLabel) WidgetFactory.getNormalWidget("finance_orderDetail_txt", "nLabel");
		orderDetailSum.setText(SUM_CN);
		deletedSum = (NLabel) WidgetFactory.getNormalWidget("finance_orderDetail_txt", "nLabel");
		deletedSum.setText(DEL_CN);

		this.add2UpdatableComponents(orderDetailSum.getRawWidget());
		this.add2UpdatableComponents(deletedSum.getRawWidget());

		this.getLeftBtnPanel().add(orderDetailSum);
		this.getLeftBtnPanel().add(deletedSum);

		this.enableGrid();
		this.expandForCorner();

		// 创建数据绑定器
		orderDetailDataBinder = new FinanceOrderDetailDataBinder();
		orderDetailDataBinder.setGroupList(getGroupList());
		orderDetailDataBinder.setChildList(getChildList());
		orderDetailDataBinder.setListModel(getListModel());

		orderDetailDataBinder.setLoaderListener(new LoaderAdapter() {

			// The cast assumes the loader always delivers a FinanceDataType; any other type would
			// throw a ClassCastException.
			@SuppressWarnings("unchecked")
			@Override
			public void loadData(ModuleDataType dataType) {

				FinanceDataType financeDataType = (FinanceDataType) dataType;

				List<CountBean> countBeans = financeDataType.getCountBeans();
				// When no count beans come back, the labels keep their previous text, for example
				// the "0个" set by create().
				if (countBeans != null && countBeans.size() > 0) {
					// The first CountBean's resultsInt must hold at least two entries: index 0 is
					// the total and index 1 is the deleted count. For example, [12, 3] shows
					// "总数：12个" and "已删：3个".
					List<Integer> resultsInt = countBeans.get(0).getResultsInt();
					int dishCount = resultsInt.get(0);
					int delCount = resultsInt.get(1);
					orderDetailSum.setText(SUM_CN + dishCount + "个");
					deletedSum.setText(DEL_CN + delCount + "个");
					// The label widths are refitted because the text length changes with the
					// number of digits.
					SwingHelper.adaptTextlWidth(orderDetailSum.getRawWidget());
					SwingHelper.adaptTextlWidth(deletedSum.getRawWidget());
				}

			}

		});

		// 创建数据加载器
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(orderDetailDataBinder);

	}

	@Override
	public void installListener() {

		// 注册事件监听器
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Rows are looked up in the cached list for the current page number, so the
				// selected index must fall within that page.
				List<OrderDetail> list = (List<OrderDetail>) getListDataCache().getListData("" + (getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				OrderDetail orderDetail = list.get(index);
				// 展现详情对话框
				FinanceOrderDetailDialog dialog = new FinanceOrderDetailDialog(createDarkDialog());
				dialog.setOrderDetail(orderDetail);
				dialog.showDialog();
			}

		});
		// 注册FW按钮事件监听器
		addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Forward pages with "pageup" and backward pages with "pagedown", using the same
				// sort and condition as the first load.
				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pageup", getCondition());

			}

		});

		// 注册BW按钮事件监听器
		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pagedown", getCondition());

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

		// 先清空UI数据
		orderDetailSum.setText(SUM_CN + "0个");
		deletedSum.setText(DEL_CN + "0个");
		SwingHelper.adaptTextlWidth(orderDetailSum.getRawWidget());
		SwingHelper.adaptTextlWidth(deletedSum.getRawWidget());
		clearUIData();

		// 设置默认分页信息
		getPagination().setPageNumber(1);

		// 设置查询条件
		getCondition().setConStr(GsonUtil.setObject2Gson(order));

		// 设置默认排序字段
		setCurrentSort("sn");

		// The first page is loaded sorted by "sn". The count labels update only through the
		// binder's loader listener.
		dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());

		return getOuterMostPanel();

	}

	public Order getOrder() {
		return order;
	}

	/**
	 * The order must be set before create() runs; create() reads it to build the query condition.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

}
