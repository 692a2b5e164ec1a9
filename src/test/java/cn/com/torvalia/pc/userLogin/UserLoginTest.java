package cn.com.torvalia.pc.userLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log in, reset a forgotten password and unlock through the client's data path to the
 * in-process server: the requests UserList, Loginer/UserLoginDataLoader and FindPswDialog send. Each
 * test that makes mistakes uses an employee of its own, so no test can lock another one's account.
 */
public class UserLoginTest {

	private static final UserLoginComm comm = UserLoginComm.getInstance();
	private static UserLoginDataLoader loader;
	private static int failuresToLock;

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
		loader = new UserLoginDataLoader(comm, new ListDataCache());
		failuresToLock = Integer.parseInt(PropertiesUtil.getProperty("accountLockConfig.properties", "uncurrentTypeTimes"));
	}

	/** The employee as UserList receives it (LoaderRunnable's request for the "sn" sort). */
	private static Employee pick(String loginName) {
		for (Employee e : comm.getDataByComm("getPagedEmployeeBySn", 1, 20, false, null).getEmployees()) {
			if (loginName.equals(e.getLoginName())) {
				return e;
			}
		}
		throw new AssertionError(loginName + " is not in the employee list");
	}

	/** Loginer.checkPwd, then UserLoginDataLoader.authentication, which asks checkLock after a failure. */
	private static UserLoginDataType login(Employee picked, String password) {
		Employee typed = new Employee();
		typed.setLoginName(picked.getLoginName());
		typed.setPassword(Check.getEmployeePwdMD5(picked.getName(), password));
		UserLoginDataType request = new UserLoginDataType();
		request.setEmployee(typed);
		request.setClient(ClientManager.getClientData());
		UserLoginDataType reply = comm.doGetData("authentication", false, request);
		if ("failure".equals(reply.getMark())) {
			loader.checkLock(typed);
		}
		return reply;
	}

	/** The seeded admin is refused with a wrong password, let in with the empty one and shown the visible modules; an unknown name is not found. */
	@Test
	public void adminPickedFromTheListLogsInWithTheEmptyPassword() {
		Employee admin = pick("admin");
		assertEquals("failure", login(admin, "wrong").getMark());
		UserLoginDataType reply = login(admin, "");
		assertEquals("success", reply.getMark());
		assertEquals("admin", reply.getEmployee().getLoginName());
		List<String> modules = new ArrayList<String>();
		for (Version v : reply.getVersions()) {
			modules.add(v.getName());
		}
		assertTrue(modules.toString(), modules.containsAll(Arrays.asList("waiterModule", "cashierModule", "kitchenModule",
				"dishModule", "propertyModule", "humanResourceModule", "financeModule", "warehouseModule",
				"appStoreModule", "settingModule")));
		assertFalse(modules.toString(), modules.contains("userLoginModule") || modules.contains("coreModule"));

		Employee stranger = new Employee();
		stranger.setLoginName("nobody");
		stranger.setName("nobody");
		assertEquals("not_exist", login(stranger, "").getMark());
	}

	/** accountLockConfig's number of failures in a row locks the account, and then even the right password is refused. */
	@Test
	public void repeatedFailuresLockTheAccount() throws Exception {
		InProcessServer.call("addEmployee", "lockout", "王一", "1234", "");
		Employee employee = pick("lockout");
		for (int i = 0; i < failuresToLock; i++) {
			assertEquals("failure", login(employee, "4321").getMark());
		}
		assertEquals("account_locked", login(employee, "1234").getMark());
	}

	/** The reserved answer passes FindPswDialog's check, alterEmployee stores the new password, and only the new one logs in. */
	@Test
	public void forgottenPasswordIsResetWithTheReservedAnswer() throws Exception {
		InProcessServer.call("addEmployee", "forgetful", "李二", "old", "my cat");
		Employee employee = pick("forgetful");
		assertNotEquals(employee.getObligateInfo(), Check.getEmployeeObligateInfoMD5(employee.getName(), "my dog"));
		assertEquals(employee.getObligateInfo(), Check.getEmployeeObligateInfoMD5(employee.getName(), "my cat"));
		employee.setPassword(Check.getEmployeePwdMD5(employee.getName(), "new"));
		UserLoginDataType request = new UserLoginDataType();
		request.setEmployee(employee);
		assertEquals("success", comm.handleDataType("alterEmployee", request).getMark());
		assertEquals("failure", login(employee, "old").getMark());
		assertEquals("success", login(employee, "new").getMark());
	}

	/**
	 * Lock and log out reach no server; unlocking is the same login of the signed-in employee. A login
	 * starts the failure count afresh, so a mistake on the lock screen after earlier failures locks nothing.
	 */
	@Test
	public void unlockAfterEarlierFailuresIsNotLockedOut() throws Exception {
		InProcessServer.call("addEmployee", "locker", "张三", "1234", "");
		Employee employee = pick("locker");
		for (int i = 0; i < failuresToLock - 1; i++) {
			assertEquals("failure", login(employee, "4321").getMark());
		}
		assertEquals("success", login(employee, "1234").getMark());
		assertEquals("failure", login(employee, "4321").getMark());
		assertEquals("success", login(employee, "1234").getMark());
	}
}
