/*
 * Shows desks as a paged grid, lets the user sort by serial, availability or a location taken from
 * the floors and rooms, and opens a dialog to add or edit a desk. The constructor attaches a
 * DeskDataBinder and a PropertyDataLoader to the inherited list model, group list and cache. It
 * also sets up a MsgMonitor on the "desk" topic that shares the list's pagination, sort and
 * condition objects, so pushed updates reload with the view's current state. create() must run
 * after construction: it loads the first page, fills the location combo, registers every listener,
 * lays out the panels and starts the monitor and layout handler.
 */
package cn.com.torvalia.pc.propertyManager.property.desk;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class DeskList extends CustomList {

	/**
	 * 数据拉取类
	 */
	private PropertyDataLoader dataLoader = null;
	
	/**
	 * 数据绑定类
	 */
	private DeskDataBinder dataBinder = null;
	
	/**
	 * 位置下拉框对应的楼层和包房
	 */
	private List<Layout> layoutItems = null;
	/**
	 * Kept in a field so loadAllFloorNRoom can detach it while the combo's items are replaced and
	 * attach it again afterwards, keeping the rebuild from running the filter logic.
	 */
	private ActionListener comBoActionListener = null;
	
	/**
	 * Rebuilds the location combo when a layout message arrives, so floor or room changes show up
	 * in the filter.
	 */
	private MsgHandler msgHandler = null;
	
	/**
	 * Watches the "desk" topic of "propertyModule"; because it holds the list's own pagination,
	 * sort and condition objects, its reloads follow whatever page, sort and location the user
	 * last chose.
	 */
	private MsgMonitor<Desk> monitor = null;
	
	public DeskList() {
		enableGrid();
		
		// The binder writes into the inherited group list and list model, so whatever the loader
		// binds appears in this grid.
		dataBinder = new DeskDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		
		// The loader stores pages in the list's data cache, which the grid click handler reads
		// back by page number.
		dataLoader = new PropertyDataLoader(PropertyComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		monitor = new MsgMonitor<Desk>();
		monitor.setModuleName("propertyModule");
		monitor.setTopicName("desk");
		monitor.setType(new TypeToken<MsgContent<Desk>>() {}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());
		
		// This is the same condition object the combo handler writes into, so a chosen location
		// also reaches monitor-driven reloads.
		PropertyDataType dataType = new PropertyDataType();
		dataType.setCondition(getCondition());
		monitor.setDataType(dataType);
		
		msgHandler = new MsgHandler(new IMsgListener() {
			@SuppressWarnings("rawtypes")
			public void msgPerformed(MsgContent msgContent) {
				loadAllFloorNRoom();
			}
		});
	}
	
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
		
		loadAllFloorNRoom();
		
		addGridMouseListener(new MouseAdapter() {  
			public void mouseClicked(MouseEvent e) {
				// The selected grid index is used as a position in the cached list for the current
				// page number, so the grid order must match the cache order.
				int index = getOneLevelList().getSelectedIndex();
				
				List<Desk> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Desk desk = list.get(index);
				
				DeskDialog dialog = new DeskDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setDesk(desk);
				dialog.showDialog();
				
				// Only a modification rebinds the cached page list, which holds the desk object
				// that was handed to the dialog.
				if(dialog.getAction() == CustomDialog.ACTION_MODIFY) {
					dataBinder.bindData(list);
				}
			}
		});
		
		addSnBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Sorting by serial goes back to page 1 first; the availability buttons below keep
				// the current page.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				DeskDialog addDialog = new DeskDialog(dataLoader, createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The direction string tells the loader which way to move the shared pagination
				// object.
				dataLoader.loadPagedDesk(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDesk(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("available");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unavailable");
				dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		comBoActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getPagination().setPageNumber(1);
				
				// Index 0 is the placeholder entry and falls back to the serial sort; any other
				// index n picks layoutItems[n - 1], e.g. index 3 picks the third layout.
				int selectIndex = getSortCombo().getSelectedIndex();
				if(selectIndex == 0) {
					setCurrentSort("sn");
					dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
				}else {
					
					setCurrentSort("category");
					
					Layout layout = layoutItems.get(selectIndex - 1); //comBox中的第一个不是组件树的数据
					// The chosen layout goes into the shared condition as JSON, so the loader and
					// the monitor both receive it along with the "category" sort.
					getCondition().setConStr(GsonUtil.setObject2Gson(layout));

					dataLoader.loadDesk(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};
		
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSortCombo());
		
		NLabelConfigBean available = (NLabelConfigBean) SpringFactory.getBean("property_centerBtn_available");
		NLabelConfigBean unavailable = (NLabelConfigBean) SpringFactory.getBean("property_centerBtn_unavailable");
		setCenterBtn1(available);
		setCenterBtn2(unavailable);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		monitor.start();
		
		// Subscribes to "deskTag_Layout" messages in "propertyModule"; each one triggers
		// loadAllFloorNRoom.
		msgHandler.start(new Layout(), "propertyModule", "deskTag_Layout", new TypeToken<MsgContent<Layout>>() {}.getType());
		
		return getOuterMostPanel();
	}

	/**
	 * 加载所有楼层和包房信息，在整理之后供comboBox做类型选择
	 */
	private void loadAllFloorNRoom() {
		// The callback detaches the combo listener and clears the combo. It adds the "位置"
		// placeholder at index 0, then the floor label for floor layouts and the name for room
		// layouts. Finally it reattaches the listener.
		dataLoader.loadAllFloorNRoom(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				getSortCombo().removeAllItems();
				
				getSortCombo().addItem("位置");
				
				// The whole list is replaced; the combo handler looks up entries in it by the
				// combo index minus one.
				layoutItems = dataType.getLayouts();
				for(Layout layout : layoutItems) {
					if(layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_FLOOR) {
						getSortCombo().addItem(layout.getFloor());
					}else if(layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_ROOM) {
						getSortCombo().addItem(layout.getName());
					}
				}
				
				addSortComboListener(comBoActionListener);
			}
		});
	}
}
