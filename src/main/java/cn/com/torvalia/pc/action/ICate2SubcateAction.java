/*
 * Declares writes on Cate2Subcate link records, plus a read and a bulk delete that are both keyed
 * by a SubCategory.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

public interface ICate2SubcateAction {
	
	public void addCate2Subcate(Cate2Subcate cate2subcate);
	public void deleteCate2Subcate(Cate2Subcate cate2subcate);
	public void updateCate2Subcate(Cate2Subcate cate2subcate);
	/**
	 * Returns a list, so one SubCategory may link to several Cate2Subcate rows.
	 */
	public List<Cate2Subcate> getCate2SubcateBySubcate(SubCategory subcategory);
	public void deleteCate2SubcateBySubcate(SubCategory subCategory);
	
}
