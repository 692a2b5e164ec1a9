/*
 * Lists the orders of one desk and wires the actions on them. The constructor connects a data
 * binder to the list's group, child and model structures. It builds a data loader over the list's
 * data cache and starts two listeners: one on topic "waiter_order" that pushes order updates
 * through the loader, and one on "waiter_order_desk_status" that copies pushed status into the
 * current desk. setDesk must be called before create, which uses the desk as the load condition
 * and shows page 1 sorted by time. installListener attaches sort, paging, add and per-row
 * handlers; each row handler finds its order in the cached page by the list's selected index.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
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
	/**
	 * Package-private so WaiterOrderDeleteListener can call owner.dataLoader.
	 */
	WaiterDataLoader dataLoader  = null;
	private MsgMonitor<Order> msgMonitor = null;
	private MsgHandler msgHandler = null;	
	private WaiterOrderDataBinder orderDataBinder = null;
	private Desk desk = null;
	
	public WaiterOrder(){
		setRightBtn1Visiable(true);		
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);
		setRightBtn4Visiable(true);	
		
		orderDataBinder = new WaiterOrderDataBinder();	
		// The binder writes into the same group list and model the list view draws from, so bound
		// rows appear on screen.
		orderDataBinder.setGroupList(getGroupList());
		orderDataBinder.setChildList(getChildList());
		orderDataBinder.setListModel(getListModel());
		
		// The loader shares the list's data cache; the row handlers below read orders back from
		// that cache.
		dataLoader  = new WaiterDataLoader(WaiterComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);
		
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("waiterModule");
		msgMonitor.setTopicName("waiter_order");
		// The pojo prototype and the Gson TypeToken tell the monitor how to decode pushed messages
		// into MsgContent<Order>.
		msgMonitor.setPojoType(new Order());		
		msgMonitor.setType(new TypeToken<MsgContent<Order>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		// The monitor gets a data type carrying the list's current condition, plus the same sort
		// and pagination objects the screen uses.
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
		// Started only after every setter above, so the monitor sees a complete configuration.
		msgMonitor.start();
		
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				List<Desk> desks = msgContent.getUpdateList();
				// Only the first desk in a push is used; null or empty update lists are ignored.
				// The status is written onto this screen's desk object.
				if(desks != null && desks.size() > 0){
					desk.setStatus(desks.get(0).getStatus());
				}
			}
		});
		msgHandler.start(new SubCategory(), "waiterModule", "waiter_order_desk_status", new TypeToken<MsgContent<Desk>>(){}.getType());
	}
	
	public NPanel create() {
		// Clears rows left from a previous desk before loading.
		clearUIData();
		// The condition string is the current desk serialized to JSON through GsonUtil, so the
		// load is driven by this desk.
		getCondition().setConStr(GsonUtil.setObject2Gson(desk));
		// Every create restarts at the first page.
		getPagination().setPageNumber(1);	
		setCurrentSort("time");
		dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
		return getOuterMostPanel();

	}

	public Desk getDesk() {
		return desk;
	}

	public void setDesk(Desk desk) {
		this.desk = desk;
	}

	public void initLayout() {
		getLeftBtnPanel().add(getSortTimeBtn());
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The three center buttons take their look from Spring beans named founding, ordering and
		// checkout; their handlers below set the same three names as the sort.
		NLabelConfigBean founding = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_founding") ;
		NLabelConfigBean ordering = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_ordering") ;
		NLabelConfigBean checkout = (NLabelConfigBean) SpringFactory.getBean("waiter_centerBtn_checkout") ;
		setCenterBtn1(founding);
		setCenterBtn2(ordering);
		setCenterBtn3(checkout);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	public void installListener() {
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by page number as a string; for example, page 2 is looked up
				// under "2". The selected index is a position within that page's list.
				List<Order> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex(); 
				Order order = list.get(index);
				final String moduleImgPath = getModuleImgPath();
				WaiterOrderDetail waiterOrderDetail = (WaiterOrderDetail) SpringFactory.getBean("waiterOrderDetail"); 
				FullScreenDialog dialog = new FullScreenDialog();
				// The detail view gets the clicked order before the full-screen dialog is shown.
				waiterOrderDetail.setOrder(order);
				dialog.setCustomList(waiterOrderDetail, moduleImgPath);
				dialog.show();
			}
		});
		
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String moduleImgPath = getModuleImgPath();
				// Blocks new orders only when the desk status equals the maintenance constant; a
				// null status passes.
				if(desk.getStatus() != null && desk.getStatus().intValue() == FieldConstant.DESK_STATUS_MAINTAIN.intValue()){
					Toast.makeText("该桌台维护中", 1000).showToast();
					return;
				}
				// Uses the desk last set through setDesk, whose status may have been updated by
				// the status push handler.
				dataLoader.addOrderToDesk(desk, moduleImgPath);
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The paging direction is passed as "pageup" or "pagedown" along with the current
				// sort, pagination and condition.
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("founding");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("ordering");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("checkout");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});		
		
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex(); 
				Order order = list.get(index);
				
				WaiterMemberDialog dialog = new WaiterMemberDialog(dataLoader, createDarkDialog());
				dialog.setOrder(order);

				// The dialog's use code is chosen by whether the order already has a people count:
				// 101 when it is null, 102 otherwise.
				if (order.getPeople() == null) {
					dialog.setUse(101);
				} else {
					dialog.setUse(102);
				}
				dialog.showDialog();
			}
		});
		
		addRightBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex(); 
				Order order = list.get(index);

				// The order is set before showDialog, as TurnTableDialog's confirm handler needs
				// it.
				TurnTableDialog dialog = new TurnTableDialog(dataLoader, createDarkDialog());
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});
		
		addRightBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex(); 
				Order order = list.get(index);
				dataLoader.loadOrderWithOrderDetail(order, createDarkDialog());
			}
		});
		
		addRightBtn4Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex(); 
				Order order = list.get(index);
				// The operator is the current employee's name. The delete reason is attached later
				// by WaiterOrderDeleteListener, when the user confirms.
				final WaiterDataType dataType = new WaiterDataType();
				dataType.setOperator(CurntEmp.getEmployee().getName());
				dataType.setOrder(order);
				final ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
				dialog.setRemarkVisiable(true);
				dialog.setTip("是否删除该订单？");
				// The listener gets this screen, the order, the dialog and the data type, so the
				// remark typed in the dialog can be read at click time.
				dialog.addYesBtnListener(new WaiterOrderDeleteListener(WaiterOrder.this, order, dialog, dataType));
				dialog.showDialog();
			}
		});
		
	}
}
