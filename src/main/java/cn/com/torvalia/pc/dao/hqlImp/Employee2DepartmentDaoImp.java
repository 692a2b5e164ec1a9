/*
 * Serves Employee2Department entities through BaseDaoImp and declares no methods or fields of its
 * own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IEmployee2DepartmentDao;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;

public class Employee2DepartmentDaoImp extends BaseDaoImp<Employee2Department> implements IEmployee2DepartmentDao {

}
