/*
 * Serves IncomeExpend entities through BaseDaoImp and adds no members of its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IIncomeExpendDao;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;

public class IncomeExpendDaoImp extends BaseDaoImp<IncomeExpend>implements IIncomeExpendDao {

}
