/*
 * Forwards attribute operations to an injected attribute manager and returns its results
 * unchanged: create, update, delete, paged listing, title checks and enabled or disabled
 * filtering. The manager is set only through the setter, so until then any call throws
 * NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IAttributeAction;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.service.IAttributeManager;

import java.util.List;

public class AttributeActionImp implements IAttributeAction {
	private IAttributeManager attributeManager;

	public IAttributeManager getAttributeManager() {
		return attributeManager;
	}

	public void setAttributeManager(IAttributeManager attributeManager) {
		this.attributeManager = attributeManager;
	}

	@Override
	public void addAttribute(Attribute attribute) {
		attributeManager.addAttribute(attribute);
	}

	@Override
	public void updateAttribute(Attribute attribute) {
		attributeManager.updateAttribute(attribute);
	}

	@Override
	public void deleteAttribute(Attribute attribute) {
		attributeManager.deleteAttribute(attribute);
	}

	@Override
	public List<Attribute> getAttribute(int pageNo, int pageSize) {
		return attributeManager.getAttribute(pageNo, pageSize);
	}

	/**
	 * Only reports whether the title exists; addAttribute does not consult it, so a caller that
	 * wants unique titles checks this first.
	 */
	@Override
	public boolean isTitleExist(String title) {
		return attributeManager.isTitleExist(title);
	}

	@Override
	public boolean isTitleUsing(Attribute attribute) {
		return attributeManager.isTitleUsing(attribute);
	}

	@Override
	public List<Attribute> getEnableAttribute(int pageNo, int pageSize) {
		return attributeManager.getEnableAttribute(pageNo, pageSize);
	}

	@Override
	public List<Attribute> getDisableAttribute(int pageNo, int pageSize) {
		return attributeManager.getDisableAttribute(pageNo, pageSize);
	}
}
