/*
 * Handles Employee2Shift entities with the inherited BaseDaoImp operations and adds nothing else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IEmployee2ShiftDao;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;

public class Employee2ShiftDaoImp extends BaseDaoImp<Employee2Shift>implements IEmployee2ShiftDao{

}
