/*
 * Declares member account reads and writes: a full list, one account by Integer id, and a paged
 * list that takes a DateBean alongside pageNum and pageSize.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;

import java.util.List;

public interface IMemberAccountAction {

	public List<MemberAccount> getAllMemberAccount();
	
	public MemberAccount getMemberAccountByID(Integer sid);
	public void addMemberAccount(MemberAccount MemberAccount);
	public void deleteMemberAccount(MemberAccount MemberAccount);
	public void updateMemberAccount(MemberAccount MemberAccount);


	public List<MemberAccount> getPagedMemberAccountSortedByTime(int pageNum,int pageSize,DateBean dateBean);
}
