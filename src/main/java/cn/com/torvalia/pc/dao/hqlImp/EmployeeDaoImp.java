/*
 * Gives Employee entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IEmployeeDao;
import cn.com.torvalia.pc.dao.pojo.Employee;

public class EmployeeDaoImp extends BaseDaoImp<Employee>implements IEmployeeDao {

}
