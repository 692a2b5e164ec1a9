/*
 * Shows employees as a paged grid list, loading them through an HRDataLoader that pushes results
 * into the list model via an EmployeeDataBinder and keeps fetched pages in the list's data cache.
 * The constructor wires the binder, the loader and a MsgMonitor for the "employee" topic. create()
 * then loads the first page sorted by "sn" and starts the monitor. Each button, grid click and
 * search-box listener mutates the shared sort key, pagination or condition before asking the
 * loader to fetch again, so those three values always describe the list being shown.
 */
package cn.com.torvalia.pc.userManager.humanResource.employee;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class EmployeeList extends CustomList {

	private final static String LOG_TAG = "EmployeeList";

	private HRDataLoader dataLoader = null;

	private EmployeeDataBinder employeeDataBinder = null;

	private MsgMonitor<Employee> msgMonitor = null;

	public EmployeeList() {
		enableGrid();

		// The binder gets the list's group list and model so that data fetched by the loader lands
		// in the widgets this panel displays.
		employeeDataBinder = new EmployeeDataBinder();
		employeeDataBinder.setGroupList(getGroupList());
		employeeDataBinder.setListModel(getListModel());

		// Fetched pages go into the list data cache, which the grid click handler later reads back
		// by page number.
		dataLoader = new HRDataLoader(HRComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(employeeDataBinder);

		// The monitor receives the same pagination, loader, sort prototype and condition as the
		// buttons use, so pushed employee messages are applied against the current view.
		msgMonitor = new MsgMonitor<Employee>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("employee");
		msgMonitor.setType(new TypeToken<MsgContent<Employee>>() {}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());

		HRDataType dataType = new HRDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSearchBox());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	@Override
	public void installListener() {
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected row index is used directly as a position in the cached list for the
				// current page, keyed by the page number as a string, so grid order must match
				// cache order.
				int index = getOneLevelList().getSelectedIndex();
				List<Employee> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				Employee employee = list.get(index);

				EmployeeDialog dialog = new EmployeeDialog(dataLoader,
						createDarkDialog());
				// 102: open the dialog for editing an existing employee
				dialog.setUse(102);
				dialog.setEmployee(employee);
				dialog.showDialog();
			}
		});

		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadEmployee(getCurrentSort(),
						getPagination(), true, getCondition());
			}
		});

		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				EmployeeDialog addDialog = new EmployeeDialog(
						dataLoader, createDarkDialog());
				// 101: open the dialog for adding a new employee
				addDialog.setUse(101);
				addDialog.showDialog();
			}
		});

		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The direction string tells the loader which way to move; it reuses the current
				// sort key and condition so paging stays within a search or sort.
				dataLoader.loadPagedEmployee(getCurrentSort(),
						getPagination(), "pageup", getCondition());
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedEmployee(getCurrentSort(),
						getPagination(), "pagedown", getCondition());
			}
		});

		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// Resets to page 1 before searching, because the previous page number may be past
				// the end of the filtered result; the search text travels in the condition's
				// conStr under sort key "search".
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadEmployee(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
	}

	@Override
	public NPanel create() {
		// Sets the sort key before the first load so the initial page is ordered by "sn"; the
		// monitor is started afterwards.
		setCurrentSort("sn");
		dataLoader.loadEmployee(getCurrentSort(),
				getPagination(), true, getCondition());

		msgMonitor.start();
		return getOuterMostPanel();
	}
}
