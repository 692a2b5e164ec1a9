/*
 * Declares Attribute writes, paged listing overall or split into enabled and disabled sets, and
 * two yes-or-no checks on titles.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Attribute;

import java.util.List;

public interface IAttributeAction {
	public void addAttribute(Attribute attribute);
	public void updateAttribute(Attribute attribute);
	public void deleteAttribute(Attribute attribute);
	public List<Attribute> getAttribute(int pageNo,int pageSize);
	public boolean isTitleExist(String title);
	/**
	 * Takes the whole Attribute, unlike isTitleExist, which takes a bare title string.
	 */
	public boolean isTitleUsing(Attribute attribute); 
	public List<Attribute> getEnableAttribute(int pageNo, int pageSize);
	public List<Attribute> getDisableAttribute(int pageNo, int pageSize);
}
