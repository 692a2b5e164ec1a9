package cn.com.torvalia.pc.cashier;

import static cn.com.torvalia.pc.cashier.CashierFixture.atCashier;
import static cn.com.torvalia.pc.cashier.CashierFixture.cashier;
import static cn.com.torvalia.pc.cashier.CashierFixture.level;
import static cn.com.torvalia.pc.cashier.CashierFixture.mark;
import static cn.com.torvalia.pc.cashier.CashierFixture.member;
import static cn.com.torvalia.pc.cashier.CashierFixture.page;
import static cn.com.torvalia.pc.cashier.CashierFixture.pay;
import static cn.com.torvalia.pc.cashier.CashierFixture.payOrder;
import static cn.com.torvalia.pc.cashier.CashierFixture.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.waiter.WaiterFixture;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cashier's consumption-card jobs and the card as a way of payment, through CashierComm
 * with the requests the card screens build (CashierConsumptionCardDialog, MemberDialog, CashierMemberDialog,
 * ModifyCashierConsumptionCardDialog, RechargeDialog, RefundDialog, ChangeCardDialog, CashierMovementEntrance,
 * ConsumptionCardRecordEditDialog, ConsumptionDialog). The card type is added as finance's CardTypeDialog adds
 * it; every test issues cards of its own.
 */
public class ConsumptionCardTest {

	private static final Integer NORMAL = FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL;
	private static final Integer LOCKED = FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED;
	private static final Integer LOGOUT = FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT;
	private static String typeNO;

	@BeforeClass
	public static void startServer() throws Exception {
		CashierFixture.start();
		typeNO = "8" + unique();
		CardType type = new CardType();
		type.setCardTypeSN(1);
		type.setCardTypeNO(typeNO);
		type.setCreateTime(new Date());
		type.setSequenceNO(0);
		type.setGrantCardCount(0);
		type.setComment("");
		type.setValidity(36);
		type.setStatus(FieldConstant.CARDTYPE_STATUS_ENABLE);
		type.setFaceValue(100f);
		FinanceDataType request = new FinanceDataType();
		request.setCardType(type);
		assertEquals("success", FinanceComm.getInstance().handleDataType("addCardType", request).getMark());
	}

	/** The test's card type as the card dialog lists it. */
	private static CardType cardType() {
		for (CardType t : cashier.getDataByComm("getAllEnableCardType", false).getCardTypes()) {
			if (typeNO.equals(t.getCardTypeNO())) {
				return t;
			}
		}
		throw new AssertionError("card type " + typeNO + " is not listed");
	}

	/** CashierConsumptionCardDialog's confirm with the number the type's next sequence gives: the card as listed. */
	private static ConsumptionCard issue(Member member, float faceValue) {
		CardType type = cardType();
		String number = CardTypeUtil.createCardNum(type, String.valueOf(type.getSequenceNO()));
		assertEquals("success", issue(type, number, member, faceValue));
		return search(number);
	}

	/** The same confirm with the card number given; a member makes the card valid without end. */
	private static String issue(CardType type, String number, Member member, float faceValue) {
		ConsumptionCard card = new ConsumptionCard();
		card.setConsumptionCardNumber(number);
		card.setComment("");
		card.setCashier("收银员");
		card.setMember(member);
		card.setPhysicalCardNum("P" + unique());
		card.setFaceValue(faceValue);
		card.setRealGot(faceValue);
		Calendar validity = Calendar.getInstance();
		validity.add(Calendar.MONTH, 36);
		card.setValidity(member != null ? new Date(8099, 11, 31) : validity.getTime());
		CashierDataType request = new CashierDataType();
		request.setCardType(type);
		request.setConsumptionCard(card);
		return mark("addConsumptionCard", request);
	}

	/** The card list's search for the card number. */
	private static ConsumptionCard search(String number) {
		for (ConsumptionCard c : page("getPagedConsumptionCardForSearch", number, null).getConsumptionCards()) {
			if (number.equals(c.getConsumptionCardNumber())) {
				return c;
			}
		}
		return null;
	}

