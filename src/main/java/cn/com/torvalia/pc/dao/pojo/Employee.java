/*
 * Holds one employee as a serializable bean with login data, status and a kitchen link, plus lists
 * of Department, Shift and Image objects that start null. kitchenID and kitchen are set
 * independently, so one can name a different kitchen than the other. The department and shift
 * lists hold full objects, whereas Employee2Department and Employee2Shift carry only ID pairs.
 * Converting between the two forms is not done by this class.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 员工
 */
public class Employee implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1666765579542515414L;

	// 员工ID
	private String employeeID;
	// 员工SN
	private Integer employeeSN;
	// 姓名
	private String name;
	// 拼音
	private String pinyin;
	// 性别
	private String gender;
	// 工号
	private String jobNumber;
	// 登录名
	private String loginName;
	// 密码
	private String password;
	// 预留信息
	private String obligateInfo;
	// 状态
	private Integer status;
	// 解锁时间
	private Long unLockTime;
	// 厨房ID
	private String kitchenID;
	// 厨房
	private Kitchen kitchen;
	// 同步
	private String sync;
	private Long tsp;
	// 部门
	private List<Department> departments = null;
	// 班次
	private List<Shift> shifts = null;
	// 图片
	private List<Image> images = null;
	// 大图
	private List<Image> greatImages = null;

	public String getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(String employeeID) {
		this.employeeID = employeeID;
	}

	public Integer getEmployeeSN() {
		return employeeSN;
	}

	public void setEmployeeSN(Integer employeeSN) {
		this.employeeSN = employeeSN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * password is an ordinary String field, returned exactly as stored; nothing here hashes or
	 * compares it. Because the class is Serializable and the field is not transient, the value is
	 * written out whenever an Employee is serialized.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getObligateInfo() {
		return obligateInfo;
	}

	public void setObligateInfo(String obligateInfo) {
		this.obligateInfo = obligateInfo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * unLockTime is a Long with no default, so a fresh Employee returns null. Callers comparing it
	 * with a numeric time must check for null before unboxing.
	 */
	public Long getUnLockTime() {
		return unLockTime;
	}

	public void setUnLockTime(Long unLockTime) {
		this.unLockTime = unLockTime;
	}

	public String getKitchenID() {
		return kitchenID;
	}

	public void setKitchenID(String kitchenID) {
		this.kitchenID = kitchenID;
	}

	public Kitchen getKitchen() {
		return kitchen;
	}

	public void setKitchen(Kitchen kitchen) {
		this.kitchen = kitchen;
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
	 * The getter returns the stored list itself, so adding to it changes this employee. While the
	 * list is still null, a caller has to create one and pass it to the setter first.
	 */
	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

	public List<Shift> getShifts() {
		return shifts;
	}

	public void setShifts(List<Shift> shifts) {
		this.shifts = shifts;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public List<Image> getGreatImages() {
		return greatImages;
	}

	public void setGreatImages(List<Image> greatImages) {
		this.greatImages = greatImages;
	}
}
