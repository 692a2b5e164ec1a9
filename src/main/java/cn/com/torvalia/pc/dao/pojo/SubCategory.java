/*
 * Holds one subcategory as a serializable bean with type, status and quantity codes, plus the list
 * of categories it belongs to and its images. All fields pass through getters and setters
 * unchanged and start null.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 子分类
 */
public class SubCategory implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 3943713163461138115L;

	// 子分类ID
	private String subCategoryID;
	// 子分类SN
	private Integer subCategorySN;
	// 名称
	private String name;
	// 详情
	private String detail;
	// 类型
	private Integer type;
	// 状态
	private Integer status;
	// 数量
	private Integer quantity;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment of its own; null until setTsp runs.
	 */
	private Long tsp;
	// 所属餐段
	private List<Category> categorys = null;
	// 图片
	private List<Image> images = null;

	public String getSubCategoryID() {
		return subCategoryID;
	}

	public void setSubCategoryID(String subCategoryID) {
		this.subCategoryID = subCategoryID;
	}

	public Integer getSubCategorySN() {
		return subCategorySN;
	}

	public void setSubCategorySN(Integer subCategorySN) {
		this.subCategorySN = subCategorySN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * Stores any Integer, including null or a negative number; no check happens here.
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getSync() {
		return sync;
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

	/**
	 * Returns the held list itself, or null if none was set; adding a category through it changes
	 * this object directly.
	 */
	public List<Category> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	public List<Image> getImages() {
		return images;
	}

	/**
	 * Keeps the caller's list, not a copy.
	 */
	public void setImages(List<Image> images) {
		this.images = images;
	}
}
