/*
 * Stores consumption-card records through a DAO and reads them back in pages, filtered by date,
 * card ID and audit flag, then attaches each record's Member (with its MemberLevel) and
 * ConsumptionCard. Every query is an HQL string built by concatenation, with string values
 * quote-doubled by escapeLiteral. The five DAOs are injected through setters and must all be set
 * before any query method runs. The search method chains four lookups: members matching the text,
 * their card links, cards matching the text or those links, and finally the records of those
 * cards.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IConsumptionCard2memberDao;
import cn.com.torvalia.pc.dao.IConsumptionCardDao;
import cn.com.torvalia.pc.dao.IConsumptionCardRecordDao;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.service.IConsumptionCardRecordManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsumptionCardRecordManagerImp implements IConsumptionCardRecordManager {
	
	/**
	 * All reads and writes of ConsumptionCardRecord rows go through this DAO; the other DAOs only
	 * supply data attached to those rows.
	 */
	private IConsumptionCardRecordDao conCarDetailDao; 
	private IConsumptionCardDao conCardDao;
	private IMemberLevelDao memberLevelDao;
	private IMemberDao memberDao;

	/**
	 * Card-to-member link table, used only by the search method to find cards owned by matching
	 * members.
	 */
	private IConsumptionCard2memberDao con2memberDao;
	
	public IMemberLevelDao getMemberLevelDao() {
		return memberLevelDao;
	}

	public void setMemberLevelDao(IMemberLevelDao memberLevelDao) {
		this.memberLevelDao = memberLevelDao;
	}

	public IMemberDao getMemberDao() {
		return memberDao;
	}

	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}

	public IConsumptionCardDao getConCardDao() {
		return conCardDao;
	}

	public void setConCardDao(IConsumptionCardDao conCardDao) {
		this.conCardDao = conCardDao;
	}

	public IConsumptionCardRecordDao getConCarDetailDao() {
		return conCarDetailDao;
	}

	public void setConCarDetailDao(IConsumptionCardRecordDao conCarDetailDao) {
		this.conCarDetailDao = conCarDetailDao;
	}
	

	public IConsumptionCard2memberDao getCon2memberDao() {
		return con2memberDao;
	}

	public void setCon2memberDao(IConsumptionCard2memberDao con2memberDao) {
		this.con2memberDao = con2memberDao;
	}

	@Override
	public void addConsumptionCardDetail(ConsumptionCardRecord detail) {
		conCarDetailDao.save(detail);
	}

	@Override
	public void updateConsumptionCardDetail(ConsumptionCardRecord detail) {
		conCarDetailDao.update(detail);
	}

	@Override
	public void deleteConsumptionCardDetail(ConsumptionCardRecord detail) {
		conCarDetailDao.delete(detail);
	}

	/**
	 * Issues one card query per record and sets whatever loadObject returns, so the call mutates
	 * and returns the same list it was given.
	 */
	public List<ConsumptionCardRecord> bindConsumptionCard(List<ConsumptionCardRecord> list) {
		ConsumptionCard conCard;
		for (ConsumptionCardRecord consumptionCardRecord : list) {
			conCard = conCardDao.loadObject("from ConsumptionCard where ConsumptionCardID = '"+escapeLiteral(consumptionCardRecord.getConsumptionCardID())+"'");
			consumptionCardRecord.setConsumptionCard(conCard);
		}
		return list;
	}

	/**
	 * One member query per record; a record whose member is not found is left without a member
	 * rather than being removed.
	 */
	private void bindMember(List<ConsumptionCardRecord> list) {
		for (ConsumptionCardRecord card : list) {
			Member member = memberDao.loadObject("from Member where MemberID = '"+escapeLiteral(card.getMemberID())+"'");
			if (member != null) {
				getMemberWithMemberLevel(member);
				card.setMember(member);
			}
		}
	}

	/**
	 * A null level ID skips the lookup, so the member's level field stays as it was.
	 */
	private void getMemberWithMemberLevel(Member member) {
		if (member.getMemberLevelID() != null) {
			MemberLevel memberLevel = memberLevelDao.loadObject("from MemberLevel where MemberLevelID = '"+escapeLiteral(member.getMemberLevelID())+"'");
			member.setMemberLevel(memberLevel);
		}
	}

	/**
	 * Doubling single quotes keeps a value inside its quoted HQL literal, e.g. A'B becomes A''B; a
	 * null value becomes the text "null" through String.valueOf, so it is matched as that literal
	 * string.
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	@Override
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize, Condition condition) {
		// Restricts to today's date clause from SQLHelper and to the card ID in
		// condition.getConStr(), newest first; paging is left to the DAO.
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where time "
				+SQLHelper.createSqlByDate(DateUtil.today())+" and ConsumptionCardID = '"+escapeLiteral(condition.getConStr())+"' order by time desc",pageNo,pageSize);
		// Each binding step costs extra queries per record: a page of 20 can add 20 member, up to
		// 20 level and 20 card queries.
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize, Condition condition) {
		// Same filter as the method above plus an exact match on the unaudited checkFlag constant.
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where time "
				+SQLHelper.createSqlByDate(DateUtil.today())+" and ConsumptionCardID = '"+escapeLiteral(condition.getConStr())+"' and checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED+"  order by time desc ",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize, Condition condition) {
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where time "
				+SQLHelper.createSqlByDate(DateUtil.today())+" and ConsumptionCardID = '"+escapeLiteral(condition.getConStr())+"' and checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_CORRECT+"  order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize, Condition condition) {
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where time "
				+SQLHelper.createSqlByDate(DateUtil.today())+" and ConsumptionCardID = '"+escapeLiteral(condition.getConStr())+"' and checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT+"  order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize, DateBean bean) {
		// Both dates give a range clause and only a start date gives a single-date clause; an end
		// date without a start date is ignored, so no date filter applies.
		String dateSql = null;
		Date startDate = bean.getStartDate();
		Date endDate = bean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// With no date clause the where keyword is dropped entirely, since no other filter exists
		// here.
		List<ConsumptionCardRecord> list = conCarDetailDao.query((dateSql.isEmpty() ? "from ConsumptionCardRecord" : "from ConsumptionCardRecord where time "
				+dateSql)+" order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize,
			DateBean bean) {
		String dateSql = null;
		Date startDate = bean.getStartDate();
		Date endDate = bean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// The where clause is always present because checkFlag is always appended; the date part,
		// when present, brings its own trailing and.
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where "
				+(dateSql.isEmpty() ? "" : "time "+dateSql+" and ")+" checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED+"  order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize,
			DateBean bean) {
		String dateSql = null;
		Date startDate = bean.getStartDate();
		Date endDate = bean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where "
				+(dateSql.isEmpty() ? "" : "time "+dateSql+" and ")+" checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_CORRECT+"  order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize,
			DateBean bean) {
		String dateSql = null;
		Date startDate = bean.getStartDate();
		Date endDate = bean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord where "
				+(dateSql.isEmpty() ? "" : "time "+dateSql+" and ")+" checkFlag = "
				+FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT+"  order by time desc",pageNo,pageSize);
		bindMember(list);
		bindConsumptionCard(list);
		return list;
	}

	@Override
	public int getMaxSequenceNumber() {
		// Loads every record sorted by SequenceNumber descending and reads the first; a null list,
		// an empty list or a null sequence number all yield 0.
		List<ConsumptionCardRecord> list = conCarDetailDao.query("from ConsumptionCardRecord order by SequenceNumber desc ");
		if (list == null) return 0;
		if (list.size() > 0) {
			return list.get(0).getSequenceNumber()==null?0:list.get(0).getSequenceNumber();
		}
		return 0;
	}

	@Override
	public List<ConsumptionCardRecord> getConsumptionCardRecordBySeQuenceNumber(int SeQuenceNumber) {
		// The int is concatenated unquoted, so no escaping is needed.
		return conCarDetailDao.query("from ConsumptionCardRecord where SeQuenceNumber = "+SeQuenceNumber);
	}

	@Override
	public ConsumptionCardRecord getConsumptionCardRecordByID(String consumptionCardID) {
		// Any number of matching rows are loaded and bound, but only the first is returned.
		List<ConsumptionCardRecord> list = 
				conCarDetailDao.query("from ConsumptionCardRecord where ConsumptionCardRecordID = '"+escapeLiteral(consumptionCardID)+"'");
		// Nothing is bound when there is no match; callers must handle null.
		if (list == null || list.isEmpty()) return null;
		bindMember(list);
		bindConsumptionCard(list);
		return list.get(0);
	}

	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecordForSearch(int pageNo, int pageSize,
			DateBean bean, String condition) {
		String dateSql = null;
		Date startDate = bean.getStartDate();
		Date endDate = bean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		
		// escape quotes so the search text stays inside its HQL string literals
		if (condition != null) condition = condition.replace("'", "''");
		
		List<ConsumptionCard> consumCardList = null;
		List<ConsumptionCard2member> consumCard2memberList = null;
		List<ConsumptionCardRecord> consumCardRecordList = new ArrayList<ConsumptionCardRecord>();
		// Matches members whose Name or MemberNumber contains the text; paging applies here, so
		// only members on page pageNo count as linked owners.
		List<Member> memberList = memberDao.query("from Member where Name like '%"+condition+"%' or MemberNumber like '%"+condition+"%' ",pageNo,pageSize);
		
		int memberListSize = memberList.size();
		
		// Builds an OR chain of member IDs, e.g. m1 and m2 give " MemberID = 'm1'  or  MemberID =
		// 'm2' ".
		if (memberListSize > 0) {
			StringBuffer conditionBuffer = new StringBuffer();
			for (int i = 0; i < memberListSize; i++) {
				conditionBuffer.append(" MemberID = '"+escapeLiteral(memberList.get(i).getMemberID())+"' ");
				
				if (i < memberListSize - 1) {
					conditionBuffer.append(" or ");
				}
			}
			consumCard2memberList = con2memberDao.query("from ConsumptionCard2member where "+conditionBuffer.toString());
		}
		
		// A null link list means no member matched; either way cards are then matched by number or
		// physical number alone.
		if (consumCard2memberList != null) {
			int toMemberListSize = consumCard2memberList.size();
			if (toMemberListSize > 0) {
				StringBuffer conditionBuffer = new StringBuffer();
				for (int i = 0; i < toMemberListSize; i++) {	
					conditionBuffer.append(" ConsumptionCardID = '"+escapeLiteral(consumCard2memberList.get(i).getConsumptionCardID())+"' ");
					
					if (i < toMemberListSize - 1) {
						conditionBuffer.append(" or ");
					}
				}
				// Cards matching the text or linked to a matched member, newest InitialTime first,
				// paged again with the same pageNo and pageSize.
				consumCardList = conCardDao.query("from ConsumptionCard where  ConsumptionCardNumber like '%"+condition+"%' "
						+" or PhysicalCardNum like '%"+condition+"%'  or "+"("+conditionBuffer.toString()
						+") order by InitialTime desc",pageNo,pageSize);
			}else {
				consumCardList = conCardDao.query("from ConsumptionCard where  ConsumptionCardNumber like '%"+condition+"%' "
						+" or PhysicalCardNum like '%"+condition+"%'  order by InitialTime desc",pageNo,pageSize);
			}		
		} else {
			consumCardList = conCardDao.query("from ConsumptionCard where ConsumptionCardNumber like '%"+condition+"%' "
					+" or PhysicalCardNum like '%"+condition+"%' order by InitialTime desc",pageNo,pageSize);
		}
		
		int size = consumCardList.size();
		
		if (consumCardList != null && size > 0) {		
			// ORs together the found card IDs; the record query below is unpaged, adds the date
			// clause only when one was built, and sorts newest first.
			StringBuffer conditionBuffer = new StringBuffer();
			for (int i = 0; i < size; i++) {	
				conditionBuffer.append(" ConsumptionCardID = '"+escapeLiteral(consumCardList.get(i).getConsumptionCardID())+"' ");
				
				if (i < size - 1) {
					conditionBuffer.append(" or ");
				}
			}
			consumCardRecordList = conCarDetailDao.query("from ConsumptionCardRecord where ("+conditionBuffer.toString()+") "
					+(dateSql.isEmpty() ? "" : "and time "+dateSql)+"  order by time desc");	
			bindMember(consumCardRecordList);
			bindConsumptionCard(consumCardRecordList);
			return consumCardRecordList;
		}
		// With no matching cards the empty list created above is returned, never null.
		return consumCardRecordList;
	}
	
	
}
