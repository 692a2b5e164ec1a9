/*
 * Holds one membership level as a serializable bean. Each private field is read and written only
 * through its matching getter and setter, with no validation, conversion or defaults, so every
 * boxed field and the discount and image references stay null until a setter fills them. The
 * setters store the references they receive, so a caller that later changes a passed list or
 * Discount also changes this object.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 会员等级
 */
public class MemberLevel implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -3538454870031602090L;

	// 会员等级ID
	private String memberLevelID;
	// 会员等级SN
	private Integer memberLevelSN;
	// 名称
	private String name;
	// 详情
	private String detail;
	// 最低消费
	private Integer minConsumption;
	// 积分倍数
	private Float pointMultiple;
	// 自动升级
	private Integer autoUpgrade;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment of its own and no default. It is null until setTsp is called, and
	 * unboxing that null into a long throws NullPointerException.
	 */
	private Long tsp;
	// 折扣
	private Discount discount;
	// 图片
	private List<Image> images = null;

	public String getMemberLevelID() {
		return memberLevelID;
	}

	public void setMemberLevelID(String memberLevelID) {
		this.memberLevelID = memberLevelID;
	}

	public Integer getMemberLevelSN() {
		return memberLevelSN;
	}

	public void setMemberLevelSN(Integer memberLevelSN) {
		this.memberLevelSN = memberLevelSN;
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

	public Integer getMinConsumption() {
		return minConsumption;
	}

	public void setMinConsumption(Integer minConsumption) {
		this.minConsumption = minConsumption;
	}

	/**
	 * Returns the Float as stored. A null multiple must be checked before arithmetic, because
	 * unboxing it throws NullPointerException.
	 */
	public Float getPointMultiple() {
		return pointMultiple;
	}

	public void setPointMultiple(Float pointMultiple) {
		this.pointMultiple = pointMultiple;
	}

	public Integer getAutoUpgrade() {
		return autoUpgrade;
	}

	public void setAutoUpgrade(Integer autoUpgrade) {
		this.autoUpgrade = autoUpgrade;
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

	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public List<Image> getImages() {
		return images;
	}

	/**
	 * Keeps the caller's list itself, not a copy; passing null clears the images.
	 */
	public void setImages(List<Image> images) {
		this.images = images;
	}
}
