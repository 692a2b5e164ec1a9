/*
 * Member account records can be listed whole, looked up by id, added, updated and deleted by
 * passing the record, and read as a time-ordered page that also takes a DateBean.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;

import java.util.List;

/**
 * getMemberAccountByID takes a boxed Integer key, unlike the String keys used by the member and
 * member level lookups.
 */
public interface IMemberAccountManager {
    //获取所有会员账户记录
    List<MemberAccount> getAllMemberAccount();

    //通过ID查询账户
    MemberAccount getMemberAccountByID(Integer session_account_id);

    //添加会员账户
    void addMemberAccount(MemberAccount memberAccount);

    //删除会员账户
    void deleteMemberAccount(MemberAccount memberAccount);

    //更新会员账户
    void updateMemberAccount(MemberAccount memberAccount);

    //获取会员账户,按发生时间排序,并分页
    public List<MemberAccount> getPagedMemberAccountSortedByTime(int pageNum, int showCount, DateBean dateBean);
}
