/*
 * Declares member queries in two parallel sets, one over all members and one whose names carry
 * Enable, each offering sn order, pinyin by a spellFirst String, member number, member level and
 * name search. Single-member lookups by number, id or ConsumptionCard return one Member.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.util.List;

public interface IMemberAction {

	public List<Member> getAllMember();
	public void addMember(Member Member);
	public void deleteMember(Member Member);
	public void updateMember(Member Member);
	
	public List<Member> getPagedMemberSortedBySn(int pageNum,int pageSize);
	/**
	 * Unpaged, unlike getPagedMemberByMemberLevel, which takes the same MemberLevel plus pageNum
	 * and pageSize.
	 */
	public List<Member> getMemberByMemberLevel(MemberLevel memberLevel);
	
	public List<Member> getEnableMemberByMemberLevel(MemberLevel memberLevel);

	public Member getMemberByMemberNumber(String memberNumber);

	public Member getMemberById(String memberId);

	public Member getMemberByConsumptionCard(ConsumptionCard consumptionCard);
	
	public List<Member> getPagedMemberSortedByPinyin(String spellFirst,int pageNum,int pageSize);
	
	/**
	 * Overloads the single-result getMemberByMemberNumber: adding pageNum and pageSize switches
	 * the return type to a list.
	 */
	public List<Member> getMemberByMemberNumber(String memberNumber,int pageNum,int pageSize);
	
	public List<Member> getPagedMemberByMemberLevel(MemberLevel memberLevel,int pageNum,int pageSize);
	

	public List<Member> getPagedEnableMemberSortedBySn(int pageNum,int pageSize);
	
	public List<Member> getPagedEnableMemberSortedByPinyin(String spellFirst,int pageNum,int pageSize);
	
	public List<Member> getEnableMemberByMemberNumber(String memberNumber,int pageNum,int pageSize);
	
	public List<Member> getPagedEnableMemberByMemberLevel(MemberLevel memberLevel,int pageNum,int pageSize);
	
	public List<Member> getEnableMemberBySearch(String name,int pageNum,int pageSize);
	
	public List<Member> getMemberBySearch(String name,int pageNum,int pageSize);

	//根据姓名搜索会员
	public List<Member> getMemberByName(String name, int pageNum, int pageSize);
}
