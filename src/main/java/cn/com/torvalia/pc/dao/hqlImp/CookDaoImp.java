/*
 * Gives Cook entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ICookDao;
import cn.com.torvalia.pc.dao.pojo.Cook;

public class CookDaoImp extends BaseDaoImp<Cook> implements ICookDao {

}
