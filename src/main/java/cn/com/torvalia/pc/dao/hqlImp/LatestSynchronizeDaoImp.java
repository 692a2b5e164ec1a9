/*
 * Handles LatestSynchronize entities with the inherited BaseDaoImp operations and declares nothing
 * else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ILatestSynchronizeDao;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;

public class LatestSynchronizeDaoImp extends BaseDaoImp<LatestSynchronize>implements ILatestSynchronizeDao {

}
