/*
 * Serves MemberAccount entities through BaseDaoImp and adds no members of its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IMemberAccountDao;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;

public class MemberAccountDaoImp extends BaseDaoImp<MemberAccount>implements IMemberAccountDao {

	
}
