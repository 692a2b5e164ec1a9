package cn.com.torvalia.pc.treasurer;

import static cn.com.torvalia.pc.testsupport.InProcessServer.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Finance on orders and on members' discounts, accounts and payments, through
 * FinanceComm with the requests and objects the finance screens build for the day shown (today). Orders
 * with a dish are put on a desk by the server's own actions; the cashier's requests (addPayRecord,
 * payOrder, updateOrder, deleteOrder) check them out. Each test uses desks, cashiers, members of its own.
 */
public class FinanceOrderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
	}

	private static FinanceComm finance() {
		return FinanceComm.getInstance();
	}

	/** A list page as the screen's LoaderRunnable asks for it: page 1, the day picked (today) and the screen's conStr. */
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

	private static Order find(String operation, String orderID) {
		for (Order o : list(operation, null).getOrders()) {
			if (orderID.equals(o.getOrderID())) {
				return o;
			}
		}
		return null;
	}

	private static PayRecord findPay(String operation, String orderID) {
		for (PayRecord p : list(operation, null).getPayRecords()) {
			if (orderID.equals(p.getOrderID())) {
				return p;
			}
		}
		return null;
	}

	private static String finance(String operation, FinanceDataType request) {
		FinanceDataType reply = finance().handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply.getMark();
	}

	private static String cashier(String operation, CashierDataType request) {
		CashierDataType reply = CashierComm.getInstance().handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply.getMark();
	}

	/** An order on a desk of its own with count dishes at price, as the waiter leaves it for the cashier. */
	private static Order open(String desk, float price, int count) throws Exception {
		Class<?> server = Class.forName(ServerSide.class.getName(), true, InProcessServer.serverLoader());
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(InProcessServer.serverLoader());
		try {
			Method m = server.getMethod("open", String.class, float.class, int.class);
			return GsonUtil.getObjectFromGson((String) m.invoke(null, desk, price, count), Order.class);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/** A payment dialog's addPayRecord (amount in fen), then PayRecordList's payOrder by that cashier. */
	private static void checkout(Order order, String cashier, String income, int fen) {
		PayRecord payRecord = new PayRecord();
		payRecord.setCashier(cashier);
		payRecord.setIncomeExpendName(income);
		payRecord.setMoney(fen);
		payRecord.setNumber("" + fen);
		payRecord.setOrder(order);
		payRecord.setOrderID(order.getOrderID());
		CashierDataType request = new CashierDataType();
		request.setPayRecord(payRecord);
		assertEquals("success", cashier("addPayRecord", request));
		order.setCashier(cashier);
		request = new CashierDataType();
		request.setOrder(order);
		assertEquals("success", cashier("payOrder", request));
	}

	/** OrderList's undo button on the order as the list shows it. */
	private static String undo(Order listed) {
		FinanceDataType request = new FinanceDataType();
		request.setOrder(listed);
		request.setOperator("会计");
		return finance("undoOrder", request);
	}

	/** The cashier's member choice on an order: updateOrder with the order as it was as backup. */
	private static void setMember(Order order, Member member) {
		Order backup = GsonUtil.getObjectFromGson(GsonUtil.setObject2Gson(order), Order.class);
		order.setMemberNumber(member == null ? null : member.getMemberNumber());
		order.setMemberName(member == null ? "未指定" : member.getName());
		order.setMemberLevelName(member == null ? "未指定" : member.getMemberLevel().getName());
		CashierDataType request = new CashierDataType();
		request.setOrder(order);
		request.setBackupOrder(backup);
		assertEquals("success", cashier("updateOrder", request));
	}

	/** A member level as MemberLevelDialog adds it (no automatic upgrade to it), read back from the level list. */
	private static MemberLevel level(String name) {
		MemberLevel level = new MemberLevel();
		level.setMemberLevelSN(1);
		level.setName(name);
		level.setPointMultiple(1.0f);
		level.setMinConsumption(100000000);
		level.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
		level.setDetail("");
		level.setImages(image(FieldConstant.IMAGE_TYPE_MEMBERLEVEL));
		HRDataType request = new HRDataType();
		request.setMemberLevel(level);
		assertEquals("success", HRComm.getInstance().handleDataType("addMemberLevel", request).getMark());
		for (MemberLevel l : HRComm.getInstance().getDataByComm("getAllMemberLevel", false).getMemberLevels()) {
			level = name.equals(l.getName()) ? l : level;
		}
		assertNotNull(level.getMemberLevelID());
		return level;
	}

	/** A member of a level of its own, added as MemberDialog adds one. */
	private static Member member(String number, String name) {
		MemberLevel level = level("级" + number);
		Member member = new Member();
		member.setMemberSN(1);
		member.setName(name);
		member.setPinyin(number);
		member.setMemberNumber(number);
		member.setMemberLevelID(level.getMemberLevelID());
		member.setMemberLevel(level);
		member.setIdentification("");
		member.setDetail("");
		member.setStatus(FieldConstant.MEMBER_STATUS_ENABLE);
		member.setGender(FieldConstant.GENDER_MALE);
		member.setSync("N");
		member.setImages(image(FieldConstant.IMAGE_TYPE_MEMBER));
		Phone phone = new Phone();
		phone.setName("139" + number);
		phone.setPhoneSN(1);
		member.setPhones(new ArrayList<Phone>(Collections.singletonList(phone)));
		HRDataType request = new HRDataType();
		request.setMember(member);
		assertEquals("success", HRComm.getInstance().handleDataType("addMember", request).getMark());
		return stored(number);
	}


	/** The member as the member search finds it by number. */
	private static Member stored(String number) {
		HRDataType search = new HRDataType();
		search.setCurrentPageNo(1);
		search.setPageSize(20);
		search.setCondition(new Condition());
		search.getCondition().setConStr(number);
		for (Member m : HRComm.getInstance().doGetData("getMemberBySearch", search, false, null).getMembers()) {
			if (number.equals(m.getMemberNumber())) {
				return m;
			}
		}
		throw new AssertionError("member " + number + " is not found");
	}

	/** MemberAccountDialog's add: an adjustment of the given type and amount. */
	private static String adjust(Member member, int type, int number) {
		MemberAccount account = new MemberAccount();
		account.setMemberName(member.getName());
		account.setMemberNumber(member.getMemberNumber());
		account.setType(type);
		account.setNumber(number);
		account.setOperator("会计");
		account.setRemark("");
		FinanceDataType request = new FinanceDataType();
		request.setMemberAccount(account);
		return finance("addMemberAccount", request);
	}

	/**
	 * A checked-out order is listed as unaudited for the day, with its dish and its payment; an audit
	 * passes it to the correct list, and an audited order cannot be audited again.
	 */
	@Test
	public void checkedOutOrderIsAuditedOnceWithItsDetailsAndPayments() throws Exception {
		Order order = open("A43", 30f, 2);
		checkout(order, "收银四三", "现金", 6000);
		Order listed = find("getPagedUnauditedOrderSortedByPayTimeAscForFinance", order.getOrderID());
		assertNotNull(listed);
		assertEquals(FieldConstant.ORDER_STATUS_CHECKOUT, listed.getStatus());
		assertEquals("收银四三", listed.getCashier());

		FinanceDataType details = list("getPagedOrderDetailByOrderForFinance", GsonUtil.setObject2Gson(listed));
		assertEquals(1, details.getOrderDetails().size());
		OrderDetail detail = details.getOrderDetails().get(0);
		assertEquals("dish-A43", detail.getDishName());
		assertEquals(2, detail.getNumber().intValue());
		assertEquals(60f, detail.getPriceAfterDiscount(), 0.001f);
		FinanceDataType payments = list("getPagedPayRecordByOrderForFinance", GsonUtil.setObject2Gson(listed));
		assertEquals(1, payments.getPayRecords().size());
		assertEquals("现金", payments.getPayRecords().get(0).getIncomeExpendName());
		assertEquals(6000, payments.getPayRecords().get(0).getMoney().intValue());

		listed.setChecker("会计");
		listed.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_OK);
		listed.setSync("N");
		FinanceDataType audit = new FinanceDataType();
		audit.setOrder(listed);
		assertEquals("success", finance("updateOrder", audit));
		assertNotNull(find("getPagedCorrectOrderSortedByPayTimeDescForFinance", order.getOrderID()));
		assertNull(find("getPagedUnauditedOrderSortedByPayTimeAscForFinance", order.getOrderID()));
		listed.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_NO);
		assertEquals("check", finance("updateOrder", audit));
		assertNull(find("getPagedIncorrectOrderSortedByPayTimeDescForFinance", order.getOrderID()));
	}

	/**
	 * Reversing a checkout takes the order off the day's checked-out orders and back to the cashier's
	 * unpaid ones, unaudited and without cashier, with its payment deleted; an order being served cannot be
	 * reversed.
	 */
	@Test
	public void reversedCheckoutReopensTheOrderOnce() throws Exception {
		Order order = open("A44", 25f, 1);
		checkout(order, "收银四四", "现金", 2500);
		Order listed = find("getPagedOrderSortedByPayTimeAscForFinance", order.getOrderID());
		assertEquals("success", undo(listed));

		assertNull(find("getPagedOrderSortedByPayTimeAscForFinance", order.getOrderID()));
		Order reopened = find("getPagedOrderingOrder", order.getOrderID());
		assertNotNull(reopened);
		assertEquals(FieldConstant.ORDER_CHECKFLAG_UNCHECK, reopened.getCheckFlag());
		assertNull(reopened.getCashier());
		PayRecord payment = list("getPagedPayRecordByOrderForFinance", GsonUtil.setObject2Gson(reopened)).getPayRecords().get(0);
		assertEquals(FieldConstant.PAYRECORD_STATUS_DELETED, payment.getStatus());
		assertEquals("undo", undo(listed));
	}

	/**
	 * The day's cashiers are listed, and one cashier's orders give the "n笔/sum元" counts of the order
	 * list and, per way of payment, of the count dialog; a reversed order no longer counts.
	 */
	@Test
	public void cashierTotalsCountTheDaysCheckedOutOrders() throws Exception {
		Order first = open("A45a", 100.5f, 1);
		checkout(first, "收银四五", "现金", 10050);
		checkout(open("A45b", 100.5f, 1), "收银四五", "现金", 10050);
		Employee cashier = null;
		for (Employee e : list("getAllCahiserByDay", null).getEmployees()) {
			cashier = "收银四五".equals(e.getName()) ? e : cashier;
		}
		assertNotNull(cashier);
		assertEquals("2笔/201.0元", orderCount(cashier));
		assertEquals("2笔/201.0元", paymentCount(cashier));

		assertEquals("success", undo(find("getPagedOrderSortedByPayTimeAscForFinance", first.getOrderID())));
		assertEquals("1笔/100.5元", orderCount(cashier));
		assertEquals("1笔/100.5元", paymentCount(cashier));
	}

	/** OrderList's count label after picking the cashier (sort "category"). */
	private static String orderCount(Employee cashier) {
		FinanceDataType page = list("getPagedOrderByCashier", GsonUtil.setObject2Gson(cashier));
		assertEquals(page.getOrderNumOfCashier(), page.getOrders().size());
		return page.getOrderNumOfCashier() + "笔/" + page.getOrderSumOfCashier() + "元";
	}

	/** CashierCountDialog's text for the cash entry. */
	private static String paymentCount(Employee cashier) {
		for (CountBean bean : finance().handleData("getIncomeWithCountByCashier", cashier, false).getCountBeans()) {
			if ("现金".equals(bean.getName())) {
				return bean.getResultsInt().get(0) + "笔/" + CalculateUtil.fenConvertYuan(bean.getResultsInt().get(1)) + "元";
			}
		}
		return "none";
	}

	/** An order being served is among the day's unpaid orders; deleted by the cashier, it is among the deleted ones only. */
	@Test
	public void unpaidOrderMovesToTheDeletedOnesWhenDeleted() throws Exception {
		Order order = open("A46", 12f, 1);
		assertNotNull(find("getPagedUncheckoutOrder", order.getOrderID()));
		assertNotNull(find("getPagedOrderingOrder", order.getOrderID()));
		assertNull(find("getPagedDeletedOrder", order.getOrderID()));

		CashierDataType delete = new CashierDataType();
		delete.setOrder(order);
		delete.setOperator("收银四六");
		assertEquals("success", cashier("deleteOrder", delete));
		Order deleted = find("getPagedDeletedOrder", order.getOrderID());
		assertNotNull(deleted);
		assertEquals("收银四六", deleted.getDeleteOperator());
		assertNull(find("getPagedOrderingOrder", order.getOrderID()));
	}

	/** The discount rule a cashier is offered for a member level (getAllMemberLevelWithDiscount), or null. */
	private static Integer offered(MemberLevel level) {
		for (MemberLevel l : CashierComm.getInstance().getDataByComm("getAllMemberLevelWithDiscount", false).getMemberLevels()) {
			if (level.getMemberLevelID().equals(l.getMemberLevelID())) {
				return l.getDiscount() == null ? null : l.getDiscount().getDiscount();
			}
		}
		throw new AssertionError("level " + level.getName() + " is not offered");
	}

	private static Discount listed(String operation, int sn) {
		for (Discount d : finance().getDataByComm(operation, 1, 200, false, null).getDiscounts()) {
			if (d.getDiscountSN() == sn) {
				return d;
			}
		}
		return null;
	}

	/**
	 * A member-level discount rule, added enabled for today, is listed among the enabled rules and is
	 * what the cashier is offered for that level; disabled, it is listed among the disabled rules and no
	 * longer offered; deleted, it is listed no more.
	 */
	@Test
	public void discountRuleAppliesToItsLevelOnlyWhileEnabled() throws Exception {
		MemberLevel level = level("折扣级4901");
		assertNull(offered(level));
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		Discount rule = new Discount();
		rule.setDiscountSN(4901);
		rule.setStart(day);
		rule.setEnd(new Date(day.getTime() + 86399000L));
		rule.setCategoryID("all");
		rule.setSubCategoryID("all");
		rule.setDishID("all");
		rule.setMemberLevelID(level.getMemberLevelID());
		rule.setDonD(FieldConstant.DISCOUNT_DOND);
		rule.setType(FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL);
		rule.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
		rule.setDiscount(88);
		rule.setSync("N");
		FinanceDataType request = new FinanceDataType();
		request.setDiscount(rule);
		assertEquals("success", finance("addDiscount", request));
		rule = listed("getPagedEnableDiscountForFinance", 4901);
		assertEquals(level.getName(), rule.getMemberLevel().getName());
		assertEquals(Integer.valueOf(88), offered(level));

		rule.setStatus(FieldConstant.DISCOUNT_STATUS_UNAVAILABLE);
		request.setDiscount(rule);
		assertEquals("success", finance("updateDiscount", request));
		assertNull(listed("getPagedEnableDiscountForFinance", 4901));
		assertNotNull(listed("getPagedDisableDiscountForFinance", 4901));
		assertNull(offered(level));
		assertEquals("success", finance("deleteDiscount", request));
		assertNull(listed("getPagedDiscountSortedBySnAscForFinance", 4901));
	}

	/**
	 * An addition to a member's balance is journaled for the day with the new balance and is on the
	 * member; taking off more than the balance is refused (less_zero) and changes nothing.
	 */
	@Test
	public void memberBalanceAdjustmentsAreJournaledAndCannotGoBelowZero() {
		Member member = member("5001", "周五");
		assertEquals("success", adjust(member, FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION, 10000));
		MemberAccount journaled = null;
		for (MemberAccount a : list("getPagedMemberAccountSortedByTime", null).getMemberAccounts()) {
			journaled = "5001".equals(a.getMemberNumber()) ? a : journaled;
		}
		assertNotNull(journaled);
		assertEquals(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION, journaled.getType());
		assertEquals(10000, journaled.getSurplus().intValue());
		assertEquals(10000, stored("5001").getSurplus().intValue());

		assertEquals("less_zero", adjust(member, FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION, 10001));
		assertEquals(10000, stored("5001").getSurplus().intValue());
	}

	/** An adjustment for a member number no member has is refused and journals nothing. */
	@Test
	public void adjustmentForAnUnknownMemberIsRefused() {
		Member nobody = new Member();
		nobody.setName("吴九");
		nobody.setMemberNumber("5009");
		assertEquals("failure", adjust(nobody, FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION, 10000));
		MemberAccount journaled = null;
		for (MemberAccount a : list("getPagedMemberAccountSortedByTime", null).getMemberAccounts()) {
			journaled = "5009".equals(a.getMemberNumber()) ? a : journaled;
		}
		assertNull(journaled);
	}

	/** A member with 100 yuan pays a 60 yuan order from the balance; the checkout is reversed. */
	private static Order paidFromBalanceAndReversed(String number, String desk) throws Exception {
		Member member = member(number, "会员" + number);
		assertEquals("success", adjust(member, FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION, 10000));
		Order order = open(desk, 60f, 1);
		setMember(order, member);
		checkout(order, "收银五二", "余额", 6000);
		assertEquals(4000, stored(number).getSurplus().intValue());
		assertEquals("success", undo(find("getPagedOrderSortedByPayTimeAscForFinance", order.getOrderID())));
		return find("getPagedOrderingOrder", order.getOrderID());
	}

	private static String recoverOrVoid(String operation, PayRecord payRecord) {
		FinanceDataType request = new FinanceDataType();
		request.setOperator("会计");
		request.setPayRecord(payRecord);
		return finance(operation, request);
	}

	/**
	 * A balance payment deleted by a reversal is listed as untreated; recovering it gives the member
	 * the money back and lists it as recovered, and a recovered record is neither recovered nor voided again.
	 */
	@Test
	public void deletedBalancePaymentIsRecoveredToTheMemberOnce() throws Exception {
		Order order = paidFromBalanceAndReversed("5201", "A52a");
		PayRecord deleted = findPay("getPagedPayRecordSortedByUntreated", order.getOrderID());
		assertNotNull(deleted);
		assertEquals("success", recoverOrVoid("recoverPayRecord", deleted));
		assertEquals(10000, stored("5201").getSurplus().intValue());
		assertNotNull(findPay("getPagedPayRecordSortedByRecovered", order.getOrderID()));
		assertNull(findPay("getPagedPayRecordSortedByUntreated", order.getOrderID()));
		assertEquals("recover", recoverOrVoid("recoverPayRecord", deleted));
		assertEquals("recover", recoverOrVoid("invalidPayRecord", deleted));
		assertEquals(10000, stored("5201").getSurplus().intValue());
	}

	/** Once its order has no member, a deleted balance payment cannot be recovered; it is voided, once. */
	@Test
	public void balancePaymentOfAnOrderWithoutMemberIsVoidedNotRecovered() throws Exception {
		Order order = paidFromBalanceAndReversed("5202", "A52b");
		setMember(order, null);
		PayRecord deleted = findPay("getPagedPayRecordToRecover", order.getOrderID());
		assertEquals("cannot_recover", recoverOrVoid("recoverPayRecord", deleted));
		assertEquals(4000, stored("5202").getSurplus().intValue());
		assertEquals("success", recoverOrVoid("invalidPayRecord", deleted));
		assertNotNull(findPay("getPagedPayRecordSortedByInvalid", order.getOrderID()));
		assertEquals("invalid", recoverOrVoid("invalidPayRecord", deleted));
	}

	/** Server side, in the server's class loader: what the waiter's requests leave for the cashier. */
	public static final class ServerSide {
		private ServerSide() {
		}

		/** A desk in use with an order of count dishes "dish-<desk>" at price; returns the order as JSON. */
		public static String open(String deskNumber, float price, int count) {
			IDeskAction deskAction = (IDeskAction) SpringFactory.getBean("deskAction");
			Desk desk = new Desk();
			desk.setDeskSN(1);
			desk.setNumber(deskNumber);
			desk.setStatus(FieldConstant.DESK_STATUS_USING);
			desk.setTotal(4);
			desk.setSync("N");
			deskAction.addDesk(desk);
			Order order = new Order();
			order.setBarcode("B" + System.nanoTime());
			order.setDeskNumber(deskNumber);
			order.setStatus(FieldConstant.ORDER_STATUS_ORDERING);
			order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_UNCHECK);
			order.setMemberLevelName("未指定");
			order.setMemberName("未指定");
			order.setDiscount(100);
			order.setDonD(FieldConstant.DISCOUNT_DOND);
			order.setPeople(2);
			order.setDishNumber(count);
			order.setSummary(price * count);
			order.setSummaryAfterDiscount(price * count);
			order.setHandInTime(DateUtil.today());
			order.setCategoryName("other");
			order.setSync("N");
			((IOrderAction) SpringFactory.getBean("orderAction")).addOrder(order);
			OrderDetail detail = new OrderDetail();
			detail.setOrderID(order.getOrderID());
			detail.setDishName("dish-" + deskNumber);
			detail.setPrice(price);
			detail.setNumber(count);
			detail.setDiscount(100);
			detail.setUnitName("份");
			detail.setAttribute1("默认");
			detail.setAttribute2("无");
			detail.setStatus(FieldConstant.ORDERDETAIL_STATUS_PLACE);
			detail.setOrderTime(DateUtil.today());
			detail.setSync("N");
			((IOrderDetailAction) SpringFactory.getBean("orderDetailAction")).addOrderDetail(detail);
			return GsonUtil.setObject2Gson(order);
		}
	}
}
