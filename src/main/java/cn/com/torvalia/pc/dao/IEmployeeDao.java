package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Employee;

/**
 *
 *         用户Dao接口
 *
 */
public interface IEmployeeDao extends IBaseDao<Employee> {
}
