/*
 * Handles settings requests from a client. executeCommand passes an operation string to one of
 * five private handlers. Each handler reads the request through getDataFromInfo with the shared
 * type token and calls the Spring action beans. It then fills a SettingDataType whose mark reports
 * the outcome, and passes it to setData2Info followed by ready2Send. Every handler except
 * addFeedBack catches its own exceptions, so the client still gets a reply; updateEmployee also
 * queues update messages on three topics through setMessage.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.action.IClientAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.action.ISettingAction;
import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Edition;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

public class SettingModule extends ModuleTemplate<SettingDataType> {
	
	/**
	 * Each action bean is fetched from the Spring factory once per module instance, when the
	 * fields are initialized.
	 */
	private IEmployeeAction employeeAction = (IEmployeeAction)SpringFactory.getBean("employeeAction");
	private IImageAction imageAction = (IImageAction)SpringFactory.getBean("imageAction");
	private IRestaurantAction restaurantAction = (IRestaurantAction)SpringFactory.getBean("restaurantAction");
	private IDishAction dishAction = (IDishAction)SpringFactory.getBean("dishAction");
	private IClientAction clientAction = (IClientAction)SpringFactory.getBean("clientAction");
	private IVersionAction versionAction = (IVersionAction) SpringFactory.getBean("versionAction");
	private ISettingAction settingAction = (ISettingAction) SpringFactory.getBean("settingAction");
	
	/**
	 * Captures the full generic type so Gson can deserialize the request payload into a
	 * SettingDataType.
	 */
	private Type type = new TypeToken<SettingDataType>(){}.getType();
	
	private Gson gson = new Gson();
	private Logger log = LoggerUtil.getLogger(SettingModule.class);

	/**
	 * Returns true when the operation matches a handler and false otherwise. The first test calls
	 * equals on operation itself, so a null operation throws there. The later tests compare from
	 * the literal instead.
	 */
	@Override
	public boolean executeCommand(String operation) {
		if(operation.equals("alterEmployee")){
			updateEmployee();
			return true;
		}else if("loginEmployee".equals(operation)){
			selectEmployee();
			return true;
		}else if("getCachedAccount".equals(operation)){
			getCachedAccount();
			return true;
		} else if("getCopyright".equals(operation)) {
			getCopyright();
			log.info("getCopyright+查询本版与支持");
			return true;
		} else if("addFeedBack".equals(operation)) {
			addFeedBack();
			return true;
		}
		return false;
	}

	/**
	 * Sets the feedback time from the server clock before storing it. Nothing here catches
	 * exceptions, so a parse or storage failure leaves this method before any reply is prepared or
	 * sent.
	 */
	private void addFeedBack() {
		SettingDataType dataFromClient = getDataFromInfo(type);
		Setting setting = dataFromClient.getSettting();
		
		setting.setTime(new Date());
		settingAction.addSetting(setting);
		
		// The reply object comes from the Spring factory rather than being created with new as in
		// the other handlers.
		SettingDataType settingData = (SettingDataType)SpringFactory.getBean("settingDataType");
		settingData.setMark("success");
		
		setData2Info(settingData);
		ready2Send();
	}

	/**
	 * Builds an Edition from five lookups: the restaurant GUID, the dish count, the number of
	 * clients between DateUtil.twoDaysAgo and today, the employee count, and the local version of
	 * the coreModule record. Any exception skips the edition and sends mark repeat.
	 */
	private void getCopyright() {
		SettingDataType settingData = new SettingDataType();
		Edition edition = new Edition();
		try {
			// If the restaurant list is empty, get(0) throws and control lands in the catch below.
			Restaurant restaurant = restaurantAction.getAllRestaurant().get(0);
			Integer dishCount = dishAction.getQuantityOfDish();
			DateBean dateBean = new DateBean();
			dateBean.setStartDate(DateUtil.twoDaysAgo());
			dateBean.setEndDate(DateUtil.today());
			List<Client> clients = clientAction.getAllClient(dateBean);
			int clientCount = 0;
			// A null client list counts as zero clients.
			if(clients != null) {
				clientCount = clients.size();
			}
			Version version = versionAction.getVersionByName("coreModule");
			Integer employeeCount = employeeAction.getQuantityOfEmployee();
			
			if(restaurant != null) {
				edition.setGuid(restaurant.getGUID()+"");
			}
			edition.setClientCount(clientCount);
			edition.setDishCount(dishCount);
			edition.setEmployeeCount(employeeCount);
			// A missing record or local version becomes an empty string rather than the text
			// "null" that concatenation would produce.
			if(version != null && version.getLocalVersion() != null) {
				edition.setLocaVersion(version.getLocalVersion()+"");
			} else {
				edition.setLocaVersion("");
			}
			settingData.setEdition(edition);
			settingData.setMark("success");
		} catch (Exception e) {
			e.printStackTrace();
			settingData.setMark("repeat");
		}
		setData2Info(settingData);
		ready2Send();
	}

	/**
	 * Replaces the client's employee with the stored record found by login name. Any exception,
	 * including a request with no employee, replies with mark repeat.
	 */
	private void selectEmployee() {
		SettingDataType settingData = new SettingDataType();
		try {
			SettingDataType dataFromClient = getDataFromInfo(type);
			Employee employee = dataFromClient.getEmployee();
			employee =	employeeAction.getEmployeeByLoginName(employee.getLoginName());
			settingData.setEmployee(employee);
			settingData.setMark("success");
		} catch (Exception e) {
			e.printStackTrace();
			settingData.setMark("repeat");
		}
		setData2Info(settingData);
		ready2Send();
	}

	/**
	 * Saves the edited employee, saves its two image lists, deletes the images the client removed
	 * along with their files, then queues update messages.
	 */
	private void updateEmployee(){
		SettingDataType settingData = new SettingDataType();
		try {
			SettingDataType dataFromClient = getDataFromInfo(type);
			Employee employee = dataFromClient.getEmployee();
			employeeAction.updateEmployee(employee);
			// When the admin account's password changes, the same password is copied to the first
			// restaurant record.
			if(employee.getLoginName().equals("admin")&&employee.getPassword()!=null){
				List<Restaurant> restaurants = restaurantAction.getFirstRestaurant();
				if(restaurants!=null&&restaurants.size()>0){
					Restaurant restaurant = restaurants.get(0);
					restaurant.setPassword(employee.getPassword());
					restaurantAction.updateRestaurant(restaurant);
				}
			}
			List<Image> images = employee.getImages();
			// An image with an ID already exists and is updated; an image without one is inserted.
			// The loop below applies the same rule to the second list.
			for(Image image:images){
				if(image.getImageID()!=null){
					imageAction.updateImage(image);
				}else{
					imageAction.addImage(image);
				}
			}
			List<Image> greatImages = employee.getGreatImages();
			for(Image image:greatImages){
				if(image.getImageID()!=null){
					imageAction.updateImage(image);
				}else{
					imageAction.addImage(image);
				}
			}

			// Images listed at the top level of the request, not under the employee, are the ones
			// to remove. Their stored files are removed next through FileUtil.deleteFtpFile using
			// the separately sent paths.
			List<Image> deleteGreatImags = dataFromClient.getImages();
			if(deleteGreatImags != null && deleteGreatImags.size() != 0) {
				for(Image image : deleteGreatImags){
					imageAction.deleteImage(image);
				}
			}
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);

			// Each message content holds only the update command with no employee data, so
			// receivers learn only that something changed.
			Message employee_msg = new Message();
			employee_msg.setTopicName("employee");
			MsgContent<Employee> employee_content = new MsgContent<Employee>();
			employee_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String employee_json = gson.toJson(employee_content);
			employee_msg.setContent(employee_json);
			setMessage(employee_msg);


			Message account_msg = new Message();
			account_msg.setTopicName("account");
			MsgContent<Employee> account_content = new MsgContent<Employee>();
			account_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String account_json = gson.toJson(account_content);
			account_msg.setContent(account_json);
			setMessage(account_msg);

			Message loginEmployee_msg = new Message();
			loginEmployee_msg.setTopicName("loginEmployee");
			// Reuses the account JSON, since it holds the same update command.
			loginEmployee_msg.setContent(account_json);
			setMessage(loginEmployee_msg);
			settingData.setEmployee(employee);
			settingData.setMark("success");
		} catch(UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			settingData.setMark("repeat");
		} catch(DataAccessException da) {
			da.printStackTrace();
			settingData.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();		
			settingData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			settingData.setMark("failure");
		}
		
		setData2Info(settingData);
		ready2Send();
	}

	/**
	 * 将所有的account信息传送给客户端
	 */
	private void getCachedAccount(){
		// Reloads the employee by login name and returns it with a map holding one entry, under
		// key "1". That entry is a list of three options in fixed order. The first option carries
		// the employee and, when one is present, the first image's path as its icon. The other two
		// take fixed icon paths from ImagesPathUtil.
		SettingDataType settingData = new SettingDataType();
		try {
			SettingDataType dataFromClient = getDataFromInfo(type);
			Employee employee = dataFromClient.getEmployee();
			
			HashMap<String, List<Option>> accounts = new HashMap<String, List<Option>>();
			employee = employeeAction.getEmployeeByLoginName(employee.getLoginName());
			settingData.setEmployee(employee);
			
			List<Option> pojoList = new ArrayList<Option>();
			Option account_amendment = new Option();
			account_amendment.setName("帐户修改");
			List<Image> images = employee.getImages();
			if(images.size() != 0){
				Image image = images.get(0);
				// The path is the address and file name joined directly, with no separator added
				// between them.
				if(image!=null&&image.getAddress()!=null&&image.getFileName()!=null){
					account_amendment.setImagePath(image.getAddress()+image.getFileName());
				}
			}
			pojoList.add(account_amendment);
			
			Option password_amendment = new Option();
			password_amendment.setName("密码修改");
			password_amendment.setImagePath(ImagesPathUtil.getPath("APPICON_CHANGE_PASSWORD_64"));
			pojoList.add(password_amendment);

			// The option is already in the list, so setting the employee here still reaches the
			// entry sent to the client.
			account_amendment.setEmployee(employee);

			Option password_obligate = new Option();
			password_obligate.setName("设置密码提示");
			password_obligate.setImagePath(ImagesPathUtil.getPath("APPOCON_FIND_PASSWORD_64"));
			pojoList.add(password_obligate);

			accounts.put("1", pojoList);

			settingData.setCachedAccount(accounts);
			settingData.setMark("success");
		} catch (Exception e) {
			e.printStackTrace();
			settingData.setMark("repeat");
		}
		setData2Info(settingData);
		ready2Send();
	}
}
