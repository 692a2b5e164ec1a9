/*
 * Turns a list of departments into one string map per grid row and hands the rebuilt rows to the
 * list model. Each row holds an image entry under "grid_imgPath", the name under "grid_para1" and
 * an employee-count caption under "grid_para2".
 */
package cn.com.torvalia.pc.userManager.humanResource.department;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class DepartmentDataBinder extends UIDataBinder<List<Department>>{
	
	@Override
	public void bindData(List<Department> pojoList) {
		// The shared group list is cleared first, so each call replaces the displayed rows instead
		// of appending to the previous ones.
		getGroupList().clear();
		HashMap<String, Object> department_hm = null;
		for(Department department : pojoList) {
			department_hm = new HashMap<String,Object>();
			bindImage(department, department_hm, "grid_imgPath");
			
			StringBuilder builder1 = new StringBuilder();
			if(department.getName() != null) {
				builder1.append(department.getName());
			}
			department_hm.put("grid_para1", builder1.toString());
			
			StringBuilder builder2 = new StringBuilder();
			if(department.getEmployeeQuantity() != null) {
				// A null count leaves the caption empty; a count of 5 gives "包含5个员工".
				builder2.append("包含"+department.getEmployeeQuantity()+"个员工");
			}
			department_hm.put("grid_para2", builder2.toString());
			
			getGroupList().add(department_hm);
		}
		getListModel().setGroupList(getGroupList());
		
		handleNotExistImgs();
	}
}
