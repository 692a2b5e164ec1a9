/*
 * Material actions that forward each request to an IMaterialManager. They cover paged listings
 * sorted by storage or serial number in either direction, lookups by subcategory, unit, name, ID,
 * dish attribute or search text, writes, and an in-use check. No result is filtered or reshaped
 * here, so ordering and paging behaviour come wholly from the manager. The manager is injected by
 * setMaterialManager and must be present before any call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IMaterialManager;

import java.util.List;

public class MaterialActionImp implements IMaterialAction {

	/**
	 * Has no access modifier, so other classes in this package can read or replace the manager
	 * without going through the setter.
	 */
	IMaterialManager materialManager;

	public IMaterialManager getMaterialManager() {
		return materialManager;
	}

	public void setMaterialManager(IMaterialManager materialManager) {
		this.materialManager = materialManager;
	}


	@Override
	public void addMaterial(Material material) {

		materialManager.addMaterial(material);
	}

	/**
	 * The four sorted listings take startPage and countOfPage and pass them on in that order. Each
	 * ascending and descending pair differs only in which manager method is called.
	 */
	@Override
	public List<Material> getMaterialSortedByStorage(int startPage, int countOfPage) {
		return materialManager.getMaterialSortedByStorage(startPage,countOfPage);
	}
	@Override
	public List<Material> getMaterialSortedByStorageDesc(int startPage, int countOfPage) {
		return materialManager.getMaterialSortedByStorageDesc(startPage, countOfPage);
	}
	
	@Override
	public List<Material> getMaterialSortedBySn(int startPage, int countOfPage){
		return materialManager.getMaterialSortedBySn(startPage, countOfPage);
		
	}
	@Override
	public List<Material> getMaterialSortedBySnDesc(int startPage, int countOfPage){
		return materialManager.getMaterialSortedBySnDesc(startPage, countOfPage);
		
	}

	@Override
	public void deleteMaterial(Material material) {
		materialManager.deleteMaterial(material);
		
	}

	@Override
	public void updateMaterial(Material material) {
		materialManager.updateMaterial(material);
		
	}

	@Override
	public List<Material> getAllMaterialSortedBySn() {
		return materialManager.getAllMaterialSortedBySn();
	}
	@Override
	public List<Material> getAllMaterialSortedBySnWithUnit(){
		return materialManager.getAllMaterialSortedBySnWithUnit();
	}

	/**
	 * getMaterialByMaterialSubCategory and getMaterialBySubCategory both take a SubCategory but
	 * call different manager methods, so check the manager before swapping one for the other.
	 */
	@Override
	public List<Material> getMaterialByMaterialSubCategory(
			SubCategory subCategory) {
		return materialManager.getMaterialByMaterialSubCategory(subCategory);
	}

	@Override
	public List<Material> getMaterialByUnit(
			Unit unit) {
		return materialManager.getMaterialByUnit(unit);
	}

	@Override
	public Material getMaterialByName(String materialName) {
		
		return materialManager.getMaterialByName(materialName);
		
	}

	@Override
	public List<Material> getPagedMaterialBySubCategoryWithSth(
			SubCategory subCategory, int currentPageNo, int pageSize) {
		return materialManager.getPagedMaterialBySubCategoryWithSth(subCategory,currentPageNo, pageSize);
	}

	@Override
	public List<Material> getMaterialBySubCategory(SubCategory subCategory) {

		return materialManager.getMaterialBySubCategory(subCategory);
	}

	/**
	 * Asks the manager whether a material is still in use; deleteMaterial does not call this check
	 * itself, so any such guard is up to the caller.
	 */
	@Override
	public boolean isUsing(Material material) {
		return materialManager.isUsing(material);
	}

	@Override
	public List<Material> getMaterialByD2A(Dish2Attribute d2A) {
		return materialManager.getMaterialByD2A(d2A);
	}

	@Override
	public Material getMaterialByID(String materialID) {
		return this.materialManager.getMaterialByID(materialID);
	}

	@Override
	public List<Material> getMaterialBySearch(String searchTxt,
			int currentPageNo, int pageSize) {
		return this.materialManager.getMaterialBySearch(searchTxt, currentPageNo, pageSize);
	}

}
