/*
 * Handles Shift persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IShiftDao;
import cn.com.torvalia.pc.dao.pojo.Shift;

public class ShiftDaoImp extends BaseDaoImp<Shift>implements IShiftDao {

}
