/*
 * Serves department requests from a client module, with Spring-supplied department, employee and
 * image actions doing the storage work. Each handler reads an HRDataType payload from the module's
 * info, either directly or through the paged query. It then writes a fresh HRDataType back with
 * setData2Info and finishes with ready2Send. Add, update and delete report their outcome as a mark
 * ("success", "repeat" or "failure"). They also queue notification messages whose content is a
 * Gson-serialised MsgContent holding only a command. Delete of an in-use department instead sets a
 * departmentUsed flag.
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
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

public class DepartmentResp extends ResponseTemplate<HRDataType> {
	private Logger log = LoggerUtil.getLogger(DepartmentResp.class);
	private IEmployeeAction employeeAction = (IEmployeeAction)SpringFactory.getBean("employeeAction");
	private IDepartmentAction departmentAction = (IDepartmentAction) SpringFactory.getBean("departmentAction");
	private IImageAction imageAction = (IImageAction) SpringFactory.getBean("imageAction");
	/**
	 * Type passed to getDataFromInfo in every handler so the client payload is read as HRDataType.
	 */
	private Type type = new TypeToken<HRDataType>(){}.getType();
	/**
	 * Single Gson instance shared by the handlers for serialising notification contents.
	 */
	private Gson gson = new Gson();
	
	public DepartmentResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}

	/**
	 * Page number and size come from the client payload and go unchanged to the action, which
	 * decides the numbering convention and ordering by sn.
	 */
	public void getPagedDepartmentSortedBySn() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Department> departments = departmentAction
				.getPagedDepartmentSortedBySn(currentPageNo, pageSize);
		// The fetched list goes through Counter.count4Department before it is packed into the
		// reply.
		Counter.count4Department(departments);
		HRDataType hrData = new HRDataType();
		//将部门列表集放入数据集合对象
		hrData.setDepartments(departments);
		//放入info中
		getModule().setData2Info(hrData);
		//准备发送给客户端
		getModule().ready2Send();
	}
	
	/**
	 * Refreshes stored employee counts for every department, then answers through
	 * getPagedDepartmentSortedBySn, so the client payload must still carry page number and size.
	 */
	public void getPagedDepartmentSortedBySnWithCount() {
		//查询所有部门
		List<Department> departmentList = departmentAction.getAllDepartment();
		for(Department department : departmentList) {
			int employeeQuantity = employeeAction.getEmployeeQuantityOfDepartment(department);
			// A null stored count, or one differing from the counted value, sets sync to "N" and
			// replaces the count. For example, stored 5 and counted 7 give sync "N" and quantity
			// 7, while stored 7 and counted 7 leave both fields as they were.
			if(department.getEmployeeQuantity() != null) {
				if(department.getEmployeeQuantity() != employeeQuantity) {
					//两值，不相等，更新
					department.setSync("N");
					department.setEmployeeQuantity(employeeQuantity);
				}
			}else {
				department.setSync("N");
				department.setEmployeeQuantity(employeeQuantity);
			}
			// Every department is written back, changed or not, one update call per department.
			departmentAction.updateDepartment(department);
		}
		getPagedDepartmentSortedBySn();
    }

	/**
	 * Inserts the department, then each of its images linked by the department id, queues an add
	 * notification and replies with a mark.
	 */
	public void addDepartment() {
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		try {
			//获取数据对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			//获取部门对象
			Department department = dataFromClient.getDepartment();
			//添加该部门
			departmentAction.addDepartment(department);
			//获取图片对象集合
			List<Image> images = department.getImages();
			// Runs after addDepartment, so getDepartmentID reads the id as it stands after the
			// insert. A null image list throws inside the try, and the generic handler then marks
			// "failure".
			for (Image image : images) {
				//设置图片关联id为该部门id
				image.setFKID(department.getDepartmentID());
				//在添加图片信息
				imageAction.addImage(image);
			}
			
			//封装通知消息
			msg.setTopicName("department");
			// No department object is placed in the content; only the add command is serialised.
			MsgContent<Department> content = new MsgContent<Department>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			//放入通知队列
			getModule().setMessage(msg);
			//封装返回客户端信息
			hrData.setMark("success");
		}catch(UncategorizedSQLException usqle) {
			// UncategorizedSQLException is a subclass of DataAccessException, so this catch must
			// precede the broader one; it is reported to the client as "repeat".
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		//发送给客户端信息
		//将数据集合对象放入info
		getModule().setData2Info(hrData);
		//准备发送给客户端
		getModule().ready2Send();
	}
	
	/**
	 * Updates the department and its images, removes listed old files from the FTP server, and
	 * queues both a department and an employee update notification.
	 */
	public void updateDepartment() {
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		try {
			//获取数据对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			//获取部门对象
			Department department = dataFromClient.getDepartment();
			try {
				//更新该部门
				departmentAction.updateDepartment(department);
			}catch(UncategorizedSQLException usqle) {
				// This path builds and sends its own reply and returns. Without the return, image
				// handling would continue after a failed update.
				hrData.setMark("repeat");
				//将数据集合对象放入info
				getModule().setData2Info(hrData);
				//准备发送给客户端
				getModule().ready2Send();
				//该方法走不到最底部所以提前返回
				return;
			}
			
			//获取图片对象集合
			List<Image> images = department.getImages();
			for (Image image : images) {
				// The image id chooses the action: a non-null id updates the existing record, a
				// null id inserts the image as received.
				if (image.getImageID() != null) {
					//图片id不为null,更新信息
					imageAction.updateImage(image);
				} else {
					//图片id为空，为新增加的图片
					imageAction.addImage(image);
				}
			}

			//封装待删除的图片路径
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			//删除ftp服务器上的部分旧图片
			FileUtil.deleteFtpFile(deleteImgPaths);

			//封装部门更新通知消息
			msg.setTopicName("department");
			MsgContent<Department> content = new MsgContent<Department>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			//放入通知队列
			getModule().setMessage(msg);
			
			//封装员工更新通知消息
			Message employee_msg = new Message();
			// Second notification, under topic "employee", queued after the department message
			// with the same update command.
			employee_msg.setTopicName("employee");
			MsgContent<Employee> employee_content = new MsgContent<Employee>();
			employee_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String employee_json = gson.toJson(employee_content);
			employee_msg.setContent(employee_json);
			getModule().setMessage(employee_msg);
			//封装返回客户端信息
			hrData.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		//发送给客户端信息
		//将数据集合对象放入info
		getModule().setData2Info(hrData);
		//准备发送给客户端
		getModule().ready2Send();
	}
	
	/**
	 * Deletes the department only when the action reports it unused, together with its image
	 * records and FTP files.
	 */
	public void deleteDepartment() {
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		try {
			//获取数据对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			//获取部门对象
			Department department = dataFromClient.getDepartment();
			
			//检查待删部门是否正在被使用
			boolean isDepartmentUsed = departmentAction.ifDepartmentUsed(department);
			// For an in-use department nothing is deleted and no message is queued. The mark stays
			// unset and the reply carries departmentUsed true.
			if(!isDepartmentUsed) {
				//部门状态不占用,删除该部门
				departmentAction.deleteDepartment(department);
				
				//封装待删除的图片路径
				List<String> deleteImgPaths = new ArrayList<String>();
				//获取图片对象集合
				List<Image> images = department.getImages();
				for (Image image : images) {
					//删除该图片信息
					imageAction.deleteImage(image);
					//封装图片地址到deleteImgPaths,用于ftp服务器的图片删除
					String deleteImgPath = image.getAddress().replace("client", "server") + image.getFileName();
					deleteImgPaths.add(deleteImgPath);
				}

				//删除ftp服务器上的所有属于该部门的旧图片
				FileUtil.deleteFtpFile(deleteImgPaths);
				//封装返回客户端信息
				hrData.setMark("success");
				
				//封装通知消息
				msg.setTopicName("department");
				MsgContent<Department> content = new MsgContent<Department>();
				//删除部门
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				String json = gson.toJson(content);
				msg.setContent(json);
				//放入通知队列
				getModule().setMessage(msg);
			}else {
				//在用部门，需通知客户端
				hrData.setDepartmentUsed(true);
			}
		}catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		//发送给客户端信息
		//将数据集合对象放入info
		getModule().setData2Info(hrData);
		//准备发送给客户端
		getModule().ready2Send();
	}
	
	/**
	 * Collects several pages at once, keyed by the page-number strings the client sent, using the
	 * client's page size and current sort.
	 */
	public void getCachedDepartment() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		//封装查询出的缓存页所有部门并放入map
		HashMap<String, List<Department>> cachedDepartment = new HashMap<String, List<Department>>();
		for (String pageNum : pageNumList) {
			System.out.println("pageNum : "+pageNum);
			List<Department> list = null;
			//根据不同的排序进行查询
			if(currentSort.equals("sn")) {
				// Integer.parseInt throws NumberFormatException for a non-numeric page string, and
				// no catch in this method handles it.
				list = departmentAction.getPagedDepartmentSortedBySn(Integer.parseInt(pageNum), pageSize);
			}
			
			// A sort other than "sn" stores null under the key, and a repeated page number
			// overwrites the earlier entry.
			cachedDepartment.put(pageNum, list);
		}
		HRDataType hrDataType = new HRDataType();
		hrDataType.setCachedDepartment(cachedDepartment);
		
		//将查询部门数据集合对象放入info
		getModule().setData2Info(hrDataType);
		//准备发送给客户端
		getModule().ready2Send();
	}
}
