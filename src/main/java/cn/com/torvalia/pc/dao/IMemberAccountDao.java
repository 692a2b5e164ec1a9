package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.MemberAccount;

/**
 *
 *         会员消费记录Dao接口
 *
 */
public interface IMemberAccountDao extends IBaseDao<MemberAccount> {
}
