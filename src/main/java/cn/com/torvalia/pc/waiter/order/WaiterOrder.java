/*
 * Shows the orders of one desk as a paged list, with row buttons to set the head count, move the
 * order to another desk, print and delete. The constructor points the data binder at the list's
 * own collections and creates a WaiterDataLoader over the list's data cache. It also starts a
 * MsgMonitor on the "waiter_order" topic, which reloads data with the list's condition, pagination
 * and sort. create() turns the desk into the query condition, goes back to page 1 with the "time"
 * sort and loads; setDesk must come before create. Every row action reads the order at the
 * selected index on the cached page for the current page number.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;
import cn.com.torvalia.pc.waiter.orderDetail.WaiterOrderDetail;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class WaiterOrder extends CustomList{
	private Logger log = LoggerUtil.getLogger(WaiterOrder.class);
	private WaiterDataLoader dataLoader = null;
	private MsgMonitor<Order> msgMonitor = null;
	private WaiterOrderDataBinder orderDataBinder = null;
	/**
	 * This is serialized to JSON as the query condition in create, so it decides which desk's
	 * orders are listed.
	 */
	private Desk desk = null;

	public WaiterOrder(){
		//init RightBtns
		setRightBtn1Visiable(true);
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);
		setRightBtn4Visiable(true);
		
		orderDataBinder = new WaiterOrderDataBinder();
		
		// The binder is handed the list's own group list, child list and model, so bindData writes
		// directly into what the list displays.
		orderDataBinder.setGroupList(this.getGroupList());
		orderDataBinder.setChildList(this.getChildList());
		orderDataBinder.setListModel(this.getListModel());
		
		// The loader fills the list's data cache, which the row listeners later read by page
		// number.
		dataLoader = new WaiterDataLoader(WaiterComm.getInstance(),this.getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);
		
		// The monitor is given the same pagination, sort and loader as the list, so a
		// message-driven reload refreshes this view; it starts here in the constructor, before
		// create has set any desk condition.
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("waiterModule");
		msgMonitor.setTopicName("waiter_order");
		msgMonitor.setPojoType(new Order());
		msgMonitor.setType(new TypeToken<MsgContent<Order>>(){}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(this.getCondition());//收消息后加载数据时使用当前的condition
		msgMonitor.setDataType(dataType);
		msgMonitor.start();
	}
	
	@Override
	public NPanel create() {
		// Old rows are cleared first so a previous desk's orders are not shown while the new
		// desk's orders load.
		this.clearUIData();
		this.getCondition().setConStr(GsonUtil.setObject2Gson(desk));//下面的查询方法是根据台号查多个订单，所以condition是desk
		this.getPagination().setPageNumber(1);//paging就是跳到第一页加载第一页
		this.setCurrentSort("time");//顺便把分类设置为time
		// This loads the orders for the desk just encoded into the condition, using the page and
		// sort set above.
		this.dataLoader.loadOrder(this.getCurrentSort(), this.getPagination(), true,this.getCondition());
		return this.getOuterMostPanel();
	}
	public Desk getDesk() {
		return desk;
	}
	public void setDesk(Desk desk) {
		this.desk = desk;
	}
	@Override
	public void initLayout() {
		this.getLeftBtnPanel().add(this.getSortTimeBtn());//leftBnt-time
		
		this.getRightBtnPanel().add(this.getAddBtn());//rightBtn-+;
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		
		// Reads the three center-button label configs from Spring beans; they become the status
		// filters wired in installListener.
		NLabelConfigBean founding = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_founding");
		NLabelConfigBean ordering = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_ordering");
		NLabelConfigBean checkout = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_checkout");
		this.setCenterBtn1(founding);
		this.setCenterBtn2(ordering);
		this.setCenterBtn3(checkout);
		
		this.getCenterBtnPanel().add(this.getCenterBtn1());
		this.getCenterBtnPanel().add(this.getCenterBtn2());
		this.getCenterBtnPanel().add(this.getCenterBtn3());
	}

	@Override
	public void installListener() {
		this.addListMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by page number as a string, so page 2 is read under "2", and
				// the list index is a position within that page.
				List<Order> list = WaiterOrder.this.getListDataCache().getListData(WaiterOrder.this.getPagination().getPageNumber()+"");
				int index = WaiterOrder.this.getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				String moduleImgPath = WaiterOrder.this.getModuleImgPath();
				// The detail view is a Spring bean; it is given the clicked order and then shown
				// in a new full-screen dialog.
				WaiterOrderDetail waiterOrderDetail = (WaiterOrderDetail) SpringFactory.getBean("waiterOrderDetail");
				FullScreenDialog dialog = new FullScreenDialog();
				waiterOrderDetail.setOrder(order);
				dialog.setCustomList(waiterOrderDetail, moduleImgPath);
				dialog.show();
			}
			
		});
		this.addTimeBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterOrder.this.setCurrentSort("time");
				// Re-sorts by time while keeping the current page, unlike create, which resets to
				// page 1.
				WaiterOrder.this.dataLoader.loadOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), true,WaiterOrder.this.getCondition());
			}

		});
		this.addAddBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				String moduleImgPath = WaiterOrder.this.getModuleImgPath();
				// Opens a new order for the desk this list was created for.
				WaiterOrder.this.dataLoader.addOrderToDesk(WaiterOrder.this.desk, moduleImgPath);
			}
			
		});
		this.addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// "pageup" and "pagedown" change the page through loadPagedOrder while keeping the
				// current sort and condition.
				WaiterOrder.this.dataLoader.loadPagedOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), "pageup",WaiterOrder.this.getCondition());
			}

		});
		this.addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterOrder.this.dataLoader.loadPagedOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), "pagedown",WaiterOrder.this.getCondition());
			}

		});
		this.addCenterBtn1Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The three center buttons differ only in the sort name they set before reloading:
				// "founding", "ordering" or "checkout".
				WaiterOrder.this.setCurrentSort("founding");
				WaiterOrder.this.dataLoader.loadOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), true,WaiterOrder.this.getCondition());
			}

		});
		this.addCenterBtn2Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterOrder.this.setCurrentSort("ordering");
				WaiterOrder.this.dataLoader.loadOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), true,WaiterOrder.this.getCondition());
			}

		});
		this.addCenterBtn3Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterOrder.this.setCurrentSort("checkout");
				WaiterOrder.this.dataLoader.loadOrder(WaiterOrder.this.getCurrentSort(),
						WaiterOrder.this.getPagination(), true,WaiterOrder.this.getCondition());
			}

		});
		
		/*
		 * 点击rightBtn1设置订单人数
		 */
		this.addRightBtn1Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = WaiterOrder.this.getListDataCache().getListData(WaiterOrder.this.getPagination().getPageNumber()+"");
				int index = WaiterOrder.this.getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				WaiterMemberDialog dialog = new WaiterMemberDialog(WaiterOrder.this.dataLoader,WaiterOrder.this.createDarkDialog());
				dialog.setOrder(order);
				// An order with no head count opens the dialog in add mode; an order with a head
				// count opens it in modify/delete mode.
				if(order.getPeople() == null){
					dialog.setUse(CustomDialog.USE_ADD);
				}else{
					dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				}
				
				dialog.showDialog();
			}
			
		});
		/*
		 * 点击rightBtn2转台
		 */
		this.addRightBtn2Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = WaiterOrder.this.getListDataCache().getListData(WaiterOrder.this.getPagination().getPageNumber()+"");
				int index = WaiterOrder.this.getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				// The dialog shares this list's loader, so its turnOrder request goes through the
				// same loader and cache; setOrder runs before showDialog, as the dialog requires.
				TurnTableDialog dialog = new TurnTableDialog(WaiterOrder.this.dataLoader,WaiterOrder.this.createDarkDialog());
				dialog.setOrder(order);
				dialog.showDialog();
			}
			
		});
		/*
		 * 一键打印
		 */
		this.addRightBtn3Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = WaiterOrder.this.getListDataCache().getListData(WaiterOrder.this.getPagination().getPageNumber()+"");
				int index = WaiterOrder.this.getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				// Printing first loads the order together with its details; a dark dialog is
				// passed along with the order.
				WaiterOrder.this.dataLoader.loadOrderWithOrderDetail(order, WaiterOrder.this.createDarkDialog());
			}
			
		});
		this.addRightBtn4Listener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = WaiterOrder.this.getListDataCache().getListData(WaiterOrder.this.getPagination().getPageNumber()+"");
				int index = WaiterOrder.this.getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				
				WaiterDataType dataType = new WaiterDataType();
				// The current employee's name is sent as the operator of the deletion.
				dataType.setOperator(CurntEmp.getEmployee().getName());
				dataType.setOrder(order);
				ConfirmDialog dialog = new ConfirmDialog(WaiterOrder.this.createDarkDialog());
				dialog.setRemarkVisiable(true);
				dialog.setTip("是否删除该订单？");
				dialog.addYesBtnListener(new MouseAdapter() {
					
					@Override
					public void mouseClicked(MouseEvent e) {
						// The remark is read only when Yes is clicked, so the reason typed into
						// the dialog is stored on the order just before the request is sent.
						order.setDeleteReason(dialog.getRemark());
						WaiterOrder.this.dataLoader.handleOrder("deleteOrder", CustomDialog.ACTION_DELETE, dataType, dialog, dialog.getRpb());
					}
				});
				dialog.showDialog();
			}
			
		});
		
	}
}
