package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单明细
 */
public class OrderDetail implements Serializable {
	/**
	 * Fixed serialization ID. Changing it makes previously serialized OrderDetail instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -6734111158325865153L;

	private String orderDetailID;

	private Integer orderDetailSN;

	private String barcode;

	/**
	 * The order object and orderID are held separately. Neither setter updates the other, so
	 * callers must keep them consistent.
	 */
	private Order order;
	// 订单ID
	private String orderID;
	// 厨房名
	private String kitchenName;
	// 厨房ID
	private String kitchenClientID;
	// 厨房
	private Client kitchenClient;
	// 菜品名
	private String dishName;
	// 菜品价格
	private Float price;
	// 菜品数量
	private Integer number;
	// 菜品单位
	private String unitName;
	// 属性1
	private String attribute1;
	// 属性2
	private String attribute2;
	// 菜品口味
	private String dishTaste;
	// 菜品图片路径
	private String imagePath;

	// 下单时间
	private Date orderTime;
	// 落厨时间
	private Date cookTime;

	// 下单客户端ID
	private String orderPlacerClientID;
	// 下单客户端
	private Client orderPlacerClient;
	// 下单人
	private String orderPlacer;
	// 服务员
	private String waiter;
	// 折扣
	private Integer discount;
	// 更新时间
	private Date uptime;
	// 状态
	private Integer status;
	// 催菜次数
	private Integer urge;

	/**
	 * The three delete fields stay null until the line is deleted. A non-null deleteTime is the
	 * only sign of deletion this class itself carries.
	 */
	private Date deleteTime = null;

	private String deleteReason = null;

	private String deleteOperator = null;

	// MD5
	private String MD5;
	// 同步状态
	private String sync;

	private Long tsp;
	// 属性
	private String attribute;
	// 折扣后价格
	private Float priceAfterDiscount;
	// 厨师
	private Cook cook = null;

	/**
	 * Null means the tastes were never loaded. It is not the same as an empty list, so readers
	 * must check for null first.
	 */
	private List<Taste> tastes = null;

	/**
	 * The three validity flags start true. A line counts as valid until some check explicitly
	 * clears a flag.
	 */
	private boolean dishNameValid = true;// 菜名是否有效
	private boolean attribute1Valid = true;// 选择规格是否有效
	private boolean attribute2Valid = true;// 选择做法是否有效
	/**
	 * Defaults to true, so a new line can be recovered unless cleared.
	 */
	private boolean canRecover = true;// 是否允许撤单
	private List<Dish2Material> dish2Materials = null;// 菜-原料关联（这个是一个菜对应多个原材料，这个主要为了确定菜品是否可以供应）
	/**
	 * Left null until a caller attaches the dish. dishName is stored independently and is not read
	 * from this object.
	 */
	private Dish dish = null;
	/**
	 * Starts at 0 rather than null, so a freshly built line unboxes safely when the getter is read
	 * as an int.
	 */
	private Integer storageAbnormal = 0;
	/**
	 * @return the orderID
	 */

	public String getOrderID() {
		return orderID;
	}

	/**
	 * @param orderID
	 *            the orderID to set
	 */
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * @return the orderDetailID
	 */

	public String getOrderDetailID() {
		return orderDetailID;
	}

	/**
	 * @param orderDetailID
	 *            the orderDetailID to set
	 */
	public void setOrderDetailID(String orderDetailID) {
		this.orderDetailID = orderDetailID;
	}

	/**
	 * @return the orderDetailSN
	 */

	public Integer getOrderDetailSN() {
		return orderDetailSN;
	}

