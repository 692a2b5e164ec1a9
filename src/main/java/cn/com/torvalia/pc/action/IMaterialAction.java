/*
 * Declares material operations: writes taking one Material, paged listings by storage or by sn,
 * each with a Desc variant, unpaged listings, and lookups keyed by SubCategory, Unit,
 * Dish2Attribute, name or id. Lookups by name or by id return one Material; the other lookups
 * return lists.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

public interface IMaterialAction {
	
	public void addMaterial(Material material);
	public void deleteMaterial(Material material);
	public void updateMaterial(Material material);
	
	public List<Material> getMaterialSortedByStorage(int pageNum,int pageSize);
	public List<Material> getMaterialSortedByStorageDesc(int pageNum,int pageSize);
	
	public List<Material> getMaterialSortedBySn(int pageNum,int pageSize);
	public List<Material> getMaterialSortedBySnDesc(int pageNum,int pageSize);
	
	public List<Material> getAllMaterialSortedBySn();
	public List<Material> getAllMaterialSortedBySnWithUnit();

	/**
	 * Both SubCategory lookups take the same argument and return unpaged lists;
	 * getPagedMaterialBySubCategoryWithSth is the one that adds pageNum and pageSize.
	 */
	public List<Material> getMaterialBySubCategory(SubCategory sc);
	public List<Material> getMaterialByMaterialSubCategory(SubCategory sc);
	public List<Material> getPagedMaterialBySubCategoryWithSth(SubCategory sc,int pageNum,int pageSize);
	
	public List<Material> getMaterialByUnit(Unit unit);
	
	public Material getMaterialByName(String name);
	
	public boolean isUsing(Material material);
	
	public List<Material> getMaterialByD2A(Dish2Attribute d2a);
	
	public Material getMaterialByID(String id);
	
	public List<Material> getMaterialBySearch(String name,int pageNum,int pageSize);
}
