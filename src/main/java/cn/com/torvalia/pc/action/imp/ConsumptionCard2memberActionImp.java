/*
 * Forwards operations on consumption-card-to-member links to an injected manager: add, update,
 * delete, the links of one card, the link between one card and one member, and the links of one
 * member. No checks or conversion happen here; the manager must be set through its setter first.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IConsumptionCard2memberAction;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.service.IConsumptionCard2memberManager;

import java.util.List;

/**
 * 消费卡与会员关联Action
 * 
 */
public class ConsumptionCard2memberActionImp implements
		IConsumptionCard2memberAction {
	private IConsumptionCard2memberManager con2membermanager;

	public IConsumptionCard2memberManager getCon2membermanager() {
		return con2membermanager;
	}

	public void setCon2membermanager(
			IConsumptionCard2memberManager con2membermanager) {
		this.con2membermanager = con2membermanager;
	}

	@Override
	public void addConsumptioncard2member(ConsumptionCard2member con) {
		con2membermanager.addConsumptioncard2member(con);
	}

	@Override
	public void updateConsumptioncard2member(ConsumptionCard2member con) {
		con2membermanager.updateConsumptioncard2member(con);
	}

	@Override
	public void deleteConsumptioncard2member(ConsumptionCard2member con) {
		con2membermanager.deleteConsumptioncard2member(con);
	}

	@Override
	public List<ConsumptionCard2member> getConsumptioncard2memberByCardID(
			String cardID) {
		return con2membermanager.getConsumptioncard2memberByCardID(cardID);
	}

	/**
	 * The two getConsumptionCard2member overloads differ by arity: with both IDs it returns a
	 * single link, and with only a member ID it returns a list of that member's links.
	 */
	@Override
	public ConsumptionCard2member getConsumptionCard2member(String cardID,
			String memberID) {
		return con2membermanager.getConsumptionCard2member(cardID, memberID);
	}

	@Override
	public List<ConsumptionCard2member> getConsumptionCard2member(
			String memberID) {
		return con2membermanager.getConsumptionCard2member(memberID);
	}
}
