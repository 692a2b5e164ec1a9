/*
 * Handles PreBook persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPreBookDao;
import cn.com.torvalia.pc.dao.pojo.PreBook;

public class PreBookDaoImp extends BaseDaoImp<PreBook>implements IPreBookDao {

}
