/*
 * Wraps a DAO for card-to-member link records. Add, update and delete hand the entity straight to
 * the DAO. The three lookups build a query string from a card ID, a member ID or both, and quote
 * each value through escape before passing it to the DAO's query or loadObject. The DAO must be
 * set through the setter before any method runs.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IConsumptionCard2memberDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.service.IConsumptionCard2memberManager;

import java.util.List;

public class ConsumptionCard2memberManagerImp implements
		IConsumptionCard2memberManager {
	private IConsumptionCard2memberDao conCar2memberDao;
	public IConsumptionCard2memberDao getConCar2memberDao() {
		return conCar2memberDao;
	}
	public void setConCar2memberDao(IConsumptionCard2memberDao conCar2memberDao) {
		this.conCar2memberDao = conCar2memberDao;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted query literal.
	 */
	private static String escape(String value) {
		// A null value stays null, and StringBuilder.append then writes the text null into the
		// query; a value such as O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void addConsumptioncard2member(ConsumptionCard2member con) {
		conCar2memberDao.save(con);
	}

	@Override
	public void updateConsumptioncard2member(ConsumptionCard2member con) {
		conCar2memberDao.update(con);
	}

	@Override
	public void deleteConsumptioncard2member(ConsumptionCard2member con) {
		conCar2memberDao.delete(con);
	}

	@Override
	public List<ConsumptionCard2member> getConsumptioncard2memberByCardID(
			String cardID) {
		String sql = new StringBuilder("from ConsumptionCard2member where consumptionCardID = '").append(escape(cardID)).append("'").toString();
		return conCar2memberDao.query(sql);
	}

	@Override
	public ConsumptionCard2member getConsumptionCard2member(
			String cardID, String memberID) {
		// Joins the card and member conditions with and, then sends the query to loadObject, which
		// returns a single entity rather than a list.
		String sql = new StringBuilder("from ConsumptionCard2member where consumptionCardID = '").append(escape(cardID)).append("'")
				.append(" and memberID = '").append(escape(memberID)).append("'")
				.toString();
		return conCar2memberDao.loadObject(sql);
	}
	@Override
	public List<ConsumptionCard2member> getConsumptionCard2member(String memberID) {
		String sql = new StringBuilder("from ConsumptionCard2member where memberID = '")
		.append(escape(memberID)).append("'")
		.toString();
		return conCar2memberDao.query(sql);
	}
	
}
