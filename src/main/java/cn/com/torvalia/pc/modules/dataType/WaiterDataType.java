/*
 * Holds the data a waiter operation works on: the dish, desk, order, order detail, dish record,
 * attribute link, member level, discount, layout and member. Order, order detail and member each
 * have a backup slot next to the current one, and the class never copies between the two, so
 * callers keep both themselves. recoverMark and operator are plain strings that ride along with
 * the entities. All fields start null, and accessors only read and write them.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;

public class WaiterDataType extends ModuleDataType {

	private Dish dish;
	private Desk desk;
	private Order order;
	private OrderDetail orderDetail;
	private DishRecord dishRecord;
	private Dish2Attribute dish2Attribute;
	private MemberLevel memberLevel;
	private Discount discount;
	/**
	 * Backup slots are independent of order and orderDetail, so setting one never changes the
	 * other.
	 */
	private Order backupOrder;
	private OrderDetail backupOrderDetail;
	private Layout layout;
	/**
	 * Nothing in this class compares this string with the MARK_ constants, so any check against
	 * them happens in the calling code.
	 */
	private String recoverMark = null;// 恢复标记
	/**
	 * Free-form account string with no validation here.
	 */
	private String operator = null;// 操作记录的账号
	private Member backupMember = null;// 会员对象备份
	private Member member = null;// 会员对象
	/**
	 * These have the same values as the matching constants in HRDataType, so either class's
	 * constants match the same mark strings.
	 */
	public static final String MARK_MEMBER_NUMBER_REPEAT = "MemberNumber_repeat";// 会员标记：编号重复
	public static final String MARK_MEMBER_CARDID_REPEAT = "MemberCardID_repeat";// 会员标记：身份证号重复
	public static final String MARK_MEMBER_PHONE_NAME_REPEAT = "PhoneName_repeat";// 会员标记：手机号和姓名都重复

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

	/**
	 * The setter sits apart from getOrder, but it only replaces the stored reference.
	 */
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

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Layout getLayout() {
		return layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public Member getBackupMember() {
		return backupMember;
	}

	public void setBackupMember(Member backupMember) {
		this.backupMember = backupMember;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

}
