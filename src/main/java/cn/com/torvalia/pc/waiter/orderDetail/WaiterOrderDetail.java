/*
 * Shows the dish lines of one order as a paged grid with sort buttons, an add-dish button and a
 * detail dialog per cell. The constructor hands the inherited group, child and model lists to a
 * binder, builds a loader that fills the shared list cache through that binder, and starts a
 * message monitor on the "waiter_orderDetail" topic with the same pagination and sort. setOrder
 * must run before create(), which serializes the order into the query condition and loads page one
 * sorted by time. Each sort button stores a sort key and then reloads through the loader, and the
 * paging buttons ask the loader for the neighbouring page.
 */
package cn.com.torvalia.pc.waiter.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;
import cn.com.torvalia.pc.waiter.dish.WaiterDish;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class WaiterOrderDetail extends CustomList {
	private Logger log = LoggerUtil.getLogger(WaiterOrderDetail.class);
	
	private WaiterDataLoader dataLoader = null;
	private MsgMonitor<OrderDetail> msgMonitor = null;
	private WaiterOrderDetailDataBinder orderDetailDataBinder = null;
	
	//订单
	private Order order = null;
	
	public WaiterOrderDetail(){
		enableGrid();
		expandForCorner();
		// The binder writes into the list's own group list and model, so loaded rows reach the
		// grid without copying.
		orderDetailDataBinder = new WaiterOrderDetailDataBinder();
		orderDetailDataBinder.setGroupList(getGroupList());
		orderDetailDataBinder.setChildList(getChildList());
		orderDetailDataBinder.setListModel(getListModel());
		
		// The loader and the grid click handler both use getListDataCache(), which is how a
		// clicked index maps back to an OrderDetail.
		dataLoader = new WaiterDataLoader(WaiterComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(orderDetailDataBinder);
		
		//订单明细类MsgMonitor
		msgMonitor = new MsgMonitor<OrderDetail>();
		msgMonitor.setModuleName("waiterModule");
		msgMonitor.setTopicName("waiter_orderDetail");
		msgMonitor.setPojoType(new OrderDetail());
		msgMonitor.setType(new TypeToken<MsgContent<OrderDetail>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
		// Started only after every setter above, so the monitor begins with its loader,
		// pagination, sort and condition in place.
		msgMonitor.start();
	}
	
	@Override
	public void installListener() {
		addTimeBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addAddBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Relies on setOrder having been called; a checked-out order only gets a short
				// toast and no dish picker.
				if(order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
					Toast.makeText("订单已埋单", 1000L).showToast();
				}else{					
					String moduleImgPath = getModuleImgPath();
					WaiterDish waiterDish = (WaiterDish)SpringFactory.getBean("waiterDish");
					FullScreenDialog dialog = new FullScreenDialog();
					// The dish picker gets this order before it is shown, so anything picked there
					// belongs to it.
					waiterDish.setOrder(order);
					dialog.setCustomList(waiterDish, moduleImgPath);
					dialog.show();
				}
			}
		});
		
		addGridMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as text, e.g. page 2 reads key "2", and
				// the selected index is a position inside that page's list.
				List<OrderDetail> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex();
				OrderDetail orderDetail = list.get(index);
				// The detail is given its parent order before the dialog opens, so the dialog can
				// reach it.
				orderDetail.setOrder(order);
				
				//定义一个对话框
				WaiterOrderDetailDialog dialog = new WaiterOrderDetailDialog(dataLoader, createDarkDialog());
				dialog.setOrderDetail(orderDetail);
				dialog.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The forward button passes "pageup" and the backward button passes "pagedown",
				// each with the current sort and condition.
				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The three centre buttons map to the sort keys "unfinished", "get" and "finished"
				// in that order, matching the place, get and finish labels set in initLayout.
				setCurrentSort("unfinished");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("get");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("finished");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
	}

	@Override
	public void initLayout() {
		//按时间排序
		getLeftBtnPanel().add(getSortTimeBtn());
		
		//添加菜品
		getRightBtnPanel().add(getAddBtn());
		
		//前一页和后一页
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// Centre button labels come from named beans in the Spring context rather than being built
		// here.
		NLabelConfigBean place = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_place");
		NLabelConfigBean get = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_get");
		NLabelConfigBean finish = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_finish");
		
		setCenterBtn1(place);
		setCenterBtn2(get);
		setCenterBtn3(finish);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public NPanel create() {
		// Old rows are cleared and paging reset so reopening for another order never shows the
		// previous order's page.
		clearUIData();
		getPagination().setPageNumber(1);
		// The condition carries the whole order as JSON; each later load in this class passes the
		// same condition.
		getCondition().setConStr(GsonUtil.setObject2Gson(order));
		setCurrentSort("time");
		dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
		return this.getOuterMostPanel();
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
