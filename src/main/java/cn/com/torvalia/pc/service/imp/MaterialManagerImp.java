/*
 * Stores and lists materials through IMaterialDao and, for most list results, fills in each
 * Material's Unit, images and SubCategory with extra lookups. getMaterialWithSth bundles the three
 * helpers that do this. Each helper loops over the list with one query per material, so a page of
 * n materials can cost up to 3n more queries. Some methods load only part of this: the plain
 * SN-sorted list loads nothing, while the subcategory list and the ID lookup skip SubCategory.
 * Dish2Material links decide whether a material is in use and which materials belong to a dish
 * attribute.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDish2MaterialDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IMaterialManager;

import java.util.ArrayList;
import java.util.List;

/****
 * 原材料的service
 *
 */
public class MaterialManagerImp implements IMaterialManager {
	private IMaterialDao materialDao;
	private IUnitDao unitDao;
	private IImageDao imageDao;
	private ISubCategoryDao subCategoryDao;
	private IDish2MaterialDao dish2MaterialDao;
	
	public IMaterialDao getMaterialDao() {
		return materialDao;
	}

	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}
	
	public IUnitDao getUnitDao() {
		return unitDao;
	}

	public void setUnitDao(IUnitDao unitDao) {
		this.unitDao = unitDao;
	}
	
	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}
	
	public ISubCategoryDao getSubCategoryDao() {
		return subCategoryDao;
	}

	public void setSubCategoryDao(ISubCategoryDao subCategoryDao) {
		this.subCategoryDao = subCategoryDao;
	}

	public IDish2MaterialDao getDish2MaterialDao() {
		return dish2MaterialDao;
	}

	public void setDish2MaterialDao(IDish2MaterialDao dish2MaterialDao) {
		this.dish2MaterialDao = dish2MaterialDao;
	}

	@Override
	public void addMaterial(Material material) {
		 this.materialDao.save(material);

	}

	/**
	 * 库存升序排列
	 */
	@Override
	public List<Material> getMaterialSortedByStorage(int pageNo, int pageSize) {
		 // The page is loaded first and then filled in, so only that page's materials trigger
		 // lookups.
		 List<Material> list = this.materialDao.query("from Material order by Storage", pageNo, pageSize);
		 this.getMaterialWithSth(list);
		 return list;
	}
	
	/**
	 * 库存降序排列
	 */
	@Override
	public List<Material> getMaterialSortedByStorageDesc(int pageNo,
			int pageSize) {
		List<Material> list = this.materialDao.query("from Material order by Storage Desc", pageNo, pageSize);
		this.getMaterialWithSth(list);
		return list;
	}

	/**
	 * 原料编号升序排列.
	 */
	@Override
	public List<Material> getMaterialSortedBySn(int pageNo, int pageSize) {
		List<Material> list = this.materialDao.query("from Material order by MaterialSN", pageNo, pageSize);
		this.getMaterialWithSth(list);
		return list;
	}
	
	/**
	 * 原料编号降序排列.
	 */
	@Override
	public List<Material> getMaterialSortedBySnDesc(int pageNo, int pageSize) {
		List<Material> list = this.materialDao.query("from Material order by MaterialSN Desc", pageNo, pageSize);
		this.getMaterialWithSth(list);
		return list;
	}
	
	/**
	 * 获取原料包括的单位.
	 * @param list
	 */
	private void getMaterialWithUnit(List<Material> list) {
		 for (Material material : list) {		    			 			    			 
			  // A material without a UnitID keeps whatever unit it already holds and costs no
			  // query.
			  if (material.getUnitID() != null) {
				  Unit unit= this.unitDao.getById(material.getUnitID());
				  material.setUnit(unit);
			  }
		}		
	}
	
	/**
	 * 获取原料包括的图片.
	 * @param list
	 */
	private void getMaterialWithImage(List<Material> list) {
		 for (Material material : list) {	
			 	// Every image matching the type and FKID is attached, with no size filter and no
			 	// ordering in the query.
			 	List<Image> images = this.imageDao.query("from Image where type = 2 and FKID = '" + material.getMaterialID() + "'");
				material.setImages(images);
		 }
	}
	
	/**
	 * 获取原料包括的原料小类
	 * @param list
	 */
	private void getMaterialWithSubCategory(List<Material> list) {
		for (Material material : list) {
			// Skipped when SubCategoryID is null, as with the unit lookup.
			if (material.getSubCategoryID() != null) {
				SubCategory subCategory = this.subCategoryDao.getById(material.getSubCategoryID());
				material.setSubCategory(subCategory);
			}
		}
	}

	@Override
	public void deleteMaterial(Material material) {
		this.materialDao.delete(material);
	}

	@Override
	public void updateMaterial(Material material) {
		this.materialDao.update(material);
	}

	@Override
	public List<Material> getAllMaterialSortedBySn() {
		// Returns bare materials: no unit, image or subcategory is loaded.
		List<Material> list = this.materialDao.query("from Material order by MaterialSN");
		return list;
	}

	@Override
	public List<Material> getAllMaterialSortedBySnWithUnit() {
		List<Material> list = this.materialDao.query("from Material order by MaterialSN");
		 // Repeats the unit and image steps of the list helpers inline but leaves SubCategory
		 // unset.
		 for (Material material : list) {		    			 			    			 
			  if (material.getUnitID() != null) {
				  Unit unit= this.unitDao.getById(material.getUnitID());
				  material.setUnit(unit);
			  }
			  List<Image> images = this.imageDao.query("from Image where type = 2 and FKID = '" + material.getMaterialID() + "'");
			  material.setImages(images);
			
		}
		return list;
	}

	/***
	 * 根据原料小类获取原料
	 */
	@Override
	public List<Material> getMaterialByMaterialSubCategory(SubCategory subCategory) {
		// Matches by SubCategoryID with no ORDER BY and then runs all three lookups. Compare
		// getMaterialBySubCategory, which sorts by MaterialSN and skips the subcategory lookup.
		List<Material> list = this.materialDao.query("from Material where SubCategoryID = '" + subCategory.getSubCategoryID() + "'");
		this.getMaterialWithSth(list);
		return list;
	}

	@Override
	public List<Material> getMaterialByUnit(Unit unit) {
		List<Material> list = this.materialDao.query("from Material where UnitID = '" + unit.getUnitID() + "'");
		this.getMaterialWithSth(list);
		return list;
	}
	
	/**
	 * The order of the three lookups does not matter, because each reads only IDs already on the
	 * Material and sets a different property.
	 */
	private void getMaterialWithSth(List<Material> list) {
		this.getMaterialWithUnit(list);
		this.getMaterialWithImage(list);
		this.getMaterialWithSubCategory(list);		
	}

	private static String escapeHql(String value) {
		// Doubles single quotes, e.g. a'b becomes a''b, so names with apostrophes still match;
		// null passes through.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public Material getMaterialByName(String name) {
		List<Material> list = this.materialDao.query("from Material where Name = '" + escapeHql(name) + "'");
		// The lookups run only when exactly one row matches; zero matches or duplicate names give
		// null without extra queries.
		if ( list.size() == 1) {
			this.getMaterialWithSth(list);
			return list.get(0);
		}else {
			return null;
		}
		
	}

	@Override
	public List<Material> getPagedMaterialBySubCategoryWithSth(
			SubCategory subCategory, int pageNo, int pageSize) {
		// Paged form of getMaterialByMaterialSubCategory, with the same filter and no ORDER BY.
		List<Material> list = this.materialDao.query("from Material where SubCategoryID = '" + subCategory.getSubCategoryID() + "'" , pageNo, pageSize);
		this.getMaterialWithSth(list);
		return list;
	}
	
	@Override
	public List<Material> getMaterialBySubCategory(SubCategory subCategory) {
		List<Material> list = this.materialDao.query("from Material where SubCategoryID = '" + subCategory.getSubCategoryID() + "' order by MaterialSN");
		this.getMaterialWithUnit(list);
		this.getMaterialWithImage(list);
		return list;
	}

	@Override
	public boolean isUsing(Material material) {
		// In use means at least one Dish2Material row of any status references this MaterialID.
		List<Dish2Material> list = this.dish2MaterialDao.query("from Dish2Material where MaterialID = '" + material.getMaterialID() + "'");
		if (list.size() == 0) {
			return false;
		}else {
			return true;
		}
		
	}

	@Override
	public List<Material> getMaterialByD2A(Dish2Attribute d2a) {
		// Only links whose Status equals DISH2MATERIAL_STATUS_AVAILABLE are followed. Each link
		// costs one getById, and the materials come back in link order without unit, images or
		// subcategory.
		List<Dish2Material> list = this.dish2MaterialDao.query("from Dish2Material where Dish2AttributeID = '" + d2a.getDish2AttributeID() + "' and Status = " + FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE);
		List<Material> materials = new ArrayList<Material>();
		for (Dish2Material d2m : list) {
			String materialID = d2m.getMaterialID();
			Material material = this.materialDao.getById(materialID);
			materials.add(material);
		}
		return materials;
	}

	@Override
	public Material getMaterialByID(String materialID) {
		// The material is wrapped in a list only so the list helpers can be reused. They set unit
		// and images on the same object that is returned, and SubCategory is not loaded.
		List<Material> materials = new ArrayList<Material>();
		Material material = this.materialDao.getById(materialID);
		
		if (material != null) {
			materials.add(material);
			this.getMaterialWithUnit(materials);
			this.getMaterialWithImage(materials);
		}
		
		return material;
	}

	@Override
	public List<Material> getMaterialBySearch(String searchTxt, int currentPageNo, int pageSize) {
		String safeTxt = escapeHql(searchTxt);
		// The leading and trailing spaces keep the fragment apart from "where" and "order by";
		// e.g. rice yields Name like '%rice%' or Pinyin like '%rice%'. Only quotes are escaped, so
		// a % or _ in the search text acts as a wildcard.
		String searchSql = " Name like '%" + safeTxt + "%' or Pinyin like '%" + safeTxt + "%' ";
		List<Material> list = this.materialDao.query("from Material where" + searchSql + "order by MaterialSN", currentPageNo, pageSize);
		this.getMaterialWithSth(list);
		return list;
	}

}
