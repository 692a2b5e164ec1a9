/*
 * Gives TasteItem entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ITasteItemDao;
import cn.com.torvalia.pc.dao.pojo.TasteItem;

public class TasteItemDaoImp extends BaseDaoImp<TasteItem>implements ITasteItemDao {

}
