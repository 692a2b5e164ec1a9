/*
 * Serves member-level records: plain create, read, update and delete pass straight to the level
 * DAO, and the list reads attach extra data to each level. getAllMemberLevelWithDiscount finds,
 * for each level, the member-level discounts that are available and dated to include today, and
 * keeps the first. getPagedMemberLevel attaches each level's size "M" images. isMemberLevelUsing
 * reports whether any member still points at a level, and getMemberLevelForMember picks a level
 * from a consumption total. Every query is an HQL string built by hand, with IDs passed through
 * escapeHql.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDiscountDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.service.IMemberLevelManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class MemberLevelManagerImp implements IMemberLevelManager{
	/**
	 * Written to only by getAllMemberLevelWithDiscount, to log each level's discount count and
	 * chosen amount.
	 */
	private Logger log = LoggerUtil.getLogger(MemberLevelManagerImp.class);
	/**
	 * The four DAOs are set through the setters below, so each must be set before any method that
	 * uses it is called.
	 */
	private IMemberLevelDao memberLevelDao;
	private IDiscountDao discountDao;
	private IMemberDao memberDao;
	private IImageDao imageDao;
	
	public IMemberLevelDao getMemberLevelDao() {
		return memberLevelDao;
	}
	public void setMemberLevelDao(IMemberLevelDao memberLevelDao) {
		this.memberLevelDao = memberLevelDao;
	}
	
	public IDiscountDao getDiscountDao() {
		return discountDao;
	}
	public void setDiscountDao(IDiscountDao discountDao) {
		this.discountDao = discountDao;
	}

	public IMemberDao getMemberDao() {
		return memberDao;
	}
	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}
	
	public IImageDao getImageDao() {
		return imageDao;
	}
	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}
	
	// Doubles single quotes so a value stays inside its HQL string literal
	private static String escapeHql(String value) {
		// A null comes back as null, and StringBuilder.append then writes the text null into the
		// query.
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public List<MemberLevel> getAllMemberLevel() {
		return memberLevelDao.query("from MemberLevel order by MemberLevelSN");
	}
	
	@Override
	public void addMemberLevel(MemberLevel memberLevel) {
		memberLevelDao.save(memberLevel);
	}
	
	@Override
	public void updateMemberLevel(MemberLevel memberLevel) {
		memberLevelDao.update(memberLevel);
	}
	
	@Override
	public void deleteMemberLevel(MemberLevel memberLevel) { 
		memberLevelDao.delete(memberLevel);
	}
	
	@Override
	public List<MemberLevel> getAllMemberLevelWithDiscount() {
		List<MemberLevel> list = memberLevelDao.query("from MemberLevel order by MemberLevelSN");		
		for (MemberLevel memberLevel: list) {
			// Matches discounts tied to this level's ID or to the shared ID "all", so an "all"
			// discount applies to every level.
			String memberLevelSql = new StringBuilder(" and (MemberLevelID = '").append(escapeHql(memberLevel.getMemberLevelID()))
					.append("' or MemberLevelID = '").append("all").append("')").toString();
			// Fetches only member-level discounts with available status, sorted by DiscountSN, so
			// the lowest sequence number is tried first.
			List<Discount> discounts = discountDao.query(new StringBuilder("from Discount where Type = ")
					.append(FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL).append(" and Status = ")
					.append(FieldConstant.DISCOUNT_STATUS_AVAILABLE).append(memberLevelSql)
					.append(" order by DiscountSN").toString());
			
			int size = discounts.size();	
			log.info(new StringBuilder("会员").append(memberLevel.getName()).append("对应折扣").append(size).append("条").toString());
			
			// Removing an entry shifts later ones down, so i and size both step back. Example:
			// with [expired A, valid B], A is removed at i=0, i drops to -1 and rises to 0, and B
			// is then checked at index 0.
			for (int i = 0; i < size; i++) {
				Discount discount = discounts.get(i);
				Date startDate = discount.getStart();
				Date endDate = discount.getEnd();
				boolean isValid = DateUtil.isDateBetween(DateUtil.today(), startDate, endDate);
				if (!isValid) {
					discounts.remove(i);
					i--;
					size--;
				}
			}
			
			// Only the first remaining discount is attached. A level with no valid discount is not
			// touched and keeps whatever discount it already had.
			if (discounts.size() > 0) {
				log.info(new StringBuilder("会员").append(memberLevel.getName()).append("有效折扣额度")
						.append(discounts.get(0).getDiscount()).toString());
				memberLevel.setDiscount(discounts.get(0));
			}
		}
		return list;
	}
	
	@Override
	public List<MemberLevel> getPagedMemberLevel(int pageNo, int pageSize) {
		List<MemberLevel> memberLevels = memberLevelDao.query("from MemberLevel order by MemberLevelSN", pageNo, pageSize);
		getMemberLevelWithImage(memberLevels);
		return memberLevels;
	}

	private void getMemberLevelWithImage(List<MemberLevel> memberLevels) {
		for (MemberLevel memberLevel: memberLevels) {
			// Runs one image query per level, matching the member-level image type and the level
			// ID as FKID. The result is filtered to size "M" and replaces the level's image list,
			// which can be empty.
			List<Image> images = imageDao.query(new StringBuilder("from Image where type = ")
					.append(FieldConstant.IMAGE_TYPE_MEMBERLEVEL).append(" and FKID = '")
					.append(escapeHql(memberLevel.getMemberLevelID())).append("' order by ImageSN").toString()); 
			List<Image> mediumImgs = new ArrayList<Image>();
			for (Image img: images) {
				if (img.getSize().equals("M")) {
					mediumImgs.add(img);
				}
			}
			memberLevel.setImages(mediumImgs);
		}
	}
	
	@Override
	public boolean isMemberLevelUsing(MemberLevel memberLevel) {
		// A single member that references the level is enough to count it as in use.
		Member member = memberDao.loadObject(new StringBuilder("from Member where MemberLevelID = '")
				.append(escapeHql(memberLevel.getMemberLevelID())).append("'").toString());
		if (member == null) {
			return false;
		}
		else {
			return true;
		}
	}
	
	@Override
	public MemberLevel getMemberLevelByID(String id) {
		return memberLevelDao.getById(id);
	}
	
	@Override
	public MemberLevel getMemberLevelForMember(Integer totalConsumption) {
		// Sorting by MinConsumption descending puts the highest threshold the total reaches first.
		// Example: with thresholds 0, 1000 and 5000 and a total of 3200, the rows come back as
		// 1000 then 0.
		return memberLevelDao.loadObject(new StringBuilder("from MemberLevel where MinConsumption <= ")
				.append(totalConsumption).append(" order by MinConsumption desc").toString());
	}
}
