/*
 * Forwards dish-to-taste link operations to an injected IDish2TasteManager and adds one composite
 * operation that removes every taste link of a dish.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDish2TasteAction;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.service.IDish2TasteManager;

import java.util.List;

public class Dish2TasteActionImp implements IDish2TasteAction {
	
	/**
	 * Set through setDish2TasteManager before use; each method below dereferences it.
	 */
	private IDish2TasteManager dish2TasteManager;
	

	public IDish2TasteManager getDish2TasteManager() {
		return dish2TasteManager;
	}

	public void setDish2TasteManager(IDish2TasteManager dish2TasteManager) {
		this.dish2TasteManager = dish2TasteManager;
	}

	public List<Dish2Taste> getPagedDish2Taste(int pageNo, int pageSize) {
		return dish2TasteManager.getPagedDish2Taste(pageNo, pageSize);
	}

	public void addDish2Taste(Dish2Taste dish2Taste) {
		dish2TasteManager.addDish2Taste(dish2Taste);
	}

	public void updateDish2Taste(Dish2Taste dish2Taste) {
		dish2TasteManager.updateDish2Taste(dish2Taste);
	}

	public void deleteDish2Taste(Dish2Taste dish2Taste) {
		dish2TasteManager.deleteDish2Taste(dish2Taste);
	}

	public List<Dish2Taste> getAllDish2Taste() {
		return dish2TasteManager.getAllDish2Taste();
	}
	
	public List<Dish2Taste> getDish2TastetByDish(Dish dish){
		return dish2TasteManager.getDish2TastetByDish(dish);
	}
	
/**
 * Fetches the dish's links with getDish2TastetByDish, then calls deleteDish2Taste once per entry,
 * so each delete is a separate manager call; an empty list deletes nothing, and a null list would
 * throw NullPointerException in the loop.
 */
public void deleteDish2TasteByDish(Dish dish){
		
		List<Dish2Taste> d2tList = getDish2TastetByDish(dish);
		for(Dish2Taste dish2Taste : d2tList){
			deleteDish2Taste(dish2Taste);
		}
	}
}
