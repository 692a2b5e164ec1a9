/*
 * Serves AttributeItem entities through BaseDaoImp and adds no members of its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;

public class AttributeItemDaoImp extends BaseDaoImp<AttributeItem> implements IAttributeItemDao {
}
