package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Employee2Shift;

/**
 *
 *         员工-班次交叉Dao接口
 *
 */
public interface IEmployee2ShiftDao extends IBaseDao<Employee2Shift> {
}
