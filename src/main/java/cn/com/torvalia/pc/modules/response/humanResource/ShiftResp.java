/*
 * Handles shift requests for an HR module by reading the client's HRDataType from the module where
 * a request carries one, then calling the shift, department or kitchen action beans and placing
 * the results in a new HRDataType. Every public method ends with setData2Info followed by
 * ready2Send. The add, update and delete methods report their outcome through a mark string
 * ("success", "repeat" or "failure") or through a shift-used flag. On success they also queue a
 * topic Message whose JSON content holds only a command code. All methods share the action beans
 * and the Gson type token, which are created once per instance.
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.action.IKitchenAction;
import cn.com.torvalia.pc.action.IShiftAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

public class ShiftResp extends ResponseTemplate<HRDataType> {
	private Logger log = LoggerUtil.getLogger(ShiftResp.class);
	/**
	 * The beans are looked up by name in the Spring context when the instance is built, so a
	 * missing bean fails construction rather than an individual request.
	 */
	private IShiftAction shiftAction = (IShiftAction) SpringFactory
			.getBean("shiftAction");
	private IDepartmentAction departmentAction = (IDepartmentAction) SpringFactory
			.getBean("departmentAction");
	private IKitchenAction kitchenAction = (IKitchenAction) SpringFactory
			.getBean("kitchenAction");
	/**
	 * The reflective Type that getDataFromInfo uses to deserialize the client payload into
	 * HRDataType.
	 */
	private Type type = new TypeToken<HRDataType>() {
	}.getType();
	private Gson gson = new Gson();

	public ShiftResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}
	
	public void getAllShift() {
		// 获取所有班次
		List<Shift> shifts = shiftAction.getAllShift();

		// 封装数据到HRDataType中
		HRDataType hrData = new HRDataType();
		hrData.setShifts(shifts);

		// 发送数据
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}

	public void addShift() {
		HRDataType hrData = new HRDataType();
		// The Message is created before the try block so that setMessage below always has an
		// object to pass. After any exception it is still an empty Message with no topic or
		// content.
		Message msg = new Message();
		try {
			// 从客户端接收到的objData中提取出HRDataType对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);

			// 向数据库中添加班次记录
			Shift shift = dataFromClient.getShift();
			shiftAction.addShift(shift);
			
			msg.setTopicName("shift");
			// No payload is set, so the serialized JSON carries only the command. Receivers learn
			// that shifts changed, not which shift changed.
			MsgContent<Shift> content = new MsgContent<>();
			// 命令1：新增
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			// 服务器端服务成功，方法数据标识
			hrData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			// 服务器端已存在此班次，方法数据标识
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException为runtimeException。
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}

		// 发送hrData对象，为从客户端发来的hrData标上标记
		getModule().setData2Info(hrData);
		// This is called whatever the outcome, so a failed add still hands the module the
		// untouched Message.
		getModule().setMessage(msg);
		getModule().ready2Send();
	}

	public void updateShift() {
		HRDataType hrData = new HRDataType();
		try {
			// 从客户端接收到的objData中提取出HRDataType对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);

			Shift shift = dataFromClient.getShift();

			shiftAction.updateShift(shift);
			// The Message is created inside the try, so when the update throws, no message is set
			// at all. Only the mark goes out.
			Message msg = new Message();

			msg.setTopicName("shift");
			MsgContent<Shift> content = new MsgContent<>();
			// 命令2：更新
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);

			// 同时通知员工模块更新
			Message employee_msg = new Message();
			employee_msg.setTopicName("employee");
			MsgContent<Employee> employee_content = new MsgContent<>();
			employee_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String employee_json = gson.toJson(employee_content);
			employee_msg.setContent(employee_json);
			// A second message follows the shift message, in this order, so that employee views
			// also refresh after a shift changes.
			getModule().setMessage(employee_msg);
			hrData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException为runtimeException。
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

	public void deleteShift() {
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		try {
			// 从客户端接收到的objData中提取出HRDataType对象
			HRDataType dataFromClient = getModule().getDataFromInfo(type);

			Shift shift = dataFromClient.getShift();
			// 检验该班次是否正在被使用
			boolean isShiftUsed = shiftAction.ifShiftUsed(shift);
			// A shift that is in use is neither deleted nor announced. Only shiftUsed is set and
			// no mark is assigned, so the client must check the flag before reading the mark.
			if (isShiftUsed) {
				hrData.setShiftUsed(true);
			} else {
				shiftAction.deleteShift(shift);
				hrData.setMark("success");
				msg.setTopicName("shift");
				MsgContent<Shift> content = new MsgContent<>();
				// 命令3：删除
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException为runtimeException。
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
	 * This method has no try/catch. A parse or database exception propagates to the caller, and
	 * nothing is sent.
	 */
	public void getPagedShiftSortedBySn() {
		// 从客户端接收到的objData中提取出HRDataType对象
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		//从dataFromClient中提取出 currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize =dataFromClient.getPageSize();
		
		//获取按编号排序后当前页的班次列表
		List<Shift> shifts = shiftAction.getPagedShiftSortedBySn(currentPageNo, pageSize);
		
		//封装数据到HRDataType中
		HRDataType hrData = new HRDataType();
		hrData.setShifts(shifts);
    
		// 发送班次列表
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void getCachedShift() {
		// 从客户端接收到的objData中提取出HRDataType对象
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		//从dataFromClient中提取出各种变量
		List<String> pageNumList= dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		
		HashMap<String, List<Shift>> cachedShift = new HashMap<>();
		// Each page string is parsed with Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException and aborts the whole reply. Repeated page strings overwrite the
		// same map key.
		for(String pageNum : pageNumList){
			//依次对每一页通过正确的action函数获取对应的Shifts
			System.out.println("pageNum : " + pageNum);
			List<Shift> list = null;
			// Only the "sn" sort is handled. For example, pages ["1","2"] with size 10 and sort
			// "sn" yield {"1": page 1, "2": page 2}. With any other sort the result is {"1": null,
			// "2": null}. A null currentSort throws here.
			if(currentSort.equals("sn")){
				list = shiftAction.getPagedShiftSortedBySn(Integer.parseInt(pageNum), pageSize);
			}
			
			//然后将每一页的shifts放入到cachedShift中
			cachedShift.put(pageNum, list);
		}
		
		HRDataType hrDataType = new HRDataType();
		hrDataType.setCachedShift(cachedShift);
		//发送班次列表
		getModule().setData2Info(hrDataType);
		getModule().ready2Send();
	}
	
	/**
	 * Collects all shifts, departments and kitchens into one response, so the client gets every
	 * list in a single round trip.
	 */
	public void getOptionForEmployee(){
		HRDataType hrData = new HRDataType();

		//获取shifts
		List<Shift> shifts = shiftAction.getAllShift();
		
		//获取所有的部门
		List<Department> departments = departmentAction.getAllDepartment();
		
		//获取所有的工位
		List<Kitchen> kitchens = kitchenAction.getAllKitchen();
		
		//封装数据到hrData中
		hrData.setShifts(shifts);
		hrData.setDepartments(departments);
		hrData.setKitchens(kitchens);
		
		//发送resoures
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
}
