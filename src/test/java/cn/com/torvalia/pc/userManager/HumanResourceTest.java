package cn.com.torvalia.pc.userManager;

import static cn.com.torvalia.pc.testsupport.InProcessServer.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.utils.Check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanUtils;

/**
 * Human resources (employees, departments, shifts, members, member levels, module grants) through HRComm, the
 * requests HRDataLoader sends for the HR screens, with the objects their dialogs build; what was stored is read
 * back by the lists' own page requests. Each test makes its own records, with names no other test uses.
 */
public class HumanResourceTest {

	private static final HRComm comm = HRComm.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
	}

	/** HRDataLoader.handleX: one edit and its reply. */
	private static HRDataType send(String operation, HRDataType request) {
		HRDataType reply = comm.handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	/** The first page of a list as its LoaderRunnable asks for it. */
	private static HRDataType page(String operation) {
		return comm.getDataByComm(operation, 1, 200, false, null);
	}


	private static Shift addShift(String name) {
		assertEquals("success", saveShift(name));
		for (Shift s : page("getPagedShiftSortedBySn").getShifts()) {
			if (name.equals(s.getName())) {
				return s;
			}
		}
		throw new AssertionError("shift " + name + " is not listed");
	}

	/** ShiftDialog's add; returns the reply's mark. */
	private static String saveShift(String name) {
		Shift shift = new Shift();
		shift.setShiftSN(1);
		shift.setName(name);
		shift.setStartHour(9);
		shift.setStartMinute(0);
		shift.setEndHour(17);
		shift.setEndMinute(30);
		shift.setDetail("");
		shift.setSync("N");
		HRDataType request = new HRDataType();
		request.setShift(shift);
		return send("addShift", request).getMark();
	}

	private static Department addDepartment(String name) {
		assertEquals("success", saveDepartment(name));
		return findDepartment(name);
	}

	/** DepartmentDialog's add; returns the reply's mark. */
	private static String saveDepartment(String name) {
		Department department = new Department();
		department.setEmployeeQuantity(0);
		department.setDepartmentSN(1);
		department.setName(name);
		department.setDetail("");
		department.setSync("N");
		department.setImages(image(FieldConstant.IMAGE_TYPE_DEPARTMENT));
		HRDataType request = new HRDataType();
		request.setDepartment(department);
		return send("addDepartment", request).getMark();
	}

	private static Department findDepartment(String name) {
		for (Department d : page("getPagedDepartmentSortedBySnWithCount").getDepartments()) {
			if (name.equals(d.getName())) {
				return d;
			}
		}
		return null;
	}

	/** EmployeeDialog's add: the employee with its shifts and departments; returns the reply's mark. */
	private static String addEmployee(String loginName, String name, Shift shift, Department department) {
		Employee employee = new Employee();
		employee.setShifts(new ArrayList<Shift>(Arrays.asList(shift)));
		employee.setDepartments(new ArrayList<Department>(Arrays.asList(department)));
		employee.setKitchenID("none");
		employee.setStatus(FieldConstant.EMPLOYEE_STATUS_ENABLE);
		employee.setGender(FieldConstant.GENDER_MALE);
		employee.setEmployeeSN(5);
		employee.setJobNumber(loginName);
		employee.setName(name);
		employee.setPinyin(loginName);
		employee.setLoginName(loginName);
		employee.setPassword(Check.getEmployeePwdMD5(name, "1234"));
		employee.setSync("N");
		employee.setImages(image(FieldConstant.IMAGE_TYPE_EMPLOYEE));
		HRDataType request = new HRDataType();
		request.setEmployee(employee);
		return send("addEmployee", request).getMark();
	}

	private static Employee findEmployee(String loginName) {
		for (Employee e : page("getPagedEmployeeSortedBySnForHR").getEmployees()) {
			if (loginName.equals(e.getLoginName())) {
				return e;
			}
		}
		return null;
	}

	/** UserLoginDataLoader.authentication for the employee's password "1234": the modules the home screen shows. */
	private static List<String> modulesAtLogin(Employee employee) {
		Employee typed = new Employee();
		typed.setLoginName(employee.getLoginName());
		typed.setPassword(Check.getEmployeePwdMD5(employee.getName(), "1234"));
		UserLoginDataType request = new UserLoginDataType();
		request.setEmployee(typed);
		request.setClient(ClientManager.getClientData());
		UserLoginDataType reply = UserLoginComm.getInstance().doGetData("authentication", false, request);
		assertEquals("success", reply.getMark());
		List<String> modules = new ArrayList<String>();
		for (Version v : reply.getVersions()) {
			modules.add(v.getName());
		}
		return modules;
	}

	/** An employee added with a shift and a department is listed with both, can be edited, and is gone once deleted. */
	@Test
	public void employeeIsAddedWithShiftAndDepartmentEditedAndDeleted() {
		Shift shift = addShift("早班J37");
		Department department = addDepartment("前厅J37");
		assertEquals("success", addEmployee("emp37", "赵六", shift, department));
		Employee employee = findEmployee("emp37");
		assertNotNull("the new employee is not listed", employee);
		assertEquals(shift.getShiftID(), employee.getShifts().get(0).getShiftID());
		assertEquals(department.getDepartmentID(), employee.getDepartments().get(0).getDepartmentID());
		assertEquals(Integer.valueOf(1), findDepartment("前厅J37").getEmployeeQuantity());

		HRDataType update = new HRDataType();
		employee.setJobNumber("A-37");
		employee.setShifts(new ArrayList<Shift>());
		update.setBackupEmployee(new Employee());
		update.setImages(new ArrayList<Image>()); // handleImg: no photo removed
		update.setDeleteImgPaths(new ArrayList<String>());
		update.setEmployee(employee);
		assertEquals("success", send("updateEmployee", update).getMark());
		Employee edited = findEmployee("emp37");
		assertEquals("A-37", edited.getJobNumber());
		assertTrue(edited.getShifts().isEmpty());

		HRDataType delete = new HRDataType();
		delete.setEmployee(edited);
		assertEquals("success", send("deleteEmployee", delete).getMark());
		assertNull(findEmployee("emp37"));
	}

	/** A second employee with a login name already taken is refused ("repeat") and not stored. */
	@Test
	public void duplicateLoginNameIsRefused() {
		Shift shift = addShift("午班dup");
		Department department = addDepartment("后厨dup");
		assertEquals("success", addEmployee("twin", "孙七", shift, department));
		assertEquals("repeat", addEmployee("twin", "周八", shift, department));
		int twins = 0;
		for (Employee e : page("getPagedEmployeeSortedBySnForHR").getEmployees()) {
			twins += "twin".equals(e.getLoginName()) ? 1 : 0;
		}
		assertEquals(1, twins);
	}

	/**
	 * A second department or shift of a name in use is refused ("repeat"); one an employee
	 * belongs to is not deleted; once unused, both are.
	 */
	@Test
	public void departmentAndShiftInUseAreNotDeleted() {
		Shift shift = addShift("晚班J39");
		Department department = addDepartment("吧台J38");
		assertEquals("repeat", saveShift("晚班J39"));
		assertEquals("repeat", saveDepartment("吧台J38"));
		assertEquals("success", addEmployee("emp38", "吴九", shift, department));
		HRDataType reply = comm.handleData("deleteShift", shift, false);
		assertTrue(reply.isShiftUsed());
		reply = comm.handleData("deleteDepartment", department, false);
		assertTrue(reply.isDepartmentUsed());
		assertNotNull(findDepartment("吧台J38"));

		HRDataType delete = new HRDataType();
		delete.setEmployee(findEmployee("emp38"));
		assertEquals("success", send("deleteEmployee", delete).getMark());
		reply = comm.handleData("deleteShift", shift, false);
		assertFalse(reply.isShiftUsed());
		assertEquals("success", reply.getMark());
		assertEquals("success", comm.handleData("deleteDepartment", department, false).getMark());
		assertNull(findDepartment("吧台J38"));
		for (Shift s : page("getPagedShiftSortedBySn").getShifts()) {
			assertFalse("晚班J39".equals(s.getName()));
		}
	}

	private static MemberLevel addMemberLevel(String name) {
		MemberLevel level = new MemberLevel();
		level.setMemberLevelSN(1);
		level.setName(name);
		level.setPointMultiple(1.5f);
		level.setMinConsumption(10000);
		level.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
		level.setDetail("");
		level.setImages(image(FieldConstant.IMAGE_TYPE_MEMBERLEVEL));
		HRDataType request = new HRDataType();
		request.setMemberLevel(level);
		assertEquals("success", send("addMemberLevel", request).getMark());
		for (MemberLevel l : page("getPagedMemberLevel").getMemberLevels()) {
			if (name.equals(l.getName())) {
				return l;
			}
		}
		throw new AssertionError("member level " + name + " is not listed");
	}

	/** MemberDialog's add; returns the reply's mark. A null phone number stores the member without a phone. */
	private static String addMember(String number, String name, String phoneNumber, MemberLevel level) {
		Member member = new Member();
		member.setMemberSN(1);
		member.setName(name);
		member.setPinyin(number);
		member.setMemberNumber(number);
		member.setMemberLevelID(level.getMemberLevelID());
		member.setMemberLevel(level);
		member.setIdentification("");
		member.setDetail("");
		member.setStatus(FieldConstant.MEMBER_STATUS_ENABLE);
		member.setGender(FieldConstant.GENDER_MALE);
		member.setPassword(Check.getMemberPwdMD5(name, "8888"));
		member.setSync("N");
		member.setImages(image(FieldConstant.IMAGE_TYPE_MEMBER));
		Phone phone = new Phone();
		phone.setName(phoneNumber);
		phone.setPhoneSN(1);
		member.setPhones(new ArrayList<Phone>(phoneNumber == null ? Collections.<Phone>emptyList() : Collections.singletonList(phone)));
		HRDataType request = new HRDataType();
		request.setMember(member);
		return send("addMember", request).getMark();
	}

	private static Member findMember(String number) {
		for (Member m : page("getPagedMemberSortedBySn").getMembers()) {
			if (number.equals(m.getMemberNumber())) {
				return m;
			}
		}
		return null;
	}

	/** A member of a new level is listed with that level and found by its number; the level's members list shows it. */
	@Test
	public void memberOfANewLevelIsListedAndFound() {
		MemberLevel level = addMemberLevel("金卡J41");
		assertEquals("success", addMember("M4001", "郑十", "13800004001", level));
		Member listed = null;
		for (Member m : page("getPagedMemberSortedBySn").getMembers()) {
			listed = "M4001".equals(m.getMemberNumber()) ? m : listed;
		}
		assertNotNull("the new member is not listed", listed);
		assertEquals("金卡J41", listed.getMemberLevel().getName());
		assertEquals("13800004001", listed.getPhones().get(0).getName());

		HRDataType search = new HRDataType();
		search.setCurrentPageNo(1);
		search.setPageSize(20);
		search.setCondition(new Condition());
		search.getCondition().setConStr("M4001");
		List<Member> found = comm.doGetData("getMemberBySearch", search, false, null).getMembers();
		assertEquals(1, found.size());
		assertEquals("郑十", found.get(0).getName());
	}

	/** A member number or a phone number already taken is refused with its own mark, and nothing more is stored. */
	@Test
	public void duplicateMemberNumberOrPhoneIsRefused() {
		MemberLevel level = addMemberLevel("银卡dup");
		assertEquals("success", addMember("M5001", "冯一", "13900005001", level));
		assertEquals("PhoneName_repeat", addMember("M5002", "陈二", "13900005001", level));
		assertEquals("MemberNumber_repeat", addMember("M5001", "褚三", "13900005003", level));
		int count = 0;
		for (Member m : page("getPagedMemberSortedBySn").getMembers()) {
			count += Arrays.asList("M5001", "M5002").contains(m.getMemberNumber()) ? 1 : 0;
		}
		assertEquals(1, count);
	}

	/** MemberDialog's edit gives a phone to a member stored without one (as a synced one can be); the edit is saved. */
	@Test
	public void aPhoneIsGivenToAMemberStoredWithoutOne() {
		assertEquals("success", addMember("M7001", "韩五", null, addMemberLevel("普卡J40")));
		Member member = findMember("M7001");
		assertTrue(member.getPhones().isEmpty());
		Member backup = new Member();
		BeanUtils.copyProperties(member, backup);
		Phone phone = new Phone();
		phone.setPhoneSN(1);
		phone.setName("13600007001");
		member.setPhones(new ArrayList<Phone>(Collections.singletonList(phone)));
		HRDataType update = new HRDataType();
		update.setBackupMember(backup);
		update.setDeleteImgPaths(new ArrayList<String>());
		update.setMember(member);
		assertEquals("success", send("updateMember", update).getMark());
		assertEquals("13600007001", findMember("M7001").getPhones().get(0).getName());
	}

	/** A level a member holds is not deleted ("is_using"); a level nobody holds is. */
	@Test
	public void memberLevelInUseIsNotDeleted() {
		MemberLevel used = addMemberLevel("铜卡J41");
		assertEquals("success", addMember("M6001", "卫四", "13700006001", used));
		HRDataType delete = new HRDataType();
		delete.setMemberLevel(used);
		assertEquals("is_using", send("deleteMemberLevel", delete).getMark());

		MemberLevel unused = addMemberLevel("空卡J41");
		delete = new HRDataType();
		delete.setMemberLevel(unused);
		assertEquals("success", send("deleteMemberLevel", delete).getMark());
		for (MemberLevel l : comm.getDataByComm("getAllMemberLevel", false).getMemberLevels()) {
			assertFalse("空卡J41".equals(l.getName()));
		}
	}

	/**
	 * VersionDialog grants the warehouse module to one employee; at that employee's next login the
	 * reply lists it (with the setting module every employee has), and withdrawing the grant removes it.
	 */
	@Test
	public void grantedModuleShowsAtThatEmployeesLogin() {
		Shift shift = addShift("班J42");
		Department department = addDepartment("部J42");
		assertEquals("success", addEmployee("emp42", "蒋五", shift, department));
		Employee employee = findEmployee("emp42");
		assertFalse(modulesAtLogin(employee).contains("warehouseModule"));

		Version warehouse = null;
		for (Version v : page("getPagedVersionSortedBySn").getVersions()) {
			warehouse = "warehouseModule".equals(v.getName()) ? v : warehouse;
		}
		assertNotNull("the warehouse module is not in the permission list", warehouse);
		warehouse.setSync("N");
		warehouse.setEmployees(new ArrayList<Employee>(Collections.singletonList(employee)));
		warehouse.setDepartments(new ArrayList<Department>());
		assertEquals("success", comm.handleData("updateVersion", warehouse, false).getMark());
		List<String> modules = modulesAtLogin(employee);
		assertTrue(modules.toString(), modules.containsAll(Arrays.asList("warehouseModule", "settingModule")));
		assertFalse(modules.toString(), modules.contains("financeModule"));

		warehouse.setEmployees(new ArrayList<Employee>());
		assertEquals("success", comm.handleData("updateVersion", warehouse, false).getMark());
		assertFalse(modulesAtLogin(employee).contains("warehouseModule"));
	}
}
