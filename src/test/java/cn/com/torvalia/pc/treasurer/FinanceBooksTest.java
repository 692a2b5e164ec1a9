package cn.com.torvalia.pc.treasurer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.consumptionCardUtil.CardTypeUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Finance books (journal, income/expense items, stock movements, card types, cards and
 * their records) through FinanceComm with what the finance screens send for the day shown (today); stock
 * movements and cards come from the warehouse's and the cashier's own requests. Names and numbers are the
 * tests' own.
 */
public class FinanceBooksTest {

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
	}

	private static FinanceComm finance() {
		return FinanceComm.getInstance();
	}

	/** A list page as the screen's LoaderRunnable asks for it, with the day picked (today) and the screen's conStr. */
	private static FinanceDataType list(String operation, String conStr) {
		FinanceDataType request = new FinanceDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(200);
		Condition condition = new Condition();
		condition.setDateStr(GsonUtil.setObject2Gson(new Date()));
		condition.setConStr(conStr);
		request.setCondition(condition);
		FinanceDataType reply = finance().doGetData(operation, request, false, null);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	/** A dialog's DataLoader.handleData: the pojo alone, the reply's mark. */
	private static String handle(String operation, Object pojo) {
		FinanceDataType reply = finance().handleData(operation, pojo, false);
		assertNotNull(operation + " got no reply", reply);
		return reply.getMark();
	}

	private static String send(String operation, FinanceDataType request) {
		FinanceDataType reply = finance().handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply.getMark();
	}

	private static List<String> details(String operation) {
		List<String> found = new ArrayList<String>();
		for (Day2dayAccount a : list(operation, null).getDay2dayAccounts()) {
			found.add(a.getDetail());
		}
		return found;
	}

	/** AddDialog's entry of the journal. */
	private static Day2dayAccount entry(String name, int type, float amount, String detail) {
		Day2dayAccount account = new Day2dayAccount();
		account.setIncomeExpendName(name);
		account.setIncomeExpendType(type);
		account.setAmount(amount);
		account.setDetail(detail);
		account.setAccount("会计");
		account.setSync("N");
		return account;
	}

	/** The day's journal lists what was entered, newest first; the income and expend sorts list their own kind only. */
	@Test
	public void journalEntriesAreListedByKind() {
		assertEquals("success", handle("addDay2dayAccount", entry("房租", FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND, 20f, "收支 支出")));
		assertEquals("success", handle("addDay2dayAccount", entry("场地", FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_INCOME, 88.5f, "收支 收入")));
		List<String> all = details("getPagedDay2dayAccountSortedByTimeDescForFinance");
		assertTrue(all.toString(), all.indexOf("收支 收入") >= 0 && all.indexOf("收支 收入") < all.indexOf("收支 支出"));
		List<String> incomes = details("getPagedDay2dayAccountSortedByIncomeForFinance");
		assertTrue(incomes.contains("收支 收入") && !incomes.contains("收支 支出"));
		List<String> expends = details("getPagedDay2dayAccountSortedByExpendForFinance");
		assertTrue(expends.contains("收支 支出") && !expends.contains("收支 收入"));
		for (Day2dayAccount a : list("getPagedDay2dayAccountSortedByAmountDescForFinance", null).getDay2dayAccounts()) {
			if ("收支 收入".equals(a.getDetail())) {
				assertEquals(88.5f, a.getAmount(), 0.001f);
			}
		}
	}

	/** The unsorted journal page of another day than today holds none of today's entries. */
	@Test
	public void unsortedJournalPageIsOfTheDayAsked() {
		assertEquals("success", handle("addDay2dayAccount", entry("杂费", FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND, 5f, "今日杂费")));
		FinanceDataType request = new FinanceDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(200);
		Condition condition = new Condition();
		condition.setDateStr(GsonUtil.setObject2Gson(new Date(System.currentTimeMillis() - 86400000L)));
		request.setCondition(condition);
		for (Day2dayAccount a : finance().doGetData("getPagedDay2dayAccountForFinance", request, false, null).getDay2dayAccounts()) {
			assertFalse("今日杂费".equals(a.getDetail()));
		}
	}

	private static IncomeExpend item(int sn, String name, int type) {
		IncomeExpend item = new IncomeExpend();
		item.setIncomeExpendSN(sn);
		item.setName(name);
		item.setType(type);
		item.setSync("N");
		return item;
	}

	private static String addItem(IncomeExpend item) {
		FinanceDataType request = new FinanceDataType();
		request.setIncomeExpend(item);
		return send("addIncomeExpend", request);
	}

	private static IncomeExpend listedItem(String operation, int sn) {
		for (IncomeExpend i : finance().getDataByComm(operation, 1, 200, false, null).getIncomeExpends()) {
			if (i.getIncomeExpendSN() == sn) {
				return i;
			}
		}
		return null;
	}

	/**
	 * An income item is listed among incomes only; another income of its name is refused (repeat), an
	 * expense of that name is not; renaming an item onto an existing income is refused; deleted items are
	 * listed no more.
	 */
	@Test
	public void incomeExpendItemsAreUniqueByKindAndName() {
		assertEquals("success", addItem(item(4801, "项目四八", 1)));
		assertEquals("repeat", addItem(item(4802, "项目四八", 1)));
		assertEquals("success", addItem(item(4803, "项目四八", 2)));
		assertEquals("success", addItem(item(4804, "项目四八乙", 1)));
		assertNotNull(listedItem("getPagedIncome", 4801));
		assertNull(listedItem("getPagedIncome", 4803));
		assertNotNull(listedItem("getPagedExpend", 4803));
		assertNull(listedItem("getPagedIncomeExpendSortedBySnAsc", 4802));

		IncomeExpend renamed = listedItem("getPagedIncome", 4804);
		FinanceDataType request = new FinanceDataType();
		request.setBackupIncomeExpend(item(4804, "项目四八乙", 1));
		renamed.setName("项目四八");
		request.setIncomeExpend(renamed);
		assertEquals("repeat", send("updateIncomeExpend", request));
		assertEquals("项目四八乙", listedItem("getPagedIncome", 4804).getName());
		for (int sn : new int[] { 4801, 4803, 4804 }) {
			request.setIncomeExpend(listedItem("getPagedIncomeExpendSortedBySnAsc", sn));
			assertEquals("success", send("deleteIncomeExpend", request));
			assertNull(listedItem("getPagedIncomeExpendSortedBySnAsc", sn));
		}
	}

	private static Day2dayMaterial movement(String operation, String materialName) {
		for (Day2dayMaterial m : list(operation, null).getDay2dayMaterials()) {
			if (materialName.equals(m.getMaterialName())) {
				return m;
			}
		}
		return null;
	}

	/** A stock movement booked in the warehouse is listed unaudited for the day; passed, it is listed as correct only. */
	@Test
	public void stockMovementIsAuditedFromUnauditedToCorrect() {
		Day2dayMaterial booked = new Day2dayMaterial();
		booked.setStatus(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL);
		booked.setCreator("仓管");
		booked.setSupplier("供应商五一");
		booked.setType(FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION);
		booked.setNumber(5f);
		booked.setCost(42f);
		booked.setMaterialName("原料五一");
		booked.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
		booked.setComment("");
		booked.setSync("N");
		WarehouseDataType request = new WarehouseDataType();
		request.setDay2dayMaterial(booked);
		assertEquals("success", WarehouseComm.getInstance().handleDataType("addDay2dayMaterial", request).getMark());

		Day2dayMaterial listed = movement("getPagedUnauditedDay2dayMaterial", "原料五一");
		assertNotNull(listed);
		assertEquals(42f, listed.getCost(), 0.001f);
		listed.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK);
		listed.setChecker("会计");
		listed.setRemark("");
		listed.setSync("N");
		assertEquals("success", handle("updateDay2dayMaterial", listed));
		assertNull(movement("getPagedUnauditedDay2dayMaterial", "原料五一"));
		assertEquals("会计", movement("getPagedCorrectDay2dayMaterial", "原料五一").getChecker());
		assertNull(movement("getPagedIncorrectDay2dayMaterial", "原料五一"));
	}

	/** Asked for without a day (the picker's text unreadable), each sort of the material page still gets its list. */
	@Test
	public void stockMovementPagesAnswerWithoutADay() {
		eachAnswersWithoutADay(null, FinanceDataType::getDay2dayMaterials, "getPagedDay2dayMaterialForFinance",
				"getPagedUnauditedDay2dayMaterial", "getPagedCorrectDay2dayMaterial", "getPagedIncorrectDay2dayMaterial");
	}

	/** Asked for without a day (the picker's text unreadable), each journal page still gets its list. */
	@Test
	public void journalPagesAnswerWithoutADay() {
		eachAnswersWithoutADay(null, FinanceDataType::getDay2dayAccounts, "getPagedDay2dayAccountForFinance",
				"getPagedDay2dayAccountSortedByTimeDescForFinance", "getPagedDay2dayAccountSortedByAmountDescForFinance",
				"getPagedDay2dayAccountSortedByIncomeForFinance", "getPagedDay2dayAccountSortedByExpendForFinance");
	}

	/** Asked for without a day (the picker's text unreadable), each card record page and the search for a card still get their list. */
	@Test
	public void cardRecordPagesAnswerWithoutADay() {
		eachAnswersWithoutADay(issue(addCardType("957")).getConsumptionCardNumber(), FinanceDataType::getConsumptionCardRecords,
				"getPagedConsumptionCardRecord", "getPagedUnauditedConsumptionCardRecord", "getPagedCorrectConsumptionCardRecord",
				"getPagedIncorrectConsumptionCardRecord", "getPagedCorrectConsumptionCardRecordForSearch");
	}

	/** Sends each operation a first page with the conStr and no day, and checks that it gets a reply holding its list. */
	private static void eachAnswersWithoutADay(String conStr, Function<FinanceDataType, List<?>> list, String... operations) {
		FinanceDataType request = new FinanceDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(200);
		Condition condition = new Condition();
		condition.setConStr(conStr);
		request.setCondition(condition);
		for (String operation : operations) {
			FinanceDataType reply = finance().doGetData(operation, request, false, null);
			assertNotNull(operation + " got no reply", reply);
			assertNotNull(operation, list.apply(reply));
		}
	}

	/** CardTypeDialog's add: an enabled type with face value 50. */
	private static CardType addCardType(String number) {
		CardType cardType = new CardType();
		cardType.setCardTypeSN(1);
		cardType.setCardTypeNO(number);
		cardType.setCreateTime(new Date());
		cardType.setSequenceNO(0);
		cardType.setGrantCardCount(0);
		cardType.setComment("");
		cardType.setValidity(36);
		cardType.setStatus(FieldConstant.CARDTYPE_STATUS_ENABLE);
		cardType.setFaceValue(50f);
		FinanceDataType request = new FinanceDataType();
		request.setCardType(cardType);
		assertEquals("success", send("addCardType", request));
		return cardType(number, "getPagedCardTypes");
	}

	private static CardType cardType(String number, String operation) {
		for (CardType t : finance().getDataByComm(operation, 1, 200, false, null).getCardTypes()) {
			if (number.equals(t.getCardTypeNO())) {
				return t;
			}
		}
		return null;
	}

	/** CashierConsumptionCardDialog's issue of a card of the type, numbered from the type's sequence; returns the card as finance lists it. */
	private static ConsumptionCard issue(CardType cardType) {
		ConsumptionCard card = new ConsumptionCard();
		card.setConsumptionCardNumber(CardTypeUtil.createCardNum(cardType, "" + cardType.getSequenceNO()));
		card.setComment("");
		card.setCashier("收银五五");
		card.setIncome("现金");
		card.setFaceValue(cardType.getFaceValue());
		card.setRealGot(cardType.getFaceValue());
		card.setValidity(new Date(System.currentTimeMillis() + 36L * 31 * 86400000L));
		CashierDataType request = new CashierDataType();
		request.setCardType(cardType);
		request.setConsumptionCard(card);
		assertEquals("success", CashierComm.getInstance().handleDataType("addConsumptionCard", request).getMark());
		for (ConsumptionCard c : finance().getDataByComm("getPagedConsumptionCardSortByTime", 1, 200, false, null).getConsumptionCards()) {
			if (card.getConsumptionCardNumber().equals(c.getConsumptionCardNumber())) {
				return c;
			}
		}
		throw new AssertionError("card " + card.getConsumptionCardNumber() + " is not listed");
	}

	/** The card's history as FinanceConsumptionCardRecord shows it (conStr = the card's ID). */
	private static List<ConsumptionCardRecord> history(String operation, ConsumptionCard card) {
		return list(operation, card.getConsumptionCardID()).getConsumptionCardRecords();
	}

	/**
	 * A card type is listed among all and the enabled types; its preview number (type number,
	 * zero-padded sequence, check digit) is a legal card number and one changed digit is not; issuing a card
	 * counts on it; switched off it is listed among the disabled types; deleted, it is listed no more.
	 * (The number file it generates is written to the program's folder and is left out.)
	 */
	@Test
	public void cardTypeIsListedByStatusAndCountsItsCards() {
		CardType cardType = addCardType("954");
		assertNotNull(cardType(cardType.getCardTypeNO(), "getPagedEnableCardTypes"));
		String preview = CardTypeUtil.createCardNum(cardType, "" + cardType.getSequenceNO(), 8);
		assertEquals("95400007", preview);
		assertTrue(CardTypeUtil.isLegalCardNum(preview));
		assertFalse(CardTypeUtil.isLegalCardNum("95401007"));

		issue(cardType);
		cardType = cardType("954", "getPagedCardTypes");
		assertEquals(1, cardType.getSequenceNO().intValue());
		assertEquals(1, cardType.getGrantCardCount().intValue());
		cardType.setStatus(FieldConstant.CARDTYPE_STATUS_DISABLE);
		assertEquals("success", handle("modifyCardType", cardType));
		assertNull(cardType("954", "getPagedEnableCardTypes"));
		assertNotNull(cardType("954", "getPagedDisableCardTypes"));
		assertEquals("success", handle("deleteCardType", cardType));
		assertNull(cardType("954", "getPagedCardTypes"));
	}

	/**
	 * An issued card is listed with its balance, and its history shows its issue only; the
	 * day's card records list it unaudited until an audit passes it, and the card's own history shows it passed.
	 */
	@Test
	public void issuedCardIsListedWithItsHistoryAndItsRecordAudited() {
		ConsumptionCard card = issue(addCardType("955"));
		issue(cardType("955", "getPagedCardTypes"));
		assertEquals(50f, card.getSurplus(), 0.001f);
		assertEquals(FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL, card.getSurplusStatus());
		List<ConsumptionCardRecord> history = history("getPagedConsumptionCardRecordWithID", card);
		assertEquals(1, history.size());
		ConsumptionCardRecord issued = history.get(0);
		assertEquals(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW, issued.getMovement().intValue());
		assertEquals(50f, issued.getVariation(), 0.001f);

		assertTrue(ids(list("getPagedUnauditedConsumptionCardRecord", null).getConsumptionCardRecords()).contains(issued.getConsumptionCardRecordID()));
		issued.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_CORRECT);
		issued.setChecker("会计");
		assertEquals("success", handle("updateConsumptionCardRecord", issued));
		assertFalse(ids(list("getPagedUnauditedConsumptionCardRecord", null).getConsumptionCardRecords()).contains(issued.getConsumptionCardRecordID()));
		assertTrue(ids(list("getPagedCorrectConsumptionCardRecord", null).getConsumptionCardRecords()).contains(issued.getConsumptionCardRecordID()));
		assertEquals(1, history("getPagedCorrectConsumptionCardRecordWithID", card).size());
		assertEquals(0, history("getPagedUnauditedConsumptionCardRecordWithID", card).size());
	}

	private static List<String> ids(List<ConsumptionCardRecord> records) {
		List<String> ids = new ArrayList<String>();
		for (ConsumptionCardRecord r : records) {
			ids.add(r.getConsumptionCardRecordID());
		}
		return ids;
	}

	/**
	 * Undoing a recharge takes the amount off the card's balance and face value, marks the recharge as
	 * undone and records the undo in the card's history.
	 */
	@Test
	public void undoneRechargeIsTakenOffTheCard() {
		ConsumptionCard card = issue(addCardType("956"));
		ConsumptionCardRecord recharge = new ConsumptionCardRecord();
		recharge.setIncome("现金");
		recharge.setVariation(30f);
		recharge.setRealGot(30f);
		recharge.setComment("");
		recharge.setCashier("收银五五");
		recharge.setConsumptionCard(card);
		CashierDataType request = new CashierDataType();
		request.setConsumptionCardRecord(recharge);
		assertEquals("success", CashierComm.getInstance().handleDataType("recharge", request).getMark());
		ConsumptionCardRecord listed = null;
		for (ConsumptionCardRecord r : history("getPagedConsumptionCardRecordWithID", card)) {
			listed = r.getMovement() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE ? r : listed;
		}
		listed.setCashier("会计");
		FinanceDataType undo = new FinanceDataType();
		undo.setConsumptionCardRecord(listed);
		assertEquals("success", send("undoConsumptionCardRecord", undo));

		List<Integer> movements = new ArrayList<Integer>();
		for (ConsumptionCardRecord r : history("getPagedConsumptionCardRecordWithID", card)) {
			movements.add(r.getMovement());
		}
		assertTrue(movements.toString(), movements.contains(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE_UNDO)
				&& movements.contains(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNDO)
				&& !movements.contains(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE));
		for (ConsumptionCard c : finance().getDataByComm("getPagedConsumptionCardSortByTime", 1, 200, false, null).getConsumptionCards()) {
			if (card.getConsumptionCardID().equals(c.getConsumptionCardID())) {
				assertEquals(50f, c.getSurplus(), 0.001f);
				assertEquals(50f, c.getFaceValue(), 0.001f);
				return;
			}
		}
		throw new AssertionError("card is not listed");
	}
}
