/*
 * Serves a client module's employee (HR) requests. Each public method reads an HRDataType payload
 * with getModule().getDataFromInfo(type) and calls action beans looked up from Spring for
 * employees, images, shift and department links, departments and restaurants. It then puts a newly
 * built HRDataType into the module with setData2Info and finishes with ready2Send. The query
 * methods return pages of employees. The add, update and delete methods also queue topic messages
 * so that other modules refresh, recount department members through Counter, and report their
 * outcome as the mark "success", "repeat" or "failure".
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.action.IEmployee2DepartmentAction;
import cn.com.torvalia.pc.action.IEmployee2ShiftAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * 集成了ResponseTemplate的一个对于Employee/卡通人物页面的请求处理请求
 *
 */
public class EmployeeResp extends ResponseTemplate<HRDataType> {
	
	private Logger log = LoggerUtil.getLogger(EmployeeResp.class);
	
	/**
	 * The action beans are fetched by bean name in field initializers, so each bean must exist in
	 * the Spring context by the time an EmployeeResp is constructed.
	 */
	private IEmployeeAction employeeAction = (IEmployeeAction)SpringFactory.getBean("employeeAction");

	private IEmployee2ShiftAction employee2ShiftAction = (IEmployee2ShiftAction)SpringFactory.getBean("employee2ShiftAction");
	
	private IDepartmentAction departmentAction = (IDepartmentAction)SpringFactory.getBean("departmentAction");
	private IEmployee2DepartmentAction employee2DepartmentAction = (IEmployee2DepartmentAction)SpringFactory.getBean("employee2DepartmentAction");
	private IImageAction imageAction = (IImageAction)SpringFactory.getBean("imageAction");
	private IRestaurantAction restaurantAction = (IRestaurantAction)SpringFactory.getBean("restaurantAction");
	
	/**
	 * This captured HRDataType type is shared by every handler to deserialize the request payload.
	 */
	private Type type = new TypeToken<HRDataType>() {}.getType();
	/**
	 * Gson is used here to turn MsgContent command objects into the JSON strings carried by
	 * outgoing messages.
	 */
	private Gson gson = new Gson();

