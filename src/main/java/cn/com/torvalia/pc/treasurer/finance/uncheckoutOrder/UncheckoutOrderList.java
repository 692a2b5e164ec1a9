/*
 * Lists unchecked-out orders as pages, using a date chosen in the left-hand picker. Three centre
 * buttons switch the sort to "founding", "ordering" or "deleted", and the forward and backward
 * buttons page. The constructor wires the order binder into a FinanceDataLoader and starts a
 * MsgMonitor on topic "uncheckoutOrder", which shares this list's pagination, sort and condition.
 * The three right buttons act on the selected row of the current cached page, opening a
 * waiter/member dialog, the dish-detail list or the pay-record list. create() loads data only on
 * its first call; later calls just return the panel.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.orderlist.WaiterMemberDialog;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

public class UncheckoutOrderList extends CustomList {

	private FinanceDataLoader dataLoader = null;
	private MsgMonitor<Order> msgMonitor = null;
	private UncheckoutOrderDataBinder orderDataBinder = null;

	// 标记是否为第一次加载
	private boolean firstLoad = true;

	public UncheckoutOrderList() {
		// 显示功能按钮
		setRightBtn1Visiable(true);
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);

		orderDataBinder = new UncheckoutOrderDataBinder();
		// The binder fills this list's own group list, child list and model.
		orderDataBinder.setGroupList(this.getGroupList());
		orderDataBinder.setChildList(this.getChildList());
		orderDataBinder.setListModel(this.getListModel());

		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(),
				this.getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);

		// Given the same pagination, loader, sort and condition objects as the buttons below, so
		// it works with whatever sort and date they last set.
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("uncheckoutOrder");
		msgMonitor.setType(new TypeToken<MsgContent<Order>>() {
		}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(this.getCondition());
		msgMonitor.setDataType(dataType);
		msgMonitor.start();
	}

	@Override
	public void initLayout() {
		// 初始化左右按钮面板中的组件
		getLeftBtnPanel().getRawWidget().add(getDatePicker());

		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// 初始化中间的三个按钮
		NLabelConfigBean foundingBtn = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_founding");
		NLabelConfigBean orderingBtn = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_ordering");
		NLabelConfigBean deleteBtn = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_delete");

		setCenterBtn1(foundingBtn);
		setCenterBtn2(orderingBtn);
		setCenterBtn3(deleteBtn);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public void installListener() {
		this.addDatePickerListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// Picking a date switches the sort back to "time" and stores the selected date as
				// JSON in the condition's date string.
				setCurrentSort("time");

				// On ParseException the stack trace is printed, and the load below still runs with
				// the date string the condition already held.
				try {
					getCondition()
							.setDateStr(
									GsonUtil.setObject2Gson(getDatePicker()
											.getSelectedDate()));
				} catch (ParseException pe) {
					pe.printStackTrace();
				}

				dataLoader.loadUncheckoutOrder(getCurrentSort(), getPagination(),
						true, UncheckoutOrderList.this.getCondition());
			}
		});

		this.addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition, sending "pageup" forward and
				// "pagedown" backward.
				dataLoader.loadPagedUncheckoutOrder(getCurrentSort(),
						getPagination(), "pageup",
						UncheckoutOrderList.this.getCondition());
			}
		});

		this.addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedUncheckoutOrder(getCurrentSort(),
						getPagination(), "pagedown",
						UncheckoutOrderList.this.getCondition());
			}
		});

		this.addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The centre buttons change only the sort; the condition, including the date last
				// set, is passed unchanged.
				setCurrentSort("founding");
				dataLoader.loadUncheckoutOrder(getCurrentSort(), getPagination(),
						true, UncheckoutOrderList.this.getCondition());
			}
		});

		this.addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("ordering");
				dataLoader.loadUncheckoutOrder(getCurrentSort(), getPagination(),
						true, UncheckoutOrderList.this.getCondition());
			}
		});

		this.addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("deleted");
				dataLoader.loadUncheckoutOrder(getCurrentSort(), getPagination(),
						true, UncheckoutOrderList.this.getCondition());
			}
		});

		this.addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string, and the selected index is a
				// position within that page's list.
				List<Order> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				WaiterMemberDialog dialog = new WaiterMemberDialog(
						createDarkDialog());
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});

		this.addRightBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				// setOrder is called before the list is placed in the dialog, because the detail
				// list's create() serializes this order into its query condition.
				UncheckoutOrderDetail financeOrderDetail = (UncheckoutOrderDetail) SpringFactory
						.getBean("uncheckoutOrderDetail");
				FullScreenDialog dialog = new FullScreenDialog();

				financeOrderDetail.setOrder(order);

				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(financeOrderDetail, moduleImgPath);

				dialog.show();
			}
		});

		this.addRightBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				// Same pattern as the detail button, using the bean "uncheckoutOrderPayRecordList"
				// and giving it the selected order.
				UncheckoutOrderPayRecord orderPayRecord = (UncheckoutOrderPayRecord) SpringFactory
						.getBean("uncheckoutOrderPayRecordList");
				FullScreenDialog dialog = new FullScreenDialog();

				orderPayRecord.setOrder(order);

				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(orderPayRecord, moduleImgPath);

				dialog.show();
			}
		});
	}

	@Override
	public NPanel create() {
		// 仅在第一次加载时执行
		if (firstLoad) {
			setCurrentSort("time");

			try {
				getCondition().setDateStr(
						GsonUtil.setObject2Gson(getDatePicker()
								.getSelectedDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			dataLoader.loadUncheckoutOrder(getCurrentSort(), getPagination(),
					true, this.getCondition());
			// Cleared only after the load request returns; if loadUncheckoutOrder throws, the flag
			// stays true and the next create() tries again.
			firstLoad = false;
		}

		return this.getOuterMostPanel();
	}
}
