/*
 * Handles version-permission requests: paged and multi-page version listings, a recount of each
 * version's accessible quantity, the employee and department option lists, and replacement of a
 * version's permission rows. Handlers that need input read the HRDataType request through
 * getModule().getDataFromInfo. Each handler calls the Spring-provided action beans and answers
 * through setData2Info followed by ready2Send. updateVersion also queues a "version" update
 * notice.
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.IPermissionAction;
import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

public class PermissionResp extends ResponseTemplate<HRDataType>{
	private Logger log = LoggerUtil.getLogger(PermissionResp.class);
	
	private IEmployeeAction employeeAction = ((IEmployeeAction)SpringFactory.getBean("employeeAction"));
	
	private IDepartmentAction departmentAction = ((IDepartmentAction)SpringFactory.getBean("departmentAction"));
	
	private IVersionAction versionAction = ((IVersionAction)SpringFactory.getBean("versionAction"));
	
	private IPermissionAction permissionAction = ((IPermissionAction)SpringFactory.getBean("permissionAction"));
	
	private Type type = new TypeToken<HRDataType>(){}.getType();
	
	private Gson gson = new Gson();
	
	public PermissionResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}

	/**
	 * Returns one page from versionAction after running it through Counter.count4Version.
	 */
	public void getPagedVersionSortedBySn(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		
		int pageSize = dataFromClient.getPageSize();
		
		List<Version> versions = versionAction.getPagedVersionSortedBySn(currentPageNo,pageSize);
		
		Counter.count4Version(versions);
		
		HRDataType hrData = new HRDataType();
		hrData.setVersions(versions);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Recomputes each version's accessible quantity and marks a changed or missing count with sync
	 * "N". It saves every version, changed or not, and then answers exactly as
	 * getPagedVersionSortedBySn does, so the request must carry paging fields.
	 */
	public void getPagedVersionSortedBySnWithCount(){
		List<Version> versionList = versionAction.getAllVersion();
		for(Version version : versionList){
			int accessibleQuantity = versionAction.getAccessibleQuantityOfVersion(version);
			// The null test has to come first because the comparison below unboxes the stored
			// value.
			if(version.getAccessibleQuantity() != null){
				if(version.getAccessibleQuantity() != accessibleQuantity){
					version.setSync("N");
					version.setAccessibleQuantity(accessibleQuantity);
				}
			}else{
				version.setSync("N");
				version.setAccessibleQuantity(accessibleQuantity);
			}
			versionAction.updateVersion(version);
		}
		getPagedVersionSortedBySn();
	}
	
	public void updateVersion(){
		HRDataType hrData = new HRDataType();
		try{
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			
			Version version = dataFromClient.getVersion();
			
			List<Employee> employees = version.getEmployees();
			List<Department> departments = version.getDepartments();
			
			// Permissions are replaced, not merged: all rows for the version are deleted, then one
			// row is inserted per listed employee and one per department. A null list adds nothing
			// for that side.
			permissionAction.deletePermissionByVersion(version);
			if(employees != null){
				for(Employee employee : employees){
					Permission permission = new Permission();
					permission.setEmployeeID(employee.getEmployeeID());
					permission.setVersionID(version.getVersionID());
					permissionAction.addPermission(permission);
				}
			}
			
			if(departments != null){
				for(Department department : departments){
					Permission permission = new Permission();
					permission.setDepartmentID(department.getDepartmentID());
					permission.setVersionID(version.getVersionID());
					permissionAction.addPermission(permission);
				}
			}
			
			versionAction.updateVersion(version);
			
			// Success is marked before Counter.count4Version runs over all versions, so an
			// exception from that call, or from sending the notice, still turns the mark into
			// failure.
			hrData.setMark("success");
	
			Counter.count4Version(versionAction.getAllVersion());
			
			Message msg = new Message();
			msg.setTopicName("version");
			MsgContent<Version> content = new MsgContent<Version>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
		}catch(DataAccessException da){
			da.printStackTrace();
			hrData.setMark("failure");
		}catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Supplies every employee and department as the choices for assigning permissions.
	 */
	public void getOptionForPermission(){
		HRDataType hrData = new HRDataType();
		List<Employee> employees = employeeAction.getAllEmployee();
		List<Department> departments = departmentAction.getAllDepartment();
		hrData.setEmployees(employees);
		hrData.setDepartments(departments);
		
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Only the "sn" sort fetches data; any other currentSort stores null for each requested page.
	 */
	public void getCachedVersion(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String,List<Version>> cachedVersion = new HashMap<String,List<Version>>();
		for(String pageNum : pageNumList){
			List<Version> list = null;
			if(currentSort.equals("sn")){
				list = versionAction.getPagedVersionSortedBySn(Integer.parseInt(pageNum), pageSize);
			}
			cachedVersion.put(pageNum, list);
		}
		HRDataType hrDataType = new HRDataType();
		hrDataType.setCachedVersion(cachedVersion);
		getModule().setData2Info(hrDataType);
		getModule().ready2Send();
	}
}
