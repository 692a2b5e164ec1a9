/*
 * Holds the inputs and results of HR operations on employees, members, member levels, shifts,
 * departments and a version, as a mutable holder built on ModuleDataType. Most entities have a
 * current slot and a separate backup slot, and the class never copies between them, so whoever
 * fills the holder decides what each one holds. The two used flags and the old shift list are set
 * by one caller and read by another. Accessors only read and write fields, so no call order is
 * required, and each slot stays null or false until it is set.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.Date;
import java.util.List;

public class HRDataType extends ModuleDataType {

	private Date date = null;//特定的时间
	private Employee employee = null;//员工对象
	private Member member = null;//会员对象
	private MemberLevel memberLevel=null;//会员等级对象
	/**
	 * The list reference is stored as given, so later changes to the caller's list show through
	 * getOldShifts.
	 */
	private List<Shift> oldShifts = null;//以前的所有班次信息
	/**
	 * False until a caller sets it, because nothing here works it out from shift or oldShifts.
	 */
	private boolean isShiftUsed = false;
	private boolean isDepartmentUsed = false;
	private Shift shift = null;
	private Department department = null;
	private Version version =null;
	/**
	 * Backup slots start null and are independent of the current slots, so setting employee leaves
	 * backupEmployee unchanged and the reverse.
	 */
	private Employee backupEmployee=null;
	private MemberLevel backupMemberLevel=null;
	private Department backupDepartment = null;
	private Shift backupShift = null;
	private Member backupMember = null;
	/**
	 * These three mark strings have the same values as the constants in WaiterDataType, so a mark
	 * compared against either class gives the same result.
	 */
	public static final String MARK_MEMBER_NUMBER_REPEAT = "MemberNumber_repeat";//会员标记：编号重复
	public static final String MARK_MEMBER_CARDID_REPEAT = "MemberCardID_repeat";//会员标记：身份证号重复
	public static final String MARK_MEMBER_PHONE_NAME_REPEAT = "PhoneName_repeat";//会员标记：手机号和姓名都重复

	/**
	 * Returns the stored Date itself rather than a copy, so mutating it changes this holder's
	 * value.
	 */
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Employee getEmployee() {
		return employee;
	}
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	public List<Shift> getOldShifts() {
		return oldShifts;
	}
	public void setOldShifts(List<Shift> oldShifts) {
		this.oldShifts = oldShifts;
	}
	public Shift getShift() {
		return shift;
	}
	public void setShift(Shift shift) {
		this.shift = shift;
	}
	public boolean isShiftUsed() {
		return isShiftUsed;
	}
	public void setShiftUsed(boolean isShiftUsed) {
		this.isShiftUsed = isShiftUsed;
	}
	public Department getDepartment() {
		return department;
	}
	public void setDepartment(Department department) {
		this.department = department;
	}
	public boolean isDepartmentUsed() {
		return isDepartmentUsed;
	}
	public void setDepartmentUsed(boolean isDepartmentUsed) {
		this.isDepartmentUsed = isDepartmentUsed;
	}
	public Version getVersion() {
		return version;
	}
	public void setVersion(Version version) {
		this.version = version;
	}
	public Employee getBackupEmployee() {
		return backupEmployee;
	}
	public void setBackupEmployee(Employee backupEmployee) {
		this.backupEmployee = backupEmployee;
	}
	public Department getBackupDepartment() {
		return backupDepartment;
	}
	public void setBackupDepartment(Department backupDepartment) {
		this.backupDepartment = backupDepartment;
	}
	public Shift getBackupShift() {
		return backupShift;
	}
	public void setBackupShift(Shift backupShift) {
		this.backupShift = backupShift;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public Member getBackupMember() {
		return backupMember;
	}
	public void setBackupMember(Member backupMember) {
		this.backupMember = backupMember;
	}
	public MemberLevel getMemberLevel() {
		return memberLevel;
	}
	public void setMemberLevel(MemberLevel memberLevel) {
		this.memberLevel = memberLevel;
	}
	public MemberLevel getBackupMemberLevel() {
		return backupMemberLevel;
	}
	public void setBackupMemberLevel(MemberLevel backupMemberLevel) {
		this.backupMemberLevel = backupMemberLevel;
	}
}
