/*
 * Gives Dish2Taste entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDish2TasteDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;

public class Dish2TasteDaoImp extends BaseDaoImp<Dish2Taste>implements IDish2TasteDao {

}
