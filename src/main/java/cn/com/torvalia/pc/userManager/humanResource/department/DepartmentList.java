/*
 * A grid list of departments. The constructor points a DepartmentDataBinder at the list's own
 * group list and model. It builds an HRDataLoader over the list's data cache and configures a
 * MsgMonitor for the "department" topic that shares the pagination and loader. create loads the
 * first page sorted by serial, wires the grid-click, sort, add and paging listeners, places the
 * buttons, starts the monitor and returns the panel.
 */
package cn.com.torvalia.pc.userManager.humanResource.department;

import cn.com.torvalia.pc.dao.pojo.Department;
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
import java.awt.event.MouseEvent;
import java.util.List;

public class DepartmentList extends CustomList{

	private HRDataLoader dataLoader = null;
	private DepartmentDataBinder departmentDataBinder = null;
	/**
	 * The monitor is given a TypeToken type because the generic MsgContent<Department> cannot be
	 * expressed as a plain class after erasure.
	 */
	private MsgMonitor<Department> msgMonitor = null;
	
	public DepartmentList() {
		enableGrid();
		
		departmentDataBinder = new DepartmentDataBinder();
		// The binder writes into the same group list and model the grid displays, so binding
		// updates what is shown.
		departmentDataBinder.setGroupList(getGroupList());
		departmentDataBinder.setListModel(getListModel());
		
		dataLoader = new HRDataLoader(HRComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(departmentDataBinder);

		msgMonitor = new MsgMonitor<Department>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("department");
		msgMonitor.setType(new TypeToken<MsgContent<Department>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new HRDataType());
	}

	@Override
	public NPanel create() {
		// The sort is set before loading because loadDepartment reads it through getCurrentSort.
		setCurrentSort("sn");
		dataLoader.loadDepartment(getCurrentSort(), getPagination(), true);
		
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache key is the page number as a string; page 3 is looked up under "3". The
				// selected grid index is used directly as the position in that page's list.
				int index = getOneLevelList().getSelectedIndex();
				List<Department> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				Department department = list.get(index);
				
				DepartmentDialog dialog = new DepartmentDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				// The cached object itself is handed over, so edits in the dialog change the
				// cached entry.
				dialog.setDepartment(department);
				dialog.showDialog();	
			}
			
		});
		
		/*
		 * binding list buttons action listener
		 */
		addSnBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadDepartment(getCurrentSort(), getPagination(), true);
			}
			
		});
		
		addAddBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				DepartmentDialog addDialog = new DepartmentDialog(dataLoader, createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
			
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The forward button requests "pageup" and the backward button "pagedown", each
				// with the current sort and shared pagination.
				dataLoader.loadPagedDepartment(getCurrentSort(), getPagination(), "pageup");
			}
			
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDepartment(getCurrentSort(), getPagination(), "pagedown");
			}
			
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor is started last, after the first load and all listeners are in place.
		msgMonitor.start();
		return getOuterMostPanel();
	}
}
