/*
 * Member actions built as direct forwards to an IMemberManager. They cover listing, paging sorted
 * by serial number or pinyin, lookups by level, number, name, ID, consumption card or search text,
 * and writes. Many queries come in pairs, one over all members and one named Enable, and the class
 * only chooses which manager method to call. Managers arrive through setters, and memberManager
 * must be set before any member operation runs.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.service.IMemberLevelManager;
import cn.com.torvalia.pc.service.IMemberManager;

import java.util.List;

public class MemberActionImp implements IMemberAction {

	/**
	 * Receives every interface call below; it is null until setMemberManager is called.
	 */
	private IMemberManager memberManager;
	
	private IMemberLevelManager memberLevelManager;

	@Override
	public List<Member> getAllMember() {
		return this.memberManager.getAllMember();
	}

	public IMemberManager getMemberManager() {
		return memberManager;
	}

	public void setMemberManager(IMemberManager memberManager) {
		this.memberManager = memberManager;
	}
	
	public IMemberLevelManager getMemberLevelManager() {
		return memberLevelManager;
	}

	public void setMemberLevelManager(IMemberLevelManager memberLevelManager) {
		this.memberLevelManager = memberLevelManager;
	}

	@Override
	public void addMember(Member member) {
		this.memberManager.addMember(member);
	}

	@Override
	public void deleteMember(Member member) {
		this.memberManager.deleteMember(member);
	}

	@Override
	public void updateMember(Member member) {
		this.memberManager.updateMember(member);
	}

	@Override
	public List<Member> getPagedMemberSortedBySn(int pageNo, int pageSize) {
		return this.memberManager.getPagedMemberSortedBySn(pageNo, pageSize);
	}

	@Override
	public List<Member> getMemberByMemberLevel(MemberLevel memberLevel) {
		return this.memberManager.getMemberByMemberLevel(memberLevel);
	}

	/**
	 * getMemberByMemberNumber is overloaded: this form returns a single Member, while the
	 * three-argument form returns a paged list.
	 */
	@Override
	public Member getMemberByMemberNumber(String memberNumber) {
		return this.memberManager.getMemberByMemberNumber(memberNumber);
	}

	@Override
	public List<Member> getEnableMemberByMemberLevel(MemberLevel memberLevel) {
		return this.memberManager.getEnableMemberByMemberLevel(memberLevel);
	}

	@Override
	public Member getMemberById(String memberID) {
		return this.memberManager.getMemberById(memberID);
	}

	/**
	 * The pinyin text and page values are forwarded as given; matching and sorting by pinyin
	 * happen in the manager.
	 */
	@Override
	public List<Member> getPagedMemberSortedByPinyin(String pinyinShort,
			int currentPageNo, int pageSize) {
		return this.memberManager.getPagedMemberSortedByPinyin(pinyinShort, currentPageNo, pageSize);
	}

	@Override
	public List<Member> getMemberByMemberNumber(String number,
			int currentPageNo, int pageSize) {
		return this.memberManager.getMemberByMemberNumber(number, currentPageNo, pageSize);
	}

	@Override
	public List<Member> getPagedMemberByMemberLevel(MemberLevel memberLevel,
			int currentPageNo, int pageSize) {
		return this.memberManager.getPagedMemberByMemberLevel(memberLevel, currentPageNo, pageSize);
	}

	/**
	 * The Enable variants mirror the methods above with the same arguments and differ only in
	 * which manager method receives the call.
	 */
	@Override
	public List<Member> getPagedEnableMemberSortedBySn(int currentPageNo,
			int pageSize) {
		return this.memberManager.getPagedEnableMemberSortedBySn(currentPageNo, pageSize);
	}

	@Override
	public List<Member> getPagedEnableMemberSortedByPinyin(String pinyinShort,
			int currentPageNo, int pageSize) {
		return this.memberManager.getPagedEnableMemberSortedByPinyin(pinyinShort, currentPageNo, pageSize);
	}

	@Override
	public List<Member> getEnableMemberByMemberNumber(String number,
			int currentPageNo, int pageSize) {
		return this.memberManager.getEnableMemberByMemberNumber(number, currentPageNo, pageSize);
	}

	@Override
	public List<Member> getPagedEnableMemberByMemberLevel(
			MemberLevel memberLevel, int currentPageNo, int pageSize) {
		return this.memberManager.getPagedEnableMemberByMemberLevel(memberLevel, currentPageNo, pageSize);
	}

	@Override
	public List<Member> getEnableMemberBySearch(String searchTxt,
			int currentPageNo, int pageSize) {
		return this.memberManager.getEnableMemberBySearch(searchTxt, currentPageNo, pageSize);
	}

	/**
	 * The parameter is named number here but is forwarded as the search text, in the same way as
	 * getEnableMemberBySearch.
	 */
	@Override
	public List<Member> getMemberBySearch(String number,
			int currentPageNo, int pageSize) {
		return this.memberManager.getMemberBySearch(number, currentPageNo, pageSize);
	}

	/**
	 * Takes pageSize before pageNum, the reverse of the other paged methods here, and forwards
	 * them in that same order. Swapping the arguments at a call site would change which page is
	 * returned.
	 */
	@Override
	public List<Member> getMemberByName(String memberName,
			int pageSize, int pageNum) {
		return this.memberManager.getMemberByName(memberName, pageSize, pageNum);
	}

	/**
	 * Returns one Member for the card; what comes back when no member holds it is decided by the
	 * manager.
	 */
	@Override
	public Member getMemberByConsumptionCard(
			ConsumptionCard card) {
		return this.memberManager.getMemberByConsumptionCard(card);
	}
}
