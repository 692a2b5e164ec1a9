/*
 * Handles Layout persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ILayoutDao;
import cn.com.torvalia.pc.dao.pojo.Layout;

public class LayoutDaoImp extends BaseDaoImp<Layout> implements ILayoutDao {

}
