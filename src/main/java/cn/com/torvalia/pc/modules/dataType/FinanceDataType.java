/*
 * Carries the inputs and results of finance and accounting operations as mutable fields: income
 * and expense lists, a date, Day2dayAccount and Day2dayMaterial records, member account and level,
 * consumption card data, a pay record, an order, a discount and cashier totals. Every method reads
 * or replaces one field with no validation or copying, so which fields a given operation fills,
 * and how they relate, is decided by the callers. Two sn values each come with a separate
 * existence flag, and the cashier counters start at zero.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.Date;
import java.util.List;

public class FinanceDataType extends ModuleDataType {
    /**
     * Both lists hold IncomeExpend elements, so nothing in the type tells an entry of incomes from
     * one of expends; both start null, not empty.
     */
    private List<IncomeExpend> incomes = null;
    private List<IncomeExpend> expends = null;
    
    /**
     * Date is mutable and getDate returns the stored reference, so calling setTime on the result
     * changes this object's date.
     */
    private Date date = null;
    
    /**
     * discountSn and incomeExpendSn are primitive ints, so they read 0 before any setter runs; the
     * boolean flag after each starts false and is set independently, with no code here tying a
     * flag to its number.
     */
    private int discountSn;
    /**
     * The field starts with is, yet the accessors are isDiscountSnExist and setDiscountSnExist, so
     * bean tools see a boolean property named discountSnExist.
     */
    private boolean isDiscountSnExist;
    private int incomeExpendSn;
    private boolean isIncomeExpendSnExist;

    private Day2dayAccount day2dayAccount = null;
    private SubCategory subCategory = null;
    private Category category = null;
    private Order order = null;
    private Discount discount = null;
    private IncomeExpend incomeExpend = null;
    private Day2dayMaterial day2dayMaterial = null;
    private MemberAccount memberAccount = null;
    private MemberLevel memberLevel = null;
    /**
     * consumptionCardRecord, consumptionCard and cardType are independent slots; setting one does
     * not load or check the others.
     */
    private ConsumptionCardRecord consumptionCardRecord = null;
    private ConsumptionCard consumptionCard = null;
    private CardType cardType = null;
    /**
     * smartRecover, ifCannotRecover and pointConvertFen are strings, so any number or choice they
     * carry is parsed by whoever reads them.
     */
    private String smartRecover = null;
    private String ifCannotRecover = null;
    private String pointConvertFen = null;
    /**
     * backupIncomeExpend is a second IncomeExpend slot beside incomeExpend; nothing here copies
     * between them.
     */
    private IncomeExpend backupIncomeExpend = null;
    private PayRecord payRecord = null;
    
    private String operator = null;
    
    /**
     * orderNumOfCashier and orderSumOfCashier start at 0 and are only replaced, never added to, by
     * these methods, so callers compute the totals and set them.
     */
    private int orderNumOfCashier = 0;
    /**
     * A float keeps about seven significant digits, so a sum of 123456.78 is stored as
     * 123456.78125.
     */
    private float orderSumOfCashier = 0;
    
    private Employee employee = null;
    /**
     * countBeans starts null and its setter keeps the caller's list reference, so later edits to
     * that list show through getCountBeans.
     */
    private List<CountBean> countBeans = null;
	/**
	 * physicalNumber is a plain string set on its own, with no check against consumptionCard or
	 * cardType.
	 */
	private String physicalNumber = null;
	
    public Date getDate() {
        return date;
    }
    
    public void setDate(Date date) {
        this.date = date;
    }
    
    public int getDiscountSn() {
        return discountSn;
    }

    public void setDiscountSn(int discountSn) {
        this.discountSn = discountSn;
    }

    public boolean isDiscountSnExist() {
        return isDiscountSnExist;
    }

    public void setDiscountSnExist(boolean isDiscountSnExist) {
        this.isDiscountSnExist = isDiscountSnExist;
    }

    public int getIncomeExpendSn() {
        return incomeExpendSn;
    }

    public void setIncomeExpendSn(int incomeExpendSn) {
        this.incomeExpendSn = incomeExpendSn;
    }

    public boolean isIncomeExpendSnExist() {
        return isIncomeExpendSnExist;
    }

    public void setIncomeExpendSnExist(boolean isIncomeExpendSnExist) {
        this.isIncomeExpendSnExist = isIncomeExpendSnExist;
    }

    public Day2dayAccount getDay2dayAccount() {
        return day2dayAccount;
    }

    public void setDay2dayAccount(Day2dayAccount day2dayAccount) {
        this.day2dayAccount = day2dayAccount;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public IncomeExpend getIncomeExpend() {
        return incomeExpend;
    }

    public void setIncomeExpend(IncomeExpend incomeExpend) {
        this.incomeExpend = incomeExpend;
    }

    public Day2dayMaterial getDay2dayMaterial() {
        return day2dayMaterial;
    }

    public void setDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
        this.day2dayMaterial = day2dayMaterial;
    }

    public List<IncomeExpend> getIncomes() {
        return incomes;
    }

    public void setIncomes(List<IncomeExpend> incomes) {
        this.incomes = incomes;
    }

    public List<IncomeExpend> getExpends() {
        return expends;
    }

    public void setExpends(List<IncomeExpend> expends) {
        this.expends = expends;
    }

    public IncomeExpend getBackupIncomeExpend() {
        return backupIncomeExpend;
    }

    public void setBackupIncomeExpend(IncomeExpend backupIncomeExpend) {
        this.backupIncomeExpend = backupIncomeExpend;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public MemberAccount getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(MemberAccount memberAccount) {
        this.memberAccount = memberAccount;
    }

    public MemberLevel getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(MemberLevel memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getSmartRecover() {
        return smartRecover;
    }

    public void setSmartRecover(String smartRecover) {
        this.smartRecover = smartRecover;
    }

    public String getIfCannotRecover() {
        return ifCannotRecover;
    }

    public void setIfCannotRecover(String ifCannotRecover) {
        this.ifCannotRecover = ifCannotRecover;
    }

    public String getPointConvertFen() {
        return pointConvertFen;
    }

    public void setPointConvertFen(String pointConvertFen) {
        this.pointConvertFen = pointConvertFen;
    }

    public PayRecord getPayRecord() {
        return payRecord;
    }

    public void setPayRecord(PayRecord payRecord) {
        this.payRecord = payRecord;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getOrderNumOfCashier() {
        return orderNumOfCashier;
    }

    public void setOrderNumOfCashier(int orderNumOfCashier) {
        this.orderNumOfCashier = orderNumOfCashier;
    }

    public float getOrderSumOfCashier() {
        return orderSumOfCashier;
    }

    public void setOrderSumOfCashier(float orderSumOfCashier) {
        this.orderSumOfCashier = orderSumOfCashier;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public List<CountBean> getCountBeans() {
        return countBeans;
    }

    public void setCountBeans(List<CountBean> countBeans) {
        this.countBeans = countBeans;
    }
    public ConsumptionCardRecord getConsumptionCardRecord() {
        return consumptionCardRecord;
    }

    public void setConsumptionCardRecord(ConsumptionCardRecord consumptionCardRecord) {
        this.consumptionCardRecord = consumptionCardRecord;
    }

    public ConsumptionCard getConsumptionCard() {
        return consumptionCard;
    }

    public void setConsumptionCard(ConsumptionCard consumptionCard) {
        this.consumptionCard = consumptionCard;
    }

	public CardType getCardType() {
		return cardType;
	}

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	public String getPhysicalNumber() {
		return physicalNumber;
	}

	public void setPhysicalNumber(String physicalNumber) {
		this.physicalNumber = physicalNumber;
	}
	
}
