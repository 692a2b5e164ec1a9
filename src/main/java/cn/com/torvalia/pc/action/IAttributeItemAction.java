/*
 * Declares AttributeItem writes, an in-use check for one item, and an unpaged read that returns
 * every item in one list.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;

import java.util.List;

public interface IAttributeItemAction {
	public void addAttributeItem(AttributeItem attributeItem);
	public void updateAttributeItem(AttributeItem attributeItem);
	public void deleteAttributeItem(AttributeItem attributeItem);
	public boolean isAttrItemUsed(AttributeItem attributeItem);
	public List<AttributeItem> getAllAttributeItem();
}
