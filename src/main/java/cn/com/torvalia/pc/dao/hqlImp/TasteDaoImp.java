/*
 * Handles Taste persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ITasteDao;
import cn.com.torvalia.pc.dao.pojo.Taste;

public class TasteDaoImp extends BaseDaoImp<Taste> implements ITasteDao {

}
