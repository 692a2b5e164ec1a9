/*
 * Shows employees as a paged grid for login and opens a full-screen login dialog for the clicked
 * employee. The constructor wires a loader, a binder and a message monitor around the list's
 * shared cache and pagination. create() clears the view, sorts by "sn", loads the first page and
 * then starts the monitor. The page buttons send the current sort and pagination back to the
 * loader. A binder callback shows those buttons only when the employee total exceeds one page.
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

public class UserList extends CustomList {
	private UserLoginDataLoader dataLoader = null;
	private UserDataBinder dataBinder = null;
	private MsgMonitor<Employee> msgMonitor = null; //消息监听者
	private Logger log = LoggerUtil.getLogger(UserList.class);
	
	public UserList(){
		enableGrid();
		
		dataBinder = new UserDataBinder();
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());
	
		// The loader fills the same cache that the grid click handler reads, so the clicked row is
		// taken from data this loader stored.
		dataLoader = new UserLoginDataLoader(UserLoginComm.getInstance(), this.getListDataCache());
		//注入数据绑定器
		dataLoader.setDataBinder(dataBinder);
		
		//设置消息监听者相关初始数据
		msgMonitor = new MsgMonitor<Employee>();
		msgMonitor.setModuleName("userLoginModule");
		msgMonitor.setTopicName("loginEmployee");
		//设置用户列表消息监听者模型类
		msgMonitor.setPojoType(new Employee());
		// The anonymous TypeToken subclass keeps the full generic type MsgContent<Employee>, which
		// a plain class literal would erase.
		msgMonitor.setType(new TypeToken<MsgContent<Employee>>(){}.getType());
		// The monitor shares this list's pagination object, so its loads and the page buttons act
		// on the same page state.
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new UserLoginDataType());
		
		dataBinder.setLoaderListener(new LoaderAdapter(){
			public void loadData(ModuleDataType dataType){
				UserLoginDataType dfs = (UserLoginDataType)dataType;
				int employeeSum = dfs.getEmployeeSum();
				
				// With a page size of 10, a total of 10 hides both buttons and a total of 11 shows
				// them.
				if(employeeSum > getPagination().getPageSize()){
					getSwitchForwardBtn().setVisible(true);
					getSwitchBackwardBtn().setVisible(true);
				}else{
					getSwitchForwardBtn().setVisible(false);
					getSwitchBackwardBtn().setVisible(false);
				}
			}
		});
	}

	public void initLayout() {
		this.getHeaderPanel().setBorder(null);
		this.setTopSpaceVisiable(false);
		
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		this.getSwitchForwardBtn().setVisible(false);//初始集合不超过一页则不显示前进按钮
		this.getSwitchBackwardBtn().setVisible(false);//起始不显示前进后退
	}

	public void installListener() {
		addSwitchForwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				dataLoader.loadPagedEmployee(getCurrentSort(), getPagination(), "pageup");
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				dataLoader.loadPagedEmployee(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		addGridMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				int index = getOneLevelList().getSelectedIndex();
				// The cache is keyed by the page number as a string, such as "2" for page 2, so
				// the selected index counts rows within the current page.
				List<Employee> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));//根据当前页码从缓存中获取用户列表数据	
				Employee employee = list.get(index);
				
				// Each click sets the loginer again with the clicked employee and this list's
				// loader before the dialog opens.
				Loginer loginer = (Loginer)SpringFactory.getBean("userLogin_loginer");
				loginer.clearUserInput();
				loginer.setLockVisible(false);
				loginer.setFindPswVisible(false);
				loginer.setEmployee(employee);
				loginer.setDataLoader(dataLoader);
				
				FullScreenDialog dialog = new FullScreenDialog();
				dialog.setLimpidDegree(0.0F);
				dialog.setCustomList(loginer);
				dialog.show();
			}
		});
	}
	
	public NPanel create(){	
		clearUIData();
		
		setCurrentSort("sn");
		// The first page is loaded before the monitor starts, so the monitor begins after the
		// initial data is in place.
		dataLoader.loadEmployee(this.getCurrentSort(), this.getPagination(), true);
		msgMonitor.start();
		
		return this.getOuterMostPanel();
	}
}
