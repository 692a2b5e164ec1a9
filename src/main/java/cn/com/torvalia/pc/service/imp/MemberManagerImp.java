/*
 * Serves member records: CRUD passes through to the member DAO, and many finders filter members by
 * level, status, pinyin, member number, name or free text, with or without paging. Most finders
 * pass their results to getMemberWithSth, which fills in each member's level, size "M" images,
 * phones and consumption cards, one member at a time. Every filter is an HQL string built by
 * concatenation, with text values passed through escapeHql and status and type constants appended
 * directly. getMemberByConsumptionCard and the finders that take a level without paging skip part
 * or all of this enrichment.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IConsumptionCard2memberDao;
import cn.com.torvalia.pc.dao.IConsumptionCardDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.IPhoneDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.service.IMemberManager;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerImp implements IMemberManager{
	/**
	 * All six DAOs are set through the setters below and must be set before use. Enrichment uses
	 * every one of them.
	 */
	private IMemberDao memberDao;
	private IMemberLevelDao memberLevelDao;
	private IImageDao imageDao;
	private IPhoneDao phoneDao;
	private IConsumptionCard2memberDao consumptionCard2memberDao;
	private IConsumptionCardDao consumptionCardDao;
	
	public IMemberDao getMemberDao() {
		return memberDao;
	}
	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}
	
	public IMemberLevelDao getMemberLevelDao() {
		return memberLevelDao;
	}
	public void setMemberLevelDao(IMemberLevelDao memberLevelDao) {
		this.memberLevelDao = memberLevelDao;
	}
	
	public IImageDao getImageDao() {
		return imageDao;
	}
	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}
	
	public IPhoneDao getPhoneDao() {
		return phoneDao;
	}
	public void setPhoneDao(IPhoneDao phoneDao) {
		this.phoneDao = phoneDao;
	}

	public IConsumptionCard2memberDao getConsumptionCard2memberDao() {
		return consumptionCard2memberDao;
	}
	public void setConsumptionCard2memberDao(IConsumptionCard2memberDao consumptionCard2memberDao) {
		this.consumptionCard2memberDao = consumptionCard2memberDao;
	}
	
	public IConsumptionCardDao getConsumptionCardDao() {
		return consumptionCardDao;
	}
	public void setConsumptionCardDao(IConsumptionCardDao consumptionCardDao) {
		this.consumptionCardDao = consumptionCardDao;
	}
	
	// Doubles single quotes so user input cannot leave an HQL string literal
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public List<Member> getAllMember() {
		// Returns the DAO's list as is, without the level, image, phone and card data that the
		// paged finders attach.
		return memberDao.listAll();
	}
	
	@Override
	public void addMember(Member member) {
		memberDao.save(member);
	}
	
	@Override
	public void deleteMember(Member member) {
		memberDao.delete(member);
	}
	
	@Override
	public void updateMember(Member member) {
		memberDao.update(member);
	}
	
	@Override
	public List<Member> getPagedMemberSortedBySn(int pageNo, int pageSize) {
		List<Member> list = memberDao.query("from Member order by MemberSN", pageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	/**
	 * For each member this runs one level lookup if a level ID is set, one image query, one phone
	 * query and one card-link query, plus one card lookup per link. A page of n members therefore
	 * costs at least 3n queries.
	 */
	private void getMemberWithSth(List<Member> list) {
		getMemberWithMemberLevel(list);
		getMemberWithImage(list);
		getMemberWithPhone(list);
		getMemberWithConsumptionCard(list);
	}

	private void getMemberWithConsumptionCard(List<Member> list) {
		for (Member member: list) {
			// A fresh list is built for each member, so a member with no card links still gets an
			// empty list, not a stale one.
			List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
			List<ConsumptionCard2member> consumptionCard2members = consumptionCard2memberDao.query(
					new StringBuilder("from ConsumptionCard2member where MemberID = '").append(escapeHql(member.getMemberID()))
					.append("'").toString());
			for (ConsumptionCard2member consumptionCard2member: consumptionCard2members) {
				// Each linked card is loaded by its ID, one call per link. The link query has no
				// ordering, so the card order is whatever the DAO returns.
				ConsumptionCard consumptionCard = consumptionCardDao.getById(consumptionCard2member.getConsumptionCardID());
				consumptionCards.add(consumptionCard);
			}
			member.setConsumptionCards(consumptionCards);
		}
	}

	private void getMemberWithPhone(List<Member> list) {
		for (Member member: list) {
			List<Phone> phones = phoneDao.query(new StringBuilder("from Phone where MemberID = '")
					.append(escapeHql(member.getMemberID())).append("' order by PhoneSN").toString());
			member.setPhones(phones);
		}
		
	}

	private void getMemberWithMemberLevel(List<Member> list) {
		for (Member member: list) {
			// Members with no level ID are skipped, so getById is never called with null, and
			// their level field is left as loaded.
			if (member.getMemberLevelID() != null) {
				MemberLevel memberLevel = memberLevelDao.getById(member.getMemberLevelID());
				member.setMemberLevel(memberLevel);
			}
		}
	}
	
	private void getMemberWithImage(List<Member> members) {
		for (Member member: members) {
			List<Image> images = imageDao.query(new StringBuilder("from Image where type = ")
					.append(FieldConstant.IMAGE_TYPE_MEMBER).append(" and FKID = '")
					.append(escapeHql(member.getMemberID())).append("' order by ImageSN").toString()); 
			List<Image> mediumImgs = new ArrayList<Image>();
			for (Image img: images) {
				// Only images whose size is "M" are kept. Other sizes of the same member's images
				// are dropped from the list set on the member.
				if (img.getSize().equals("M")) {
					mediumImgs.add(img);
				}
			}
			member.setImages(mediumImgs);
		}
	}
	
	@Override
	public List<Member> getMemberByMemberLevel(MemberLevel memberLevel) {
		// Returns every matching member regardless of status, with no enrichment, unlike
		// getPagedMemberByMemberLevel.
		List<Member> members = memberDao.query(new StringBuilder("from Member where MemberLevelID = '")
				.append(escapeHql(memberLevel.getMemberLevelID())).append("'").toString());
		return members;
	}

	@Override
	public Member getMemberByMemberNumber(String memberNumber) {
		// Only enabled members match. The sort by MemberSN decides which one comes first if
		// several share a number.
		Member member = memberDao.loadObject(new StringBuilder("from Member where MemberNumber = '")
				.append(escapeHql(memberNumber)).append("' ")
				.append(" and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE)
				.append(" ").append(" order by MemberSN").toString());
		if (member != null) {
			// The single member is wrapped in a list so it can reuse the list-based enrichment.
			List<Member> members = new ArrayList<Member>();
			members.add(member);
			getMemberWithSth(members);
		}
		return member;
	}
	
	@Override
	public List<Member> getEnableMemberByMemberLevel(MemberLevel memberLevel) {
		List<Member> members = memberDao.query(new StringBuilder("from Member where Status = ")
				.append(FieldConstant.MEMBER_STATUS_ENABLE).append(" and MemberLevelID = '")
				.append(escapeHql(memberLevel.getMemberLevelID())).append("'").toString());
		// The given level object is set on each member instead of being reloaded. Images, phones
		// and cards are not attached.
		for (Member m: members) {
			m.setMemberLevel(memberLevel);
		}
		return members;
	}
	
	@Override
	public Member getMemberById(String memberID) {
		Member member = memberDao.getById(memberID);
		if (member != null) {
			List<Member> members = new ArrayList<Member>();
			members.add(member);
			getMemberWithSth(members);
		}
		return member;
	}
	
	@Override
	public List<Member> getPagedMemberSortedByPinyin(String pinyin, int currentPageNo, int pageSize) {
		// escapeHql handles quotes only, so % and _ typed in the pinyin still act as LIKE
		// wildcards. A null pinyin searches for the text null.
		List<Member> list = memberDao.query(new StringBuilder("from Member where Pinyin like '%")
				.append(escapeHql(pinyin)).append("%' order by MemberSN").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}

	@Override
	public List<Member> getMemberByMemberNumber(String number, int currentPageNo, int pageSize) {
		// Exact number match with paging but no sort, so page contents depend on the DAO's default
		// order.
		List<Member> list = memberDao.query(new StringBuilder("from Member where MemberNumber = '").append(escapeHql(number))
				.append("' ").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	@Override
	public List<Member> getPagedMemberByMemberLevel(MemberLevel memberLevel, int pageNo, int pageSize) {
		List<Member> members = memberDao.query(new StringBuilder("from Member where MemberLevelID = '")
				.append(escapeHql(memberLevel.getMemberLevelID())).append("'").toString(), pageNo, pageSize);
		getMemberWithSth(members);
		return members;
	}
	
	@Override
	public List<Member> getPagedEnableMemberSortedBySn(int currentPageNo, int pageSize) {
		List<Member> list = memberDao.query(new StringBuilder("from Member where Status = ")
				.append(FieldConstant.MEMBER_STATUS_ENABLE).append(" order by MemberSN").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}

	@Override
	public List<Member> getPagedEnableMemberSortedByPinyin(String pinyin, int currentPageNo, int pageSize) {
		List<Member> list = memberDao.query(new StringBuilder("from Member where Pinyin like '%")
				.append(escapeHql(pinyin)).append("%' and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE)
				.append(" order by MemberSN").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	@Override
	public List<Member> getEnableMemberByMemberNumber(String memberNumber, int currentPageNo, int pageSize) {
		List<Member> list = memberDao.query(new StringBuilder("from Member where MemberNumber = '").append(escapeHql(memberNumber))
				.append("'").append(" and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE).toString(), 
				currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	@Override
	public List<Member> getPagedEnableMemberByMemberLevel(MemberLevel memberLevel, int currentPageNo, int pageSize) {
		List<Member> members = memberDao.query(new StringBuilder("from Member where MemberLevelID = '")
				.append(escapeHql(memberLevel.getMemberLevelID())).append("'")
				.append(" and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE).toString(), currentPageNo, pageSize);
		getMemberWithSth(members);
		return members;
	}
	
	@Override
	public List<Member> getEnableMemberBySearch(String searchTxt, int currentPageNo, int pageSize) {
		String safeTxt = escapeHql(searchTxt);
		// The parentheses make the status filter apply to all three alternatives. Without them,
		// AND binds tighter than OR and would restrict only the MemberNumber branch.
		String searchSql = new StringBuilder(" (Name like '%").append(safeTxt).append("%' or ")
				.append("Pinyin like '%").append(safeTxt).append("%' or MemberNumber like '%")
				.append(safeTxt).append("%') ").toString();
		List<Member> list = memberDao.query(
				new StringBuilder("from Member where").append(searchSql).append("and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE)
				.append(" order by MemberSN").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	@Override
	public List<Member> getMemberBySearch(String searchTxt, int currentPageNo, int pageSize) {
		String safeTxt = escapeHql(searchTxt);
		// No parentheses are needed because no other condition follows. The leading and trailing
		// spaces join the clause to "where" and "order by".
		String searchSql = new StringBuilder(" Name like '%").append(safeTxt).append("%' or ")
				.append("Pinyin like '%").append(safeTxt).append("%' or MemberNumber like '%")
				.append(safeTxt).append("%' ").toString();
		List<Member> list = memberDao.query(new StringBuilder("from Member where").append(searchSql)
				.append("order by MemberSN").toString(), currentPageNo, pageSize);
		getMemberWithSth(list);
		return list;
	}
	
	@Override
	public List<Member> getMemberByName(String memberName, int pageSize, int pageNum) {
		// This method takes pageSize before pageNum, the reverse of the other finders. The DAO
		// call below passes them back in page number, page size order.
		String hql = new StringBuilder("from Member where Name = '").append(escapeHql(memberName)).append("' ")
				.append(" and Status = ").append(FieldConstant.MEMBER_STATUS_ENABLE)
				.append(" ").append(" order by MemberSN").toString();
		List<Member> list = memberDao.query(hql,pageNum, pageSize);
		getMemberWithSth(list);
		return list;
	}

	@Override
	public Member getMemberByConsumptionCard(ConsumptionCard consumptionCard) {
		Member member = null;
		// Looks up the card's link row and loads that member by ID. Only the member level is
		// attached, not images, phones or cards. With no link row, null is returned.
		ConsumptionCard2member consumptionCard2member = consumptionCard2memberDao.loadObject(
				new StringBuilder("from ConsumptionCard2member where ConsumptionCardID = '").append(escapeHql(consumptionCard.getConsumptionCardID()))
				.append("'").toString());
		if (consumptionCard2member != null) {
			member = memberDao.getById(consumptionCard2member.getMemberID());
			List<Member> members = new ArrayList<Member>();
			members.add(member);
			getMemberWithMemberLevel(members);
		}
		return member;
	}
}
