/*
 * Serves consumption-card reads and writes by combining four DAOs: cards, card-to-member links,
 * members and member levels. Writes go straight to the card DAO. Every read except the full
 * listing runs a card query and then passes the results through bindMember, which follows each
 * card's links to its member and that member's level and sets them on the card. The paged readers
 * differ only in their status filter, or the lack of one, and all order by last consumption time,
 * newest first. The four DAOs must be injected through the setters before use.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IConsumptionCard2memberDao;
import cn.com.torvalia.pc.dao.IConsumptionCardDao;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.IMemberLevelDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.service.IConsumptionCardManager;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionCardManagerImp implements IConsumptionCardManager {
	private IConsumptionCardDao conCardao;
	private IMemberDao memberDao;
	private IConsumptionCard2memberDao con2memberDao;
	private IMemberLevelDao memberLevelDao;

	/**
	 * Doubles single quotes so a value can sit inside a quoted query literal.
	 */
	private static String escape(String value) {
		// Returns null unchanged, and append then writes that as the text null; a value such as
		// a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void addConsumptionCard(ConsumptionCard card) {
		conCardao.save(card);
	}

	@Override
	public void updateConsumptionCard(ConsumptionCard card) {
		conCardao.update(card);
	}

	@Override
	public void deleteConsumptionCard(ConsumptionCard card) {
		conCardao.delete(card);
	}
	
	/**
	 * Fills in each card's member in place. For every card it queries the link rows by card ID,
	 * loads each linked member by ID, attaches that member's level and sets the member on the
	 * card. With several links, each later one overwrites the earlier, so the card keeps the last
	 * member loaded. A card with no links keeps whatever member it already had.
	 */
	private void bindMember(List<ConsumptionCard> consumptionCards) {
		for (ConsumptionCard card : consumptionCards) {
			String sql0 = new StringBuilder("from ConsumptionCard2member where consumptionCardID = '")
			.append(escape(String.valueOf(card.getConsumptionCardID()))).append("'")
			.toString();
			List<ConsumptionCard2member> toMembers = con2memberDao.query(sql0);
			for (ConsumptionCard2member toMember : toMembers) {
				String sql = new StringBuilder("from Member where MemberID = '")
				.append(escape(String.valueOf(toMember.getMemberID()))).append("'")
				.toString();
				Member member = memberDao.loadObject(sql);
				this.getMemberWithMemberLevel(member);
				card.setMember(member);
			}
		}
	}
	
	/**
	 * Loads the level by the member's level ID and sets it on the member; a member whose level ID
	 * is null gets no lookup and keeps its current level.
	 */
	private void getMemberWithMemberLevel(Member member) {
		if (member.getMemberLevelID() != null) {
			String sql2 = new StringBuilder("from MemberLevel where MemberLevelID = '")
			.append(escape(String.valueOf(member.getMemberLevelID()))).append("'")
			.toString();
			MemberLevel memberLevel = memberLevelDao.loadObject(sql2);
			member.setMemberLevel(memberLevel);
		}
	}

	@Override
	public List<ConsumptionCard> getPagedConsumptionCardSortByTime(int pageNo, int pageSize) {
		// No status filter is applied, so every card is paged through; pageNo and pageSize pass
		// unchanged to the DAO, whose paging rules decide which rows come back.
		String sql = "from ConsumptionCard order by LastConsumeTime DESC";
		List<ConsumptionCard> cards = conCardao.query(sql, pageNo, pageSize);
		bindMember(cards);
		return cards;
	}

	@Override
	public List<ConsumptionCard> getPagedLockedConsumptionCardSortByTime(int pageNo, int pageSize) {
		// The status constant is appended without quotes, so the query compares it as a literal;
		// apart from this filter, the method matches the unfiltered pager.
		String sql = new StringBuilder("from ConsumptionCard where status = ")
				.append(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED)
				.append(" order by LastConsumeTime DESC").toString();
		List<ConsumptionCard> cards = conCardao.query(sql, pageNo, pageSize);
		bindMember(cards);
		return cards;
	}

	@Override
	public List<ConsumptionCard> getPagedLogoutConsumptionCardSortByTime(int pageNo, int pageSize) {
		String sql = new StringBuilder("from ConsumptionCard where status = ")
				.append(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT)
				.append(" order by LastConsumeTime DESC").toString();
		List<ConsumptionCard> cards = conCardao.query(sql, pageNo, pageSize);
		bindMember(cards);
		return cards;
	}

	@Override
	public List<ConsumptionCard> getPagedNormalConsumptionCardSortByTime(int pageNo, int pageSize) {
		String sql = new StringBuilder("from ConsumptionCard where status = ")
				.append(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)
				.append(" order by LastConsumeTime DESC").toString();
		List<ConsumptionCard> cards =  conCardao.query(sql, pageNo, pageSize);
		bindMember(cards);
		return cards;
	}
	
	/**
	 * Searches in three steps. It finds members whose name or member number contains the
	 * condition, then collects those members' card links. It then pages through cards whose
	 * logical or physical number contains the condition or whose ID appears among the linked ones.
	 * If no member matches, or the matched members have no links, the last query drops the ID
	 * clause and matches on card numbers only.
	 */
	@Override
	public List<ConsumptionCard> getPagedConsumptionCardSortByTimeForSearch(
			int pageNo, int pageSize, String condition) {
		List<ConsumptionCard> consumCardList = null;		
		List<ConsumptionCard2member> consumCard2memberList = null;
		String sql = new StringBuilder("from Member where ")
		.append("Name like '%").append(escape(condition)).append("%'")
		.append(" or ")
		.append("MemberNumber like '%").append(escape(condition)).append("%' ")
		.toString();
		List<Member> memberList = memberDao.query(sql);
		
		// Builds an or-chain of member IDs, with the separator only between entries; for members 7
		// and 9 it reads MemberID = '7' or MemberID = '9'.
		int memberListSize = memberList.size();
		if(memberListSize>0){
			StringBuffer conditionBuffer = new StringBuffer();		
			for(int i = 0 ; i<memberListSize;i++){
				conditionBuffer.append(" MemberID = '").append(escape(String.valueOf(memberList.get(i).getMemberID()))).append("' ");
				if(i<memberListSize-1){
					conditionBuffer.append(" or ");
				}
			}
			String sql1 = new StringBuilder("from ConsumptionCard2member where ")
			.append(conditionBuffer.toString())
			.toString();
			consumCard2memberList = con2memberDao.query(sql1);
		}		
		// The link list stays null when no member matched, which sends control to the final else
		// and its numbers-only query.
		if(consumCard2memberList != null){
			int toMemberListSize = consumCard2memberList.size();
			if(toMemberListSize>0){
				StringBuffer conditionBuffer = new StringBuffer();		
				for(int i = 0 ; i<toMemberListSize;i++){
					conditionBuffer.append(" ConsumptionCardID = '").append(escape(String.valueOf(consumCard2memberList.get(i).getConsumptionCardID()))).append("' ");
					if(i<toMemberListSize-1){
						conditionBuffer.append(" or ");
					}
				}
				// The ID chain is wrapped in parentheses and joined to the number matches by or,
				// so it acts as one alternative ahead of the order by clause.
				String sql2 = new StringBuilder("from ConsumptionCard where ")
				.append("ConsumptionCardNumber like '%").append(escape(condition)).append("%'  ")
				.append("or ")
				.append("PhysicalCardNum like '%").append(escape(condition)).append("%' ")
				.append("or ")	
				.append("(").append(conditionBuffer.toString()).append(")")
				.append(" order by LastConsumeTime DESC")
				.toString();
				consumCardList = conCardao.query(sql2, pageNo, pageSize);					
			}else{
				String sql2 = new StringBuilder("from ConsumptionCard where ")
				.append("ConsumptionCardNumber like '%").append(escape(condition)).append("%' ")
				.append("or ")
				.append("PhysicalCardNum like '%").append(escape(condition)).append("%'")
				.append(" order by LastConsumeTime DESC")		
				.toString();
				consumCardList = conCardao.query(sql2, pageNo, pageSize);
			}
		}else{
			String sql2 = new StringBuilder("from ConsumptionCard where ")
			.append("ConsumptionCardNumber like '%").append(escape(condition)).append("%' ")
			.append("or ")
			.append("PhysicalCardNum like '%").append(escape(condition)).append("%'")
			.append(" order by LastConsumeTime DESC")		
			.toString();
			consumCardList = conCardao.query(sql2, pageNo, pageSize);
		}		
		// Binding runs on the returned page only, so each card in it carries its member and that
		// member's level.
		bindMember(consumCardList);
		return consumCardList;	
	}

	/**
	 * Wraps the loaded card in a one-element list so bindMember can be reused, then returns that
	 * same card; when no card is found it returns null before any binding.
	 */
	@Override
	public ConsumptionCard getConsumptionCardByID(String consumptionCardID) {
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		String sql = new StringBuilder("from ConsumptionCard where ConsumptionCardID = '")
				.append(escape(consumptionCardID)).append("'")
				.toString();
		ConsumptionCard card = conCardao.loadObject(sql);
		if(card == null){
			return null;
		}else{
			consumptionCards.add(card);
			bindMember(consumptionCards);
			return consumptionCards.get(0);
		}		
	}

	@Override
	/**
	 * 通过逻辑卡号查找卡
	 */
	public ConsumptionCard getConsumptionCardByNumber(String cardNumber) {
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		String sql = new StringBuilder("from ConsumptionCard where ConsumptionCardNumber = '")
				.append(escape(cardNumber)).append("'")
				.toString();
		ConsumptionCard card = conCardao.loadObject(sql);
		if(card == null){
			return null;
		}else{
			consumptionCards.add(card);
			bindMember(consumptionCards);
			return consumptionCards.get(0);
		}
	}
	@Override
	/**
	 * 通过物理卡号查找卡
	 */
	public ConsumptionCard getConsumptionCardByPhy(String physicalNum) {
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		String sql = new StringBuilder("from ConsumptionCard where PhysicalCardNum = '")
				.append(escape(physicalNum)).append("'")
				.toString();
		ConsumptionCard card = conCardao.loadObject(sql);
		if(card == null){
			return null;
		}else{
			consumptionCards.add(card);
			bindMember(consumptionCards);
			return consumptionCards.get(0);
		}
	}

	/**
	 * Tests one input against both the logical and the physical number in a single or query, so
	 * either kind of number finds the card; the member is bound as in the other single lookups.
	 */
	@Override
	public ConsumptionCard getCardByLogicOrPhysicalNumber(String cardNumber) {
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		String sql = new StringBuilder("from ConsumptionCard where ConsumptionCardNumber = '")
				.append(escape(cardNumber)).append("'")
				.append(" or ")
				.append("PhysicalCardNum = '").append(escape(cardNumber)).append("'")
				.toString();
		ConsumptionCard card = conCardao.loadObject(sql);
		if(card == null){
			return null;
		}else{
			consumptionCards.add(card);
			bindMember(consumptionCards);
			return consumptionCards.get(0);
		}
	}

	@Override
	public List<ConsumptionCard> getAllConsumptionCards() {
		// This is the one read that skips bindMember, so this class attaches no member or level to
		// these cards.
		return conCardao.listAll();
	}
	
	/**
	 * These getters and setters are the injection points for the four DAOs; a reader fails if a
	 * DAO it uses was never set.
	 */
	public IConsumptionCard2memberDao getCon2memberDao() {
		return con2memberDao;
	}
	public void setCon2memberDao(IConsumptionCard2memberDao con2memberDao) {
		this.con2memberDao = con2memberDao;
	}
	public IMemberDao getMemberDao() {
		return memberDao;
	}
	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}
	public IConsumptionCardDao getConCardao() {
		return conCardao;
	}
	public void setConCardao(IConsumptionCardDao conCardao) {
		this.conCardao = conCardao;
	}
	
	public IMemberLevelDao getMemberLevelDao() {
		return memberLevelDao;
	}
	public void setMemberLevelDao(IMemberLevelDao memberLevelDao) {
		this.memberLevelDao = memberLevelDao;
	}
}
