/*
 * Handles Department persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDepartmentDao;
import cn.com.torvalia.pc.dao.pojo.Department;

public class DepartmentDaoImp extends BaseDaoImp<Department> implements IDepartmentDao {

}
