/*
 * Shows employees as a paged grid sorted by a chosen field and opens the login panel for the one
 * clicked. The constructor connects a UserDataBinder and a UserLoginDataLoader to the list's group
 * list, model and data cache. It also configures a MsgMonitor on the "loginEmployee" topic with
 * the same pagination, loader and sort. create() resets the view, sorts by "sn", loads the first
 * page and then starts the monitor. After each load, the binder's listener toggles the paging
 * buttons.
 */
package cn.com.torvalia.pc.userLogin.user;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.userLogin.login.Loginer;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class UserList extends CustomList{
	private UserLoginDataLoader dataLoader = null;
	private UserDataBinder dataBinder = null;
	private MsgMonitor<Employee> msgMonitor = null;
	private Logger log = LoggerUtil.getLogger(UserList.class);

	public UserList() {
		enableGrid();
		dataBinder = new UserDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new UserLoginDataLoader(UserLoginComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		// Shares this list's pagination, loader and sort prototype. The Gson TypeToken gives it
		// the full generic type MsgContent<Employee>, which a plain class object cannot carry.
		msgMonitor = new MsgMonitor<>();
		msgMonitor.setModuleName("userLoginModule");
		msgMonitor.setTopicName("loginEmployee");
		msgMonitor.setPojoType(new Employee());
		msgMonitor.setType(new TypeToken<MsgContent<Employee>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new UserLoginDataType());
		
		// The paging buttons show only when the employee total exceeds the page size: with a page
		// size of 10, 12 employees shows them and 10 hides them.
		dataBinder.setLoaderListener(new LoaderAdapter(){
			public void loadData(ModuleDataType dataType) {
				UserLoginDataType dfs = (UserLoginDataType)dataType;
				int employeeSum = dfs.getEmployeeSum();
				if (employeeSum>getPagination().getPageSize()) {
					getSwitchForwardBtn().setVisible(true);
					getSwitchBackwardBtn().setVisible(true);
				}else{
					getSwitchForwardBtn().setVisible(false);
					getSwitchBackwardBtn().setVisible(false);
				}
			}
		});
		
	}

	@Override
	public void initLayout() {
		getHeaderPanel().setBorder(null);
		setTopSpaceVisiable(false);
		
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		getSwitchForwardBtn().setVisible(false);
		getSwitchBackwardBtn().setVisible(false);
		
	}

	@Override
	public void installListener() {
		addSwitchForwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The third argument tells the loader the direction: the forward button sends
				// "pageup" and the backward button sends "pagedown".
				dataLoader.loadPagedEmployee(getCurrentSort(),getPagination(),"pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedEmployee(getCurrentSort(),getPagination(),"pagedown");
			}
		});
		
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// Rows come from the cached list for the current page, so the selected index is
				// relative to that page.
				List<Employee> list = (List<Employee>) getListDataCache().getListData(getPagination().getPageNumber()+"");
				Employee employee = list.get(index);
				// The loginer is taken from the bean factory. Its earlier input and its lock and
				// find-password visibility are reset before the chosen employee and this loader
				// are set.
				Loginer loginer = (Loginer) SpringFactory.getBean("userLogin_loginer");
				loginer.clearUserInput();
				loginer.setLockVisible(false);
				loginer.setFindPswVisible(false);
				loginer.setEmployee(employee);
				loginer.setDataLoader(dataLoader);
				
				FullScreenDialog dialog = new FullScreenDialog();
				dialog.setLimpidDegree(0);
				dialog.setCustomList(loginer);
				dialog.show();
			}
		});
	}

	public NPanel create() {
		// Cleared before loading so the grid starts empty. The sort is set before loadEmployee
		// reads it back through getCurrentSort.
		clearUIData();
		String currentSort = "sn";
		setCurrentSort(currentSort);
		dataLoader.loadEmployee(getCurrentSort(),getPagination(),true);
		// Started only after the first load has been requested.
		msgMonitor.start();
		return getOuterMostPanel();
	}

}