	/** The card as the card dialogs fetch it again (getConsumptionCardByID). */
	private static ConsumptionCard byID(ConsumptionCard card) {
		CashierDataType request = new CashierDataType();
		request.setConsumptionCard(card);
		return cashier.doGetData("getConsumptionCardByID", false, request).getConsumptionCard();
	}

	private static boolean listed(String operation, ConsumptionCard card) {
		for (ConsumptionCard c : page(operation, null, null).getConsumptionCards()) {
			if (card.getConsumptionCardID().equals(c.getConsumptionCardID())) {
				return true;
			}
		}
		return false;
	}

	/** The card's records of today as CashierConsumptionCardRecord lists them (sort "time"). */
	private static List<ConsumptionCardRecord> records(ConsumptionCard card) {
		return page("getPagedConsumptionCardRecordSortByTime", card.getConsumptionCardID(), null).getConsumptionCardRecords();
	}

	private static ConsumptionCardRecord record(ConsumptionCard card, int movement) {
		for (ConsumptionCardRecord r : records(card)) {
			if (r.getMovement() == movement) {
				return r;
			}
		}
		return null;
	}

	/** A card request as the card dialogs send it: the card (and member) with the cashier. */
	private static String send(String operation, ConsumptionCard card, Member member) {
		card.setCashier("收银员");
		CashierDataType request = new CashierDataType();
		request.setConsumptionCard(card);
		request.setMember(member);
		return mark(operation, request);
	}

	/** ModifyCashierConsumptionCardDialog's confirm: a card with the ID, the status picked and the comment. */
	private static String status(ConsumptionCard card, Integer status) {
		ConsumptionCard change = new ConsumptionCard();
		change.setConsumptionCardID(card.getConsumptionCardID());
		change.setStatus(status);
		change.setComment("");
		return send("changeStatus", change, null);
	}