	/**
	 * The module given here is what getModule() returns in every handler, both for reading the
	 * request and for sending the reply.
	 */
	public EmployeeResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}

	/**
	 * 分页查询处理
	 * 
	 */
	public void getPagedEmployeeForHR() {
		// The page number and page size go to the action unchanged, with no range check in this
		// class.
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Employee> employees = employeeAction.getPagedEmployeeForHR(currentPageNo, pageSize);
		
		// The reply is built fresh, so only the employee list is set and none of the request
		// fields are echoed back.
		HRDataType hrData = new HRDataType();
		hrData.setEmployees(employees);		
		
		getModule().setData2Info(hrData);
		
		// This runs after setData2Info, the same order as in every handler, so the reply data is
		// in place before sending.
		getModule().ready2Send();
	}
	
	/**
	 * 按顺序号排序的分页查询处理
	 * 
	 */
	public void getPagedEmployeeSortedBySnForHR() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		// This follows the same flow as the plain paged query, but the action returns employees
		// ordered by sequence number.
		List<Employee> employees = employeeAction.getPagedEmployeeSortedBySnForHR(currentPageNo, pageSize);
		
		HRDataType hrData = new HRDataType();
		hrData.setEmployees(employees);		
		
		getModule().setData2Info(hrData);
		
		getModule().ready2Send();		
	}
	
	/**
	 * 通过搜索获取分页的Employee
	 * 
	 */
	public void getEmployeeBySearch() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// A search request must carry a condition, because getCondition() is dereferenced here
		// without a check.
		String searchTxt = dataFromClient.getCondition().getConStr();
		
		List<Employee> employees = employeeAction.getEmployeeBySearch(searchTxt, currentPageNo, pageSize);
		
		HRDataType hrData = new HRDataType();
		hrData.setEmployees(employees);		
		
		getModule().setData2Info(hrData);
		
		getModule().ready2Send();
	}
	
	/**
	 * 人物的添加处理
	 * 
	 */
	public void addEmployee() {
		
		// The reply object is created outside the try block, so each catch branch can set its mark
		// and the reply is sent in every case.
		HRDataType hrData = new HRDataType();
		
		try {
			// 获取模块中的数据
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			// 从模块数据中获取员工对象数据
			Employee employee = dataFromClient.getEmployee();
			// 数据库操作保存Employee
			employeeAction.addEmployee(employee);
			// 数据库操作保存图片
			List<Image> images = employee.getImages();
			// The images are linked after addEmployee runs, so getEmployeeID() is read only once
			// the employee has been saved. This list is iterated without a null check, whereas
			// greatImages below is skipped when it is null.
			for (Image image : images) {
				image.setFKID(employee.getEmployeeID());
				imageAction.addImage(image);
			}
			
			//照片添加
			List<Image> greatImages = employee.getGreatImages();

			if(greatImages != null){
				for (Image greatImg : greatImages) {
					greatImg.setFKID(employee.getEmployeeID());
					imageAction.addImage(greatImg);
				}	
			}
			
			// Employee添加之后，通知相应的模块进行数据更新
			Message msg = new Message();
			// The message content holds only the add command and no employee data. The serialized
			// JSON is reused for the loginEmployee topic.
			msg.setTopicName("employee");
			MsgContent<Employee> content = new MsgContent<Employee>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			Message loginEmployee_msg = new Message();
			loginEmployee_msg.setTopicName("loginEmployee");
			loginEmployee_msg.setContent(json);
			getModule().setMessage(loginEmployee_msg);
			
			// Employee2Shift添加处理
			List<Shift> shifts = employee.getShifts();
			// Each shift becomes an Employee2Shift link for this employee, created with its sync
			// flag set to "N".
			for (Shift shift : shifts){
				Employee2Shift employee2Shift = new Employee2Shift();
				employee2Shift.setEmployeeID(employee.getEmployeeID());
				employee2Shift.setShiftID(shift.getShiftID());
				employee2Shift.setSync("N");
				employee2ShiftAction.addEmployee2Shift(employee2Shift);
			}
			
			// Employee2Department添加处理
			List<Department> departments = employee.getDepartments();
			for (Department department : departments) {
				Employee2Department employee2Department = new Employee2Department();
				employee2Department.setEmployeeID(employee.getEmployeeID());
				employee2Department.setDepartmentID(department.getDepartmentID());
				employee2Department.setSync("N");
				employee2DepartmentAction.addEmployee2Department(employee2Department);
			}

			// 重新统计部门人数并推送Department更新
			List<Department> depList = departmentAction.getAllDepartment();
			// The recount runs after the department links are inserted, so the totals pushed in
			// the department message include the new employee.
			Counter.count4Department(depList);
			
			Message department_msg = new Message();
			department_msg.setTopicName("department");
			MsgContent<Department> department_content = new MsgContent<Department>();
			department_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String department_json = gson.toJson(department_content);
			department_msg.setContent(department_json);
			getModule().setMessage(department_msg);
			
			hrData.setMark("success");
			
		} catch (UncategorizedSQLException usqle) {
			// UncategorizedSQLException is a subclass of DataAccessException, so it has to be
			// caught first. It is the one case reported as "repeat"; every other exception yields
			// "failure".
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException from the data layer is logged at info level and reported as
			// "failure", the same as any other exception.
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		// These two calls sit outside the try block, so the client receives a mark whether the add
		// succeeded or failed.
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * 人物更新处理
	 * 
	 */
	public void updateEmployee() {
		HRDataType hrData = new HRDataType();
		
		try {
			//从模块中获取数据
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			//从客户端获得Employee对象
			Employee employee = dataFromClient.getEmployee();
			
			employeeAction.updateEmployee(employee);
			//admin修改密码时，同步更新restaurant的密码
			if (employee.getLoginName().equals("admin")) {
				if (employee.getPassword() != null) {
					List<Restaurant> restaurants = restaurantAction.getFirstRestaurant();
					if (restaurants != null && restaurants.size() > 0) {
						Restaurant restaurant = restaurants.get(0);
						restaurant.setPassword(employee.getPassword());
						restaurantAction.updateRestaurant(restaurant);
					}
				}
			}
			//增删图片
			//有imageID的更新，没有的新增
			List<Image> images = employee.getImages();
			for (Image image : images) {
				// The image ID decides between update and insert. An image with ID 7 is updated in
				// place, and one with a null ID is inserted. Here, unlike in addEmployee, the
				// foreign key is not set before the insert.
				if (image.getImageID() != null) {
					imageAction.updateImage(image);
				} else {
					imageAction.addImage(image);
				}
			}
			
			//照片更新
			List<Image> greatImages = employee.getGreatImages();
			if (greatImages != null) {
				for (Image image : greatImages) {
					if (image.getImageID() != null) {
						imageAction.updateImage(image);
					} else {
						imageAction.addImage(image);
					}
				}
			}
			
			//在数据库中删除Image记录
			List<Image> deleteGreatImgs = dataFromClient.getImages();
			// The records to remove come from the payload's top-level image list, not from the
			// employee's own lists. A null list means nothing is deleted.
			if (deleteGreatImgs != null) {
				for (Image image : deleteGreatImgs) {
					imageAction.deleteImage(image);
				}
			}
			
			//在ftp中删除图片
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			// The FTP files are removed after the database records, using the paths the client
			// supplies.
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			Message msg = new Message();
			msg.setTopicName("employee");
			MsgContent<Employee> content = new MsgContent<Employee>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);	
			
			// An update also notifies the account topic, on top of the employee topic notified for
			// adds and deletes.
			Message account_msg = new Message();
			account_msg.setTopicName("account");
			MsgContent<Employee> account_content = new MsgContent<Employee>();
			account_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String account_json = gson.toJson(account_content);
			account_msg.setContent(account_json);
			getModule().setMessage(account_msg);
			
			Message loginEmployee_msg = new Message();
			loginEmployee_msg.setTopicName("loginEmployee");
			// The loginEmployee message reuses the account update JSON, so both topics receive the
			// same update command.
			loginEmployee_msg.setContent(account_json);
			getModule().setMessage(loginEmployee_msg);
			
			// Employee2Shift更新处理：先删除全部关联，再重新添加
			//删除
			employee2ShiftAction.deleteEmployee2ShiftByEmployee(employee);
			//添加
			List<Shift> shifts = employee.getShifts();
			// The shift links are replaced wholesale: they are all deleted first and then
			// recreated from the submitted list. An empty list leaves the employee with no shifts.
			for (Shift shift : shifts){
				Employee2Shift employee2Shift = new Employee2Shift();
				employee2Shift.setEmployeeID(employee.getEmployeeID());
				employee2Shift.setShiftID(shift.getShiftID());
				employee2Shift.setSync("N");
				employee2ShiftAction.addEmployee2Shift(employee2Shift);
			}
			
			// Employee2Department更新处理：先删除全部关联，再重新添加
			employee2DepartmentAction.deleteEmployee2DepartmentByEmployee(employee);

			// Departments are replaced the same way, so the submitted list must be the employee's
			// full set of departments.
			List<Department> departments = employee.getDepartments();
			for (Department department : departments) {
				Employee2Department employee2Department = new Employee2Department();
				employee2Department.setEmployeeID(employee.getEmployeeID());
				employee2Department.setDepartmentID(department.getDepartmentID());
				employee2Department.setSync("N");
				employee2DepartmentAction.addEmployee2Department(employee2Department);
			}
			
			// The recount runs after the links are rewritten, so a move between departments shows
			// up in both departments' totals.
			List<Department> depList = departmentAction.getAllDepartment();
			Counter.count4Department(depList);
			
			Message department_msg = new Message();
			department_msg.setTopicName("department");
			MsgContent<Department> department_content = new MsgContent<Department>();
			department_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String department_json = gson.toJson(department_content);
			department_msg.setContent(department_json);
			getModule().setMessage(department_msg);		
			
			hrData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			// A duplicate-style SQL failure during an update is reported as "repeat", just as it
			// is in addEmployee.
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Employee删除处理
	 * 
	 */
	public void deleteEmployee() {
		HRDataType hrData = new HRDataType();
		try {
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			Employee employee = dataFromClient.getEmployee();
			
			// The employee row is deleted before its images and links, all inside the same try
			// block.
			employeeAction.deleteEmployee(employee);
			
			List<Image> images = employee.getImages();
			//保存删除image List
			List<String> deleteImgPaths = new ArrayList<String>();
			for (Image image : images) {
				imageAction.deleteImage(image);
				// The server path is made by replacing every "client" in the address with "server"
				// and then appending the file name. For example, "/client/emp/" with "a.jpg" gives
				// "/server/emp/a.jpg".
				String deleteImgPath = image.getAddress().replace("client", "server") + image.getFileName();
				deleteImgPaths.add(deleteImgPath);
			}
			
			// 照片删除：原图及360、64两种缩略图
			List<Image> greatImages = employee.getGreatImages();
			// Each photo yields three paths: the original plus the 360 and 64 thumbnails. For
			// example, with dir "/server/p/" and "b.jpg", the paths are the dir plus "b.jpg", plus
			// PREFIX_360 + "b.jpg", and plus PREFIX_64 + "b.jpg". This list is iterated without a
			// null check.
			for (Image image : greatImages) {
				imageAction.deleteImage(image);
				String imageDir = image.getAddress().replace("client", "server");
				String imgFileName = image.getFileName();
				String rawImgPath = imageDir + imgFileName;
				String thumb360 = imageDir + Directory.PREFIX_360 + imgFileName;
				String thumb64 = imageDir + Directory.PREFIX_64 + imgFileName;
				deleteImgPaths.add(rawImgPath);
				deleteImgPaths.add(thumb360);
				deleteImgPaths.add(thumb64);
			}
			
			//删除ftpserver上的图片
			FileUtil.deleteFtpFile(deleteImgPaths);			
			
			// The delete command goes to the employee topic, and the same JSON is then sent to the
			// loginEmployee topic.
			Message msg = new Message();
			msg.setTopicName("employee");
			MsgContent<Employee> content = new MsgContent<Employee>();
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);	
			
			Message loginEmployee_msg = new Message();
			loginEmployee_msg.setTopicName("loginEmployee");
			loginEmployee_msg.setContent(json);
			getModule().setMessage(loginEmployee_msg);	
			// Employee2Shift删除
			employee2ShiftAction.deleteEmployee2ShiftByEmployee(employee);
			
			// Employee2Department删除处理
			employee2DepartmentAction.deleteEmployee2DepartmentByEmployee(employee);

			// The recount follows the removal of this employee's shift and department links, so
			// each department's total drops accordingly.
			List<Department> depList = departmentAction.getAllDepartment();
			Counter.count4Department(depList);
			
			Message department_msg = new Message();
			department_msg.setTopicName("department");
			MsgContent<Department> department_content = new MsgContent<Department>();
			department_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String department_json = gson.toJson(department_content);
			department_msg.setContent(department_json);
			getModule().setMessage(department_msg);		
			
			hrData.setMark("success");
		} catch (DataAccessException da) {
			// This handler has no UncategorizedSQLException branch, so such failures fall into
			// this DataAccessException catch and are reported as "failure", never as "repeat".
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}

	/**
	 * 获取缓存page值的处理
	 * 
	 */
	public void getCachedEmployee() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		
		// The map is keyed by the page-number strings exactly as received. Each string is parsed
		// with Integer.parseInt, so non-numeric input throws.
		HashMap<String, List<Employee>> cachedEmployee = new HashMap<String, List<Employee>>();
		for (String pageNum : pageNumList) {
			// Each requested page number is printed to standard output before it is fetched.
			System.out.println("pageNum : " + pageNum);
			List<Employee> list = null;
			// currentSort selects the query: "" for plain paging, "sn" for paging by sequence
			// number, and "search" for the search query. Any other value, such as "name", stores a
			// null list for that page.
			if (currentSort.equals("")) {
				list = employeeAction.getPagedEmployeeForHR(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("sn")) {
				list = employeeAction.getPagedEmployeeSortedBySnForHR(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("search")) {
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = employeeAction.getEmployeeBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
			}
			// A repeated page number simply overwrites the earlier entry, so the map holds one
			// list per distinct page.
			cachedEmployee.put(pageNum, list);
		}
		HRDataType hrDataType = new HRDataType();
		// Only the cached-page map is set in the reply, and it travels through the same
		// setData2Info and ready2Send path as the other handlers.
		hrDataType.setCachedEmployee(cachedEmployee);
		getModule().setData2Info(hrDataType);
		getModule().ready2Send();		
	}

}
