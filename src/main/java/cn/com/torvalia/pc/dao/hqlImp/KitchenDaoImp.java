/*
 * Gives Kitchen entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IKitchenDao;
import cn.com.torvalia.pc.dao.pojo.Kitchen;

public class KitchenDaoImp extends BaseDaoImp<Kitchen> implements IKitchenDao {

}
