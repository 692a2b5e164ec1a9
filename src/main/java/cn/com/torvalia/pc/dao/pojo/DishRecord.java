/*
 * Records one dish stock movement as a serializable bean. It holds the dish name and attribute
 * strings instead of a Dish reference, so its values stay as they were set even if a Dish object
 * later changes. number and storage are Integers here, unlike the Float quantities in
 * Day2dayMaterial, so they hold whole counts only.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 菜品库存记录
 */
public class DishRecord implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -9156880933543071702L;

	// 记录ID
	private String dishRecordID;
	// 类型
	private Integer type;
	// 关联ID
	private String FKID;
	// 菜名
	private String dishName;
	// 属性1
	private String attr1;
	// 属性2
	private String attr2;
	// 数量
	private Integer number;
	// 库存
	private Integer storage;
	// 操作人
	private String operator;
	// 时间
	private Date time;
	// MD5
	private String MD5;
	// 同步
	private String sync;
	private Long tsp;

	public String getDishRecordID() {
		return dishRecordID;
	}

	public void setDishRecordID(String dishRecordID) {
		this.dishRecordID = dishRecordID;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * FKID is stored exactly as given and is never resolved to an object by this class.
	 */
	public String getFKID() {
		return FKID;
	}

	public void setFKID(String FKID) {
		this.FKID = FKID;
	}

	public String getDishName() {
		return dishName;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public String getAttr1() {
		return attr1;
	}

	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}

	public String getAttr2() {
		return attr2;
	}

	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}

	/**
	 * number and storage are boxed Integers. Unboxing either while it is still null, for example
	 * int n = getNumber(), throws NullPointerException.
	 */
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getStorage() {
		return storage;
	}

	public void setStorage(Integer storage) {
		this.storage = storage;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getMD5() {
		return MD5;
	}

	public void setMD5(String MD5) {
		this.MD5 = MD5;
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
