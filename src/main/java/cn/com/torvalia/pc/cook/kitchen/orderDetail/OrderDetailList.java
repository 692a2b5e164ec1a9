/*
 * Shows a paged list of kitchen order details and drives them from placed to taken to finished.
 * The constructor links an OrderDetailDataBinder to the inherited group and list models, a
 * KitchenDataLoader (KitchenComm singleton plus the list cache) to that binder, and a MsgMonitor
 * on "kitchenModule"/"orderDetail" to the same loader. create() registers row, button, paging and
 * barcode listeners, adds the buttons and starts the monitor. onShow, the sort buttons and
 * AutoLoader reload through judgeLoginEmp. The components share the current sort string, the
 * pagination, the query condition and the page cache keyed by the page number as a string.
 */
package cn.com.torvalia.pc.cook.kitchen.orderDetail;

import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.cook.kitchen.KitchenComm;
import cn.com.torvalia.pc.cook.kitchen.KitchenDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;
import cn.com.torvalia.pc.utils.barCode.IBarcodeListener;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderDetailList extends CustomList {
	private Logger log = LoggerUtil.getLogger(OrderDetailList.class);
	/**
	 * Action codes passed to updateOrderDetail: 1 when a cook takes a dish, 2 when the dish is
	 * finished.
	 */
	public static final int ACTION_GET_DISH = 1;
	public static final int ACTION_FINISH_DISH = 2;
	
	private KitchenDataLoader dataLoader = null;
	private MsgMonitor<OrderDetail> monitor = null;
	private OrderDetailDataBinder orderDetailDataBinder = null;
	
	public OrderDetailList() {
		
		this.setRightBtn1Visiable(true);
		
		
		this.getListRenderer().setRightBtn1Width(85);
		this.getListRenderer().setRightBtn1Height(35);
		
		//初始化数据绑定器
		orderDetailDataBinder = new OrderDetailDataBinder();
		//绑定组模型
		orderDetailDataBinder.setGroupList(this.getGroupList());
		//绑定列表模型
		orderDetailDataBinder.setListModel(this.getListModel());
		
		//初始化数据加载器
		dataLoader = new KitchenDataLoader(KitchenComm.getInstance() , getListDataCache());
		// The loader writes results through the binder into the group list and list model bound
		// just above.
		dataLoader.setDataBinder(orderDetailDataBinder);
		
		//初始化监听器
		monitor = new MsgMonitor<OrderDetail>();
		monitor.setModuleName("kitchenModule");
		monitor.setTopicName("orderDetail");
		monitor.setType(new TypeToken<MsgContent<OrderDetail>>() {
		}.getType());
		// The monitor gets the list's pagination, sort and loader, so pushed messages are handled
		// by the same loader as manual loads.
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		
		monitor.setCurrentSort(getSortPrototype());

		//MsgMonitor的DataType
		KitchenDataType dataType = new KitchenDataType();
		dataType.setCondition(this.getCondition());
		monitor.setDataType(dataType);
	}
	
	    
    /**
     * 根据员工判断加载条件
     * @param loginEmp
     */
    private void judgeLoginEmp(Employee loginEmp) {
		// Admin is recognised only by the login name "admin" and may load details of every
		// kitchen.
		if(loginEmp.getLoginName().equals("admin")){
			//管理员,直接加载
			dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
		} else {
			// A non-admin loads only with a kitchen ID other than "none". Otherwise a 2-second
			// toast is shown and nothing loads, so after onShow the list stays empty.
			if(loginEmp.getKitchenID()!=null&&!CurntEmp.getEmployee().getKitchenID().equals("none")){
				//普通员工是配置了出品的
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
			} else {
				Toast.makeText("当前帐户未配置出品", 2000).showToast();
			}
		}
    }
	
	/**
	 * 切换到此Tab时执行，重写父类onShow。
	 * 每次切换到此Tab时都加载一次数据
	 */
	@Override
	public void onShow() {
		
		//设置当前排序
		setCurrentSort("unfinished");
		
		// Old rows are cleared first so that results of the previous sort are not shown while the
		// reload runs.
		clearUIData();

		Employee loginEmp = CurntEmp.getEmployee();
		// The serialized login employee becomes the condition string the loader sends with its
		// query.
		getCondition().setConStr(GsonUtil.setObject2Gson(loginEmp));
		judgeLoginEmp(loginEmp);
		
	}
	
	@Override
	public NPanel create(){
		addListMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// A selected row is assumed. Its index is read from the cache for the current
				// page: page 2 uses key "2".
				int index = getOneLevelList().getSelectedIndex();
				List<OrderDetail> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				
				final OrderDetail orderDetail = list.get(index);
				// The desk-number request runs on a pooled thread so the click handler does not
				// wait on the server. The answer appears in a 3-second toast.
				LoaderThreadPool.getInstance().createThread("getDeskNumByOrderDetail", new Runnable(){

					@Override
					public void run() {
						KitchenDataType dataFromServer = KitchenComm.getInstance().handleData("getDeskNumByOrderDetail",orderDetail,true);
						String deskNumber = dataFromServer.getDeskNumber();
						Toast.makeText(deskNumber, 3000).showToast();
					}
				});
			}
		});
		
		
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				List<OrderDetail> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				
				OrderDetail orderDetail = list.get(index);
				// The right-hand row button advances the clicked detail one step through
				// handleOrderDetail.
				handleOrderDetail(orderDetail);
			}
		});
		
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 此处做具体排序时间排序实现。
				setCurrentSort("time");
				// Each sort button only sets the sort string and reloads from the first load path.
				// It also applies the same admin and kitchen check.
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});

		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 此处做具体排序类型筛选实现。
				setCurrentSort("unfinished");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});

		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 此处做具体排序类型筛选实现。
				setCurrentSort("finished");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				//管理员可以看到所有后厨的消息
				if(CurntEmp.getEmployee().getLoginName().equals("admin")){
					// Paging passes "pageup" or "pagedown" with the current sort and condition.
					// The loader works out the target page.
					dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination() , "pageup" , getCondition());
				} else {
					if(CurntEmp.getEmployee().getKitchenID()!=null&&!CurntEmp.getEmployee().getKitchenID().equals("none")){
						dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination() , "pageup" , getCondition());
					} else {
						Toast.makeText("当前帐户未配置出品", 2000).showToast();
					}
				}
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				//管理员可以看到所有后厨的消息
				if(CurntEmp.getEmployee().getLoginName().equals("admin")){
					dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination() , "pagedown" , getCondition());
				} else {
					if(CurntEmp.getEmployee().getKitchenID()!=null&&!CurntEmp.getEmployee().getKitchenID().equals("none")){
						dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination() , "pagedown" , getCondition());
					} else {
						Toast.makeText("当前帐户未配置出品", 2000).showToast();
						//如果加载失败,调整PageNumber
						getPagination().setPageNumber(getPagination().getPageNumber()-1);
					}
				}
			}
		}); 
		
		//添加条码监听
		BarcodeUtils.addBarcodeListener(getOneLevelList().getRawWidget(), new IBarcodeListener(){
			// One pending refresh per barcode listener. Each new scan replaces it, so only the
			// latest one fires.
			private AutoLoader autoLoader=null;
			@Override
			public void onScanning(String barcode) {
				Employee loginEmp = CurntEmp.getEmployee();
				//判断当前排序类型,若当前排序类型是扫描条码
				if(getCurrentSort().equals("barcode")){
					//如果当前页面有菜品,判断第一行订单详情的状态,如果为已完成状态,那么继续走流程,否则为取菜
					List<OrderDetail> orderDetails = getListDataCache().getListData(getPagination().getPageNumber()+"");
					if(orderDetails.size()>0){
						OrderDetail orderDetail=orderDetails.get(0);
						handleOrderDetail(orderDetail);
						handleAutoLoader();
					} else {
						//如果当前页面没有菜品,走条码流程
						loadOrderDetailByBarcode(barcode, loginEmp);	
					}
				} else {
					//如果当前排序类型不是扫描条码
					if(loginEmp.getLoginName().equals("admin")){
						//根据输入内容查询对应条码订单详情,并将排序类型设置为条码
						loadOrderDetailByBarcode(barcode, loginEmp);	
					} else {
						if(loginEmp.getKitchenID()!=null&&!CurntEmp.getEmployee().getKitchenID().equals("none")){
							//根据输入内容查询对应条码订单详情,并将排序类型设置为条码
							loadOrderDetailByBarcode(barcode, loginEmp);	
						} else {
							Toast.makeText("当前帐户未配置出品", 2000).showToast();
						}
					}
				}
			}
			
			// The previous AutoLoader is not stopped, only flagged. It still sleeps but skips its
			// reload, so only the newest thread's refresh runs 3 seconds after the last scan.
			private void handleAutoLoader(){
				if(autoLoader==null){
					autoLoader = new AutoLoader();
				} else {
					autoLoader.setRunnable(false);
					autoLoader = new AutoLoader();
				}
				autoLoader.start();
				
			}
			
			// The sort is set to "barcode" before the query. The condition list holds two entries
			// in order: the serialized employee, then the barcode. A refresh to "unfinished" is
			// then scheduled.
			private void loadOrderDetailByBarcode(String barcode,Employee loginEmp) {
				setCurrentSort("barcode");
				List<String> conStrList = new ArrayList<String>();
				//判断输入内容,输出订单详情
				conStrList.add(GsonUtil.setObject2Gson(loginEmp));
				conStrList.add(barcode);
				getCondition().setConStrList(conStrList);
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true, getCondition());
				handleAutoLoader();
			}

		});
		
		//是否此处的二级菜单应该由父类提供，并置于正确的位置，而不是由子类随意添加？
		
		//添加未完成按钮
		NLabelConfigBean unFinish = (NLabelConfigBean) SpringFactory.getBean("kitchen_centerBtn_unFinish");
		setCenterBtn1(unFinish);
		
		//添加已完成按钮
		NLabelConfigBean finished = (NLabelConfigBean) SpringFactory.getBean("kitchen_centerBtn_finished");
		setCenterBtn2(finished);
		
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		
		getLeftBtnPanel().add(getSortTimeBtn());
		
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor is started last, once the listeners and buttons are in place.
		monitor.start();
		
		return this.getOuterMostPanel();
	}
	/**
	 * 当操作完成之后，自动刷新至未完成界面
	 */
	private class AutoLoader extends Thread{
		private volatile boolean runnable = true;	
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(runnable){
				setCurrentSort("unfinished");
				judgeLoginEmp(CurntEmp.getEmployee());	
			}
		}
		public void setRunnable(boolean runnable) {
			this.runnable = runnable;
		}
	}
	
	/**
	 * Status PLACE becomes GET, recording this terminal's client as the kitchen client. Status GET
	 * becomes FINISH only when the stored client's MAC equals this terminal's MAC. Any other
	 * status is ignored. Example: a dish taken at terminal A and scanned at terminal B stays in
	 * GET.
	 */
	private void handleOrderDetail(OrderDetail orderDetail){
		int status = orderDetail.getStatus();
		if(status==FieldConstant.ORDERDETAIL_STATUS_PLACE.intValue()){
			//点菜详情对应的厨师编号为空,将操作者作为本次点菜详情的厨师
			Client kitchenClient = ClientManager.getClientData();
			orderDetail.setKitchenClient(kitchenClient);
			orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_GET);
			//设置订单详情厨师操作
			Cook cook=new Cook();
			cook.setOrderDetailID(orderDetail.getOrderDetailID());
			cook.setMovement(FieldConstant.COOK_MOVEMENT_GET);
			cook.setCooker(CurntEmp.getEmployee().getName());
			orderDetail.setCook(cook);
			dataLoader.updateOrderDetail(orderDetail,ACTION_GET_DISH);
		} else if (status==FieldConstant.ORDERDETAIL_STATUS_GET.intValue()){
			Client kitchenClient = orderDetail.getKitchenClient();
			Client kc = ClientManager.getClientData();
			// A MAC mismatch does nothing and shows no message to the operator.
			if(kitchenClient.getMAC().equals(kc.getMAC())){
				//点菜详情对应的厨师编号不为空,当前操作者对应的和点菜详情中的厨师编号相同,可以完成菜品
				orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_FINISH);
				orderDetail.setKitchenClient(kc);
				//设置订单详情厨师操作
				Cook cook=new Cook();
				cook.setOrderDetailID(orderDetail.getOrderDetailID());
				cook.setMovement(FieldConstant.COOK_MOVEMENT_FINISH);
				cook.setCooker(CurntEmp.getEmployee().getName());
				orderDetail.setCook(cook);
				dataLoader.updateOrderDetail(orderDetail,ACTION_FINISH_DISH);
			}
		}
	}
}
