/*
 * Dish data access built on BaseDaoImp, where getDishById passes its key unchanged to the
 * inherited getById.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.pojo.Dish;

import java.io.Serializable;

public class DishDaoImp extends BaseDaoImp<Dish> implements IDishDao {

	@Override
	public Dish getDishById(Serializable pk) {
		return getById(pk);
	}
	
}
