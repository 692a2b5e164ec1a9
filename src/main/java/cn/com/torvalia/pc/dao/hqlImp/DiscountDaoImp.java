/*
 * Handles Discount persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDiscountDao;
import cn.com.torvalia.pc.dao.pojo.Discount;

public class DiscountDaoImp extends BaseDaoImp<Discount>implements IDiscountDao  {

}
