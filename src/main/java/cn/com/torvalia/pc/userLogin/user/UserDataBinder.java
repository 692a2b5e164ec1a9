/*
 * Turns a list of employees into the grid rows the list model shows: one map per employee, holding
 * its image and its name as white text with alignment 0.
 */
package cn.com.torvalia.pc.userLogin.user;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class UserDataBinder extends UIDataBinder<List<Employee>>{

	@Override
	public void bindData(List<Employee> pojoList) {
		// Cleared first so rows from an earlier load never mix with the new ones.
		getGroupList().clear();
		HashMap<String, Object> employee_hm=null;
		for (Employee employee : pojoList) {
			employee_hm = new HashMap<String,Object>();
			bindImage(employee,employee_hm,"grid_imgPath");
			//personal info
			StringBuilder builder1 = new StringBuilder();
			// A null name gives an empty string rather than the text "null".
			if (employee.getName()!=null) {
				builder1.append(employee.getName());
			}
			employee_hm.put("grid_para1_align", 0);
			employee_hm.put("grid_para1_color", Color.WHITE);
			employee_hm.put("grid_para1", builder1.toString());
			
			getGroupList().add(employee_hm);
		}
		getListModel().setGroupList(this.getGroupList());
		handleNotExistImgs();
	}

}
