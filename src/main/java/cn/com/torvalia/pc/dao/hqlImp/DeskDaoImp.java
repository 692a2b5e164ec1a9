/*
 * Gives Desk entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDeskDao;
import cn.com.torvalia.pc.dao.pojo.Desk;

public class DeskDaoImp extends BaseDaoImp<Desk> implements IDeskDao {

}
