package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Department;

/**
 *
 *         部门Dao接口
 *
 */
public interface IDepartmentDao extends IBaseDao<Department> {
}
