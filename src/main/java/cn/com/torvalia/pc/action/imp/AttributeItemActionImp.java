/*
 * Exposes attribute item create, update, delete, a usage check and a full listing by handing each
 * call to an injected attribute item manager and returning its answer unchanged. The manager comes
 * only from the setter, so it must be set before any operation.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IAttributeItemAction;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.service.IAttributeItemManager;

import java.util.List;

public class AttributeItemActionImp implements IAttributeItemAction {
	private IAttributeItemManager attributeItemManager;

	public IAttributeItemManager getAttributeItemManager() {
		return attributeItemManager;
	}

	public void setAttributeItemManager(
			IAttributeItemManager attributeItemManager) {
		this.attributeItemManager = attributeItemManager;
	}

	@Override
	public void addAttributeItem(AttributeItem attributeItem) {
		attributeItemManager.addAttributeItem(attributeItem);
	}

	@Override
	public void updateAttributeItem(AttributeItem attributeItem) {
		attributeItemManager.updateAttributeItem(attributeItem);
	}

	@Override
	public void deleteAttributeItem(AttributeItem attributeItem) {
		attributeItemManager.deleteAttributeItem(attributeItem);
	}

	/**
	 * The usage check is separate from deleteAttributeItem, which deletes without consulting it.
	 */
	@Override
	public boolean isAttrItemUsed(AttributeItem attributeItem) {
		return attributeItemManager.isAttrItemUsed(attributeItem);
	}
	
	
	@Override
	 public List<AttributeItem> getAllAttributeItem() {
		return attributeItemManager.getAllAttributeItem();
	}
}
