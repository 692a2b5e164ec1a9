/*
 * A list screen that shows shifts one page at a time. The constructor wires a ShiftDataBinder to
 * this list's group list and model, and an HRDataLoader to the list's data cache and that binder.
 * It also sets up a MsgMonitor on module "humanResourceModule", topic "shift", sharing the same
 * pagination and loader. create() requests the first page sorted by "sn", registers the click
 * listeners, places the buttons and starts the monitor. Clicking a row opens ShiftDialog in
 * modify/delete mode with that row's cached shift; the add button opens it in add mode.
 */
package cn.com.torvalia.pc.userManager.humanResource.shift;

import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.util.List;

/**
 * 排班列表界面实现；
 */
public class ShiftList extends CustomList {
	
	private HRDataLoader dataLoader = null;
	private ShiftDataBinder shiftDataBinder = null;
	
	private MsgMonitor<Shift> msgMonitor = null;
	
	public ShiftList() {
		shiftDataBinder = new ShiftDataBinder();
		// The binder gets the very group list and model this list displays, so its clear-and-fill
		// in bindData changes what is shown.
		shiftDataBinder.setGroupList(getGroupList());
		shiftDataBinder.setListModel(getListModel());
		
		dataLoader = new HRDataLoader(HRComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(shiftDataBinder);
		
		msgMonitor = new MsgMonitor<Shift>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("shift");
		// The anonymous TypeToken subclass captures the generic type MsgContent<Shift>, which a
		// plain class literal cannot express, for Gson.
		msgMonitor.setType(new TypeToken<MsgContent<Shift>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		
		msgMonitor.setDataType(new HRDataType());
	}

	@Override
	public NPanel create() {
		
		// The sort key is set first because loadShift reads it through getCurrentSort().
		setCurrentSort("sn");
		dataLoader.loadShift(getCurrentSort(), getPagination(), true);
		
		// 为列表添加监听器
		addListMouseListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				
				// 获取点击列的索引号
				int index = getOneLevelList().getSelectedIndex();
				
				// 通过索引号从当前页的缓存数据中获取对应的排班
				List<Shift> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				// The index is -1 when no row is selected, and the list is null when the current
				// page number has no cached data; either case ignores the click.
				if (index < 0 || list == null) {
					return;
				}
				// The cached Shift object itself is handed to the dialog, so edits made there
				// change the cached entry directly.
				Shift shift = list.get(index);
				
				// Each click builds a new dialog, whose parent comes from createDarkDialog.
				ShiftDialog dialog = new ShiftDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setShift(shift);
				
				// 将数据显示到弹窗中
				dialog.showDialog();
				
			}
		});
		
		// 排序序号按钮
		addSnBtnListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				
				setCurrentSort("sn");
				dataLoader.loadShift(getCurrentSort(), getPagination(), true);
				
			}
		});
		
		// 添加新数据按钮
		addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				ShiftDialog addDialog = new ShiftDialog(dataLoader, createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});
		
		// 上一页
		addSwitchForwardBtnListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				// Forward sends "pageup" and backward sends "pagedown", both keeping the current
				// sort key.
				dataLoader.loadPagedShift(getCurrentSort(), getPagination(), "pageup");
			}
		});
		
		// 下一页
		addSwitchBackwardBtnListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				dataLoader.loadPagedShift(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		// 按钮放置面板
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor starts only after the initial load request and all listeners are in place.
		msgMonitor.start();
		return getOuterMostPanel();
	}
	
}
