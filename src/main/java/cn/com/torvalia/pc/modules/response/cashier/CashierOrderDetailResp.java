/*
 * Handles the cashier screen's order-line requests. Each public method reads a CashierDataType
 * from the module through getDataFromInfo and does its work through action beans looked up from
 * Spring. It then stores one CashierDataType reply with setData2Info and calls ready2Send. Adding
 * a line checks the order status, the dish-attribute stock and the ingredient stock before
 * anything is written. Only then does it save the line, lower both stocks, log daily material and
 * dish records, mark the order as ordering and queue refresh messages on many topics. Updating and
 * deleting check status first, and deleting may try a recovery chosen by a user setting, while the
 * paged and cached readers only query, run Counter.count4OrderDetail and return lists.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.IDay2dayMaterialAction;
import cn.com.torvalia.pc.action.IDish2AttributeAction;
import cn.com.torvalia.pc.action.IDish2MaterialAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IDishRecordAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.client.ClientUtil;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

/**
 * Request handler whose reply always carries a mark string telling the client which outcome
 * happened, such as success, failure or a specific status or stock problem.
 */
public class CashierOrderDetailResp extends ResponseTemplate<CashierDataType> {
	
	private Logger log = LoggerUtil.getLogger(CashierOrderDetailResp.class);

	/**
	 * Action beans are fetched by name once per instance and shared by every handler method below.
	 */
	private IOrderAction orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
	private IDish2AttributeAction dish2AttributeAction = (IDish2AttributeAction) SpringFactory.getBean("dish2AttributeAction");
	private IDish2MaterialAction dish2MaterialAction = (IDish2MaterialAction) SpringFactory.getBean("dish2MaterialAction");
	private IMaterialAction materialAction = (IMaterialAction) SpringFactory.getBean("materialAction");
	private IDay2dayMaterialAction day2dayMaterialAction = (IDay2dayMaterialAction) SpringFactory.getBean("day2dayMaterialAction");
	private IDishRecordAction dishRecordAction = (IDishRecordAction) SpringFactory.getBean("dishRecordAction");
	private IDishAction dishAction = (IDishAction) SpringFactory.getBean("dishAction");
	
	/**
	 * Reflection type for CashierDataType, handed to getDataFromInfo in each handler so the
	 * request payload is read as that class.
	 */
	private Type type = new TypeToken<CashierDataType>() {}.getType();
	/**
	 * One Gson instance serializes every MsgContent payload sent in the refresh messages.
	 */
	private Gson gson = new Gson();
	
