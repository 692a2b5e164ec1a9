/*
 * Holds one IDish2MaterialManager, set through its setter, and forwards each add, update, delete,
 * lookup, existence check, paging and text search call to it with the same arguments, returning
 * the manager's result as is. It keeps no other state, so it depends on the manager being injected
 * before the first call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDish2MaterialAction;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.service.IDish2MaterialManager;

import java.util.List;

public class Dish2MaterialActionImp implements IDish2MaterialAction{

	/**
	 * Injected through setDish2MaterialManager; until then it is null and each delegating method
	 * below would throw NullPointerException.
	 */
	private IDish2MaterialManager dish2MaterialManager;

	public IDish2MaterialManager getDish2MaterialManager() {
		return dish2MaterialManager;
	}

	public void setDish2MaterialManager(IDish2MaterialManager dish2MaterialManager) {
		this.dish2MaterialManager = dish2MaterialManager;
	}

	public List<Dish2Material> getPagedDish2Material(int pageNo, int pageSize) {
		return dish2MaterialManager.getPagedDish2Material(pageNo, pageSize);
	}

	public void addDish2Material(Dish2Material dish2Material) {
		dish2MaterialManager.addDish2Material(dish2Material);
	}

	public void deleteDish2Material(Dish2Material dish2Material) {
		dish2MaterialManager.deleteDish2Material(dish2Material);
	}

	public void updateDish2Material(Dish2Material dish2Material) {
		dish2MaterialManager.updateDish2Material(dish2Material);
	}

	public List<Dish2Material> getDish2MaterialByD2A(
			Dish2Attribute dish2Attribute) {
		return dish2MaterialManager.getDish2MaterialByD2A(dish2Attribute);
	}
	
	public boolean isDish2MaterialExist(Dish2Material dish2Material){
		return dish2MaterialManager.isDish2MaterialExist(dish2Material);
	}

	/**
	 * Unlike getPagedDish2Material, this passes only a page size with no page number; how the rows
	 * are limited is left to the manager.
	 */
	public List<Dish2Material> getAvailableDish2MaterialByD2A(
			Dish2Attribute dish2attribute, int pageSize) {
		return dish2MaterialManager.getAvailableDish2MaterialByD2A(dish2attribute, pageSize);
	}

	public List<Dish2Material> getDish2MaterialBySearch(String searchTxt,int currentPageNo,int pageSize){
		return dish2MaterialManager.getDish2MaterialBySearch(searchTxt, currentPageNo, pageSize);
	}
}
