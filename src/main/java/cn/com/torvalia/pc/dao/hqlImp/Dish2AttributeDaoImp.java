/*
 * Serves Dish2Attribute entities through BaseDaoImp and adds no members of its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;

public class Dish2AttributeDaoImp extends BaseDaoImp<Dish2Attribute> implements IDish2AttributeDao {

}
