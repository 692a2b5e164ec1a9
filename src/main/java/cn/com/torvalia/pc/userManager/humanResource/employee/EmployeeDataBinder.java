/*
 * Turns a page of Employee records into grid display maps, one per employee in input order: image
 * path, name under "grid_para1", and a status line under "grid_para2" with its color under
 * "grid_para2_color". The shared group list is cleared, refilled, handed to the list model, and
 * missing images are handled last.
 */
package cn.com.torvalia.pc.userManager.humanResource.employee;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.language.LanguageUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

/**
 * Employee数据绑定类
 * 
 */

public class EmployeeDataBinder extends UIDataBinder<List<Employee>> {

	@Override
	public void bindData(List<Employee> pojoList) {

		// Clearing first makes each call replace the previous page instead of appending to it.
		getGroupList().clear();
		HashMap<String, Object> employee_hm = null;
		for (Employee employee : pojoList) {
			employee_hm = new HashMap<String, Object>();

			/** 绑定IamgePath **/
			bindImage(employee, employee_hm, "grid_imgPath");

			/** 精细化数据绑定 **/
			StringBuilder builder1 = new StringBuilder();
			if (employee.getName() != null)
				builder1.append(employee.getName());
			employee_hm.put("grid_para1", builder1.toString());
			StringBuilder builder2 = new StringBuilder();
			// Enabled employees list their shift names joined by "/", so shifts A, B, C give
			// "A/B/C"; a status other than enable or disable leaves grid_para2 empty and sets no
			// color.
			if (employee.getStatus() == FieldConstant.EMPLOYEE_STATUS_ENABLE) {
				List<Shift> shifts = employee.getShifts();
				int i = 0;
				int size = shifts.size();
				for (Shift shift : shifts) {
					i++;
					if (shift != null && shift.getName() != null) {
						if (i != size)
							builder2.append(shift.getName() + "/");
						else
							builder2.append(shift.getName());
					}
				}
				/** 正常员工 灰色 **/
				employee_hm.put("grid_para2_color", Color.GRAY);
			} else if (employee.getStatus() == FieldConstant.EMPLOYEE_STATUS_DISABLE) {
				builder2.append(LanguageUtil.getValue("DISABLE"));
				/** 红字 有关注点 **/
				employee_hm.put("grid_para2_color", Color.red);

			}
			employee_hm.put("grid_para2", builder2.toString());

			/** 放入最终的集合 **/
			getGroupList().add(employee_hm);

		}

		getListModel().setGroupList(getGroupList());

		handleNotExistImgs();
	}

}
