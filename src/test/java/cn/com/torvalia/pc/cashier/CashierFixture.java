package cn.com.torvalia.pc.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.waiter.WaiterFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * What the cashier tests share: the server with the waiter's floor and dish (WaiterFixture), the cashier's
 * list requests as LoaderRunnable sends them, and member levels and members made through the server's own
 * requests (HR, finance, and the cashier's MemberDialog). Names carry a counter so calls do not collide.
 */
final class CashierFixture {

	static final CashierComm cashier = CashierComm.getInstance();
	private static long counter = System.nanoTime() % 1000000L;

	private CashierFixture() {
	}

	static void start() throws Exception {
		WaiterFixture.start();
	}

	static synchronized String unique() {
		return String.valueOf(++counter);
	}

	/** A cashier list page as LoaderRunnable asks for it: page 1 with the list's condition. */
	static CashierDataType page(String operation, String conStr, List<String> conStrList) {
		CashierDataType request = new CashierDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(1000);
		Condition condition = new Condition();
		condition.setConStr(conStr);
		condition.setConStrList(conStrList);
		request.setCondition(condition);
		CashierDataType reply = cashier.doGetData(operation, request, false, null);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	/** The order as the cashier's order list of that sort shows it, or null. */
	static Order listed(String operation, String orderID) {
		for (Order o : page(operation, null, null).getOrders()) {
			if (orderID.equals(o.getOrderID())) {
				return o;
			}
		}
		return null;
	}

	static String mark(String operation, CashierDataType request) {
		CashierDataType reply = cashier.handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply.getMark();
	}

	/** A member level (HR), with a member-level discount of that percentage (finance) unless null. */
	static MemberLevel level(Integer discount) {
		String name = "收银级" + unique();
		MemberLevel level = new MemberLevel();
		level.setMemberLevelSN(1);
		level.setName(name);
		level.setPointMultiple(1f);
		level.setMinConsumption(100000000);
		level.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
		level.setImages(new ArrayList<Image>());
		HRDataType hr = new HRDataType();
		hr.setMemberLevel(level);
		assertEquals("success", HRComm.getInstance().handleDataType("addMemberLevel", hr).getMark());
		if (discount != null) {
			Discount d = new Discount();
			d.setDiscountSN(1);
			d.setStart(new Date(System.currentTimeMillis() - 86400000L));
			d.setEnd(new Date(System.currentTimeMillis() + 86400000L));
			d.setCategoryID("all");
			d.setSubCategoryID("all");
			d.setDishID("all");
			d.setMemberLevelID(levelID(name));
			d.setDonD(FieldConstant.DISCOUNT_DOND);
			d.setType(FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL);
			d.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
			d.setDiscount(discount);
			d.setSync("N");
			assertEquals("success", FinanceComm.getInstance().handleData("addDiscount", d, false).getMark());
		}
		// the cashier's member dialogs list the levels with their discounts
		for (MemberLevel l : cashier.getDataByComm("getAllMemberLevelWithDiscount", false).getMemberLevels()) {
			if (name.equals(l.getName())) {
				return l;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static String levelID(String name) {
		for (MemberLevel l : cashier.getDataByComm("getAllMemberLevel", false).getMemberLevels()) {
			if (name.equals(l.getName())) {
				return l.getMemberLevelID();
			}
		}
		throw new AssertionError(name + " is not stored");
	}

	/** MemberDialog (use 101) of the cashier's card screen: a new member of the level, read back as the level's members. */
	static Member member(MemberLevel level) {
		String number = "C" + unique();
		Member member = new Member();
		member.setMemberSN(1);
		member.setName("会员" + number);
		member.setPinyin(number);
		member.setMemberNumber(number);
		member.setMemberLevelID(level.getMemberLevelID());
		member.setMemberLevel(level);
		member.setIdentification("");
		member.setDetail("");
		member.setStatus(FieldConstant.MEMBER_STATUS_ENABLE);
		member.setGender(FieldConstant.GENDER_MALE);
		member.setPassword(Check.getMemberPwdMD5(member.getName(), "8888"));
		member.setSync("N");
		member.setImages(new ArrayList<Image>());
		Phone phone = new Phone();
		phone.setName("137" + number.substring(1));
		phone.setPhoneSN(1);
		member.setPhones(new ArrayList<Phone>(Collections.singletonList(phone)));
		CashierDataType request = new CashierDataType();
		request.setMember(member);
		assertEquals("success", mark("addMember", request));
		for (Member m : cashier.handleData("getEnableMemberByMemberLevel", level, false).getMembers()) {
			if (number.equals(m.getMemberNumber())) {
				return m;
			}
		}
		throw new AssertionError("member " + number + " is not listed under its level");
	}

	/** The member as the balance and points dialogs read it (getMemberByMemberNumber). */
	static Member stored(Member member) {
		CashierDataType request = new CashierDataType();
		request.setMemberNumber(member.getMemberNumber());
		return cashier.doGetData("getMemberByMemberNumber", false, request).getMember();
	}

	/** Finance's MemberAccountDialog: fen added to the member's balance. */
	static void topUp(Member member, int fen) {
		MemberAccount account = new MemberAccount();
		account.setMemberName(member.getName());
		account.setMemberNumber(member.getMemberNumber());
		account.setType(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION);
		account.setNumber(fen);
		account.setOperator("会计");
		account.setRemark("");
		FinanceDataType request = new FinanceDataType();
		request.setMemberAccount(account);
		assertEquals("success", FinanceComm.getInstance().handleDataType("addMemberAccount", request).getMark());
	}

	/** The waiter's order as the cashier's order list (sort "time") shows it. */
	static Order atCashier(Order order) {
		Order listed = listed("getPagedOrderForCashier", order.getOrderID());
		assertNotNull(listed);
		return listed;
	}

	/** A pay dialog's addPayRecord (money in fen, number as the dialog fills it). */
	static String pay(Order order, String income, int fen, String number) {
		PayRecord payRecord = new PayRecord();
		payRecord.setCashier("收银员");
		payRecord.setDeduct(FieldConstant.PAYRECORD_NO_DEDUCT);
		payRecord.setIncomeExpendName(income);
		payRecord.setMoney(fen);
		payRecord.setNumber(number);
		payRecord.setOrder(order);
		payRecord.setOrderID(order.getOrderID());
		CashierDataType request = new CashierDataType();
		request.setPayRecord(payRecord);
		return mark("addPayRecord", request);
	}

	/** PayRecordList's confirm button. */
	static String payOrder(Order order) {
		order.setCashier("收银员");
		CashierDataType request = new CashierDataType();
		request.setOrder(order);
		return mark("payOrder", request);
	}
}
