/*
 * Links one Category to one SubCategory as a serializable bean, holding each side both as an ID
 * string and as an optional loaded object, plus its own ID, sync and tsp. Setters store values
 * unchecked and never copy an object's ID into the matching string field, so either form can be
 * null while the other is set.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

public class Cate2Subcate implements Serializable {

	private static final long serialVersionUID = 1334561360183519273L;

	private String cate2SubcateID;

	private String categoryID;

	private Category category;

	private String subCategoryID;

	private SubCategory subCategory;

	private String sync;

	private Long tsp;

	public String getCate2SubcateID() {
		return this.cate2SubcateID;
	}

	public void setCate2SubcateID(String cate2SubcateID) {
		this.cate2SubcateID = cate2SubcateID;
	}

	public String getCategoryID() {
		return this.categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public Category getCategory() {
		return category;
	}

	/**
	 * Leaves categoryID unchanged; update both when relinking.
	 */
	public void setCategory(Category category) {
		this.category = category;
	}

	public String getSubCategoryID() {
		return this.subCategoryID;
	}

	public void setSubCategoryID(String subCategoryID) {
		this.subCategoryID = subCategoryID;
	}

	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}

	public String getSync() {
		return this.sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
