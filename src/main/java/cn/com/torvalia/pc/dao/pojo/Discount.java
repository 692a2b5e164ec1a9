/*
 * Holds one discount rule as a serializable bean that pairs each target ID string with an optional
 * object: categoryID with Category, subCategoryID with SubCategory, dishID with Dish, and
 * memberLevelID with MemberLevel. The accessors are independent, so setting an ID never loads or
 * clears the matching object, and setting an object never updates the ID. Code that relies on both
 * must keep them consistent itself. Dish in turn holds a Discount, so a pair linked both ways
 * forms a cycle; Java serialization writes such a cycle once and restores it as shared references.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 折扣
 */
public class Discount implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -8502670282546463045L;

	// 折扣ID
	private String discountID;
	// 折扣SN
	private Integer discountSN;
	// 类型
	private Integer type;
	// 状态
	private Integer status;
	// 折扣
	private Integer discount;
	// 是否打折
	private Integer donD;
	// 开始时间
	private Date start;
	// 结束时间
	private Date end;
	// 分类ID
	private String categoryID;
	// 分类
	private Category category;
	// 子分类ID
	private String subCategoryID;
	// 子分类
	private SubCategory subCategory;
	// 菜品ID
	private String dishID;
	// 菜品
	private Dish dish;
	// 会员等级ID
	private String memberLevelID;
	// 会员等级
	private MemberLevel memberLevel;
	// 同步
	private String sync;
	private Long tsp;

	public String getDiscountID() {
		return discountID;
	}

	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}

	public Integer getDiscountSN() {
		return discountSN;
	}

	public void setDiscountSN(Integer discountSN) {
		this.discountSN = discountSN;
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

	/**
	 * discount and donD are separate Integers, stored independently. Neither is checked against
	 * the other or against any range.
	 */
	public Integer getDiscount() {
		return discount;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public Integer getDonD() {
		return donD;
	}

	public void setDonD(Integer donD) {
		this.donD = donD;
	}

	/**
	 * start and end are mutable java.util.Date instances, stored and returned as the same objects.
	 * Nothing here checks that start precedes end or that either is non-null.
	 */
	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String getSubCategoryID() {
		return subCategoryID;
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

	public String getDishID() {
		return dishID;
	}

	public void setDishID(String dishID) {
		this.dishID = dishID;
	}

	public Dish getDish() {
		return dish;
	}

	public void setDish(Dish dish) {
		this.dish = dish;
	}

	public String getMemberLevelID() {
		return memberLevelID;
	}

	public void setMemberLevelID(String memberLevelID) {
		this.memberLevelID = memberLevelID;
	}

	public MemberLevel getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(MemberLevel memberLevel) {
		this.memberLevel = memberLevel;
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
}
