package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.HQLEncryptUtil;
import cn.com.torvalia.pc.dao.pojo.Employee;

/**
 * Stored String fields are encrypted before save, and HQL conditions are encrypted the same way,
 * so a query finds what was stored.
 */
public class HQLEncryptUtilTest {

	@Test
	public void conditionMatchesStoredValue() {
		Employee employee = new Employee();
		employee.setLoginName("admin");
		BeanSafetyUtil.EncryptEntity(employee);
		String stored = employee.getLoginName();
		assertNotEquals("admin", stored);
		assertEquals("admin", new String(AESEncrypter.decrypt(stored)));

		String hql = HQLEncryptUtil.encryptCondition("from Employee a where a.loginName='admin'", "Employee");
		assertTrue(hql, hql.contains("'" + stored + "'"));
		assertTrue(hql, hql.startsWith("from Employee a where a.loginName="));
	}
}