	/**
	 * @param orderDetailSN
	 *            the orderDetailSN to set
	 */
	public void setOrderDetailSN(Integer orderDetailSN) {
		this.orderDetailSN = orderDetailSN;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode
	 *            the barcode to set
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the order
	 */
	public Order getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * @return the uptime
	 */
	public Date getUptime() {
		return uptime;
	}

	/**
	 * @param uptime
	 *            the uptime to set
	 */
	public void setUptime(Date uptime) {
		this.uptime = uptime;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the urge
	 */
	public Integer getUrge() {
		return urge;
	}

	/**
	 * @param urge
	 *            the urge to set
	 */
	public void setUrge(Integer urge) {
		this.urge = urge;
	}

	/**
	 * @return the sync
	 */
	public String getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * @return the orderTime
	 */
	public Date getOrderTime() {
		return orderTime;
	}

	/**
	 * @param orderTime
	 *            the orderTime to set
	 */
	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * @return the kitchenName
	 */
	public String getKitchenName() {
		return kitchenName;
	}

	/**
	 * @param kitchenName
	 *            the kitchenName to set
	 */
	public void setKitchenName(String kitchenName) {
		this.kitchenName = kitchenName;
	}

	/**
	 * @return the cook
	 */
	public Cook getCook() {
		return cook;
	}

	/**
	 * @param cook
	 *            the cook to set
	 */
	public void setCook(Cook cook) {
		this.cook = cook;
	}

	/**
	 * @return the dishName
	 */
	public String getDishName() {
		return dishName;
	}

	/**
	 * @param dishName
	 *            the dishName to set
	 */
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	/**
	 * @return the price
	 */
	public Float getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * @return the number
	 */
	public Integer getNumber() {
		return number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * @return the unitName
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * @param unitName
	 *            the unitName to set
	 */
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * @return the attribute1
	 */
	public String getAttribute1() {
		return attribute1;
	}

	/**
	 * @param attribute1
	 *            the attribute1 to set
	 */
	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	/**
	 * @return the attribute2
	 */
	public String getAttribute2() {
		return attribute2;
	}

	/**
	 * @param attribute2
	 *            the attribute2 to set
	 */
	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * @param imagePath
	 *            the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * @return the kitchenClientID
	 */

	public String getKitchenClientID() {
		return kitchenClientID;
	}

	/**
	 * @param kitchenClientID
	 *            the kitchenClientID to set
	 */
	public void setKitchenClientID(String kitchenClientID) {
		this.kitchenClientID = kitchenClientID;
	}

	/**
	 * @return the orderPlacerClientID
	 */

	public String getOrderPlacerClientID() {
		return orderPlacerClientID;
	}

	/**
	 * @param orderPlacerClientID
	 *            the orderPlacerClientID to set
	 */
	public void setOrderPlacerClientID(String orderPlacerClientID) {
		this.orderPlacerClientID = orderPlacerClientID;
	}

	/**
	 * @return the orderPlacer
	 */

	public String getOrderPlacer() {
		return orderPlacer;
	}

	/**
	 * @param orderPlacer
	 *            the orderPlacer to set
	 */
	public void setOrderPlacer(String orderPlacer) {
		this.orderPlacer = orderPlacer;
	}

	/**
	 * @return the waiter
	 */

	public String getWaiter() {
		return waiter;
	}

	/**
	 * @param waiter
	 *            the waiter to set
	 */
	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}

	/**
	 * @return the discount
	 */

	public Integer getDiscount() {
		return discount;
	}

	/**
	 * @param discount
	 *            the discount to set
	 */
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	/**
	 * @return the mD5
	 */
	public String getMD5() {
		return MD5;
	}

	/**
	 * @param mD5
	 *            the mD5 to set
	 */
	public void setMD5(String mD5) {
		// The parameter differs from the field only in case, so the bare name here refers to the
		// field.
		MD5 = mD5;
	}

	/**
	 * @return the dishTaste
	 */
	public String getDishTaste() {
		return dishTaste;
	}

	/**
	 * @param dishTaste
	 *            the dishTaste to set
	 */
	public void setDishTaste(String dishTaste) {
		this.dishTaste = dishTaste;
	}

	/**
	 * @return the tastes
	 */
	public List<Taste> getTastes() {
		return tastes;
	}

	/**
	 * @param tastes
	 *            the tastes to set
	 */
	public void setTastes(List<Taste> tastes) {
		this.tastes = tastes;
	}

	/**
	 * @return the attribute
	 */
	public String getAttribute() {
		// Rebuilt from attribute1 and attribute2 on every call. Any value stored through
		// setAttribute is overwritten before it is returned.
		attribute = "";
		if (attribute1 != null) {
			// The default spec yields an empty string and ignores attribute2 entirely. For example
			// "默认" with "辣" gives "".
			if (attribute1.equals("默认")) {
				return attribute;
			} else {
				attribute += attribute1;
			}
			// attribute2 is only considered when attribute1 is non-null and not the default. If
			// attribute1 is null the result is "", whatever attribute2 holds.
			if (attribute2 != null) {
				// "无" adds nothing: "大" with "无" gives "大".
				if (attribute2.equals("无")) {
					return attribute;
				} else {
					// Otherwise the two are joined with a comma: "大" with "辣" gives "大,辣".
					attribute += ",";
					attribute += attribute2;
				}
			}
		}
		return attribute;
	}

	/**
	 * @param attribute
	 *            the attribute to set
	 */
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public boolean isDishNameValid() {
		return dishNameValid;
	}

	public void setDishNameValid(boolean dishNameValid) {
		this.dishNameValid = dishNameValid;
	}

	public boolean isAttribute1Valid() {
		return attribute1Valid;
	}

	public void setAttribute1Valid(boolean attribute1Valid) {
		this.attribute1Valid = attribute1Valid;
	}

	public boolean isAttribute2Valid() {
		return attribute2Valid;
	}

	public void setAttribute2Valid(boolean attribute2Valid) {
		this.attribute2Valid = attribute2Valid;
	}

	/**
	 * @return the dish2Materials
	 */
	public List<Dish2Material> getDish2Materials() {
		return dish2Materials;
	}

	/**
	 * @param dish2Materials
	 *            the dish2Materials to set
	 */
	public void setDish2Materials(List<Dish2Material> dish2Materials) {
		this.dish2Materials = dish2Materials;
	}

	/**
	 * @return the canRecover
	 */
	public boolean isCanRecover() {
		return canRecover;
	}

	/**
	 * @param canRecover
	 *            the canRecover to set
	 */
	public void setCanRecover(boolean canRecover) {
		this.canRecover = canRecover;
	}

	/**
	 * @return the dish
	 */
	public Dish getDish() {
		return dish;
	}

	/**
	 * @param dish
	 *            the dish to set
	 */
	public void setDish(Dish dish) {
		this.dish = dish;
	}

	/**
	 * @return the storageAbnormal
	 */
	public Integer getStorageAbnormal() {
		return storageAbnormal;
	}

	/**
	 * @param storageAbnormal
	 *            the storageAbnormal to set
	 */
	public void setStorageAbnormal(Integer storageAbnormal) {
		this.storageAbnormal = storageAbnormal;
	}

	/**
	 * @return the kitchenClient
	 */
	public Client getKitchenClient() {
		return kitchenClient;
	}

	/**
	 * @param kitchenClient
	 *            the kitchenClient to set
	 */
	public void setKitchenClient(Client kitchenClient) {
		this.kitchenClient = kitchenClient;
	}

	/**
	 * @return the orderPlacerClient
	 */
	public Client getOrderPlacerClient() {
		return orderPlacerClient;
	}

	/**
	 * @param orderPlacerClient
	 *            the orderPlacerClient to set
	 */
	public void setOrderPlacerClient(Client orderPlacerClient) {
		this.orderPlacerClient = orderPlacerClient;
	}

	/**
	 * @return the tsp
	 */
	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp
	 *            the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	/**
	 * @return the priceAfterDiscount
	 */
	public Float getPriceAfterDiscount() {
		// Stored as given. setDiscount and setPrice do not recompute this value.
		return priceAfterDiscount;
	}

	/**
	 * @param priceAfterDiscount
	 *            the priceAfterDiscount to set
	 */
	public void setPriceAfterDiscount(Float priceAfterDiscount) {
		this.priceAfterDiscount = priceAfterDiscount;
	}

	/**
	 * @return the cookTime
	 */
	public Date getCookTime() {
		return cookTime;
	}

	/**
	 * @param cookTime
	 *            the cookTime to set
	 */
	public void setCookTime(Date cookTime) {
		this.cookTime = cookTime;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getDeleteOperator() {
		return deleteOperator;
	}

	public void setDeleteOperator(String deleteOperator) {
		this.deleteOperator = deleteOperator;
	}

}
