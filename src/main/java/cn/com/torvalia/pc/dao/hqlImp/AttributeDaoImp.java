/*
 * Gives Attribute entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;

public class AttributeDaoImp extends BaseDaoImp<Attribute> implements IAttributeDao {
}
