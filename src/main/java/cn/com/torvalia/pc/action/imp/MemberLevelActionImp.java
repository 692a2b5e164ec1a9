/*
 * Member-level actions that pass each call straight to an IMemberLevelManager supplied by
 * setMemberLevelManager. They cover full and paged listings, writes, lookup by ID, a usage check
 * and choosing a level from a charge sum. No argument is checked or changed before it is
 * forwarded.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.service.IMemberLevelManager;

import java.util.List;

public class MemberLevelActionImp implements IMemberLevelAction {
	
	private IMemberLevelManager memberLevelManager;

	@Override
	public List<MemberLevel> getAllMemberLevel() {
		return this.memberLevelManager.getAllMemberLevel();
	}

	public IMemberLevelManager getMemberLevelManager() {
		return memberLevelManager;
	}

	public void setMemberLevelManager(IMemberLevelManager memberLevelManager) {
		this.memberLevelManager = memberLevelManager;
	}

	@Override
	public void addMemberLevel(MemberLevel memberLevel) {
		this.memberLevelManager.addMemberLevel(memberLevel);
	}

	@Override
	public void updateMemberLevel(MemberLevel memberLevel) {
		this.memberLevelManager.updateMemberLevel(memberLevel);
	}

	@Override
	public void deleteMemberLevel(MemberLevel memberLevel) {
		this.memberLevelManager.deleteMemberLevel(memberLevel);
	}

	@Override
	public List<MemberLevel> getAllMemberLevelWithDiscount() {

		return this.memberLevelManager.getAllMemberLevelWithDiscount();
	}

	@Override
	public List<MemberLevel> getPagedMemberLevel(int pageNo, int pageSize) {
		return this.memberLevelManager.getPagedMemberLevel(pageNo, pageSize);
	}

	/**
	 * Lets callers see whether a level is still in use; deleteMemberLevel does not run this check
	 * itself.
	 */
	@Override
	public boolean isMemberLevelUsing(MemberLevel memberLevel) {
		return this.memberLevelManager.isMemberLevelUsing(memberLevel);
	}

	@Override
	public MemberLevel getMemberLevelByID(String ID) {
		return this.memberLevelManager.getMemberLevelByID(ID);
	}

	/**
	 * Hands the charge sum to the manager, which selects the level; no threshold is applied in
	 * this class.
	 */
	@Override
	public MemberLevel getMemberLevelForMember(Integer chargeSum) {
		return this.memberLevelManager.getMemberLevelForMember(chargeSum);
	}
}
