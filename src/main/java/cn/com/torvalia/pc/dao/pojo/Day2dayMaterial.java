/*
 * Describes one daily material stock movement as a serializable bean whose only logic is two field
 * defaults: status and recoverStatus begin at constants from FieldConstant, while every other
 * field begins null. Quantity, stock and cost are Float values. The audit data (checker,
 * checkFlag, checkTime) is stored alongside them, and setting any one of these never changes
 * another.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.Date;

/**
 * 日常物料流水（出入库）
 */
public class Day2dayMaterial implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1029383591789396834L;

	// 流水ID
	private String day2dayMaterialID;
	// 流水SN
	private Integer day2dayMaterialSN;
	// 类型
	private Integer type;
	// 状态
	private Integer status = FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL;
	// 原料名
	private String materialName;
	// 原料单位
	private String materialUnit;
	// 数量
	private Float number;
	// 库存
	private Float storage;
	// 金额
	private Float cost;
	// 供应商
	private String supplier;
	// 经办人
	private String creator;
	// 审核人
	private String checker;
	// 审核标记
	private Integer checkFlag;
	// 审核时间
	private Date checkTime;
	// 撤销状态
	private Integer recoverStatus = FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_CAN_RECOVER;
	// 备注
	private String comment;
	// 说明
	private String remark;
	// 图片路径
	private String imagePath;
	// 时间
	private Date time;
	// MD5
	private String MD5;
	// 同步
	private String sync;
	/**
	 * Unlike status and recoverStatus, tsp has no initializer, so it reads null on a fresh
	 * instance.
	 */
	private Long tsp;

	public String getDay2dayMaterialID() {
		return day2dayMaterialID;
	}

	public void setDay2dayMaterialID(String day2dayMaterialID) {
		this.day2dayMaterialID = day2dayMaterialID;
	}

	public Integer getDay2dayMaterialSN() {
		return day2dayMaterialSN;
	}

	public void setDay2dayMaterialSN(Integer day2dayMaterialSN) {
		this.day2dayMaterialSN = day2dayMaterialSN;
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

	/**
	 * Passing null here replaces the FieldConstant default with null, and nothing restores it.
	 * Callers reading status afterwards must handle a null Integer.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialUnit() {
		return materialUnit;
	}

	public void setMaterialUnit(String materialUnit) {
		this.materialUnit = materialUnit;
	}

	public Float getNumber() {
		return number;
	}

	/**
	 * number, storage and cost are Float, so a value such as 0.1 is held as the nearest
	 * single-precision binary value (about 0.100000001). Sums over many records can differ
	 * slightly from exact decimal totals.
	 */
	public void setNumber(Float number) {
		this.number = number;
	}

	public Float getStorage() {
		return storage;
	}

	public void setStorage(Float storage) {
		this.storage = storage;
	}

	public Float getCost() {
		return cost;
	}

	public void setCost(Float cost) {
		this.cost = cost;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getChecker() {
		return checker;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public Integer getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(Integer checkFlag) {
		this.checkFlag = checkFlag;
	}

	/**
	 * checkTime and time are mutable java.util.Date objects. This getter hands back the stored
	 * instance itself, so changing the returned Date changes this record.
	 */
	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public Integer getRecoverStatus() {
		return recoverStatus;
	}

	/**
	 * As with setStatus, passing null here discards the FieldConstant starting value for
	 * recoverStatus, and nothing puts it back.
	 */
	public void setRecoverStatus(Integer recoverStatus) {
		this.recoverStatus = recoverStatus;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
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
