/*
 * Declares member level writes, full and paged lists, a boolean isMemberLevelUsing check, and two
 * single lookups.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.util.List;

public interface IMemberLevelAction {
	
	public List<MemberLevel> getAllMemberLevel();
	public List<MemberLevel> getAllMemberLevelWithDiscount();
	public void addMemberLevel (MemberLevel memberLevel);
	public void updateMemberLevel (MemberLevel memberLevel);
	public void deleteMemberLevel (MemberLevel memberLevel);
	
	public List<MemberLevel> getPagedMemberLevel(int pageNum,int pageSize);
	
	public boolean isMemberLevelUsing(MemberLevel memberLevel);
	
	public MemberLevel getMemberLevelByID(String id);
	
	/**
	 * Takes an Integer, whereas getMemberLevelByID takes a String id.
	 */
	public MemberLevel getMemberLevelForMember(Integer id);
}
