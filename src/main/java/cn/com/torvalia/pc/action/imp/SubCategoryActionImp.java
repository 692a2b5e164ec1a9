/*
 * Serves one SubCategory type for two kinds of subcategory, material and dish, and sends each kind
 * to its own set of manager methods. Add, update and delete are shared by both kinds. Paging,
 * "used" checks, item counts and listings each have separate material and dish versions. Every
 * call goes to the ISubCategoryManager set through setSubCategoryManager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.ISubCategoryManager;

import java.util.List;

public class SubCategoryActionImp implements ISubCategoryAction {

	/**
	 * This is the only collaborator; it is null until the setter runs, and the getter returns the
	 * same one.
	 */
	private ISubCategoryManager subCategoryManager;

	public ISubCategoryManager getSubCategoryManager() {
		return subCategoryManager;
	}

	public void setSubCategoryManager(
			ISubCategoryManager subCategoryManager) {
		this.subCategoryManager = subCategoryManager;
	}

	@Override
	public List<SubCategory> getPagedMaterialSubCategorySortedBySn(int pageNo, int pageSize) {
		// This returns material subcategories only; dish subcategories come from
		// getPagedDishSubCategorySortedBySn.
		return subCategoryManager.getPagedMaterialSubCategorySortedBySn(
				pageNo, pageSize);
	}

	@Override
	public void addSubCategory(SubCategory materialSubCategory) {
		// The same add, delete and update methods serve material and dish subcategories alike; the
		// parameter name does not limit them to material.
		subCategoryManager.addSubCategory(materialSubCategory);
	}

	@Override
	public void deleteSubCategory(SubCategory materialSubCategory) {
		subCategoryManager.deleteSubCategory(materialSubCategory);
	}

	@Override
	public void updateSubCategory(SubCategory materialSubCategory) {
		subCategoryManager
				.updateSubCategory(materialSubCategory);
	}

	@Override
	public List<SubCategory> getAllMaterialSubCategory() {
		return subCategoryManager.getAllMaterialSubCategory();
	}

	@Override
	public boolean ifMaterialSubCategoryUsed(SubCategory materialSubCategory) {
		// Material and dish use checks are separate manager calls, so pick the one that matches
		// the kind being checked.
		return subCategoryManager.ifMaterialSubCategoryUsed(materialSubCategory);
	}

	@Override
	public List<SubCategory> getAllDishSubCategory() {
		return subCategoryManager.getAllDishSubCategory();
	}

	@Override
	public List<SubCategory> getPagedDishSubCategorySortedBySn(int pageNo, int pageSize) {
		return subCategoryManager.getPagedDishSubCategorySortedBySn(pageNo, pageSize);
	}

	@Override
	public boolean ifDishSubCategoryUsed(SubCategory dishSubCategory) {
		return subCategoryManager.ifDishSubCategoryUsed(dishSubCategory);
	}

	@Override
	public List<SubCategory> getSubcategoryByCategory(Category category) {
		// Both lookups pass the key through unchanged; the ID is a String, not a number.
		return subCategoryManager.getSubcategoryByCategory(category);
	}

	@Override
	public SubCategory getSubcategoryByID(String subCategoryID) {
		return subCategoryManager.getSubcategoryByID(subCategoryID);
	}

	@Override
	public List<SubCategory> getAllSalableDishSubCategory() {
		// This is a narrower list than getAllDishSubCategory; the manager decides which dish
		// subcategories count as salable.
		return subCategoryManager.getAllSalableDishSubCategory();
	}

	@Override
	public int getQuantityOfDishSubcategory(SubCategory dishSubcategory) {
		// The count returned is an int, so a missing count cannot come back as null here.
		return subCategoryManager.getQuantityOfDishSubcategory(dishSubcategory);
	}
	
	@Override
	public int getQuantityOfMaterialSubcategory(SubCategory materialSubcategory) {
		return subCategoryManager.getQuantityOfMaterialSubcategory(materialSubcategory);
	}

	@Override
	public List<SubCategory> getAllDishSubCategoryWithCategory() {
		// This differs from getAllDishSubCategory only by the manager method it calls; what is
		// loaded with each entry is decided by the manager.
		return subCategoryManager.getAllDishSubCategoryWithCategory();
	}

}
