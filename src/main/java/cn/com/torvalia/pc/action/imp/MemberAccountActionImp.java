/*
 * Member-account actions that delegate every call to an IMemberAccountManager injected with
 * setMemberAccountManager. The paged listing passes a DateBean unchanged alongside the page
 * values, and the manager decides how it limits the results. Nothing is computed in this class.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IMemberAccountAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.service.IMemberAccountManager;

import java.util.List;

public class MemberAccountActionImp implements IMemberAccountAction {

	private IMemberAccountManager memberAccountManager;
	
	@Override
	public List<MemberAccount> getAllMemberAccount() {
		return this.memberAccountManager.getAllMemberAccount();
	}

	public IMemberAccountManager getMemberAccountManager() {
		return memberAccountManager;
	}

	public void setMemberAccountManager(
			IMemberAccountManager memberAccountManager) {
		this.memberAccountManager = memberAccountManager;
	}

	@Override
	public void addMemberAccount(MemberAccount memberAccount) {
		this.memberAccountManager.addMemberAccount(memberAccount);
	}

	@Override
	public void deleteMemberAccount(MemberAccount memberAccount) {
		this.memberAccountManager.deleteMemberAccount(memberAccount);
	}

	@Override
	public void updateMemberAccount(MemberAccount memberAccount) {
		this.memberAccountManager.updateMemberAccount(memberAccount);
	}

	@Override
	public List<MemberAccount> getPagedMemberAccountSortedByTime(int pageNo,
			int pageSize, DateBean date) {
		return this.memberAccountManager.getPagedMemberAccountSortedByTime(pageNo, pageSize, date);	
	}

	/**
	 * The ID is a boxed Integer handed straight to the manager; this class does not reject a null
	 * ID.
	 */
	@Override
	public MemberAccount getMemberAccountByID(Integer memberAccountID) {
		return this.memberAccountManager.getMemberAccountByID(memberAccountID);
	}

}
