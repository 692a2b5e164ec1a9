/*
 * Serves the login screen's commands: listing employees for the picker, handing out FTP connection
 * settings, authenticating, locking accounts after repeated failed logins, saving client details
 * and changing a password. Each command reads the request with getDataFromInfo(type), fills a
 * fresh UserLoginDataType reply, and finishes with setData2Info followed by ready2Send. Some
 * commands also call setMessage before sending, to publish an update on the "account" or
 * "loginEmployee" topic. Locking works in two steps: checkLog4Login writes an unlock time through
 * updateEmployee(Employee), and authentication reads that time back through unLock before it
 * checks the password.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.action.IEmployee2DepartmentAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.ILogAction;
import cn.com.torvalia.pc.action.IPermissionAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Log;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.client.ClientUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * The type argument ties every getDataFromInfo call and every reply in this module to
 * UserLoginDataType.
 */
public class UserLoginModule extends ModuleTemplate<UserLoginDataType> {

	private IEmployeeAction employeeAction;
	private IPermissionAction permissionAction;
	private IVersionAction versionAction;
	private IEmployee2DepartmentAction employee2DepartmentAction;
	private ILogAction logAction;
	private IImageAction imageAction;
	private IRestaurantAction restaurantAction;
	
	/**
	 * Gson type token that every handler passes to getDataFromInfo so the request is parsed as a
	 * UserLoginDataType.
	 */
	private Type type;
	private Gson gson;
    private Logger log;
	
	/**
	 * The action beans are looked up by name at construction, so each named bean must already be
	 * registered with SpringFactory when the module is created.
	 */
	public UserLoginModule() {
		super();
		employeeAction = (IEmployeeAction) SpringFactory.getBean("employeeAction");
		permissionAction = (IPermissionAction) SpringFactory.getBean("permissionAction");
		this.versionAction = (IVersionAction) SpringFactory.getBean("versionAction");
		this.employee2DepartmentAction = (IEmployee2DepartmentAction) SpringFactory.getBean("employee2DepartmentAction");
		this.logAction = (ILogAction) SpringFactory.getBean("logAction");
		this.imageAction = (IImageAction) SpringFactory.getBean("imageAction");
		this.restaurantAction = (IRestaurantAction) SpringFactory.getBean("restaurantAction");
		type = new TypeToken<UserLoginDataType>(){}.getType();
		gson = new Gson();
		log = LoggerUtil.getLogger(UserLoginModule.class);
	}

