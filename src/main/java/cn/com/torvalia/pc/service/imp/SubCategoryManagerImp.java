/*
 * Serves sub-categories of two kinds, told apart by the Type column, and fills them with their
 * parent categories and medium images. Listing methods query SubCategory by type in SubCategorySN
 * order. They may then run getDishSubcateWithCategory, which follows Cate2Subcate links to
 * Category rows, and getSubcategoryWithImage, which attaches the medium images of a given image
 * type. Usage checks and counts load the dishes or materials that point at a sub-category and look
 * at the list size. All six DAOs are injected through setters and must be set before the methods
 * that use them.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ICate2SubcateDao;
import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.ISubCategoryDao;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.ISubCategoryManager;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryManagerImp implements ISubCategoryManager {

	private ISubCategoryDao subCategoryDao;

	private IDishDao dishDao;

	private IMaterialDao materialDao;

	private ICate2SubcateDao cate2SubcateDao;

	private ICategoryDao categoryDao;

	private IImageDao imageDao;

	public ISubCategoryDao getSubCategoryDao() {
		return subCategoryDao;
	}

	public void setSubCategoryDao(ISubCategoryDao subCategoryDao) {
		this.subCategoryDao = subCategoryDao;
	}

	public IMaterialDao getMaterialDao() {
		return materialDao;
	}

	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}

	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	public ICate2SubcateDao getCate2SubcateDao() {
		return cate2SubcateDao;
	}

	public void setCate2SubcateDao(ICate2SubcateDao cate2SubcateDao) {
		this.cate2SubcateDao = cate2SubcateDao;
	}

	public ICategoryDao getCategoryDao() {
		return categoryDao;
	}

	public void setCategoryDao(ICategoryDao categoryDao) {
		this.categoryDao = categoryDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public List<SubCategory> getPagedMaterialSubCategorySortedBySn(int pageNo, int pageSize) {
		// The material type is written here as the literal 2, while getAllMaterialSubCategory uses
		// FieldConstant.SUBCATEGORY_TYPE_MATERIAL. The two must stay equal for the paged and full
		// lists to agree.
		List<SubCategory> list = subCategoryDao.query("from SubCategory where Type = 2 order by SubCategorySN", pageNo, pageSize);
		getSubcategoryWithImage(list, FieldConstant.IMAGE_TYPE_SUBCATEGORY_MATERIAL);
		return list;
	}

	@Override
	public void addSubCategory(SubCategory subcategory) {
		subCategoryDao.save(subcategory);
	}

	@Override
	public void deleteSubCategory(SubCategory subcategory) {
		subCategoryDao.delete(subcategory);
	}

	@Override
	public void updateSubCategory(SubCategory subcategory) {
		subCategoryDao.update(subcategory);
	}

	@Override
	public List<SubCategory> getAllMaterialSubCategory() {
		// Unlike the paged variant, this list gets no images attached.
		List<SubCategory> list = subCategoryDao.query("from SubCategory where Type = " + FieldConstant.SUBCATEGORY_TYPE_MATERIAL + " order by SubCategorySN");
		return list;
	}

	@Override
	public boolean ifMaterialSubCategoryUsed(SubCategory materialSubCategory) {
		List<Material> materialList = materialDao.query("from Material where SubCategoryID = '" + (materialSubCategory.getSubCategoryID()) + "'");
		// Every Material of this sub-category is loaded only to test for emptiness; any row marks
		// the sub-category as used.
		if (materialList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List<SubCategory> getAllDishSubCategory() {
		List<SubCategory> list = subCategoryDao.query("from SubCategory where Type = " + FieldConstant.SUBCATEGORY_TYPE_DISH + " order by SubCategorySN");
		return list;
	}

	@Override
	public List<SubCategory> getPagedDishSubCategorySortedBySn(int pageNo, int pageSize) {
		List<SubCategory> list = subCategoryDao.query("from SubCategory where Type = " + FieldConstant.SUBCATEGORY_TYPE_DISH + " order by SubCategorySN", pageNo, pageSize);
		// Each sub-category on the page gets its categories and then its medium dish images. That
		// costs at least two extra queries per row.
		getDishSubcateWithCategory(list);
		getSubcategoryWithImage(list, FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH);
		return list;
	}

	private void getDishSubcateWithCategory(List<SubCategory> subcategorys) {
		for (SubCategory subcate : subcategorys) {
			// Each link row gives a CategoryID, which getById loads. The categories keep the order
			// in which the links come back, and a duplicate link adds the same category twice.
			List<Cate2Subcate> cate2Subcates = cate2SubcateDao.query("from Cate2Subcate where SubCategoryID = '" + (subcate.getSubCategoryID()) + "'");
			List<Category> categorys = new ArrayList<Category>();
			for (Cate2Subcate cate2Subcate : cate2Subcates) {
				Category category = categoryDao.getById(cate2Subcate.getCategoryID());
				categorys.add(category);
			}
			subcate.setCategorys(categorys);
		}
	}

	/**
	 * type selects which image kind to match, e.g. FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH for
	 * dish sub-categories. Only size "M" images are kept, in ImageSN order.
	 */
	private void getSubcategoryWithImage(List<SubCategory> subCategorys, int type) {
		for (SubCategory subCategory : subCategorys) {
			List<Image> images = imageDao.query("from Image where type = " + type + " and FKID = '" + (subCategory.getSubCategoryID()) + "' order by ImageSN");
			List<Image> mediumImgs = new ArrayList<Image>();
			for (Image img : images) {
				if (img.getSize().equals("M")) {
					mediumImgs.add(img);
				}
			}
			subCategory.setImages(mediumImgs);
		}
	}

	@Override
	public boolean ifDishSubCategoryUsed(SubCategory dishSubCategory) {
		List<Dish> dishlList = dishDao.query("from Dish where SubCategoryID = '" + (dishSubCategory.getSubCategoryID()) + "'");
		if (dishlList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List<SubCategory> getSubcategoryByCategory(Category category) {
		// Follows the links from this category to its sub-categories and loads each one by ID in
		// link order. It then attaches categories and dish images the same way the paged dish list
		// does.
		List<Cate2Subcate> c2sList = cate2SubcateDao.query("from Cate2Subcate where CategoryID = '" + (category.getCategoryID()) + "'");
		List<SubCategory> subCategorys = new ArrayList<SubCategory>();
		for (Cate2Subcate c2s : c2sList) {
			subCategorys.add(subCategoryDao.getById(c2s.getSubCategoryID()));
		}
		getDishSubcateWithCategory(subCategorys);
		getSubcategoryWithImage(subCategorys, FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH);
		return subCategorys;
	}

	@Override
	public SubCategory getSubcategoryByID(String subCategoryID) {
		return subCategoryDao.getById(subCategoryID);
	}

	@Override
	public List<SubCategory> getAllSalableDishSubCategory() {
		// Filters on sell status and dish type but sets no order by, so rows come back in the
		// DAO's order. No categories or images are attached.
		return subCategoryDao.query("from SubCategory where Status = " + FieldConstant.SUBCATEGORY_STATUS_CAN_SELL + " and Type = " + FieldConstant.SUBCATEGORY_TYPE_DISH);
	}

	@Override
	public int getQuantityOfDishSubcategory(SubCategory dishSubcategory) {
		// The count is the size of the fully loaded Dish list rather than a count query, so a
		// sub-category with 30 dishes loads 30 objects to return 30.
		List<Dish> dishList = dishDao.query("from Dish where SubCategoryID = '" + (dishSubcategory.getSubCategoryID()) + "'");
		return dishList.size();
	}

	@Override
	public int getQuantityOfMaterialSubcategory(SubCategory materialSubcategory) {
		// Materials are counted the same way: every matching Material is loaded and the list size
		// is returned.
		List<Material> materialList = materialDao.query("from Material where SubCategoryID = '" + (materialSubcategory.getSubCategoryID()) + "'");
		return materialList.size();
	}

	@Override
	public List<SubCategory> getAllDishSubCategoryWithCategory() {
		// Same query as getAllDishSubCategory, but each row also gets its categories; no images
		// are attached.
		List<SubCategory> list = subCategoryDao.query("from SubCategory where Type = " + FieldConstant.SUBCATEGORY_TYPE_DISH + " order by SubCategorySN");
		getDishSubcateWithCategory(list);
		return list;
	}
}
