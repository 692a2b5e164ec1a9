/*
 * Declares kitchen add, update and delete, full and paged listings, and isKitchenUsing, a boolean
 * check on one Kitchen.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Kitchen;

import java.util.List;

public interface IKitchenAction {

	public List<Kitchen> getPagedKitchenSortedBySn(int pageNum,int pageSize);
	
	public List<Kitchen> getPagedKitchen(int pageNum,int pageSize);
	
	public void addKitchen(Kitchen kitchen);
	
	public void updateKitchen(Kitchen kitchen);
	public void deleteKitchen(Kitchen kitchen);
	
	public List<Kitchen> getAllKitchen();
	
	public boolean isKitchenUsing(Kitchen kitchen);
}
