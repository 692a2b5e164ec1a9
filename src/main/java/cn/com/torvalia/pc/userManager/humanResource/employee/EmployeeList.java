/*
 * Builds the employee grid page. The constructor ties an EmployeeDataBinder to this list's group
 * list and model, puts an HRDataLoader over the list data cache, and sets up a MsgMonitor on the
 * "employee" topic of "humanResourceModule" with the same pagination, sort prototype, loader and
 * condition. create() makes the first "sn" load, starts the monitor and returns the outer panel.
 * The listeners from installListener then reload through the same loader with the current sort,
 * page and condition, and a grid click opens an EmployeeDialog on the cached row of the current
 * page.
 */
package cn.com.torvalia.pc.userManager.humanResource.employee;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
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

	private static final String LOG_TAG = "EmployeeList";
	private HRDataLoader dataLoader = null;
	private EmployeeDataBinder employeeDataBinder = null;

	private MsgMonitor<Employee> msgMonitor = null;

	public EmployeeList() {
		enableGrid();

		employeeDataBinder = new EmployeeDataBinder();
		// The binder and the list share the group list and model, so whatever bindData builds is
		// what this grid shows.
		employeeDataBinder.setGroupList(getGroupList());
		employeeDataBinder.setListModel(getListModel());
		/** 设置数据加载器 **/
		dataLoader = new HRDataLoader(HRComm.getInstance(), getListDataCache());
		/** 为各个Loader设置对应的DataBinder **/
		dataLoader.setDataBinder(employeeDataBinder);

		/** 设置消息监听者 **/
		msgMonitor = new MsgMonitor<Employee>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("employee");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Employee>, which
		// erasure would otherwise lose, so incoming messages can be parsed to that type.
		msgMonitor.setType(new TypeToken<MsgContent<Employee>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		HRDataType dataType = new HRDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);

	}

	@Override
	public void initLayout() {
		/** ---------------左侧按钮控件--------------- **/
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSearchBox());

		/** ----------------右侧按钮控件------------------ **/
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

	}

	@Override
	public void installListener() {

		/** 双击查看事件 **/
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				/** 获取当前选中条目的Index **/
				int index = getOneLevelList().getSelectedIndex();
				/** 获取集合数据 **/
				List<Employee> list = getListDataCache().getListData(new StringBuilder().append(getPagination().getPageNumber()).toString());
				Employee employee = list.get(index);
				EmployeeDialog dialog = new EmployeeDialog(dataLoader, createDarkDialog());
				/** 102: 查看/修改 **/
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setEmployee(employee);
				dialog.showDialog();
			}
		});

		/** 按顺序排序 **/
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// Switching to sn sort starts again at page 1, as search does.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadEmployee(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				/** 新建员工信息 **/
				EmployeeDialog addDialog = new EmployeeDialog(dataLoader,
						createDarkDialog());
				/** 101: 新建 **/
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});

		/** 向左切换 触发事件 **/
		addSwitchForwardBtnListener(new MouseAdapter() {
			// Paging keeps the current sort and condition, so a search or the sn order stays in
			// effect across pages.
			@Override
			public void mouseClicked(MouseEvent e) {
				/** 加载指定页的数据 **/
				dataLoader.loadPagedEmployee(getCurrentSort(), getPagination(),
						"pageup", getCondition());
			}
		});
		/** 向右切换 触发事件 **/
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				/** 加载指定页的数据 **/
				dataLoader.loadPagedEmployee(getCurrentSort(), getPagination(),
						"pagedown", getCondition());

			}
		});

		/** 搜索框监控点击事件 **/
		getSearchBox().enableAutoSearch(new AutoSearchListener() {

			@Override
			public void onSearch(String searchTxt) {
				// Search restarts at page 1 and stores the text in the condition before loading,
				// so later page turns reuse it.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				/** 保存当前条件到临时ModuleDataType **/
				getCondition().setConStr(searchTxt);
				dataLoader.loadEmployee(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});
	}

	@Override
	public NPanel create() {
		/** 初始化页面 **/
		setCurrentSort("sn");
		dataLoader.loadEmployee(getCurrentSort(), getPagination(), true, getCondition());
		/** 开始监听服务器消息 **/
		msgMonitor.start();
		return getOuterMostPanel();
	}
}
