package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

/**
 * Holds the employee to authorise and the names of the modules granted to it.
 */
public class AuthorityDataType extends DataTypeTemplate {
	private Employee employee = null;
	private List<String> modules = null;

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public List<String> getModules() {
		return modules;
	}

	public void setModules(List<String> modules) {
		this.modules = modules;
	}
}
