package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

/**
 * 子类管理(包括 "菜品子类" 和"原料子类")
 *
 */
public interface ISubCategoryAction {
	/**
	 * 查询所有的 "菜品子类"
	 * 
	 * @return
	 */
	List<SubCategory> getAllDishSubCategory();
	
	
	/**
	 * 查询所有的 "菜品子类" 顺带着查询出来"所属类别"
	 * 
	 * @return
	 */
	List<SubCategory> getAllDishSubCategoryWithCategory();
	
	
	/**
	 * 查询所有的  "能销售的菜品子类"
	 * 
	 * @return
	 */
	List<SubCategory> getAllSalableDishSubCategory();

	/**
	 * 查询所有的 "原料子类"
	 * 
	 * @return
	 */
	List<SubCategory> getAllMaterialSubCategory();
	
	

	/**
	 * 分页查询 "原料子类" 按 sn 排序
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<SubCategory> getPagedMaterialSubCategorySortedBySn(final int pageNo, final int pageSize);
	
	
	/**
	 * 分页查询 "菜品子类" 按 sn 排序
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<SubCategory> getPagedDishSubCategorySortedBySn(final int pageNo, final int pageSize);

	/**
	 * add subCategory
	 * 
	 * @param subCategory
	 */
	void addSubCategory(SubCategory subCategory);

	/**
	 * delete subCatagory
	 * 
	 * @param subCategory
	 */
	void deleteSubCategory(SubCategory subCategory);

	/**
	 * update subCategory
	 * 
	 * @param subCategory
	 */
	void updateSubCategory(SubCategory subCategory);

	/**
	 * 查询给定的"原料子类"在原料中是否使用
	 * 
	 * @param subCategory
	 * @return
	 */
	boolean ifMaterialSubCategoryUsed(SubCategory subCategory);

	/**
	 * 查询给定的"菜品子类"在菜品中是否使用
	 * 
	 * @param subCategory
	 * @return
	 */
	boolean ifDishSubCategoryUsed(SubCategory subCategory);

	/**
	 * 返回一级分类下的子分类
	 * 
	 * @param category
	 * @return list
	 */
	List<SubCategory> getSubcategoryByCategory(Category category);

	/**
	 * 根据sub的id 查询子类
	 * 
	 * @param id
	 * @return
	 */
	public SubCategory getSubcategoryByID(String id);

	/**
	 * 根据subcategory 查询菜品数量
	 * 
	 * @param subcategory
	 * @return
	 */
	public int getQuantityOfDishSubcategory(SubCategory subcategory);

	/**
	 * 根据subcategory 查询原料数量
	 * 
	 * @param subcategory
	 * @return
	 */
	public int getQuantityOfMaterialSubcategory(SubCategory subcategory);
}
