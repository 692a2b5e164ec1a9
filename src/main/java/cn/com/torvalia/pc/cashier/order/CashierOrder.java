/*
 * Displays the cashier's order list and keeps it current. The constructor wires a binder that
 * turns loaded orders into list rows, a loader that fills the list's data cache, and a monitor on
 * the "cashier_order" topic, plus a handler whose category messages rebuild the sort combo. The
 * combo holds "时段" followed by one entry per category; picking an entry reloads page 1, either by
 * time or filtered by that category. Row buttons each take the selected Order from the cached page
 * and then open the seating, dish-detail or delete dialog, or load the order with its details.
 */
package cn.com.torvalia.pc.cashier.order;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.orderDetail.CashierOrderDetail;
import cn.com.torvalia.pc.cashier.payRecord.PayRecordList;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CashierOrder extends CustomList {
	private Logger log = LoggerUtil.getLogger(CashierOrder.class);
	
	private CashierDataLoader dataLoader;
	private MsgMonitor<Order> msgMonitor;
	
	private CashierOrderDataBinder orderDataBinder;
	/**
	 * Categories in the same order as the combo entries after "时段", so combo index i maps to
	 * categoryItems.get(i-1); the "other" category is moved to the end to line up with the "其他"
	 * entry added last.
	 */
	private List<Category> categoryItems;

	/**
	 * Kept in a field so it can be detached while the combo is rebuilt and attached again
	 * afterwards; otherwise removeAllItems and addItem would fire reloads.
	 */
	private ActionListener comBoActionListener;
	private MsgHandler msgHandler;
	
	
	public CashierOrder() {
		super();
		dataLoader=null;
		msgMonitor=null;
		orderDataBinder=null;
		categoryItems=null;
		comBoActionListener=null;
		msgHandler=null;
		
		
		setRightBtn1Visiable(true);
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);
		setRightBtn4Visiable(true);

		// 3.数据加载与绑定
		orderDataBinder = new CashierOrderDataBinder();
		// The binder writes into the same group and child lists and model that this list displays,
		// so binding updates the view directly.
		orderDataBinder.setGroupList(getGroupList());
		orderDataBinder.setChildList(getChildList());
		orderDataBinder.setListModel(getListModel());

		// The loader shares this list's data cache, and every row listener below reads the clicked
		// Order back from that cache.
		dataLoader = new CashierDataLoader(CashierComm.getInstance(),getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);

		// 4.消息定义与处理
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("cashierModule");
		msgMonitor.setTopicName("cashier_order");
		msgMonitor.setPojoType(new Order());
		msgMonitor.setType(new TypeToken<MsgContent<Order>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		
		CashierDataType cashierDataType=new CashierDataType();
		// The monitor gets the same condition object the combo listener edits, so a category
		// filter set there also applies to monitor-driven loads.
		cashierDataType.setCondition(getCondition());
		msgMonitor.setDataType(cashierDataType);

		// 5.设定订单搜索
		getSortCombo().addItem("时段");
		comBoActionListener=new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				 // 2.设定查询条件
				getPagination().setPageNumber(1);
				setCurrentSort("category");
				int selectedIndex=getSortCombo().getSelectedIndex();
				// Index 0 is the "时段" entry, which switches the sort back to "time"; any other
				// index keeps the "category" sort.
				if(selectedIndex==0){
					setCurrentSort("time");
					dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
				}else{
					// Example: with combo [时段, A, B, 其他], index 2 gives categoryItems.get(1),
					// which is B; B is stored as JSON in the condition's conStr for the loader.
					Category category=categoryItems.get(selectedIndex-1);
					getCondition().setConStr(GsonUtil.setObject2Gson(category));
					dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
				}
			}
			
		};
		 
		// 6.设定消息处理
		msgHandler=new MsgHandler(new IMsgListener() { 
			@Override
			public void msgPerformed(MsgContent msgContent) { 
				loadAllCategoryInOrder();
			}
		});
		
		// 7.启动订单消息监控器
		msgMonitor.start();

		// 8.启动类别消息监控器
		msgHandler.start(
				new Category(), 
				"cashierModule", 
				"cashierOrder_Category", 
				new TypeToken<MsgContent<Category>>(){}.getType());
	}

	@Override
	public NPanel create() {
		// 2.设定查询条件
		getPagination().setPageNumber(1);
		setCurrentSort("time");
		// 3.加载数据
		dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
		
		// 4.加载类别数据
		loadAllCategoryInOrder();

		// 5.启动消息监听器
		msgMonitor.start();

		return getOuterMostPanel();
	}
 
	@Override
	public  void initLayout() { 
		// 3.左侧按钮-顺序
		// 设置左侧按钮
		getLeftBtnPanel().add(getSortTimeBtn()); 
		
		//订单搜索
		getLeftBtnPanel().add(getSortCombo());
		
		// 4.右侧按钮-翻页
		// 设置右侧按钮
		getRightBtnPanel().add(getSwitchForwardBtn()); 

		// 设置右侧-翻页按钮
		getRightBtnPanel().add(getSwitchBackwardBtn()); 

		// 5.中间按钮-开台;点餐;结账
		NLabelConfigBean cashier_centerBtn_founding = (NLabelConfigBean) SpringFactory
				.getBean("cashier_centerBtn_founding");
		NLabelConfigBean cashier_centerBtn_ordering = (NLabelConfigBean) SpringFactory
				.getBean("cashier_centerBtn_ordering");
		NLabelConfigBean cashier_centerBtn_checkout = (NLabelConfigBean) SpringFactory
				.getBean("cashier_centerBtn_checkout");
		setCenterBtn1(cashier_centerBtn_founding);
		setCenterBtn2(cashier_centerBtn_ordering);
		setCenterBtn3(cashier_centerBtn_checkout);

		// 设置中间按钮
		getCenterBtnPanel().add(getCenterBtn1()); // 开台
		getCenterBtnPanel().add(getCenterBtn2()); // 点餐
		getCenterBtnPanel().add(getCenterBtn3()); // 结账
	}
	
	@Override
	public void installListener() {
		// 2.0 设置列表
		// 增加选择监听
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string, and the list's selected index
				// counts from the start of that page, not from the whole result.
				List<Order> list = getListDataCache().getListData(
						String.valueOf(getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				PayRecordList payRecordList = (PayRecordList) SpringFactory
						.getBean("payRecordList");
				FullScreenDialog dialog = new FullScreenDialog();
				payRecordList.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(payRecordList, moduleImgPath);
				dialog.show();
			}
		});

		// 3.1 增加左侧按钮监听
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Pagination is left as is here, unlike the combo listener, which resets it to
				// page 1.
				setCurrentSort("time");
				dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
			}
		});

		// 4.1 右侧翻页按钮 
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The loader gets the current sort and condition so that paging stays inside the
				// active time, status or category view.
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(),"pageup",getCondition());
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(),"pagedown",getCondition());
			}
		});

		// 5.1 中间按钮
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The three center buttons reload the list with the status sort named on each
				// button.
				setCurrentSort("founding");
				dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
			}
		});
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("ordering");
				dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
			}
		});
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("checkout");
				dataLoader.loadOrder(getCurrentSort(), getPagination(),true,getCondition());
			}
		});

		// 6.1 列表中的按钮
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						String.valueOf(getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				CashierMemberDialog dialog = new CashierMemberDialog(
						dataLoader, createDarkDialog());
				dialog.setOrder(order);
				// No people count means guests are not seated yet, so the dialog opens in add
				// mode; otherwise it opens to modify or delete the seating.
				if (order.getPeople() == null) {
					dialog.setUse(CustomDialog.USE_ADD); // 开台入座
				} else {
					dialog.setUse(CustomDialog.USE_MODIFY_DELETE); // 中途退座
				}
				dialog.showDialog();
			}
		});
		addRightBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						String.valueOf(getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				CashierOrderDetail cashierOrderDetail = (CashierOrderDetail) SpringFactory
						.getBean("cashierOrderDetail");
				FullScreenDialog dialog = new FullScreenDialog();
				cashierOrderDetail.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(cashierOrderDetail, moduleImgPath);
				dialog.show();
			}
		});

		addRightBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						String.valueOf(getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				
				// Loads the order together with its details, using the dark overlay dialog for
				// display.
				dataLoader.loadOrderWithOrderDetail(order, createDarkDialog());
			}
		});
		addRightBtn4Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = getListDataCache().getListData(
						String.valueOf(getPagination().getPageNumber()));
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);

				// The operator name comes from the current employee and is sent with the order in
				// the delete request.
				CashierDataType dataType = new CashierDataType();
				dataType.setOperator(CurntEmp.getEmployee().getName());
				dataType.setOrder(order);
				final ConfirmDialog dialog = new ConfirmDialog(
						createDarkDialog());
				dialog.setRemarkVisiable(true);
				dialog.setTip("是否删除该订单？");
				dialog.addYesBtnListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						// The remark typed in the dialog becomes the order's delete reason, and it
						// is read only when "yes" is clicked so the latest text is used.
						order.setDeleteReason(dialog.getRemark());
						dataLoader.handleOrder("deleteOrder",
								4, dataType,
								dialog, dialog.getRpb());
					}
				});
				dialog.showDialog();
			}
		});
	}

	private void loadAllCategoryInOrder() {
		// The adapter's loadData callback receives the loaded categories and rebuilds the combo
		// from them.
		dataLoader.loadAllCategoryInOrder(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType moduleDataType) {
				// The listener is detached first so that clearing, refilling and restoring the
				// selection do not each fire a reload.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				
				// The previous selection is remembered by item value, not by index, because the
				// entry order can change after a reload.
				Object selectedItem=getSortCombo().getSelectedItem();
				getSortCombo().removeAllItems();
				getSortCombo().addItem("时段");
				
				categoryItems=new ArrayList<Category>(moduleDataType.getCategorys());
				boolean isContainOther=false;
				Category otherCategory=null;
				for (Category category : categoryItems) {
					// Example: loaded [other, A, B] gives combo [时段, A, B, 其他] and categoryItems
					// [A, B, other], so the index mapping in the combo listener stays aligned.
					if(category.getName().equals("other")){
						isContainOther=true;
						otherCategory=category;
					}else{
						getSortCombo().addItem(category.getName());
					}
				}
				if(isContainOther){
					categoryItems.remove(otherCategory);
					categoryItems.add(otherCategory);
					getSortCombo().addItem("其他");
				}
				
				if(selectedItem!=null)
					getSortCombo().setSelectedItem(selectedItem);
				
				// The listener is attached again only after the selection is restored, so
				// restoring it does not fire a query.
				addSortComboListener(comBoActionListener); 
			} 
		});
	}
}