	public CashierOrderDetailResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}
	
	/**
	 * Adds one dish line to an order. It sends exactly one reply: either an early rejection mark,
	 * a failure mark from the catch blocks, or success with the recalculated order. All stock
	 * checks run before the first database write, so a rejected request changes nothing.
	 */
	public void addOrderDetail() {
		
		CashierDataType dataType = new CashierDataType();

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		// The dish-attribute combination the client chose; its dish and item IDs select the stored
		// row whose stock is checked below.
		Dish2Attribute selectedD2A = dataFromClient.getDish2Attribute();

		// Labels written to the DishRecord; each is "title-name" of the attribute item, for
		// example title Size and name Large give "Size-Large", or a fixed fallback text when the
		// item is absent.
		String attr1 = null;
		if (selectedD2A.getAttributeItem1() != null) {
			attr1 = selectedD2A.getAttributeItem1().getAttribute().getTitle() + "-"
					+ selectedD2A.getAttributeItem1().getName();
		} else {
			attr1 = "默认";
		}
		String attr2 = null;
		if (selectedD2A.getAttributeItem2() != null) {
			attr2 = selectedD2A.getAttributeItem2().getAttribute().getTitle() 
						+ "-" + selectedD2A.getAttributeItem2().getName();
		} else {
			attr2 = "无";
		}

		OrderDetail orderDetail = dataFromClient.getOrderDetail();
		
		// Status is re-read from the database rather than taken from the client's copy; the
		// checkout and deleted branches send their own reply and return, so they never reach the
		// common send at the end.
		int orderStatus = orderAction.getOrderByID(orderDetail.getOrder().getOrderID()).getStatus();
		if (orderStatus == FieldConstant.ORDER_STATUS_CHECKOUT) {// 若在添加之前该订单已结账，需要提醒
			dataType.setMark("order_status_checkout");

			getModule().setData2Info(dataType);
			getModule().ready2Send();

			return;
		} else if (orderStatus == FieldConstant.ORDER_STATUS_DELETED) {// 若在添加之前该订单已取消，需要提醒
			dataType.setMark("order_status_deleted");

			getModule().setData2Info(dataType);
			getModule().ready2Send();

			return;
		} else {

			// One timestamp is shared by the order line, the checksums, the stock updates and both
			// log records so they all agree.
			Date time = DateUtil.today();
			try {

				// Quantity ordered; the stored dish-attribute row for the selected dish and item
				// IDs is then fetched fresh to check stock.
				int number = orderDetail.getNumber();

				// 更改该D2A库存
				Dish2Attribute d2a = dish2AttributeAction.getUniqueDish2Attribute(selectedD2A.getDishID(), selectedD2A.getAttributeItem1ID(), selectedD2A.getAttributeItem2ID());
				// Remaining stock after this order, e.g. stored 5 and number 2 gives 3; number 6
				// gives -1 and the request is rejected with nothing written.
				int storage = d2a.getStorage() - number;
				if (storage < 0) {// 若库存不足
					dataType.setMark("dish_storage_not_enough");

					getModule().setData2Info(dataType);
					getModule().ready2Send();

					return;
				} 
				int d2aStorage = d2a.getStorage();
				// The stock value recovered from the row's AES field must exist and equal the
				// plain storage column; if it is null or differs the request is rejected as
				// abnormal. A non-numeric value makes Integer.valueOf throw NumberFormatException,
				// which the IllegalArgumentException catch turns into a failure mark.
				String storageStr = StringUtil.getStorageByAES(d2a.getAES());
				if (storageStr == null) {// 无法从密文中取得库存
					dataType.setMark("dish_storage_abnormal");

					getModule().setData2Info(dataType);
					getModule().ready2Send();

					return;
				} else if (d2aStorage != Integer.valueOf(storageStr)) {// 库存被修改
					dataType.setMark("dish_storage_abnormal");

					getModule().setData2Info(dataType);
					getModule().ready2Send();

					return;
				} else {// 菜品库存正常
					
					// New stock and its recomputed AES value are set only on the in-memory row
					// here; they reach the database later through updateDish2Attribute in the
					// success block.
					d2a.setStorage(storage);
					String aes = Check.getDish2AttributeAES(d2a, time);
					d2a.setAES(aes);
					
					// 更改该D2A关联的原材料库存
					int d2mCount = FieldConstant.DISH2MATERIAL_QUERY_COUNT;
					// Recipe lines of the selected combination, capped by
					// DISH2MATERIAL_QUERY_COUNT. The three lists after it are filled in step, so
					// index i in each refers to the same material.
					List<Dish2Material> d2mList = dish2MaterialAction.getAvailableDish2MaterialByD2A(selectedD2A, d2mCount);
					List<Material> materials = new ArrayList<Material>();
					List<Float> materialStorages = new ArrayList<Float>();
					List<Float> materialNums = new ArrayList<Float>();
					
					if (d2mList.size() != 0) {
						for (Dish2Material d2m : d2mList) {
							
							// A zero x is treated as 1 so the ratio y / x below never divides by
							// zero.
							int x = d2m.getX();
							if (x == 0) {
								x = 1;
							}
							float y = d2m.getY();
							
							String materialID = d2m.getMaterialID();
							Material material = materialAction.getMaterialByID(materialID);
							materials.add(material);
							
							// Float division because y is float, e.g. number 3, y 2, x 4 gives 3 *
							// 0.5 = 1.5; with material storage 10 the remaining storage becomes
							// 8.5.
							float materialNum = number * (y / x);
							materialNums.add(materialNum);
							float materialStorage = CalculateUtil.floatSubtract(material.getStorage(), materialNum);// 减去该原材料数量
							materialStorages.add(materialStorage);
							// Stops at the first ingredient that would go negative; earlier
							// ingredients were only added to the lists, so no stock has been
							// written yet.
							if (materialStorage < 0) {// 库存不足
								dataType.setMark("material_storage_not_enough");

								getModule().setData2Info(dataType);
								getModule().ready2Send();

								return;
							}
						}
						
						// 校验原材料库存是否异常
						Check.checkMaterial(materials);
						// Runs after Check.checkMaterial on the collected materials; any one with
						// ABNORMAL storage status rejects the whole request before any write.
						for (Material material : materials) {
							if (material.getStorageStatus() == FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL) {
								dataType.setMark("material_storage_abnormal");

								getModule().setData2Info(dataType);
								getModule().ready2Send();

								return;
							}
						}
					}

					// 成功分支
					{
						// Success path: every check above passed, and all database writes for this
						// request happen from here on.
						Order order = orderDetail.getOrder();
						String orderID = order.getOrderID();

						// The order ID and time are set before the MD5 is computed so the checksum
						// covers their final values; changing either field after this line would
						// leave the MD5 out of step.
						orderDetail.setOrderID(orderID);// 重置orderID
						orderDetail.setOrderTime(time);// 重设订单详情中的时间
						String md5 = Check.getOrderDetailMD5(orderDetail);// 计算MD5
						orderDetail.setMD5(md5);
						
						// The placer client is saved first so its ID can be stored on the line
						// before the line is inserted.
						Client orderPlacerClient = orderDetail.getOrderPlacerClient();
						if (orderPlacerClient != null) {
							ClientUtil.saveClient(orderPlacerClient);
							orderDetail.setOrderPlacerClientID(orderPlacerClient.getClientID());
						}

						orderDetailAction.addOrderDetail(orderDetail);

						// 更新D2A库存
						dish2AttributeAction.updateDish2Attribute(d2a);

						// 更新原材料库存
						int size = materials.size();
						// Index i pairs each material with its new storage and the amount used,
						// both computed in the check loop above.
						for (int i = 0; i < size; i++) {
							Material material = materials.get(i);
							material.setStorage(materialStorages.get(i));
							String aes1 = Check.getMaterialAES(material, time);
							material.setAES(aes1);
							materialAction.updateMaterial(material);
							
							// 记录日清日结原材料
							Day2dayMaterial day2dayMaterial = new Day2dayMaterial();
							// One daily reduction record per material, holding the amount used and
							// the storage left after this order.
							day2dayMaterial.setType(FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION);
							day2dayMaterial.setNumber(materialNums.get(i));
							day2dayMaterial.setStorage(materialStorages.get(i));
							day2dayMaterial.setMaterialName(material.getName());
							day2dayMaterial.setMaterialUnit(material.getUnit().getName());
							// An image path is stored only when the first image has both an
							// address and a file name; the two are joined with no separator added.
							if (material.getImages() != null && material.getImages().size() != 0) {
								Image image = material.getImages().get(0);
								String fileName = image.getFileName();
								String address = image.getAddress();
								if (fileName != null && address != null) {
									day2dayMaterial.setImagePath(address + fileName);
								}
							}
							day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
							day2dayMaterial.setTime(time);
							// The checksum is computed after the fields above are set.
							String materialMD5 = Check.getDay2dayMaterialMD5(day2dayMaterial);
							day2dayMaterial.setMD5(materialMD5);
							day2dayMaterial.setComment("该记录在用户通过“收银部-点菜”界面添加订单详情时触发创建");
							day2dayMaterial.setSync("N");
							
							day2dayMaterialAction.addDay2dayMaterial(day2dayMaterial);
						}

						// 记录菜品变化
						DishRecord dishRecord = new DishRecord();
						dishRecord.setStorage(storage);
						// Stock taken by an order is logged as a negative number, e.g. ordering 2
						// records -2 alongside the remaining storage.
						dishRecord.setNumber(-number);// 减少的数量记为负值
						dishRecord.setDishName(orderDetail.getDishName());
						dishRecord.setType(FieldConstant.DISHRECORD_TYPE_ORDER);
						// The line's ID is read after addOrderDetail, so the record links to
						// whatever ID the line carries at that point.
						dishRecord.setFKID(orderDetail.getOrderDetailID());
						dishRecord.setAttr1(attr1);// 属性
						dishRecord.setAttr2(attr2);
						dishRecord.setOperator(orderDetail.getOrderPlacer());// 下单人
						dishRecord.setTime(time);
						dishRecord.setSync("N");
						String dishRecordMd5 = Check.getDishRecordMD5(dishRecord);
						dishRecord.setMD5(dishRecordMd5);
						dishRecordAction.addDishRecord(dishRecord);
						
						// 根据下单详情修改订单状态
						Order tOrder = orderAction.getOrderByID(orderID);
						tOrder.setStatus(FieldConstant.ORDER_STATUS_ORDERING);
						orderAction.updateOrder(tOrder);

						// 发送消息告知客户端更新与本实体相关的其他模块视图信息
						{
							// Refresh notices for order views. Most payloads carry only a command,
							// so receiving clients must reload their data themselves.
							Message selfServicemsg = new Message();
							selfServicemsg.setTopicName("selfService_order");
							MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
							SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
							selfServicemsg.setContent(gson.toJson(SelfServicecontent));
							getModule().setMessage(selfServicemsg);
							
							Message msg = new Message();
							msg.setTopicName("waiter_order");

							MsgContent<Order> content = new MsgContent<Order>();
							content.setCommand(MsgConstant.MSG_COM_UPDATE);

							String json = gson.toJson(content);
							msg.setContent(json);

							getModule().setMessage(msg);
							
							Message cashierOrder = new Message();
							cashierOrder.setTopicName("cashier_order");
							MsgContent<Order> cashierContent = new MsgContent<Order>();
							cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							String cashierJson = gson.toJson(cashierContent);
							cashierOrder.setContent(cashierJson);
							getModule().setMessage(cashierOrder);
							
							Message uncheckoutMsg = new Message();
							uncheckoutMsg.setTopicName("uncheckoutOrder");
							MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
							uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
							setMessage(uncheckoutMsg);
							
							Message usherOrder = new Message();
							usherOrder.setTopicName("usherOrder");
							MsgContent<Order> usherContent = new MsgContent<Order>();
							usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							String usherJson = gson.toJson(usherContent);
							usherOrder.setContent(usherJson);
							getModule().setMessage(usherOrder);
						}
						{
							Message selfServiceorderDetailMsg = new Message();
							selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
							MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
							selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
							selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
							getModule().setMessage(selfServiceorderDetailMsg);
							
							Message msg = new Message();
							msg.setTopicName("waiter_orderDetail");
							MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
							content.setCommand(MsgConstant.MSG_COM_ADD);
							String json = gson.toJson(content);
							msg.setContent(json);
							getModule().setMessage(msg);
							
							Message cashierOrderDetailMsg = new Message();
							cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
							MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
							cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
							String cashierOrderDetailJson = gson.toJson(cashierOrderDetailContent);
							cashierOrderDetailMsg.setContent(cashierOrderDetailJson);
							getModule().setMessage(cashierOrderDetailMsg);
							
							Message uncheckoutOrderDetailMsg = new Message();
							uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
							MsgContent<OrderDetail> uncheckoutOrderDetailContent = new MsgContent<OrderDetail>();
							uncheckoutOrderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
							uncheckoutOrderDetailMsg.setContent(gson.toJson(uncheckoutOrderDetailContent));
							setMessage(uncheckoutOrderDetailMsg);
							
							Message kitchenMsg = new Message();
							kitchenMsg.setTopicName("orderDetail");
							MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
							kitchenContent.setCommand(MsgConstant.MSG_COM_ADD);
							String kitchenJson = gson.toJson(kitchenContent);
							kitchenMsg.setContent(kitchenJson);
							getModule().setMessage(kitchenMsg);
						}
						{
							// The dish is looked up by name; if none matches, no dish refresh
							// notices are sent.
							Dish waiterDish = dishAction.getDishByName(orderDetail.getDishName());
							if (waiterDish != null) {
								Message selfServiceDishMsg = new Message();
								selfServiceDishMsg.setTopicName("selfService_dish");
								MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
								selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
								getModule().setMessage(selfServiceDishMsg);
								
								Message waiteriDishMsg = new Message();
								waiteriDishMsg.setTopicName("waiter_dish");
								MsgContent<Dish> waiterDishContent = new MsgContent<Dish>();
								waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String waiterDishJson = gson.toJson(waiterDishContent);
								waiteriDishMsg.setContent(waiterDishJson);
								getModule().setMessage(waiteriDishMsg);
								
								Message cashierDishMsg = new Message();
								cashierDishMsg.setTopicName("cashier_dish");
								MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
								cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String cashierDishJson = gson.toJson(cashierDishContent);
								cashierDishMsg.setContent(cashierDishJson);
								getModule().setMessage(cashierDishMsg);
							}
						}
						{
							// Second lookup by name for the dish topic, whose payload carries the
							// dish itself with reload false, so clients can apply the update in
							// place.
							Dish dish = dishAction.getDishByName(orderDetail.getDishName());
							if (dish != null) {
								Message dishMsg = new Message();
								dishMsg.setTopicName("dish");
								
								MsgContent<Dish> dishContent = new MsgContent<Dish>();
								dishContent.setReload(false);
								List<Dish> dishList = new ArrayList<Dish>();
								dishList.add(dish);
								dishContent.setUpdateList(dishList);
								dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								
								String dishJson = gson.toJson(dishContent);
								dishMsg.setContent(dishJson);

								getModule().setMessage(dishMsg);
							}
						}
						{
							Message warehouseMsg = new Message();
							warehouseMsg.setTopicName("warehouse_day2dayMaterial");
							MsgContent<Day2dayMaterial> warehouseContent = new MsgContent<Day2dayMaterial>();
							warehouseContent.setCommand(MsgConstant.MSG_COM_ADD);
							String warehousJson = gson.toJson(warehouseContent);
							warehouseMsg.setContent(warehousJson);
							getModule().setMessage(warehouseMsg);
							
							Message financeMsg = new Message();
							financeMsg.setTopicName("day2dayMaterial");
							MsgContent<Day2dayMaterial> financeContent = new MsgContent<Day2dayMaterial>();
							financeContent.setCommand(MsgConstant.MSG_COM_ADD);
							String financeJson = gson.toJson(financeContent);
							financeMsg.setContent(financeJson);
							getModule().setMessage(financeMsg);
						}
						{
							// Materials are re-read by name after their updates, so the payload
							// shows the saved stock; a dish with no recipe lines leaves the list
							// empty and no material message is sent.
							List<Material> materialList = new ArrayList<Material>();
							for (Material m : materials) {
								Material material = materialAction.getMaterialByName(m.getName());
								materialList.add(material);
							}
							if (materialList.size() > 0) {
								Message materialMsg = new Message();
								materialMsg.setTopicName("material");
								MsgContent<Material> materialContent = new MsgContent<Material>();
								materialContent.setReload(false);
								materialContent.setUpdateList(materialList);
								materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String materialJson = gson.toJson(materialContent);
								materialMsg.setContent(materialJson);
								getModule().setMessage(materialMsg);
							}
						}
						{
							Message payMsg = new Message();
							payMsg.setTopicName("cashier_payRecord");
							MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
							payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							payMsg.setContent(gson.toJson(payContent));
							setMessage(payMsg);
							
							Message uncheckoutPayRecordMsg = new Message();
							uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
							// The same pay-record payload JSON is reused for the second topic.
							uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
							setMessage(uncheckoutPayRecordMsg);
						}
						
						dataType.setMark("success");// 将mark置为"success"，告知客户端成功
						
						{
							// The discounted total is computed after updateOrder, so it is only
							// placed in the reply and not saved by this method.
							tOrder.setSummaryAfterDiscount(Counter.countSummaryAfterDiscount(tOrder));
						}
						dataType.setOrder(tOrder);// 点菜成功后把整个订单返回

					}
				}
			} catch (DataAccessException da) {
				// Each catch only prints the trace and sets the failure mark, then falls through
				// to the single send below.
				da.printStackTrace();

				dataType.setMark("failure");

			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();

				dataType.setMark("failure");

			} catch (Exception e) {
				e.printStackTrace();

				dataType.setMark("failure");

			}
		}
		
		// Common send for the success and failure paths; the early-return branches above sent
		// their own replies.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
		
	}
	
	/**
	 * Returns one page of lines for the order given as JSON in the condition string;
	 * Counter.count4OrderDetail runs on the list before it is sent.
	 */
	public void getPagedOrderDetailByOrder() {

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {}.getType());

		List<OrderDetail> list = orderDetailAction.getPagedOrderDetailByOrder(order, currentPageNo, pageSize);

		Counter.count4OrderDetail(list);

		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrderDetails(list);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();

	}

	/**
	 * Same flow as the full page reader, but the query returns only the unfinished lines of the
	 * order.
	 */
	public void getPagedUnfinishedOrderDetailByOrder() {

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {}.getType());

		List<OrderDetail> orderDetails = orderDetailAction.getPagedUnfinishedOrderDetailByOrder(order, currentPageNo, pageSize);

		Counter.count4OrderDetail(orderDetails);

		CashierDataType cashierData = new CashierDataType();
		cashierData.setOrderDetails(orderDetails);
		
		getModule().setData2Info(cashierData);
		getModule().ready2Send();

	}

	/**
	 * Same flow, using the query for lines in the get status.
	 */
	public void getPagedGetedOrderDetailByOrder() {

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {}.getType());
		
		List<OrderDetail> orderDetails = orderDetailAction.getPagedGetedOrderDetailByOrder(order, currentPageNo, pageSize);

		Counter.count4OrderDetail(orderDetails);

		CashierDataType cashierData = new CashierDataType();
		cashierData.setOrderDetails(orderDetails);
		
		getModule().setData2Info(cashierData);
		getModule().ready2Send();
		
	}

	/**
	 * Same flow, using the query for finished lines.
	 */
	public void getPagedFinishedOrderDetailByOrder() {

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {}.getType());
		
		List<OrderDetail> orderDetails = orderDetailAction.getPagedFinishedOrderDetailByOrder(order, currentPageNo, pageSize);

		Counter.count4OrderDetail(orderDetails);

		CashierDataType cashierData = new CashierDataType();
		cashierData.setOrderDetails(orderDetails);
		
		getModule().setData2Info(cashierData);
		getModule().ready2Send();

	}
	
	/**
	 * Saves the client's edited line unless the stored copy already has GET or FINISH status. In
	 * those two cases only a status mark is returned and nothing is written.
	 */
	public void updateOrderDetail() {
		
		CashierDataType dataType = new CashierDataType();

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		OrderDetail orderDetail = dataFromClient.getOrderDetail();
		
		String orderDetailID = null;
		
		if (orderDetail != null) {
			
			orderDetailID = orderDetail.getOrderDetailID();
			
		}
		
		try {

			// The stored copy decides whether editing is allowed; the client's status is not used
			// for this check.
			OrderDetail od = orderDetailAction.getOrderDetailByID(orderDetailID);
			
			if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET) {
				
				dataType.setMark("orderDetail_status_get");
				
			} else if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {
				
				dataType.setMark("orderDetail_status_finish");
				
			} else {
				// The client-supplied object is saved as given.
				orderDetailAction.updateOrderDetail(orderDetail);
				
				{
					Message selfServiceorderDetailMsg = new Message();
					selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
					selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
					getModule().setMessage(selfServiceorderDetailMsg);
					
					Message msg = new Message();
					msg.setTopicName("waiter_orderDetail");

					MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);

					String json = gson.toJson(content);
					msg.setContent(json);

					getModule().setMessage(msg);
					
					Message cashierOrderDetailMsg = new Message();
					cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
					MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
					cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String cashierOrderDetailJson = gson.toJson(cashierOrderDetailContent);
					cashierOrderDetailMsg.setContent(cashierOrderDetailJson);
					getModule().setMessage(cashierOrderDetailMsg);
					
					Message uncheckoutOrderDetailMsg = new Message();
					uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
					MsgContent<OrderDetail> uncheckoutOrderDetailContent = new MsgContent<OrderDetail>();
					uncheckoutOrderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					uncheckoutOrderDetailMsg.setContent(gson.toJson(uncheckoutOrderDetailContent));
					setMessage(uncheckoutOrderDetailMsg);
					
					Message kitchenMsg = new Message();
					kitchenMsg.setTopicName("orderDetail");
					MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
					kitchenContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					// The kitchen notice carries the edited line itself with reload false, so the
					// kitchen view can update it in place.
					kitchenContent.setReload(false);
					ArrayList<OrderDetail> kitchenOrderDetails = new ArrayList<OrderDetail>();
					kitchenOrderDetails.add(orderDetail);
					kitchenContent.setUpdateList(kitchenOrderDetails);
					String kitchenJson = gson.toJson(kitchenContent);
					kitchenMsg.setContent(kitchenJson);
					getModule().setMessage(kitchenMsg);
				}
	
				dataType.setMark("success");
			}
			
		} catch (DataAccessException da) {
			da.printStackTrace();

			dataType.setMark("failure");

		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();

			dataType.setMark("failure");

		} catch (Exception e) {
			e.printStackTrace();

			dataType.setMark("failure");

		}

		// Single send for every outcome, including the two status marks and the failure mark.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
		
	}

	/**
	 * Deletes a line by marking it DELETED. It then recounts the order's dishes and, if the user
	 * setting allows it, tries to recover the stock through Check.checkRecover. Checkout and
	 * deleted orders are refused with their own reply.
	 */
	public void deleteOrderDetail() {
		
		CashierDataType dataType = new CashierDataType();

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		String operator = dataFromClient.getOperator();
		
		OrderDetail orderDetail = dataFromClient.getOrderDetail();
		
		String orderDetailID = null;
		
		if (orderDetail != null) {

			orderDetailID = orderDetail.getOrderDetailID();
			
		}
		
		try {
			
			// Uses the line's flat orderID field, unlike addOrderDetail, which reads it from the
			// nested order.
			int orderStatus = orderAction.getOrderByID(orderDetail.getOrderID()).getStatus();
			
			if (orderStatus == FieldConstant.ORDER_STATUS_CHECKOUT) {// 若在删除之前该订单已结账，需要提醒
				dataType.setMark("order_status_checkout");

				getModule().setData2Info(dataType);
				getModule().ready2Send();

				return;
			} else if (orderStatus == FieldConstant.ORDER_STATUS_DELETED) {// 若在删除之前该订单已取消，需要提醒
				dataType.setMark("order_status_deleted");

				getModule().setData2Info(dataType);
				getModule().ready2Send();

				return;
			} else {
				// 更改订单详情状态为已删除
				OrderDetail od = orderDetailAction.getOrderDetailByID(orderDetailID);
				
				// The stored copy was fetched before this update, so it keeps the pre-deletion
				// state that checkRecover receives later; the delete itself only changes status,
				// operator and time.
				orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_DELETED);
				orderDetail.setDeleteOperator(operator);
				orderDetail.setDeleteTime(DateUtil.today());
				
				orderDetailAction.updateOrderDetail(orderDetail);
				
				// 判断更改订单状态
				Order tOrder = orderAction.getOrderByID(orderDetail.getOrderID());
				// Dishes are recounted after the deletion is saved; when the count reaches 0 the
				// order goes back to FOUNDING status.
				tOrder.setDishNumber(Counter.countDishNumber(tOrder));
				if (tOrder.getDishNumber() == 0) {// 证明没有剩余的订单详情
					tOrder.setStatus(FieldConstant.ORDER_STATUS_FOUNDING);
				}
				orderAction.updateOrder(tOrder);
				
				// 智能恢复
				String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("orderDetail_smartRecover");
				// The recovery setting is loaded from UserSetting.properties; getProperty returns
				// null for a missing key, and equals on that null throws, ending in the failure
				// mark after the deletion is already saved.
				if (smartRecover.equals("on")) {
					// 检查能否恢复
					orderDetail = Check.checkRecover(od, operator);
					// orderDetail has just been replaced by the result of checkRecover; refresh
					// notices are sent only when recovery is possible and neither the dish nor the
					// material abnormal flag is set.
					if (orderDetail.isCanRecover()
							&& orderDetail.getStorageAbnormal() != FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH
							&& orderDetail.getStorageAbnormal() != FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL) {// 可恢复且菜品、原材料均无异常
						{
							Message dishMsg = new Message();
							dishMsg.setTopicName("dish");
							MsgContent<Dish> dishContent = new MsgContent<Dish>();
							dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							String dishJson = gson.toJson(dishContent);
							dishMsg.setContent(dishJson);
							getModule().setMessage(dishMsg);
							
							Message warehouseMsg = new Message();
							warehouseMsg.setTopicName("warehouse_day2dayMaterial");
							MsgContent<Day2dayMaterial> warehouseContent = new MsgContent<Day2dayMaterial>();
							warehouseContent.setCommand(MsgConstant.MSG_COM_ADD);
							String warehousJson = gson.toJson(warehouseContent);
							warehouseMsg.setContent(warehousJson);
							getModule().setMessage(warehouseMsg);
							
							Message materialMsg = new Message();
							materialMsg.setTopicName("material");
							MsgContent<Material> materialContent = new MsgContent<Material>();
							materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
							String materialJson = gson.toJson(materialContent);
							materialMsg.setContent(materialJson);
							getModule().setMessage(materialMsg);
						}
					} else {// 若无法恢复
						// 则判断设置，根据设置将其变更状态为无效
						String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("if_orderDetail_cannot_recover");
						// When recovery is not possible, the line is moved to INVALID only if the
						// second setting equals "invalid"; any other value leaves it DELETED.
						if (ifCannotRecover.equals("invalid")) {
							orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_INVALID);
							orderDetailAction.updateOrderDetail(orderDetail);
						}
					}
				}

				// 发送消息告知客户端更新与本实体相关的其他模块视图信息
				{
					Message selfServiceDishMsg = new Message();
					selfServiceDishMsg.setTopicName("selfService_dish");
					MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
					selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
					getModule().setMessage(selfServiceDishMsg);
					
					Message waiterMsg = new Message();
					waiterMsg.setTopicName("waiter_dish");
					MsgContent<Dish> waiterContent = new MsgContent<Dish>();
					waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String waiterJson = gson.toJson(waiterContent);
					waiterMsg.setContent(waiterJson);
					getModule().setMessage(waiterMsg);
					
					Message cashierDishMsg = new Message();
					cashierDishMsg.setTopicName("cashier_dish");
					MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
					cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String cashierDishJson = gson.toJson(cashierDishContent);
					cashierDishMsg.setContent(cashierDishJson);
					getModule().setMessage(cashierDishMsg);
				}
				{
					Message selfServiceorderDetailMsg = new Message();
					selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
					selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
					getModule().setMessage(selfServiceorderDetailMsg);
					
					Message msg = new Message();
					msg.setTopicName("waiter_orderDetail");
					MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
					content.setCommand(MsgConstant.MSG_COM_DELETE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					
					Message cashierOrderDetailMsg = new Message();
					cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
					MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
					cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
					String cashierOrderDetailJson = gson.toJson(cashierOrderDetailContent);
					cashierOrderDetailMsg.setContent(cashierOrderDetailJson);
					getModule().setMessage(cashierOrderDetailMsg);
					
					Message uncheckoutOrderDetailMsg = new Message();
					uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
					MsgContent<OrderDetail> uncheckoutOrderDetailContent = new MsgContent<OrderDetail>();
					uncheckoutOrderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
					uncheckoutOrderDetailMsg.setContent(gson.toJson(uncheckoutOrderDetailContent));
					setMessage(uncheckoutOrderDetailMsg);
				}
				{
					Message dishMsg = new Message();
					dishMsg.setTopicName("dish_orderDetail");
					MsgContent<OrderDetail> dishContent = new MsgContent<OrderDetail>();
					dishContent.setCommand(MsgConstant.MSG_COM_ADD);
					String dishJson = gson.toJson(dishContent);
					dishMsg.setContent(dishJson);
					getModule().setMessage(dishMsg);
				}
				{
					Message selfServicemsg = new Message();
					selfServicemsg.setTopicName("selfService_order");
					MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
					SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServicemsg.setContent(gson.toJson(SelfServicecontent));
					getModule().setMessage(selfServicemsg);
					
					Message orderMsg = new Message();
					orderMsg.setTopicName("waiter_order");
					MsgContent<Order> orderContent = new MsgContent<Order>();
					orderContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String orderJson = gson.toJson(orderContent);
					orderMsg.setContent(orderJson);
					getModule().setMessage(orderMsg);
					
					Message cashierOrder = new Message();
					cashierOrder.setTopicName("cashier_order");
					MsgContent<Order> cashierContent = new MsgContent<Order>();
					cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String cashierJson = gson.toJson(cashierContent);
					cashierOrder.setContent(cashierJson);
					getModule().setMessage(cashierOrder);
					
					Message uncheckoutMsg = new Message();
					uncheckoutMsg.setTopicName("uncheckoutOrder");
					MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
					uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
					setMessage(uncheckoutMsg);
					
					Message usherOrder = new Message();
					usherOrder.setTopicName("usherOrder");
					MsgContent<Order> usherContent = new MsgContent<Order>();
					usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String usherJson = gson.toJson(usherContent);
					usherOrder.setContent(usherJson);
					getModule().setMessage(usherOrder);
				}
				{
					Message kitchenMsg = new Message();
					kitchenMsg.setTopicName("orderDetail");
					MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
					kitchenContent.setCommand(MsgConstant.MSG_COM_DELETE);
					String kitchenJson = gson.toJson(kitchenContent);
					kitchenMsg.setContent(kitchenJson);
					setMessage(kitchenMsg);
				}
				{
					Message payMsg = new Message();
					payMsg.setTopicName("cashier_payRecord");
					MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
					payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					payMsg.setContent(gson.toJson(payContent));
					setMessage(payMsg);
					
					Message uncheckoutPayRecordMsg = new Message();
					uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
					uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
					setMessage(uncheckoutPayRecordMsg);
				}

				// Success is marked whether or not recovery ran or succeeded.
				dataType.setMark("success");
				
			}
			
		} catch (DataAccessException da) {
			da.printStackTrace();

			dataType.setMark("failure");

		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();

			dataType.setMark("failure");

		} catch (Exception e) {
			e.printStackTrace();

			dataType.setMark("failure");

		}

		// Single send for the success and failure paths of the delete.
		getModule().setData2Info(dataType);
		getModule().ready2Send();

	}
	
	/**
	 * Fetches several pages in one request and returns them in a map keyed by page number, all
	 * using the same page size, sort and order condition.
	 */
	public void getCachedOrderDetail() {

		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		
		List<String> pageNumList = dataFromClient.getPageNumList();
		
		int pageSize = dataFromClient.getPageSize();
		
		String currentSort = dataFromClient.getCurrentSort();
		
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {}.getType());
		
		// 获取订单详情
		HashMap<String, List<OrderDetail>> cachedOrderDetail = new HashMap<String, List<OrderDetail>>();
		
		for (String pageNum : pageNumList) {
			
			List<OrderDetail> list = null;
			// currentSort picks the query: "time", "unfinished", "get" or "finished". Any other
			// value leaves list null, and that null is counted and stored for the page.
			if (currentSort.equals("time")) {
				list = orderDetailAction.getPagedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("unfinished")) {
				list = orderDetailAction.getPagedUnfinishedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("get")) {
				list = orderDetailAction.getPagedGetedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("finished")) {
				list = orderDetailAction.getPagedFinishedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			}
			
			Counter.count4OrderDetail(list);
			
			// Keys are the page strings exactly as sent, so a repeated page number overwrites the
			// earlier entry; a non-numeric one makes Integer.parseInt above throw, and this method
			// has no catch for it.
			cachedOrderDetail.put(pageNum, list);
			
		}

		CashierDataType dataType = new CashierDataType();
		dataType.setCachedOrderDetail(cachedOrderDetail);
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
		
	}
	
}