	@Override
	public boolean executeCommand(String operation) {
		if(operation.equals("getPagedEmployeeBySn")){
			getPagedEmployeeBySn();
			return true;
		}else if(operation.equals("getCachedEmployee")){
			getCachedEmployee();
			return true;
		}else if(operation.equals("getServerConnectConfig")){
			getServerConnectConfig();
			return true;
		}else if(operation.equals("authentication")){
			authentication();
			return true;
		}else if(operation.equals("checkLog4Login")) {
			checkLog4Login();
			return true;
		}else if(operation.equals("saveClientData")) {
			saveClientData();
			return true;
		}else if(operation.equals("alterEmployee")) {
			updateEmployee();
			return true;
		}else{
			Exception e = new Exception("没有找到"+operation+"这个方法！！");
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Only the password is copied from the client's employee onto the stored record found by login
	 * name. When the login name is "admin" and the password is not null, the same password is also
	 * written to the first restaurant row. A reply is sent in every case, and the mark tells the
	 * client the outcome.
	 */
	private void updateEmployee() {
		UserLoginDataType settingData = new UserLoginDataType();
		try {
			UserLoginDataType dataFromClient = getDataFromInfo(type);
			Employee employee = dataFromClient.getEmployee();
			Employee updateEmp = employeeAction.getEmployeeByLoginName(employee.getLoginName());
			updateEmp.setPassword(employee.getPassword());
			employeeAction.updateEmployee(updateEmp);
			if(updateEmp.getLoginName().equals("admin") && updateEmp.getPassword() != null) {
				List<Restaurant> restaurants = restaurantAction.getFirstRestaurant();
				if(restaurants != null && restaurants.size() > 0) {
					Restaurant restaurant = restaurants.get(0);
					restaurant.setPassword(updateEmp.getPassword());
					restaurantAction.updateRestaurant(restaurant);
				}
			}
			// The "loginEmployee" topic message carries only the update command and no employee
			// list; it is queued before the reply is sent.
			Message loginEmployee_msg = new Message();
			loginEmployee_msg.setTopicName("loginEmployee");
			MsgContent<Employee> account_content = new MsgContent<Employee>();
			account_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String account_json = gson.toJson(account_content);
			loginEmployee_msg.setContent(account_json);
			super.setMessage(loginEmployee_msg);
			// The reply echoes the employee exactly as the client sent it, not the reloaded
			// record.
			settingData.setEmployee(employee);
			settingData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			settingData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			settingData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			settingData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			settingData.setMark("failure");
		}
		super.setData2Info(settingData);
		super.ready2Send();
	}

	/**
	 * Builds new Employee objects that hold only the name, login name, images and obligateInfo, so
	 * every other field of the stored record, the password included, stays unset in what goes to
	 * the client.
	 */
	private List<Employee> getEmployeeForLogin(List<Employee> employees) {
		List<Employee> empList = new ArrayList<Employee>();
		for(Employee emp : employees){
			Employee employee = new Employee();
			employee.setName(emp.getName());
			employee.setLoginName(emp.getLoginName());
			employee.setImages(emp.getImages());
			employee.setObligateInfo(emp.getObligateInfo());
			empList.add(employee);
		}
		return empList;
	}
	
	/**
	 * Loads all enabled employees once to get the total, and runs a paged query only when the
	 * total exceeds the page size. For example, with 8 employees and a page size of 12, all 8 are
	 * returned whatever the page number. With 30 employees, page 2 and a page size of 12, the
	 * paged query runs. The employeeSum in the reply is always the full total.
	 */
	private void getPagedEmployeeBySn() {
		UserLoginDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Employee> employees = employeeAction.getAllEnableEmployeeBySn();
		int employeeSum = employees.size();
		if(employeeSum > pageSize){
			employees = employeeAction.getPagedEnableEmployeeBySn(currentPageNo, pageSize);
		}
		List<Employee> empList = getEmployeeForLogin(employees);
		
		UserLoginDataType loginData = new UserLoginDataType();
		loginData.setEmployees(empList);
		loginData.setEmployeeSum(employeeSum);
		super.setData2Info(loginData);
		super.ready2Send();
	}
	
	private void getServerConnectConfig() {
		Server server = new Server();
		String ftp_hostname = PropertiesUtil.getProperty("serverConfig.properties", "ftp_hostname");
		String ftp_port = PropertiesUtil.getProperty("serverConfig.properties", "ftp_port");
		String ftp_username = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username");
		String ftp_password = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password");
		if(ftp_hostname != null && ftp_hostname.length() > 0 && !ftp_hostname.equals("127.0.0.1")){
			server.setFtpAddress(ftp_hostname);
		}else{
			server.setFtpAddress(getLocalHost());
		}
		if(ftp_port.length() <= 0){
			server.setFtpPort(0);
		}else{
			server.setFtpPort(Integer.parseInt(ftp_port));
		}
		server.setFtpUsername(ftp_username);
		server.setFtpPassword(ftp_password);
		UserLoginDataType serverConfig = new UserLoginDataType();
		serverConfig.setServer(server);
		super.setData2Info(serverConfig);
		super.ready2Send();
	}
	
	/**
	 * Appends ver2Add only when no version already in the list has the same name. For example,
	 * adding a second "settingModule" to [settingModule] leaves the list unchanged. The name list
	 * is rebuilt on every call.
	 */
	private void addVersion2List(List<Version> versions, Version ver2Add){
		List<String> versionNames = new ArrayList<String>();
		for(Version ver : versions){
			versionNames.add(ver.getName());
		}
		if(!versionNames.contains(ver2Add.getName())){
			versions.add(ver2Add);
		}
	}
	
	/**
	 * Outcomes: "not_exist" when the login name is unknown, "account_locked" while unLock is
	 * false, "failure" for a wrong password, and "success" otherwise. The account is looked up by
	 * name first so that an unknown user can be told apart from a wrong password. A login log is
	 * written only when the account is not locked.
	 */
	private void authentication() {
		UserLoginDataType dataType = new UserLoginDataType();
		UserLoginDataType dataFromClient = getDataFromInfo(type);
		Client client = dataFromClient.getClient();
		Employee employee = dataFromClient.getEmployee();
		String loginName = employee.getLoginName();
		String password = employee.getPassword();
		Employee loginEmp = employeeAction.getEmployeeByLoginName(loginName);
		if(loginEmp == null) {
			dataType.setMark("not_exist");
		} else {
			Employee loginEmployee = employeeAction.getLoginEmployee(loginName, password);
			boolean unlock = unLock(loginEmp);
			if(unlock) {
				logLogin(loginEmployee, loginName, client);
				if(loginEmployee == null) {
					dataType.setMark("failure");
				}else{
					dataType.setMark("success");
					
					// On every successful login, the four default version rows are created if
					// missing. This runs before the permission list is built, so the
					// getVersionByName("settingModule") call below finds a row.
					if(!versionAction.isVersionExist("appStoreModule")){
						Version appStore = new Version();
						appStore.setVersionSN(0);
						appStore.setName("appStoreModule");
						appStore.setNameCN("应用馆");
						appStore.setImagePath("images/style1/label/appIcon/64/appStore.png");
						appStore.setVisible(FieldConstant.VERSION_VISIBLE_TRUE);
						appStore.setMessage(FieldConstant.VERSION_MESSAGE_ON);
						versionAction.addVersion(appStore);
					}
					if (!versionAction.isVersionExist("settingModule")) {
						Version setting = new Version();
						setting.setVersionSN(0);
						setting.setName("settingModule");
						setting.setNameCN("设置");
						setting.setImagePath("images/style1/label/appIcon/64/setting.png");
						setting.setVisible(FieldConstant.VERSION_VISIBLE_TRUE);
						setting.setMessage(FieldConstant.VERSION_MESSAGE_ON);
						versionAction.addVersion(setting);
					}
					if(!versionAction.isVersionExist("userLoginModule")){
						Version userLogin = new Version();
						userLogin.setVersionSN(0);
						userLogin.setName("userLoginModule");
						userLogin.setNameCN("用户登陆");
						userLogin.setVisible(FieldConstant.VERSION_VISIBLE_FALSE);
						userLogin.setMessage(FieldConstant.VERSION_MESSAGE_ON);
						versionAction.addVersion(userLogin);
					}
					if(!versionAction.isVersionExist("coreModule")){
						Version coreModule = new Version();
						coreModule.setVersionSN(0);
						coreModule.setServerVersion(2014001);
						coreModule.setLocalVersion(2014001);
						coreModule.setName("coreModule");
						coreModule.setNameCN("核心模块");
						coreModule.setVisible(FieldConstant.VERSION_VISIBLE_FALSE);
						coreModule.setMessage(FieldConstant.VERSION_MESSAGE_OFF);
						versionAction.addVersion(coreModule);
					}
					
					// A non-admin user gets the union of versions granted to the employee directly
					// and to each of the employee's departments, plus settingModule, with
					// duplicates removed by name. The user "admin" gets every visible version
					// instead.
					if(!loginName.equals("admin")){
						List<Version> verList = new ArrayList<Version>();
						String loginEmpID = loginEmployee.getEmployeeID();
						List<Permission> empPermission = permissionAction.getPermissionsByEmployeeID(loginEmpID);
						for(Permission per : empPermission){
							String versionID = per.getVersionID();
							Version version = versionAction.getVersionByID(versionID);
							addVersion2List(verList, version);
						}
						List<Employee2Department> emp2departs = employee2DepartmentAction.getEmployee2DepartmentsByEmployeeID(loginEmpID);
						for(Employee2Department emp2depart : emp2departs){
							List<Permission> depPermission = permissionAction.getPermissionsByDepartmentID(emp2depart.getDepartmentID());
							for(Permission per : depPermission){
								String versionID = per.getVersionID();
								Version version = versionAction.getVersionByID(versionID);
								addVersion2List(verList, version);
							}
						}
						Version settingVer = versionAction.getVersionByName("settingModule");
						addVersion2List(verList, settingVer);
						dataType.setVersions(verList);
					}else{
						IVersionAction versionAction = (IVersionAction) SpringFactory.getBean("versionAction");
						List<Version> versions = versionAction.getAllVisibleVersion();
						dataType.setVersions(versions);
					}
					
					dataType.setEmployee(loginEmployee);
					
					// The "account" topic gets one Option that carries the logged-in employee. Its
					// image path is the first image's address joined to its file name, and it is
					// set only when that image, its address and its file name are all non-null.
					Message account_msg = new Message();
					account_msg.setTopicName("account");
					MsgContent<Option> account_content = new MsgContent<Option>();
					account_content.setCommand(MsgConstant.MSG_COM_UPDATE);
					account_content.setReload(false);
					Option design_account = new Option();
					design_account.setName("帐户修改");
					List<Image> images = loginEmployee.getImages();
					if(images.size() != 0){
						Image image = images.get(0);
						if(image==null || image.getAddress()==null || image.getFileName()==null)
						{}
						else
							design_account.setImagePath(image.getAddress() + image.getFileName());
					}
					design_account.setEmployee(loginEmployee);
					List<Option> designs = new ArrayList<Option>();
					designs.add(design_account);
					account_content.setUpdateList(designs);
					String account_json = gson.toJson(account_content);
					account_msg.setContent(account_json);
					super.setMessage(account_msg);
				}
			} else {
				dataType.setMark("account_locked");
			}
		}
		super.setData2Info(dataType);
		super.ready2Send();
	}
	
	/**
	 * Returns true when no unlock time is stored (null or 0) or when it has already passed. It
	 * returns false while the unlock time is at or after now; for example, an unlock time of now
	 * plus 5 minutes gives false.
	 */
	private boolean unLock(Employee employee) {
		Long unLockTime = employee.getUnLockTime();
		Long currentTime = System.currentTimeMillis();
		if(unLockTime == null || unLockTime == 0) {
			return true;
		}
		if(unLockTime >= currentTime) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Logs a safe-login entry at MESSAGE level when emp is non-null and at ERROR level when it is
	 * null. When a client is given, the client is saved first and its ID and type are recorded on
	 * the log.
	 */
	public void logLogin(Employee emp, String loginName, Client client) {
		Log log = new Log();
		if(emp != null){
			log.setLevel(FieldConstant.LOG_LEVEL_MESSAGE);
		}else{
			log.setLevel(FieldConstant.LOG_LEVEL_ERROR);
		}
		log.setLoginName(loginName);
		log.setType(FieldConstant.LOG_TYPE_SAFE_LOGIN);
		log.setTime(DateUtil.today());
		log.setSource("authorityModule");
		if(client != null){
			ClientUtil.saveClient(client);
			log.setClientID(client.getClientID());
			log.setClientType(client.getType());
		}
		logAction.addLog(log);
	}
	
	//检查账户是否被锁定
	private boolean checkLog4Login()
	{
		// The threshold N comes from "uncurrentTypeTimes" in accountLockConfig.properties, and
		// page 1 of size N of the user's logs is fetched. With fewer than N logs, the result is
		// "success". Otherwise the scan stops at the first safe-login log at WARM or MESSAGE
		// level, which also gives "success". Only when none of the N logs qualifies is the account
		// locked and "failure" returned. For example, with N = 3, three error logs lock the
		// account, while [error, message, error] does not. The WARM entry that locking writes also
		// counts, so another lock needs N newer failures.
		UserLoginDataType datatype = getDataFromInfo(type);
		
		Employee employee = datatype.getEmployee();
		String loginName = employee.getLoginName();
		
		String uncurrentTypeTimes = PropertiesUtil.getProperty("accountLockConfig.properties", "uncurrentTypeTimes");
		int typeTimes = Integer.parseInt(uncurrentTypeTimes);
		List<Log> logs = logAction.getPageLogByTime(loginName, 1, typeTimes);
		int log_size = logs.size();
		if(log_size >= typeTimes){
			int count = 0;
			for(int i=0;i<typeTimes;i++){
				if(logs.get(i).getType() == FieldConstant.LOG_TYPE_SAFE_LOGIN && logs.get(i).getLevel() == FieldConstant.LOG_LEVEL_WARM){
					datatype.setMark("success");
					break;
				}else if(logs.get(i).getType() == FieldConstant.LOG_TYPE_SAFE_LOGIN && logs.get(i).getLevel() == FieldConstant.LOG_LEVEL_MESSAGE){
					datatype.setMark("success");
					break;
				}
				else{
					count++;
				}
			}
			if(count == typeTimes){
				datatype.setMark("failure");
				updateEmployee(employee);
			}
		}else{
			datatype.setMark("success");
		}
		// The employee is cleared, so the reply carries only the mark.
		datatype.setEmployee(null);
		super.setData2Info(datatype);
		super.ready2Send();
		return false;
	}

	/**
	 * For each requested page number (a numeric string), a page is built only when the sort key is
	 * "sn". Any other sort key maps every page number to null. The total is recounted for each
	 * page, and pages are fetched by number only when the total exceeds the page size.
	 */
	private void getCachedEmployee() {
		UserLoginDataType dataFromClient = getDataFromInfo(type);
		UserLoginDataType dataType = new UserLoginDataType();
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		
		HashMap<String, List<Employee>> cachedEmployee = new HashMap<String, List<Employee>>();
		for(String pageNum : pageNumList){
			List<Employee> list = null;
			if(currentSort.equals("sn")){
				List<Employee> employees = employeeAction.getAllEnableEmployee();
				int employeeSum = employees.size();
				if(employeeSum > pageSize){
					employees = employeeAction.getPagedEnableEmployee(Integer.parseInt(pageNum), pageSize);
				}
				list = getEmployeeForLogin(employees);
				dataType.setEmployeeSum(employeeSum);
			}
			cachedEmployee.put(pageNum, list);
		}
		dataType.setCachedEmployee(cachedEmployee);
		super.setData2Info(dataType);
		super.ready2Send();
	}
	
	/**
	 * The unlock time is now plus lockTime minutes, from accountLockConfig.properties, in
	 * milliseconds; for example, lockTime 5 gives now + 300000. The product is computed in int, so
	 * it is correct only up to 35791 minutes. A WARM safe-login log with sync "N" is then added,
	 * and checkLog4Login treats that log as a stopping point.
	 */
	private void updateEmployee(Employee employee) {
		Employee loginEmp = employeeAction.getEmployeeByLoginName(employee.getLoginName());
		
		String lockTime_str = PropertiesUtil.getProperty("accountLockConfig.properties", "lockTime");
		
		int lockTime = Integer.parseInt(lockTime_str);
		long now = System.currentTimeMillis();
		long unLockTime = now + lockTime*60*1000;
		loginEmp.setUnLockTime(unLockTime);
		employeeAction.updateEmployee(loginEmp);
		Log log = new Log();
		log.setLoginName(employee.getLoginName());
		log.setType(FieldConstant.LOG_TYPE_SAFE_LOGIN);
		log.setLevel(FieldConstant.LOG_LEVEL_WARM);
		log.setSync("N");
		log.setTime(new Date());
		log.setSource("authorityModule");
		logAction.addLog(log);
	}
	
	/**
	 * Saves the client only when one was sent, and replies "success" whether or not it was.
	 */
	public void saveClientData() {
		UserLoginDataType dataFromClient = getDataFromInfo(type);
		Client client = dataFromClient.getClient();
		if(client != null){
			ClientUtil.saveClient(client);
		}
		UserLoginDataType dataType = new UserLoginDataType();
		dataType.setMark("success");
		super.setData2Info(dataType);
		super.ready2Send();
	}
	
	/**
	 * Returns an empty string when the local host cannot be resolved, and that empty string then
	 * becomes the FTP address.
	 */
	public String getLocalHost() {
		String ip = "";
		try {
			InetAddress addr = InetAddress.getLocalHost();
			ip = addr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}
}
