/*
 * Looks up, filters and enriches order-detail rows by building query strings and passing them to
 * the injected DAOs. Most paged queries use the same steps: turn the DateBean into an OrderTime
 * fragment through SQLHelper, optionally limit rows to the employee's kitchen by its name, filter
 * on Status, and sort. The loaded rows are then filled in place by one of three private helpers.
 * getOrderDetailWithSth attaches the kitchen client and a Cook record; getOrderDetailWithTaste
 * attaches taste lists; initParaStatus resolves dish, attributes and materials and clears the
 * validity and recover flags. Every string value spliced into a query passes through escapeQuote
 * first.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.IClientDao;
import cn.com.torvalia.pc.dao.ICookDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDish2MaterialDao;
import cn.com.torvalia.pc.dao.IDish2TasteDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IKitchenDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.IOrderDetailDao;
import cn.com.torvalia.pc.dao.ITasteDao;
import cn.com.torvalia.pc.dao.ITasteItemDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IOrderDetailManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailManagerImp implements IOrderDetailManager {

	/**
	 * None of these DAO references is assigned inside the class, so each must be set through its
	 * setter before any method that uses it runs; an unset one fails with a NullPointerException
	 * at its first call.
	 */
	private IOrderDetailDao orderDetailDao;
	private IDishDao dishDao;
	private IDish2TasteDao dish2TasteDao;
	private ITasteDao tasteDao;
	private ITasteItemDao tasteItemDao;
	private IAttributeDao attributeDao;
	private IAttributeItemDao attributeItemDao;
	private IDish2AttributeDao dish2AttributeDao;
	private IDish2MaterialDao dish2MaterialDao;
	private IMaterialDao materialDao;
	private IUnitDao unitDao;
	private IKitchenDao kitchenDao;
	private IClientDao clientDao;
	private ICookDao cookDao;
	
	public IOrderDetailDao getOrderDetailDao() {
		return orderDetailDao;
	}

	public void setOrderDetailDao(IOrderDetailDao orderDetailDao) {
		this.orderDetailDao = orderDetailDao;
	}

	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	public IDish2TasteDao getDish2TasteDao() {
		return dish2TasteDao;
	}

	public void setDish2TasteDao(IDish2TasteDao dish2TasteDao) {
		this.dish2TasteDao = dish2TasteDao;
	}

	public ITasteDao getTasteDao() {
		return tasteDao;
	}

	public void setTasteDao(ITasteDao tasteDao) {
		this.tasteDao = tasteDao;
	}

	public IAttributeDao getAttributeDao() {
		return attributeDao;
	}

	public void setAttributeDao(IAttributeDao attributeDao) {
		this.attributeDao = attributeDao;
	}

	public IDish2AttributeDao getDish2AttributeDao() {
		return dish2AttributeDao;
	}

	public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao) {
		this.dish2AttributeDao = dish2AttributeDao;
	}

	public IDish2MaterialDao getDish2MaterialDao() {
		return dish2MaterialDao;
	}

	public void setDish2MaterialDao(IDish2MaterialDao dish2MaterialDao) {
		this.dish2MaterialDao = dish2MaterialDao;
	}

	public IMaterialDao getMaterialDao() {
		return materialDao;
	}

	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}

	public IUnitDao getUnitDao() {
		return unitDao;
	}

	public void setUnitDao(IUnitDao unitDao) {
		this.unitDao = unitDao;
	}

	public IKitchenDao getKitchenDao() {
		return kitchenDao;
	}

	public void setKitchenDao(IKitchenDao kitchenDao) {
		this.kitchenDao = kitchenDao;
	}
	
	public IClientDao getClientDao() {
		return clientDao;
	}

	public void setClientDao(IClientDao clientDao) {
		this.clientDao = clientDao;
	}

	public ITasteItemDao getTasteItemDao() {
		return tasteItemDao;
	}

	public void setTasteItemDao(ITasteItemDao tasteItemDao) {
		this.tasteItemDao = tasteItemDao;
	}

	public IAttributeItemDao getAttributeItemDao() {
		return attributeItemDao;
	}

	public void setAttributeItemDao(IAttributeItemDao attributeItemDao) {
		this.attributeItemDao = attributeItemDao;
	}
	
	public ICookDao getCookDao() {
		return cookDao;
	}

	public void setCookDao(ICookDao cookDao) {
		this.cookDao = cookDao;
	}

	public List<OrderDetail> getAllOrderDetail() {
		return this.orderDetailDao.listAll();
	}

	public void addOrderDetail(OrderDetail orderDetail) {
		this.orderDetailDao.save(orderDetail);
	}

	/**
	 * No Status condition is applied here, so rows in every status come back, ordered only by
	 * OrderDetailSN.
	 */
	public List<OrderDetail> getPagedOrderDetailSortedBySn(int pageNo, int pageSize) {
		return this.orderDetailDao.query("from OrderDetail order by OrderDetailSN", pageNo, pageSize);
	}

	/**
	 * Returns rows in any status except deleted, recovered and invalid, oldest OrderTime first,
	 * then attaches client and cook data. dateBean must be non-null because its getters are called
	 * unconditionally; employee may be null, which drops the kitchen filter.
	 */
	public List<OrderDetail> getPagedOrderDetailSortedByOrderTimeByEmployee(int pageNo, int pageSize, Employee employee, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		// Both dates give the range form and a start date alone gives the single-date form; an end
		// date without a start date falls to the else branch, so no date condition is applied at
		// all.
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			// The empty string is what the length check below uses to choose a bare " " instead of
			// an OrderTime condition.
			dateSql = "";
		}
		String sql = null;
		if(employee != null) {
			String kitchenID = employee.getKitchenID();
			// The kitchen is looked up by the employee's KitchenID and its name is read without a
			// null check, so the employee's kitchen must exist.
			Kitchen kitchen = this.kitchenDao.getById(kitchenID);
			String kitchenName = kitchen.getName();
			// Rows are matched on the kitchen's name, not its ID, so the name is escaped before it
			// goes between the quotes.
			sql = new StringBuilder("from OrderDetail where KitchenName = '")
					.append(escapeQuote(kitchenName))
					.append("' and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
					.toString();
		}
		else {
			sql = new StringBuilder("from OrderDetail where Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
					.toString();
		}
		// The date fragment sits directly after "OrderTime" and directly before "order by", and no
		// spaces are added here on either side; with no fragment the OrderTime condition is left out.
		List<OrderDetail> orderDetailList = this.orderDetailDao
				.query(new StringBuilder(sql)
						.append(dateSql.length() == 0 ? " " : " and OrderTime" + dateSql)
						.append("order by OrderTime asc")
						.toString(), pageNo, pageSize);
		// 更新订单详情中的部分数据
		this.getOrderDetailWithSth(orderDetailList);
		
		return orderDetailList;
	}

	/**
	 * Keeps only rows with Status 1 or 2, oldest OrderTime first; the kitchen and date handling
	 * are the same as in the method above.
	 */
	public List<OrderDetail> getPagedUnfinishedOrderDetailByEmployee(int pageNo, int pageSize, Employee employee, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String sql = null;
		if(employee != null) {
			String kitchenID = employee.getKitchenID();
			Kitchen kitchen = this.kitchenDao.getById(kitchenID);				
			String kitchenName = kitchen.getName();
			sql = new StringBuilder("from OrderDetail where KitchenName = '")
					.append(escapeQuote(kitchenName))
					.append("' and (Status = 1 or Status = 2)")
					.toString();
		}
		else {
			sql = "from OrderDetail where (Status = 1 or Status = 2)";
		}
		List<OrderDetail> orderDetailList = this.orderDetailDao
				.query(new StringBuilder(sql)
						.append(dateSql.length() == 0 ? " " : " and OrderTime" + dateSql)
						.append("order by OrderTime asc")
						.toString(), pageNo, pageSize);		
		// 更新订单详情中的部分数据
		this.getOrderDetailWithSth(orderDetailList);
		return orderDetailList;
	}

	/**
	 * Keeps only Status 3 rows and sorts them by CookTime descending, so the most recently cooked
	 * comes first, while the date filter still applies to OrderTime.
	 */
	public List<OrderDetail> getPagedFinishedOrderDetailByEmployee(int pageNo, int pageSize, Employee employee, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String sql = null;
		if(employee != null) {
			String kitchenID = employee.getKitchenID();
			Kitchen kitchen = this.kitchenDao.getById(kitchenID);				
			String kitchenName = kitchen.getName();
			sql = new StringBuilder("from OrderDetail where KitchenName = '")
					.append(escapeQuote(kitchenName))
					.append("' and Status = 3")
					.toString();
		}
		else {
			sql = "from OrderDetail where Status = 3";
		}
		List<OrderDetail> orderDetailList = this.orderDetailDao
				.query(new StringBuilder(sql)
						.append(dateSql.length() == 0 ? " " : " and OrderTime" + dateSql)
						.append("order by CookTime desc")
						.toString(), pageNo, pageSize);		
		// 更新订单详情中的部分数据
		this.getOrderDetailWithSth(orderDetailList);
		return orderDetailList;
	}

	/**
	 * The barcode must match exactly; it is escaped the same way as the kitchen name, and with a
	 * null employee it is the only non-date filter. Unlike the status views, rows in any status
	 * can match.
	 */
	public List<OrderDetail> getPagedOrderDetailByBarcode(String barcode, int pageNo, int pageSize, Employee employee, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String sql = null;
		if(employee != null) {
			String kitchenID = employee.getKitchenID();
			Kitchen kitchen = this.kitchenDao.getById(kitchenID);				
			String kitchenName = kitchen.getName();
			sql = new StringBuilder("from OrderDetail where KitchenName = '")
					.append(escapeQuote(kitchenName))
					.append("' and Barcode = '")
					.append(escapeQuote(barcode))
					.append("'")
					.toString();
		}
		else {
			sql = new StringBuilder("from OrderDetail where Barcode = '")
					.append(escapeQuote(barcode))
					.append("'")
					.toString();
		}
		List<OrderDetail> orderDetailList = this.orderDetailDao
				.query(new StringBuilder(sql)
						.append(dateSql.length() == 0 ? " " : " and OrderTime" + dateSql)
						.append("order by OrderTime")
						.toString(), pageNo, pageSize);
		// 更新订单详情中的部分数据
		this.getOrderDetailWithSth(orderDetailList);
		
		return orderDetailList;
	}
	
	/**
	 * 转义字符串中的单引号，用于拼接查询语句中的字符串常量
	 */
	private static String escapeQuote(String value) {
		// A null passes through unchanged, and StringBuilder.append then writes the text "null"
		// into the query.
		if(value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	/**
	 * Keeps rows whose Urge is not 0, oldest OrderTime first; the doubled space after "and" has no
	 * effect on the query.
	 */
	public List<OrderDetail> getPagedUrgedOrderDetailByEmployee(int pageNo, int pageSize, Employee employee, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String sql = null;
		if(employee != null) {
			String kitchenID = employee.getKitchenID();
			Kitchen kitchen = this.kitchenDao.getById(kitchenID);				
			String kitchenName = kitchen.getName();
			sql = new StringBuilder("from OrderDetail where KitchenName = '")
					.append(escapeQuote(kitchenName))
					.append("' and  Urge <> 0")
					.toString();
		}
		else {
			sql = "from OrderDetail where Urge <> 0";
		}
		List<OrderDetail> orderDetailList = this.orderDetailDao
				.query(new StringBuilder(sql)
						.append(dateSql.length() == 0 ? " " : " and OrderTime" + dateSql)
						.append("order by OrderTime")
						.toString(), pageNo, pageSize);
		// 更新订单详情中的部分数据
		this.getOrderDetailWithSth(orderDetailList);
		
		return orderDetailList;
	}
	
	/**
	 * 获取订单详情中的部分信息（供厨信息，制作信息）
	 * @param orderDetails
	 */
	private void getOrderDetailWithSth(List<OrderDetail> orderDetails) {
		
		// Changes each element in place and makes up to two extra DAO calls per row: one for the
		// kitchen client and one for the Cook query.
		for(OrderDetail orderDetail : orderDetails) {
			String kitchenClientID = orderDetail.getKitchenClientID();
			// A row with no KitchenClientID keeps whatever kitchenClient it already had, because
			// nothing is set for it.
			if(kitchenClientID != null) {
				Client kitchenClient = this.clientDao.getById(kitchenClientID);
				orderDetail.setKitchenClient(kitchenClient);
			}
			
			String orderDetailID = orderDetail.getOrderDetailID();
			if(orderDetailID != null) {
				// Cook rows for the detail are ordered newest Time first, and whatever loadObject
				// returns for that query is set as the detail's cook.
				Cook cook = this.cookDao
						.loadObject(new StringBuilder("from Cook where OrderDetailID = '")
								.append(escapeQuote(orderDetailID))
								.append("' order by Time desc")
								.toString());
				orderDetail.setCook(cook);
			}
		}
	}

	public void updateOrderDetail(OrderDetail orderDetail) {
		this.orderDetailDao.update(orderDetail);
	}

	/**
	 * Returns the order's rows minus deleted, recovered and invalid ones, oldest first, with taste
	 * lists attached; order must be non-null.
	 */
	public List<OrderDetail> getPagedOrderDetailByOrder(Order order, int pageNo, int pageSize) {
		
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
				.append(" and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
				.append(" and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
				.append(" order by OrderTime asc")
				.toString();
		List<OrderDetail> orderDetails = this.orderDetailDao.query(sql, pageNo, pageSize);
		
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		return orderDetails;
	}

	/**
	 * No Status filter here, so deleted, recovered and invalid rows are included alongside the
	 * rest.
	 */
	public List<OrderDetail> getPagedOrderDetailByOrderForFinance(Order order, int pageNo, int pageSize) {
				
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' order by OrderTime asc")
				.toString();
		List<OrderDetail> orderDetails = this.orderDetailDao.query(sql, pageNo, pageSize);
		
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		return orderDetails;
	}
	
	/**
	 * 读取订单详情中的口味、口味项信息
	 * @param orderDetails
	 */
	private void getOrderDetailWithTaste(List<OrderDetail> orderDetails) {
		
		// Tastes are loaded only when DishTaste is exactly the empty string; a null or non-empty
		// DishTaste leaves the row untouched.
		for(OrderDetail orderDetail : orderDetails) {
			String dishTaste = orderDetail.getDishTaste();
			if(dishTaste != null && dishTaste.equals("")) {
				// The dish is found by name, so every Dish row with that name is visited in turn.
				List<Dish> dishList = this.dishDao.query(new StringBuilder("from Dish where Name = '").append(escapeQuote(orderDetail.getDishName())).append("'").toString());
				for(Dish dish : dishList) {
					List<Dish2Taste> d2tList = this.dish2TasteDao.query(new StringBuilder("from Dish2Taste where DishID = '").append(escapeQuote(dish.getDishID())).append("'").toString());
					List<Taste> tastes = new ArrayList<Taste>();
					// Each Dish2Taste link is resolved to its Taste, and that Taste's items are
					// attached in TasteItemSN order.
					for(Dish2Taste dish2Taste : d2tList) {
						String tasteID = dish2Taste.getTasteID();
						if(tasteID != null) {
							Taste taste = this.tasteDao.getById(tasteID);
							if(taste != null) {
								List<TasteItem> tasteItemList = this.tasteItemDao.query(new StringBuilder("from TasteItem where TasteID = '").append(escapeQuote(taste.getTasteID())).append("' order by TasteItemSN").toString());
								taste.setTasteItems(tasteItemList);
							}
							tastes.add(taste);
						}
					}
					// setTastes runs once per matching dish, so when several dishes share the
					// name, the list from the last one visited is the one that stays.
					orderDetail.setTastes(tastes);
				}
			}
		}
	}
	
	/**
	 * Same status exclusion as the paged order query, but returns every match in one list with no
	 * ordering and no enrichment.
	 */
	public List<OrderDetail> getAllUndeletedOrderDetailByOrder(Order order) {
		
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
				.append(" and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
				.append(" and Status != ")
				.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
				.toString();
		List<OrderDetail> orderDetailList = this.orderDetailDao.query(sql);
		
		return orderDetailList;
	}

	public void deleteOrderDetail(OrderDetail orderDetail) {
		this.orderDetailDao.delete(orderDetail);
	}

	public OrderDetail getOrderDetailByID(String orderDetailID) {
		return this.orderDetailDao.getById(orderDetailID);
	}

	/**
	 * Collects, dish by dish, the rows with that dish name, an empty DishTaste and the PLACE
	 * status, then attaches taste lists. A name that appears twice in dishList adds its rows
	 * twice. Every collected row has DishTaste '', so each one qualifies for taste loading.
	 */
	public List<OrderDetail> getOrderDetailForWaiterByDish(List<Dish> dishList) {
		
		List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
		for(Dish dish : dishList) {
			List<OrderDetail> orderDetailList = this.orderDetailDao.query(new StringBuilder("from OrderDetail where DishName = '").append(escapeQuote(dish.getName())).append("' and DishTaste = '' and Status = ").append(FieldConstant.ORDERDETAIL_STATUS_PLACE).toString());
			orderDetails.addAll(orderDetailList);
		}
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		return orderDetails;
	}

	/**
	 * 初始化订单详情对象的状态变量
	 * @param orderDetails 要填充数据补全完整的订单详情对象列表
	 */
	private void initParaStatus(List<OrderDetail> orderDetails) {
		
		// For each row it walks the chain dish, then attribute items, then the Dish2Attribute
		// combination, then materials. The first link that cannot be found sets the flags false
		// and moves on to the next row. This loop only ever sets flags to false and never sets
		// them true.
		for(OrderDetail orderDetail : orderDetails) {
			String dishName = orderDetail.getDishName();
			Dish dish = this.dishDao.loadObject(new StringBuilder("from Dish where Name = '").append(escapeQuote(dishName)).append("'").toString());
			// An unknown dish name marks the name, both attributes and recoverability invalid, and
			// the row gets no Dish.
			if(dish == null) {
				orderDetail.setDishNameValid(false);
				orderDetail.setAttribute1Valid(false);
				orderDetail.setAttribute2Valid(false);
				orderDetail.setCanRecover(false);
				continue;
			}
			// 菜品存在
			orderDetail.setDish(dish);
			
			String attr1 = orderDetail.getAttribute1();
			String attr2 = orderDetail.getAttribute2();
			
			// With the default first attribute, the combination is looked up with both item IDs
			// set to "none", and attribute2 is never read. attr1 must be non-null for equals to
			// work.
			if(attr1.equals("默认")) { // 默认属性
				Dish2Attribute d2a = this.dish2AttributeDao.loadObject(new StringBuilder("from Dish2Attribute where DishID = '").append(escapeQuote(dish.getDishID())).append("' and AttributeItem1ID = '").append("none").append("' and AttributeItem2ID = '").append("none").append("'").toString());
				if(d2a == null) {
					orderDetail.setAttribute1Valid(false);
					orderDetail.setAttribute2Valid(false);
					orderDetail.setCanRecover(false);
					continue;
				}
				orderDetail.setDish2Materials(this.getDish2MaterialByD2A(d2a, orderDetail));
			}
			else {
				// Attribute1 must have the form Title-Name; for example, "Size-Large" gives Title
				// "Size" and Name "Large". "A-B-C" gives Name "B" and drops the rest, and a value
				// without a hyphen throws ArrayIndexOutOfBoundsException at index 1.
				String[] attr1Arr = orderDetail.getAttribute1().split("-");
				String attr1Title = attr1Arr[0];
				String attr1Name = attr1Arr[1];
				// The attribute is found by title alone; the item is then searched only within
				// that attribute's ID, so the same item name under another attribute does not
				// match.
				Attribute attribute1 = this.attributeDao.loadObject(new StringBuilder("from Attribute where Title = '").append(escapeQuote(attr1Title)).append("'").toString());
				if(attribute1 == null) {
					orderDetail.setAttribute1Valid(false);
					orderDetail.setAttribute2Valid(false);
					orderDetail.setCanRecover(false);
					continue;
				}
				AttributeItem attrItem1 = this.attributeItemDao.loadObject(new StringBuilder("from AttributeItem where AttributeID = '").append(escapeQuote(attribute1.getAttributeID())).append("' and Name = '").append(escapeQuote(attr1Name)).append("'").toString());
				if(attrItem1 == null) {
					orderDetail.setAttribute1Valid(false);
					orderDetail.setAttribute2Valid(false);
					orderDetail.setCanRecover(false);
					continue;
				}
				
				// The "无" second attribute means the combination is looked up with
				// AttributeItem2ID "none"; attr2 must be non-null.
				if(attr2.equals("无")) { // 无第二属性
					Dish2Attribute d2a = this.dish2AttributeDao.loadObject(new StringBuilder("from Dish2Attribute where DishID = '").append(escapeQuote(dish.getDishID())).append("' and AttributeItem1ID = '").append(escapeQuote(attrItem1.getAttributeItemID())).append("' and AttributeItem2ID = '").append("none").append("'").toString());
					if(d2a == null) {
						orderDetail.setAttribute1Valid(false);
						orderDetail.setAttribute2Valid(false);
						orderDetail.setCanRecover(false);
						continue;
					}
					orderDetail.setDish2Materials(this.getDish2MaterialByD2A(d2a, orderDetail));
				}
				else { // 有第二属性
					// Attribute2 follows the same Title-Name format and hyphen rule as attribute1.
					String[] attr2Arr = orderDetail.getAttribute2().split("-");
					String attr2Title = attr2Arr[0];
					String attr2Name = attr2Arr[1];
					Attribute attribute2 = this.attributeDao.loadObject(new StringBuilder("from Attribute where Title = '").append(escapeQuote(attr2Title)).append("'").toString());
					if(attribute2 == null) {
						orderDetail.setAttribute1Valid(false);
						orderDetail.setAttribute2Valid(false);
						orderDetail.setCanRecover(false);
						continue;
					}
					AttributeItem attrItem2 = this.attributeItemDao.loadObject(new StringBuilder("from AttributeItem where AttributeID = '").append(escapeQuote(attribute2.getAttributeID())).append("' and Name = '").append(escapeQuote(attr2Name)).append("'").toString());
					if(attrItem2 == null) {
						orderDetail.setAttribute1Valid(false);
						orderDetail.setAttribute2Valid(false);
						orderDetail.setCanRecover(false);
						continue;
					}
					// Only the exact pair of item IDs for this dish matches; any missing link in
					// the chain above has already skipped the row.
					Dish2Attribute d2a = this.dish2AttributeDao.loadObject(new StringBuilder("from Dish2Attribute where DishID = '").append(escapeQuote(dish.getDishID())).append("' and AttributeItem1ID = '").append(escapeQuote(attrItem1.getAttributeItemID())).append("' and AttributeItem2ID = '").append(escapeQuote(attrItem2.getAttributeItemID())).append("'").toString());
					if(d2a == null) {
						orderDetail.setAttribute1Valid(false);
						orderDetail.setAttribute2Valid(false);
						orderDetail.setCanRecover(false);
						continue;
					}
					orderDetail.setDish2Materials(this.getDish2MaterialByD2A(d2a, orderDetail));
				}
			}
		}
	}
	
	
	/**
	 * Loads the material links of one dish/attribute combination that are in the available status,
	 * asking the DAO for page 1 with size 5 rather than the whole set. Each link gets its Material
	 * and the Material's Unit. The method also sets the dish's attribute list to just this
	 * combination.
	 */
	private List<Dish2Material> getDish2MaterialByD2A(Dish2Attribute d2a, OrderDetail orderDetail) {
		
		List<Dish2Material> d2mList = this.dish2MaterialDao.query(new StringBuilder("from Dish2Material where Dish2AttributeID = '").append(escapeQuote(d2a.getDish2AttributeID())).append("' and Status = ").append(FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE).toString(), 1, 5);
		for(Dish2Material d2m : d2mList) {
			
			String materialID = d2m.getMaterialID();
			Material material = this.materialDao.loadObject(new StringBuilder("from Material where MaterialID = '").append(escapeQuote(materialID)).append("'").toString());
			// A missing material clears canRecover but still keeps the link, with a null material,
			// in the returned list.
			if(material != null) {
				String unitID = material.getUnitID();
				Unit unit = this.unitDao.loadObject(new StringBuilder("from Unit where UnitID = '").append(escapeQuote(unitID)).append("'").toString());
				material.setUnit(unit);
			}
			else {
				orderDetail.setCanRecover(false);
			}
			d2m.setMaterial(material);
		}
		
		List<Dish2Attribute> d2aList = new ArrayList<Dish2Attribute>();
		d2aList.add(d2a);
		// Depends on orderDetail.getDish() being set; initParaStatus does this before calling
		// here, and any other caller must do the same.
		orderDetail.getDish().setDish2Attributes(d2aList);
		
		return d2mList;
	}

	/**
	 * Lists rows in any of the deleted, recovered or invalid statuses, newest OrderTime first, and
	 * runs initParaStatus so each row carries its validity and recover flags.
	 */
	public List<OrderDetail> getPagedOrderDetailToRecover(int pageNo, int pageSize, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		
		// With no dates the query starts with "where (Status = ..."; with dates, "OrderTime " and
		// the fragment come first, followed directly by "and " with no space added between the
		// fragment and it.
		String sql = new StringBuilder("from OrderDetail where ")
				.append(dateSql.length() == 0 ? "" : "OrderTime " + dateSql + "and ")
				.append("(Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
				.append(" or Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
				.append(" or Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
				.append(")")
				.toString();
		List<OrderDetail> list = this.orderDetailDao.query(new StringBuilder(sql).append(" order by OrderTime desc").toString(), pageNo, pageSize);
		this.initParaStatus(list);
		return list;
	}
	
	/**
	 * Only deleted rows, newest first. Here "OrderTime" is joined straight to the fragment, unlike
	 * the recover query above, which puts a space between them.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByDeleted(int pageNo,
			int pageSize, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<OrderDetail> list = this.orderDetailDao.query(new StringBuilder("from OrderDetail where ")
				.append(dateSql.length() == 0 ? "" : "OrderTime" + dateSql + "and ").append("Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
				.append(" order by OrderTime desc").toString(), pageNo, pageSize);
		this.initParaStatus(list);
		return list;
	}
	
	/**
	 * Same structure as the deleted view, but filters on the recovered status.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByRecovered(int pageNo,
			int pageSize, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<OrderDetail> list = this.orderDetailDao.query(new StringBuilder("from OrderDetail where ")
				.append(dateSql.length() == 0 ? "" : "OrderTime" + dateSql + "and ").append("Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
				.append(" order by OrderTime desc").toString(), pageNo, pageSize);
		this.initParaStatus(list);
		return list;
	}

	/**
	 * Same structure as the deleted view, but filters on the invalid status.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByInvalid(int pageNo,
			int pageSize, DateBean dateBean) {
		
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if(startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<OrderDetail> list = this.orderDetailDao.query(new StringBuilder("from OrderDetail where ")
				.append(dateSql.length() == 0 ? "" : "OrderTime" + dateSql + "and ").append("Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
				.append(" order by OrderTime desc").toString(), pageNo, pageSize);
		this.initParaStatus(list);
		return list;
	}

	@Override
	public OrderDetail getByIdWithCheckRecover(String orderDetailID) {
		
		// The single row is wrapped in a one-element list so initParaStatus can fill its dish,
		// materials and flags; the ID must resolve to a row.
		OrderDetail orderDetail = this.orderDetailDao.getById(orderDetailID);
		List<OrderDetail> list = new ArrayList<OrderDetail>();
		list.add(orderDetail);
		this.initParaStatus(list);
		return orderDetail;
	}

	/**
	 * Rows of the order in the PLACE status, oldest OrderTime first, with tastes attached.
	 */
	@Override
	public List<OrderDetail> getPagedUnfinishedOrderDetailByOrder(Order order, int currentPageNo, int pageSize) {
		
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' and Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_PLACE)
				.append(" order by OrderTime asc")
				.toString();
		List<OrderDetail> orderDetails = this.orderDetailDao.query(sql, currentPageNo, pageSize);
		
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		
		return orderDetails;
	}
	
	/**
	 * Rows of the order in the GET status, oldest OrderTime first, with tastes attached.
	 */
	@Override
	public List<OrderDetail> getPagedGetedOrderDetailByOrder(Order order,
			int currentPageNo, int pageSize) {
		
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' and Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_GET)
				.append(" order by OrderTime asc")
				.toString();
		List<OrderDetail> orderDetails = this.orderDetailDao.query(sql, currentPageNo, pageSize);
		
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		
		return orderDetails;
	}
	
	/**
	 * Rows of the order in the FINISH status, sorted by CookTime ascending, which is the reverse
	 * of the descending order used by the employee's finished view.
	 */
	@Override
	public List<OrderDetail> getPagedFinishedOrderDetailByOrder(Order order,
			int currentPageNo, int pageSize) {
		
		String sql = new StringBuilder("from OrderDetail where OrderID = '")
				.append(escapeQuote(order.getOrderID()))
				.append("' and Status = ")
				.append(FieldConstant.ORDERDETAIL_STATUS_FINISH)
				.append(" order by CookTime asc")
				.toString();
		List<OrderDetail> orderDetails = this.orderDetailDao.query(sql, currentPageNo, pageSize);
		
		// 读取订单详情中的口味、口味项信息
		this.getOrderDetailWithTaste(orderDetails);
		
		return orderDetails;
	}

	/**
	 * Every row of the order in any status, with no paging, no ordering and no enrichment.
	 */
	@Override
	public List<OrderDetail> getAllOrderDetailByOrder(Order order) {
		
		List<OrderDetail> list = this.orderDetailDao.query(new StringBuilder("from OrderDetail where OrderID = '").append(escapeQuote(order.getOrderID())).append("'").toString());
		return list;
	}
}
