/*
 * Handles Dish2Material entities with the inherited BaseDaoImp operations and adds nothing else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDish2MaterialDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;

public class Dish2MaterialDaoImp extends BaseDaoImp<Dish2Material>implements IDish2MaterialDao {

}
