/*
 * Carries the state of one cashier operation as a mutable bag of fields: dish, desk, order and its
 * detail, member data, discount, payment and consumption card records. Every accessor only reads
 * or replaces one field, with no checks, copying or cross-field logic, so any agreement between,
 * say, order and orderDetail is kept by the code that fills them. Second slots of the same types
 * (backupOrder, backupOrderDetail, backupMember) sit beside the main ones so a caller can hold two
 * versions side by side. Three public constants give fixed marker strings for repeated member
 * data.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;

import java.util.List;

public class CashierDataType extends ModuleDataType {
    private Dish dish;
    private Desk desk;
    private Order order;
    private OrderDetail orderDetail;
    private DishRecord dishRecord;
    private Dish2Attribute dish2Attribute;
    private MemberLevel memberLevel;
    private Discount discount;
    private PayRecord payRecord;
    private String memberNumber;
    private Member member;
    private CardType cardType;
	/**
	 * Starts null rather than empty, so a caller must set a list before iterating getPayList();
	 * the setter stores the caller's list reference itself.
	 */
	private List<String> payList = null;
	/**
	 * pointConvertFen is kept as text, not a number, so turning it into an amount is left to
	 * whoever reads it.
	 */
	private String pointConvertFen = null;
	/**
	 * backupOrder and backupOrderDetail hold a second Order and OrderDetail alongside order and
	 * orderDetail; no method here copies between the two pairs, so callers fill both.
	 */
	private Order backupOrder;
    private OrderDetail backupOrderDetail;
    /**
     * recoverMark and operator are free-form strings with no default beyond null and no validation
     * in their setters.
     */
    private String recoverMark = null;
    private String operator = null;
    /**
     * consumptionCard, its record and the consumptionCardNumber string are set independently, so
     * the number need not match the card object unless the caller keeps them in step.
     */
    private ConsumptionCard consumptionCard = null;
    private ConsumptionCardRecord consumptionCardRecord = null;
    private String consumptionCardNumber = null;
    private String physicalNumber = null;
    /**
     * backupMember is a second Member slot beside member, following the same pattern as the backup
     * order fields.
     */
    private Member backupMember = null;
	/**
	 * Public marker strings for repeated member number, card id and phone-and-name values; callers
	 * that compare against these constants rather than literals stay in step with the text defined
	 * here.
	 */
	public static final String MARK_MEMBER_NUMBER_REPEAT = "MemberNumber_repeat";
	public static final String MARK_MEMBER_CARDID_REPEAT = "MemberCardID_repeat";
	public static final String MARK_MEMBER_PHONE_NAME_REPEAT = "PhoneName_repeat";
    
    public DishRecord getDishRecord() {
        return dishRecord;
    }

    public void setDishRecord(DishRecord dishRecord) {
        this.dishRecord = dishRecord;
    }

    public Order getOrder() {
        return order;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
    
    public void setOrder(Order order) {
        this.order = order;
    }
    
    public Dish getDish() {
        return dish;
    }

    public void setDish(Dish dish) {
        this.dish = dish;
    }

    public Desk getDesk() {
        return desk;
    }

    public void setDesk(Desk desk) {
        this.desk = desk;
    }

    public Dish2Attribute getDish2Attribute() {
        return dish2Attribute;
    }

    public void setDish2Attribute(Dish2Attribute dish2Attribute) {
        this.dish2Attribute = dish2Attribute;
    }

    public MemberLevel getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(MemberLevel memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public Order getBackupOrder() {
        return backupOrder;
    }

    public void setBackupOrder(Order backupOrder) {
        this.backupOrder = backupOrder;
    }

    public OrderDetail getBackupOrderDetail() {
        return backupOrderDetail;
    }

    public void setBackupOrderDetail(OrderDetail backupOrderDetail) {
        this.backupOrderDetail = backupOrderDetail;
    }

    public String getRecoverMark() {
        return recoverMark;
    }

    public void setRecoverMark(String recoverMark) {
        this.recoverMark = recoverMark;
    }

    public PayRecord getPayRecord() {
        return payRecord;
    }

    public void setPayRecord(PayRecord payRecord) {
        this.payRecord = payRecord;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * Returns the stored list reference itself, so adding to or clearing the result alters this
     * object's payList; it is null until setPayList is called.
     */
    public List<String> getPayList() {
        return payList;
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

    public void setPayList(List<String> payList) {
        this.payList = payList;
    }

    public String getPointConvertFen() {
        return pointConvertFen;
    }

    public void setPointConvertFen(String pointConvertFen) {
        this.pointConvertFen = pointConvertFen;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getConsumptionCardNumber() {
        return consumptionCardNumber;
    }

    public void setConsumptionCardNumber(String consumptionCardNumber) {
        this.consumptionCardNumber = consumptionCardNumber;
    }

	public Member getBackupMember() {
		return backupMember;
	}

	public void setBackupMember(Member backupMember) {
		this.backupMember = backupMember;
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
