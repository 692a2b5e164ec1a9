/*
 * Handles Member persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.pojo.Member;

public class MemberDaoImp extends BaseDaoImp<Member>implements IMemberDao {

}
