/*
 * Handles LostFound persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ILostFoundDao;
import cn.com.torvalia.pc.dao.pojo.LostFound;

public class LostFoundDaoImp extends BaseDaoImp<LostFound> implements ILostFoundDao {

}