	/**
	 * A card issued with a member just added (MemberDialog) is listed with its face value as balance,
	 * bound to the member and valid without end; the card type counts it and moves its sequence on; the
	 * card's records show the issue and the binding. A card number is issued once only, a member number
	 * taken once only ("MemberNumber_repeat").
	 */
	@Test
	public void aCardIssuedWithANewMemberIsBoundAndHoldsItsFaceValue() {
		Member member = member(level(null));
		CardType before = cardType();
		ConsumptionCard card = issue(member, 100f);
		assertNotNull(card);
		assertEquals(NORMAL, card.getStatus());
		assertEquals(100f, card.getSurplus(), 0.001f);
		assertEquals(member.getMemberNumber(), card.getMember().getMemberNumber());
		Calendar validity = Calendar.getInstance();
		validity.setTime(card.getValidity());
		assertEquals(9999, validity.get(Calendar.YEAR));
		CardType after = cardType();
		assertEquals(before.getSequenceNO() + 1, after.getSequenceNO().intValue());
		assertEquals(before.getGrantCardCount() + 1, after.getGrantCardCount().intValue());
		assertEquals(100f, record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW).getAfterValue(), 0.001f);
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_BIND));
		CashierDataType twin = new CashierDataType(); // a second new member with that member number
		member.setPhones(new ArrayList<Phone>());
		member.setImages(new ArrayList<Image>());
		twin.setMember(member);
		assertEquals("MemberNumber_repeat", mark("addMember", twin));

		assertEquals("repeat", issue(after, card.getConsumptionCardNumber(), null, 10f));
		int withNumber = 0;
		for (ConsumptionCard c : page("getPagedConsumptionCardForSearch", card.getConsumptionCardNumber(), null).getConsumptionCards()) {
			withNumber += card.getConsumptionCardNumber().equals(c.getConsumptionCardNumber()) ? 1 : 0;
		}
		assertEquals(1, withNumber);
	}

	/** Searched by what the members' names share, the list finds the cards of both new members page by page. */
	@Test
	public void aSearchByMemberNameFindsTheirCardsOnLaterPagesToo() {
		ConsumptionCard first = issue(member(level(null)), 10f);
		ConsumptionCard second = issue(member(level(null)), 10f);
		List<String> found = new ArrayList<String>();
		List<ConsumptionCard> cards;
		for (int pageNo = 1; !(cards = searchPage("会员C", pageNo)).isEmpty(); pageNo++) {
			found.add(cards.get(0).getConsumptionCardNumber());
		}
		assertTrue(found.contains(first.getConsumptionCardNumber()));
		assertTrue(found.contains(second.getConsumptionCardNumber()));
	}

	/** The card list's search, one card a page. */
	private static List<ConsumptionCard> searchPage(String conStr, int pageNo) {
		CashierDataType request = new CashierDataType();
		request.setCurrentPageNo(pageNo);
		request.setPageSize(1);
		Condition condition = new Condition();
		condition.setConStr(conStr);
		request.setCondition(condition);
		return cashier.doGetData("getPagedConsumptionCardForSearch", request, false, null).getConsumptionCards();
	}

	/** The issue record of a card issued with a member names that member, as the binding record does. */
	@Test
	public void aCardsIssueRecordNamesItsMember() {
		Member member = member(level(null));
		ConsumptionCard card = issue(member, 20f);
		assertEquals(member.getMemberID(), record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW).getMemberID());
	}

	/** A member is bound to a card without one and unbound again, each recorded; a cancelled card takes no member. */
	@Test
	public void aMemberIsBoundAndUnboundButNotToACancelledCard() {
		ConsumptionCard card = issue(null, 50f);
		assertNull(card.getMember());
		Member member = member(level(null));
		assertEquals("success", send("bindMember", card, member));
		assertEquals(member.getMemberNumber(), byID(card).getMember().getMemberNumber());
		assertEquals("success", send("unbindMember", byID(card), null));
		assertNull(byID(card).getMember());
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_BIND));
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNBIND));

		assertEquals("success", send("logout", card, null));
		assertEquals("mark_consumptioncard_is_logouted", send("bindMember", byID(card), member));
		assertNull(byID(card).getMember());
	}

	/**
	 * A locked card is listed as locked and reads locked where the payment dialog looks it up (which
	 * refuses it); unlocked it is normal again, each change recorded. Cancelled in the same dialog, the card
	 * keeps nothing, as by the cancel button and as its record says, and can no longer be locked.
	 */
	@Test
	public void aLockedCardReadsLockedWhereItWouldPayUntilUnlocked() {
		ConsumptionCard card = issue(null, 50f);
		assertEquals("success", status(card, LOCKED));
		assertTrue(listed("getPagedLockedConsumptionCard", card));
		assertEquals(LOCKED, lookUp(card.getConsumptionCardNumber()).getStatus());
		assertEquals(LOCKED, lookUp(card.getPhysicalCardNum()).getStatus());
		assertEquals("success", status(card, NORMAL));
		assertEquals(NORMAL, lookUp(card.getConsumptionCardNumber()).getStatus());
		assertTrue(listed("getPagedNormalConsumptionCard", card));
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOCKED));
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNLOCKED));

		assertEquals("success", status(card, LOGOUT));
		ConsumptionCard cancelled = byID(card);
		assertEquals(LOGOUT, cancelled.getStatus());
		assertEquals(0f, cancelled.getSurplus(), 0.001f);
		assertEquals(50f, record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT).getBeforeValue(), 0.001f);
		assertEquals("mark_consumptioncard_is_logouted", status(card, LOCKED));
		assertEquals(LOGOUT, byID(card).getStatus());
	}

	/** ConsumptionDialog's look-up of a typed card or physical number. */
	private static ConsumptionCard lookUp(String number) {
		CashierDataType request = new CashierDataType();
		request.setConsumptionCardNumber(number);
		return cashier.doGetData("getCardByLogicOrPhysicalNumber", false, request).getConsumptionCard();
	}

	/**
	 * Paying with a card: a card pays up to its balance (an unknown card or more than the balance is refused);
	 * the checkout takes the payment off the card and records the consumption.
	 */
	@Test
	public void aCardPaysAnOrderUpToItsBalance() {
		ConsumptionCard card = issue(null, 100f);
		Order order = atCashier(WaiterFixture.orderWithDish("大", 2));
		assertEquals("not_exist", pay(order, "消费卡", 6000, "no such card"));
		assertEquals("consumption_surplus_not_enough", pay(order, "消费卡", 10001, card.getConsumptionCardNumber()));
		assertEquals("success", pay(order, "消费卡", 6000, card.getConsumptionCardNumber()));
		assertEquals("success", payOrder(order));
		assertEquals(40f, byID(card).getSurplus(), 0.001f);
		ConsumptionCardRecord consumed = record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_CONSUME);
		assertEquals(100f, consumed.getBeforeValue(), 0.001f);
		assertEquals(40f, consumed.getAfterValue(), 0.001f);
	}

	/**
	 * A recharge adds to face value and balance and is recorded; a refund above the balance is refused,
	 * the full refund cancels the card with nothing left on it.
	 */
	@Test
	public void aRechargeAddsToTheBalanceAndARefundEmptiesAndCancelsTheCard() {
		ConsumptionCard card = issue(null, 100f);
		ConsumptionCardRecord recharge = new ConsumptionCardRecord();
		recharge.setVariation(50f);
		recharge.setRealGot(45f);
		recharge.setCashier("收银员");
		recharge.setConsumptionCard(byID(card));
		CashierDataType request = new CashierDataType();
		request.setConsumptionCardRecord(recharge);
		assertEquals("success", mark("recharge", request));
		ConsumptionCard refund = byID(card);
		assertEquals(150f, refund.getSurplus(), 0.001f);
		assertEquals(150f, refund.getFaceValue(), 0.001f);
		ConsumptionCardRecord recorded = record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE);
		assertEquals(100f, recorded.getBeforeValue(), 0.001f);
		assertEquals(150f, recorded.getAfterValue(), 0.001f);

		refund.setRefund(150.5f);
		assertEquals("mark_consumptioncard_surplus_not_enough", send("refund", refund, null));
		assertEquals(NORMAL, byID(card).getStatus());
		refund.setRefund(150f);
		assertEquals("success", send("refund", refund, null));
		ConsumptionCard returned = byID(card);
		assertEquals(LOGOUT, returned.getStatus());
		assertEquals(0f, returned.getSurplus(), 0.001f);
		assertTrue(listed("getPagedLogoutConsumptionCard", card));
		assertEquals(150f, record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND).getVariation(), 0.001f);
	}

	/**
	 * A card partly spent is refunded with its balance, which its cancel record holds; finance's
	 * undo of the refund gives the card that balance back.
	 */
	@Test
	public void aSpentCardsRefundRecordsItsBalanceAndIsUndoneToIt() {
		ConsumptionCard card = issue(null, 100f);
		Order order = atCashier(WaiterFixture.orderWithDish("大", 2));
		assertEquals("success", pay(order, "消费卡", 6000, card.getConsumptionCardNumber()));
		assertEquals("success", payOrder(order));
		ConsumptionCard refund = byID(card);
		refund.setRefund(40f);
		assertEquals("success", send("refund", refund, null));
		ConsumptionCardRecord cancelled = record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT);
		assertEquals(40f, cancelled.getBeforeValue(), 0.001f);
		assertEquals(40f, cancelled.getVariation(), 0.001f);

		FinanceDataType undo = new FinanceDataType();
		undo.setConsumptionCardRecord(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND));
		assertEquals("success", FinanceComm.getInstance().handleDataType("undoConsumptionCardRecord", undo).getMark());
		ConsumptionCard back = byID(card);
		assertEquals(NORMAL, back.getStatus());
		assertEquals(40f, back.getSurplus(), 0.001f);
	}

	/**
	 * A card replaced under its own number takes the new physical number (not one another card has);
	 * replaced under a new number, the old card is cancelled empty and the new one carries its balance and
	 * member.
	 */
	@Test
	public void aReplacedCardKeepsItsBalanceAndMember() {
		Member member = member(level(null));
		ConsumptionCard card = issue(member, 80f);
		ConsumptionCard other = issue(null, 10f);
		ConsumptionCard change = byID(card);
		change.setPhysicalCardNum(other.getPhysicalCardNum());
		change.setOldConsumptionCardID(change.getConsumptionCardID());
		assertEquals("repeat", replace(change));
		String physical = "P" + unique();
		change.setPhysicalCardNum(physical);
		assertEquals("success", replace(change));
		assertEquals(card.getConsumptionCardID(), lookUp(physical).getConsumptionCardID());

		CardType type = cardType();
		String newNumber = CardTypeUtil.createCardNum(type, String.valueOf(type.getSequenceNO()));
		change = byID(card);
		change.setConsumptionCardNumber(newNumber);
		change.setPhysicalCardNum("P" + unique());
		change.setOldConsumptionCardID(change.getConsumptionCardID());
		assertEquals("success", replace(change));
		ConsumptionCard old = byID(card);
		assertEquals(LOGOUT, old.getStatus());
		assertEquals(0f, old.getSurplus(), 0.001f);
		ConsumptionCard replacement = search(newNumber);
		assertEquals(NORMAL, replacement.getStatus());
		assertEquals(80f, replacement.getSurplus(), 0.001f);
		assertEquals(member.getMemberNumber(), replacement.getMember().getMemberNumber());
	}

	/** A card without a member replaced under a new number: the new card's records show its issue with the balance. */
	@Test
	public void aCardReplacedWithoutAMemberIsRecordedAsIssued() {
		ConsumptionCard card = issue(null, 60f);
		CardType type = cardType();
		String newNumber = CardTypeUtil.createCardNum(type, String.valueOf(type.getSequenceNO()));
		ConsumptionCard change = byID(card);
		change.setConsumptionCardNumber(newNumber);
		change.setPhysicalCardNum("P" + unique());
		change.setOldConsumptionCardID(change.getConsumptionCardID());
		assertEquals("success", replace(change));
		ConsumptionCardRecord issued = record(search(newNumber), FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW);
		assertNotNull(issued);
		assertEquals(60f, issued.getAfterValue(), 0.001f);
	}

	/** ChangeCardDialog's confirm with the card type's sequence as typed. */
	private static String replace(ConsumptionCard card) {
		card.setCashier("收银员");
		CashierDataType request = new CashierDataType();
		request.setCardType(cardType());
		request.setConsumptionCard(card);
		return mark("changeConsumptionCard", request);
	}

	/**
	 * A cancelled card keeps nothing and is recorded with its former balance; the record is loaded for
	 * printing and, voided, leaves the card's records.
	 */
	@Test
	public void aCancelledCardsRecordIsPrintedThenVoided() {
		ConsumptionCard card = issue(null, 30f);
		assertEquals("success", send("logout", card, null));
		ConsumptionCard after = byID(card);
		assertEquals(LOGOUT, after.getStatus());
		assertEquals(0f, after.getSurplus(), 0.001f);
		ConsumptionCardRecord cancelled = record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT);
		assertEquals(30f, cancelled.getBeforeValue(), 0.001f);

		CashierDataType printed = cashier.handleData("loadConsumptionCardRecord", cancelled, false);
		assertEquals("success", printed.getMark());
		assertEquals(cancelled.getConsumptionCardRecordID(), printed.getConsumptionCardRecord().getConsumptionCardRecordID());
		CashierDataType voided = new CashierDataType();
		voided.setOperator("收银员");
		voided.setConsumptionCardRecord(cancelled);
		assertEquals("success", mark("deleteConsumptionCardRecord", voided));
		assertNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT));
		assertNotNull(record(card, FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW));
	}
}
