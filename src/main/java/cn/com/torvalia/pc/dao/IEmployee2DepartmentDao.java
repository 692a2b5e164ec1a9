package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Employee2Department;

/**
 *
 *         员工-部门交叉Dao接口
 *
 */
public interface IEmployee2DepartmentDao extends IBaseDao<Employee2Department> {
}
