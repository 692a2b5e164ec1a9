/*
 * Static holder for the employee recorded at login. It is null until set, and the exit button
 * reads it to send the logout.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority;

import cn.com.torvalia.pc.dao.pojo.Employee;

/**
 * 记录当前登录用户
 */

public class CurntEmp {
	
	private static Employee emp = null;
	
	public static void setEmployee(Employee employee){
		emp = employee;
	}
	
	public static Employee getEmployee(){
		return emp;
	}

}
