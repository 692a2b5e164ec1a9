/*
 * Shows a paged list of order details, built on the same loader, binder and MsgMonitor pattern as
 * the dish list but with DishOrderDetailDataBinder, topic "dish_orderDetail" and no search
 * condition. The monitor starts in the constructor. initLayout places the buttons, with three
 * centre buttons configured from Spring beans, and installListener attaches their handlers.
 * create() sets sort "time" and issues the first load before returning super.create(). The sort
 * buttons switch between "time", "deleted", "recovered" and "invalid" and reload. Paging keeps the
 * sort, a row click opens a detail dialog, and the settings button fetches recover settings before
 * showing them.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class DishOrderDetail extends CustomList{

	/**
	 * Loads into this list's data cache, which the row click handler reads back by page number.
	 */
	private DishDataLoader dataLoader = null;
	private DishOrderDetailDataBinder dataBinder = null;
	private MsgMonitor<OrderDetail> msgMonitor = null;
	
	public DishOrderDetail(){
		dataBinder = new DishOrderDetailDataBinder();
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());
		
		dataLoader = new DishDataLoader(DishComm.getInstance(), this.getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		// Unlike the dish list, this monitor also gets an OrderDetail prototype and a DishDataType
		// with no condition, and it is started at the end of the constructor.
		msgMonitor = new MsgMonitor<OrderDetail>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setPojoType(new OrderDetail());
		msgMonitor.setTopicName("dish_orderDetail");
		msgMonitor.setType(new TypeToken<MsgContent<OrderDetail>>(){}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
		
		//启动订单详情监听器
		this.msgMonitor.start();
	}
	
	/** 初始化事件监听器 */
	@Override
	public void installListener() {
		/** 列表项[订单明细]被点击时, 触发详情查看 */
		addListMouseListener(new MouseAdapter(){

			// The selected index is a row within the current page, looked up in the cache entry
			// keyed by the page number as a string, for example "3" on page 3.
			@Override
			public void mouseClicked(MouseEvent e) {
				//获取第几个
				int index = getOneLevelList().getSelectedIndex();
				List<OrderDetail> orderDetails = (List<OrderDetail>) getListDataCache().getListData(getPagination().getPageNumber()+"");
				//获取当前的订单明细
				OrderDetail orderDetail = orderDetails.get(index);
				DishOrderDetailDialog dialog = new DishOrderDetailDialog(dataLoader,createDarkDialog());
				dialog.setOrderDetail(orderDetail);
				dialog.showDialog();
			}
		});
		/** 按时间排序触发 */
		addTimeBtnListener(new MouseAdapter(){
			// Switches to sort "time" and reloads with the current pagination, which this handler
			// does not reset.
			@Override
			public void mouseClicked(MouseEvent e) {
				//时间排序
				setCurrentSort("time");
				//触发加载订单明细事件
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
			}
		});
		
		/** 前翻页触发 */
		addSwitchForwardBtnListener(new MouseAdapter(){
			// Both paging handlers pass only the current sort and a direction, "pageup" for
			// forward and "pagedown" for backward.
			@Override
			public void mouseClicked(MouseEvent e) {
				//前翻页
				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pageup");
			}
		});
		
		/** 后翻页触发 */
		addSwitchBackwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				//后翻页
				dataLoader.loadPagedOrderDetail(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		/** 设置触发 */
		addSettingBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				//获得恢复设置
				dataLoader.getRecoverSetting(new LoaderAdapter(){
					// The settings dialog is built inside the loader callback, so it opens only
					// once the server reply arrives. Its smartRecover and ifCannotRecover values
					// are filled from the reply cast to DishDataType.
					@Override
					public void loadData(ModuleDataType dataType) {
						DishDataType dataFromServer = (DishDataType)dataType;
						
						RecoverSetDialog dialog = new RecoverSetDialog(dataLoader, createDarkDialog());
						//设置数据
						dialog.setSmartRecover(dataFromServer.getSmartRecover());
						dialog.setIfCannotRecover(dataFromServer.getIfCannotRecover());
						dialog.showDialog();
					}
				});
			}
		});
		
		/** 被删除列表/中间保留按钮1点击 */
		addCenterBtn1Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The three centre buttons each switch to one of the sort names "deleted",
				// "recovered" and "invalid", then reload with the current pagination.
				setCurrentSort("deleted");
				
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
			}
		});
		
		/** 已救回列表/中间保留按钮2点击 */
		addCenterBtn2Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("recovered");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
			}
		});
		/** 无效列表/中间保留按钮3点击 */
		addCenterBtn3Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("invalid");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
			}
		});
	}

	/** 初始化本页面的布局情况 */
	@Override
	public void initLayout() {
		/**添加前缀按钮*/
		getLeftBtnPanel().add(getSortTimeBtn());
		
		/**添加后缀按钮*/
		getRightBtnPanel().add(getSettingBtn());
		// The settings button comes first in the right panel, followed by the two paging buttons.
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		/**关于中间预留的几个按钮, 读取外部配置后进行数据填充*/
		NLabelConfigBean centerBtn1 = (NLabelConfigBean)SpringFactory.getBean("dish_centerBtn_deleted");
		// Each bean is looked up by name and cast to NLabelConfigBean, so a bean of another type
		// under these names fails here with a ClassCastException.
		NLabelConfigBean centerBtn2 = (NLabelConfigBean)SpringFactory.getBean("dish_centerBtn_recovered");
		NLabelConfigBean centerBtn3 = (NLabelConfigBean)SpringFactory.getBean("dish_centerBtn_invalid");
		
		setCenterBtn1(centerBtn1);
		setCenterBtn2(centerBtn2);
		setCenterBtn3(centerBtn3);
		
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
		
	}
	
	@Override
	public NPanel create(){
		//默认按照时间排列
		setCurrentSort("time");
		//首次加载
		this.dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
		// The sort is set and the first load issued before super.create() builds and returns the
		// panel.
		return super.create();
	}
}
