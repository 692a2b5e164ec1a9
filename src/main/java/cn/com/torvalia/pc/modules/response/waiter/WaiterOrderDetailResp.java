/*
 * Handles the waiter's order-detail requests. Each public method reads a WaiterDataType from the
 * module's incoming info, does its work through action beans taken from Spring, puts a reply
 * WaiterDataType back with setData2Info and then calls ready2Send. Adding a detail checks the
 * order's status, the dish-attribute stock and each linked material's stock. It then saves the
 * detail, the lowered stocks, daily material records and a dish record, sets the order to
 * ordering, and queues update messages on many topics. Updating and deleting are refused when the
 * stored detail is GET or FINISH, and deleting can also try stock recovery, as set in
 * UserSetting.properties. The paged getters return one or more pages of details after running
 * Counter.count4OrderDetail over them.
 */
package cn.com.torvalia.pc.modules.response.waiter;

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
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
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
 * The Class WaiterOrderDetailResp.
 */
public class WaiterOrderDetailResp extends ResponseTemplate<WaiterDataType> {

	/** The orderAction. */
	private IOrderAction orderAction;

	/** The orderDetailAction. */
	private IOrderDetailAction orderDetailAction;

	/** The dishAction. */
	private IDishAction dishAction;

	/** The dishRecordAction. */
	private IDishRecordAction dishRecordAction;

	/** The dish2AttributeAction. */
	private IDish2AttributeAction dish2AttributeAction;

	/** The dish2MaterialAction. */
	private IDish2MaterialAction dish2MaterialAction;

	/** The materialAction. */
	private IMaterialAction materialAction;

	/** The day2dayMaterialAction. */
	private IDay2dayMaterialAction day2dayMaterialAction;

	private Logger log = LoggerUtil.getLogger(WaiterOrderDetailResp.class);

	/** The type. */
	private Type type = new TypeToken<WaiterDataType>() {
	}.getType();
	/**
	 * One Gson instance, shared by every handler, turns each MsgContent into the JSON string that
	 * becomes a Message's content.
	 */
	private Gson gson = new Gson();

	/**
	 * Instantiates a new waiter order detail resp.
	 *
	 * @param module
	 *            the module
	 */
	public WaiterOrderDetailResp(ModuleTemplate<WaiterDataType> module) {
		// Each of the eight action beans is fetched once per instance, by bean name, from
		// SpringFactory and cast to its interface. Every handler then reuses the same references.
		super(module);
		orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
		orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
		dishAction = (IDishAction) SpringFactory.getBean("dishAction");
		dishRecordAction = (IDishRecordAction) SpringFactory.getBean("dishRecordAction");
		dish2AttributeAction = (IDish2AttributeAction) SpringFactory.getBean("dish2AttributeAction");
		dish2MaterialAction = (IDish2MaterialAction) SpringFactory.getBean("dish2MaterialAction");
		materialAction = (IMaterialAction) SpringFactory.getBean("materialAction");
		day2dayMaterialAction = (IDay2dayMaterialAction) SpringFactory.getBean("day2dayMaterialAction");
	}

	/**
	 * 该方法用于在数据库orderDetails表中添加一个orderDetail，且修改orders表中关联的order的状态,
	 * 同时扣除相关的dish2Attribute及原料的storage, 如果这些全部成功则返回成功，否则返回一个异常的标志位。
	 */
	public void addOrderDetail() {

		// The reply starts empty. Each early-return path below sets only its mark, so the client
		// then gets a mark string and nothing else.
		WaiterDataType dataType = new WaiterDataType();

		// The incoming info is parsed with the type field's TypeToken for WaiterDataType. It must
		// carry both a Dish2Attribute and an OrderDetail whose Order has an ID, since both are
		// read before the try block.
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		Dish2Attribute selectedD2A = dataFromClient.getDish2Attribute();
		// attr1 and attr2 label the chosen attribute items as title, dash, name; for example a
		// title "Size" with item "Large" gives "Size-Large". A missing item gets a fixed fallback
		// label instead. These labels are only used later on the DishRecord.
		String attr1 = null;
		if (selectedD2A.getAttributeItem1() != null)
			attr1 = selectedD2A.getAttributeItem1().getAttribute().getTitle() + "-"
					+ selectedD2A.getAttributeItem1().getName();
		else
			attr1 = "\u9ed8\u8ba4";
		String attr2 = null;
		if (selectedD2A.getAttributeItem2() != null)
			attr2 = selectedD2A.getAttributeItem2().getAttribute().getTitle() + "-"
					+ selectedD2A.getAttributeItem2().getName();
		else
			attr2 = "\u65e0";

		// The client's OrderDetail object is changed in place (order ID, time, MD5, placer client
		// ID) and then saved as it is.
		OrderDetail orderDetail = dataFromClient.getOrderDetail();

		// The status comes from the stored order looked up by ID, not from the client's copy. An
		// order checked out or deleted elsewhere is therefore refused here.
		int orderStatus = orderAction.getOrderByID(orderDetail.getOrder().getOrderID()).getStatus();

		// 该单已被结账时，不能添加订单详情
		if (orderStatus == FieldConstant.ORDER_STATUS_CHECKOUT.intValue()) {

			dataType.setMark("order_status_checkout");
			getModule().setData2Info(dataType);
			getModule().ready2Send();
			return;
		}

		// 该单已被删除时，不能添加订单详情
		if (orderStatus == FieldConstant.ORDER_STATUS_DELETED.intValue()) {

			dataType.setMark("order_status_deleted");
			getModule().setData2Info(dataType);
			getModule().ready2Send();
			return;
		}

		// One timestamp is shared by the detail, both AES values, every daily material record and
		// the dish record, so all rows written by this call carry the same time.
		Date time = DateUtil.today();

		// From here on, any exception ends with mark "failure" and falls through to the single
		// send at the end of the method.
		try {
			// A zero or negative portion count throws IllegalArgumentException, which the catch
			// below turns into "failure" before any lookup or write.
			int number = orderDetail.getNumber();
			if (number <= 0)
				throw new IllegalArgumentException("orderDetail number must be positive: " + number);

			/** 库存校验开始 */
			/* 先对菜品的库存进行校验 */
			Dish2Attribute d2a = dish2AttributeAction.getUniqueDish2Attribute(selectedD2A.getDishID(),
					selectedD2A.getAttributeItem1ID(), selectedD2A.getAttributeItem2ID());
			// storage is the dish-attribute stock after this order. With stock 5 and number 3 it
			// is 2; with number 6 it is -1 and the request stops with "dish_storage_not_enough"
			// before anything is written.
			int storage = d2a.getStorage() - number;
			if (storage < 0) { // 库存不足
				dataType.setMark("dish_storage_not_enough");
				getModule().setData2Info(dataType);
				getModule().ready2Send();
				return;
			}

			// The storage column is compared with the value that StringUtil.getStorageByAES
			// returns from the record's AES field. A null result or any mismatch returns
			// "dish_storage_abnormal", so a storage value that doesn't agree with its AES blocks
			// the order.
			int d2aStorage = d2a.getStorage();
			String storageStr = StringUtil.getStorageByAES(d2a.getAES());
			if (storageStr == null) {
				dataType.setMark("dish_storage_abnormal");
				getModule().setData2Info(dataType);
				getModule().ready2Send();
				return;
			}
			// Integer.valueOf throws NumberFormatException on non-numeric text. That is an
			// IllegalArgumentException, so it ends as "failure".
			int d2aStorBeforeChange = Integer.valueOf(storageStr);

			if (d2aStorage != d2aStorBeforeChange) {
				dataType.setMark("dish_storage_abnormal");
				getModule().setData2Info(dataType);
				getModule().ready2Send();
				return;
			}

			// The new storage is set before Check.getDish2AttributeAES runs, so the AES is built
			// from the lowered value and the shared time. Both changes stay in memory until the
			// storage stage below.
			d2a.setStorage(storage);
			String aes = Check.getDish2AttributeAES(d2a, time);
			d2a.setAES(aes);

			/* 对原料的库存进行校验 */
			int d2mCount = FieldConstant.DISH2MATERIAL_QUERY_COUNT;
			// The linked material rows for the selected dish attribute are fetched, capped by
			// DISH2MATERIAL_QUERY_COUNT. The three lists that follow run in parallel: index i in
			// materials, materialNums and materialStorages all refer to the same material.
			List<Dish2Material> d2mList = dish2MaterialAction.getAvailableDish2MaterialByD2A(selectedD2A, d2mCount);
			List<Material> materials = new ArrayList<Material>();
			List<Float> materialStorages = new ArrayList<Float>();
			List<Float> materialNums = new ArrayList<Float>();

			// With no linked materials, no material check runs, the storage loop below does
			// nothing, and the material notice is skipped.
			if (d2mList.size() != 0) {
				for (Dish2Material d2m : d2mList) {
					// x is the divisor in y/x. Zero is replaced by 1, so the ratio falls back to y
					// itself.
					int x = d2m.getX();
					if (x == 0)
						x = 1;
					float y = d2m.getY();
					String materialID = d2m.getMaterialID();
					Material material = materialAction.getMaterialByID(materialID);
					materials.add(material);

					// Usage is number times y/x. For example, y=3, x=2 and four portions give
					// 4*1.5=6.0. CalculateUtil.floatSubtract then takes that from the current
					// stock, so 10.0 leaves 4.0.
					float materialNum = number * (y / x);
					materialNums.add(materialNum);

					float materialStorage = CalculateUtil.floatSubtract(material.getStorage(), materialNum);
					materialStorages.add(materialStorage);

					// The request stops on the first material that would go negative. Nothing has
					// been written to the database at this point.
					if (materialStorage < 0) { // 该份菜库存中，有某个原料库存为负数，那么本次添菜失败
						dataType.setMark("material_storage_not_enough");
						getModule().setData2Info(dataType);
						getModule().ready2Send();
						return;
					}

				}

				// 校验所有material是否为AES异常，若存在AES异常则返回，其他一律不变
				Check.checkMaterial(materials);
				// This loop runs only after Check.checkMaterial has been called on the whole list.
				// Any material whose storageStatus then equals MATERIAL_STORAGE_STATUS_ABNORMAL
				// stops the request with "material_storage_abnormal".
				for (Material material : materials) {
					if (material.getStorageStatus() == FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL) {
						dataType.setMark("material_storage_abnormal");
						getModule().setData2Info(dataType);
						getModule().ready2Send();
						return;
					}
				}

			}

			// The detail's own orderID field is copied from its nested Order, and the order time
			// is set, before Check.getOrderDetailMD5 runs. The placer client ID is added only
			// after the MD5 is computed.
			Order order = orderDetail.getOrder();
			String orderID = order.getOrderID();
			orderDetail.setOrderID(orderID);

			orderDetail.setOrderTime(time);

			String md5 = Check.getOrderDetailMD5(orderDetail);
			orderDetail.setMD5(md5);

			// When the client sent a placer Client, it is saved through ClientUtil and its client
			// ID is then copied onto the detail.
			Client orderPlacerClient = orderDetail.getOrderPlacerClient();
			if (orderPlacerClient != null) {
				ClientUtil.saveClient(orderPlacerClient);
				orderDetail.setOrderPlacerClientID(orderPlacerClient.getClientID());
			}

			/***************** 存储阶段 ******************/
			orderDetailAction.addOrderDetail(orderDetail);

			// The storage stage saves the detail first, then the dish attribute with its new
			// storage and AES, then each material in the loop below.
			dish2AttributeAction.updateDish2Attribute(d2a);

			// For each material i, its stock becomes materialStorages[i] and its AES is rebuilt
			// from that stock and the shared time before updateMaterial saves it.
			for (int i = 0, size = materials.size(); i < size; i++) {
				Material material = materials.get(i);
				material.setStorage(materialStorages.get(i));
				String aes1 = Check.getMaterialAES(material, time);
				material.setAES(aes1);
				materialAction.updateMaterial(material);

				// 记录日清日结信息
				Day2dayMaterial day2dayMaterial = new Day2dayMaterial();
				// Each material gets one REDUCTION record holding the amount used
				// (materialNums[i]) and the stock left (materialStorages[i]), plus the material's
				// name and unit name.
				day2dayMaterial.setType(FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION);
				day2dayMaterial.setNumber(materialNums.get(i));
				day2dayMaterial.setStorage(materialStorages.get(i));
				day2dayMaterial.setMaterialName(material.getName());
				day2dayMaterial.setMaterialUnit(material.getUnit().getName());
				day2dayMaterial.setComment("\u8be5\u8bb0\u5f55\u5728\u7528\u6237\u901a\u8fc7\u201c\u670d\u52a1\u90e8-\u70b9\u83dc\u201d\u754c\u9762\u6dfb\u52a0\u8ba2\u5355\u8be6\u60c5\u65f6\u89e6\u53d1\u521b\u5efa");
				// The image path is built from the material's first image as address followed by
				// fileName; for example "img/" and "a.png" give "img/a.png". It is set only when
				// both parts are non-null.
				if (material.getImages() != null && material.getImages().size() != 0) {

					Image image = material.getImages().get(0);
					String fileName = image.getFileName();
					String address = image.getAddress();
					if (fileName != null && address != null)
						day2dayMaterial.setImagePath(address + fileName);

				}

				// The record is marked unchecked and stamped before its MD5 is computed. Sync "N"
				// is set after the MD5.
				day2dayMaterial.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
				day2dayMaterial.setTime(time);

				String materialMD5 = Check.getDay2dayMaterialMD5(day2dayMaterial);
				day2dayMaterial.setMD5(materialMD5);

				day2dayMaterial.setSync("N");

				day2dayMaterialAction.addDay2dayMaterial(day2dayMaterial);

			}

			// 生成菜品出入记录，点菜操作对应记录type为ORDER
			DishRecord dishRecord = new DishRecord();
			// The dish record stores the remaining dish stock and a negative count, for example -3
			// for three portions. Its FKID is read after orderDetailAction.addOrderDetail has run,
			// so it takes whatever detail ID the detail holds at that point.
			dishRecord.setStorage(storage);
			dishRecord.setNumber(-number);
			dishRecord.setDishName(orderDetail.getDishName());
			dishRecord.setType(FieldConstant.DISHRECORD_TYPE_ORDER);
			dishRecord.setFKID(orderDetail.getOrderDetailID());
			dishRecord.setAttr1(attr1);
			dishRecord.setAttr2(attr2);
			dishRecord.setOperator(orderDetail.getOrderPlacer());
			dishRecord.setTime(time);
			dishRecord.setSync("N");
			String dishRecordMd5 = Check.getDishRecordMD5(dishRecord);
			dishRecord.setMD5(dishRecordMd5);

			dishRecordAction.addDishRecord(dishRecord);

			// 校验结束更新订单状态
			Order tOrder = orderAction.getOrderByID(orderID);
			// The order is looked up again by ID and moved to ORDERING only after every write
			// above has been issued.
			tOrder.setStatus(FieldConstant.ORDER_STATUS_ORDERING);
			orderAction.updateOrder(tOrder);

			// From here on only messages are queued. Most carry a MsgContent with just a command;
			// some go through the inherited setMessage and others through getModule().setMessage.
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

			getModule().setMessage(msg); // 通知waiter端

			Message cashierOrder = new Message();
			cashierOrder.setTopicName("cashier_order");

			MsgContent<Order> cashierContent = new MsgContent<Order>();
			cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);

			String cashierJson = gson.toJson(cashierContent);
			cashierOrder.setContent(cashierJson);

			getModule().setMessage(cashierOrder); // 通知cashier端

			Message uncheckoutMsg = new Message();
			uncheckoutMsg.setTopicName("uncheckoutOrder");
			MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
			uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
			setMessage(uncheckoutMsg); // 通知移动端

			Message usherOrder = new Message();
			usherOrder.setTopicName("usherOrder");
			MsgContent<Order> usherContent = new MsgContent<Order>();
			usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String usherJson = gson.toJson(usherContent);
			usherOrder.setContent(usherJson);
			getModule().setMessage(usherOrder); // 通知usherGUI端

			Message selfServiceorderDetailMsg = new Message();
			selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
			MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
			selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
			selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
			getModule().setMessage(selfServiceorderDetailMsg);
			
			Message orderDetailMsg = new Message();
			orderDetailMsg.setTopicName("waiter_orderDetail");
			MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
			orderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
			String orderDetailJson = gson.toJson(orderDetailContent);
			orderDetailMsg.setContent(orderDetailJson);
			setMessage(orderDetailMsg); // 通知waiter端

			Message cashierOrderDetailMsg = new Message();
			cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
			MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
			cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
			cashierOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
			setMessage(cashierOrderDetailMsg);// 通知cashier端

			Message uncheckoutOrderDetailMsg = new Message();
			uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
			// This message reuses the cashier content object, so it carries the same ADD command.
			uncheckoutOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
			setMessage(uncheckoutOrderDetailMsg);
			
			Message kitchenMsg = new Message();
			kitchenMsg.setTopicName("orderDetail");

			MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
			kitchenContent.setCommand(MsgConstant.MSG_COM_ADD);

			String kitchenJson = gson.toJson(kitchenContent);
			kitchenMsg.setContent(kitchenJson);
			getModule().setMessage(kitchenMsg); // 通知kitchen端

			// The dish is looked up by the detail's dish name. The three dish UPDATE notices go
			// out only when a dish with that name exists.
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
				getModule().setMessage(waiteriDishMsg); // 通知waiter端

				Message cashierDishMsg = new Message();
				cashierDishMsg.setTopicName("cashier_dish");
				MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
				cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String cashierDishJson = gson.toJson(cashierDishContent);
				cashierDishMsg.setContent(cashierDishJson);
				getModule().setMessage(cashierDishMsg); // 通知cashier端
			}

			// The dish is looked up by name a second time. This "dish" message carries that fresh
			// Dish in its updateList with reload set to false, unlike the command-only notices.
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
				getModule().setMessage(dishMsg); // 通知dish端
			}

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

			// Each material is looked up again by name, so the list sent holds the values as
			// stored after the updates above. The "material" notice goes out only when the dish
			// had at least one linked material.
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
				getModule().setMessage(materialMsg); // 通知material端
			}

			// The pay-record notice and the uncheckoutPayRecord notice share one UPDATE content
			// object.
			Message payMsg = new Message();
			payMsg.setTopicName("cashier_payRecord");
			MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
			payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			payMsg.setContent(gson.toJson(payContent));
			getModule().setMessage(payMsg);

			Message uncheckoutPayRecordMsg = new Message();
			uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
			uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
			setMessage(uncheckoutPayRecordMsg);			
			
			// "success" is set only after every write has been issued and every message queued.
			dataType.setMark("success");

		} catch (DataAccessException da) {
			// Each catch prints the stack trace and sets "failure". The reply is still sent by the
			// two calls below.
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// This is the single send point for the success and caught-exception paths. The early
		// refusals above send on their own and return, so each of those paths calls ready2Send
		// once.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

	/**
	 * 该方法用于在数据库orderDetails表中修改一个orderDetail记录，并成功通知相应模块。
	 */
	public void updateOrderDetail() {

		// Unlike addOrderDetail, this method has no early returns. Every branch sets a mark and
		// reaches the send at the end.
		WaiterDataType dataType = new WaiterDataType();

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		OrderDetail orderDetail = dataFromClient.getOrderDetail();

		// orderDetailID stays null when the request carries no detail; it is then passed to the
		// lookup as it is.
		String orderDetailID = null;
		if (orderDetail != null)
			orderDetailID = orderDetail.getOrderDetailID();

		try {

			// The status check uses the stored copy od, not the client's object. A detail already
			// picked up or finished is refused even if the client thinks otherwise.
			OrderDetail od = orderDetailAction.getOrderDetailByID(orderDetailID);

			// The statuses are compared with ==. GET and FINISH each return their own mark with no
			// write; any other status goes on to the update.
			if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET) {

				dataType.setMark("orderDetail_status_get");

			} else if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {

				dataType.setMark("orderDetail_status_finish");

			} else {

				// The whole client-supplied detail is handed to updateOrderDetail, not the stored
				// copy od.
				orderDetailAction.updateOrderDetail(orderDetail);

				// The self-service notice carries command MSG_COM_ADD, while the waiter and
				// cashier notices below carry MSG_COM_UPDATE.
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

				setMessage(msg); // 通知waiter端

				Message cashierOrderDetailMsg = new Message();
				cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
				MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
				cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				cashierOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
				setMessage(cashierOrderDetailMsg); // 通知cashier端
				
				// This message reuses the cashier content object, so it carries the same UPDATE
				// command.
				Message uncheckoutOrderDetailMsg = new Message();
				uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
				uncheckoutOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
				setMessage(uncheckoutOrderDetailMsg); // 通知移动端

				// The kitchen notice is the only one here with data. Its updateList holds the
				// updated detail, with reload set to false.
				Message kitchenMsg = new Message();
				kitchenMsg.setTopicName("orderDetail");

				MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
				kitchenContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				kitchenContent.setReload(false);

				ArrayList<OrderDetail> kitchenOrderDetails = new ArrayList<OrderDetail>();
				kitchenOrderDetails.add(orderDetail);
				kitchenContent.setUpdateList(kitchenOrderDetails);

				String kitchenJson = gson.toJson(kitchenContent);
				kitchenMsg.setContent(kitchenJson);
				getModule().setMessage(kitchenMsg); // 通知kitchen端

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

		// This is the one send point for every path in this method, including refusals and caught
		// exceptions.
		getModule().setData2Info(dataType);
		getModule().ready2Send();

	}

	/**
	 * 该方法用于在数据库orderDetails表中删除一个orderDetail记录，并成功通知相应模块，并根据UserSetting.properties中的设置来判断是否回收库存至dish和material中。
	 */
	public void deleteOrderDetail() {

		WaiterDataType dataType = new WaiterDataType();

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		// The operator is stored as the delete operator and is also passed to Check.checkRecover.
		String operator = dataFromClient.getOperator();
		OrderDetail orderDetail = dataFromClient.getOrderDetail();
		String orderDetailID = null;
		if (orderDetail != null)
			orderDetailID = orderDetail.getOrderDetailID();

		try {
			// The order status is read from the stored order, inside the try block. A failed
			// lookup here becomes "failure" rather than escaping the method.
			int orderStatus = orderAction.getOrderByID(orderDetail.getOrderID()).getStatus();

			// 该单已被结账时，不能删除订单详情
			if (orderStatus == FieldConstant.ORDER_STATUS_CHECKOUT.intValue()) {
				dataType.setMark("order_status_checkout");
				getModule().setData2Info(dataType);
				getModule().ready2Send();
				return;
			}

			// 该单已被删除时，不能删除订单详情
			if (orderStatus == FieldConstant.ORDER_STATUS_DELETED.intValue()) {
				dataType.setMark("order_status_deleted");
				getModule().setData2Info(dataType);
				getModule().ready2Send();
				return;
			}

			// As in updateOrderDetail, the stored copy od decides the outcome: GET or FINISH
			// refuses the delete, and any other status goes on.
			OrderDetail od = orderDetailAction.getOrderDetailByID(orderDetailID);

			if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_GET) {

				dataType.setMark("orderDetail_status_get");

			} else if (od.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {

				dataType.setMark("orderDetail_status_finish");
			} else {

				// The delete is soft: the row is kept and updated with status DELETED, the
				// operator and the current time.
				orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_DELETED);
				orderDetail.setDeleteOperator(operator);
				orderDetail.setDeleteTime(DateUtil.today());

				orderDetailAction.updateOrderDetail(orderDetail);

				// The order's dish count is recomputed by Counter.countDishNumber after the detail
				// is saved as deleted. When the count reaches 0, the order goes back to FOUNDING;
				// otherwise it keeps its status.
				Order tOrder = orderAction.getOrderByID(orderDetail.getOrderID());
				tOrder.setDishNumber(Counter.countDishNumber(tOrder));
				if (tOrder.getDishNumber() == 0)
					tOrder.setStatus(FieldConstant.ORDER_STATUS_FOUNDING);

				orderAction.updateOrder(tOrder);

				// 判断是否回收库存
				String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties")
						.getProperty("orderDetail_smartRecover");

				// UserSetting.properties is loaded on every call. Recovery is tried only when
				// orderDetail_smartRecover equals "on"; any other value skips it. By this point
				// the detail and order updates above have already been issued.
				if (smartRecover.equals("on")) {

					// From here on, orderDetail refers to the object Check.checkRecover returns
					// for the stored copy od, not the client's detail.
					orderDetail = Check.checkRecover(od, operator);

					// Recovery counts as failed when the result says it cannot recover, or when it
					// reports abnormal dish or material storage. In that case the
					// if_orderDetail_cannot_recover setting decides the outcome: "invalid" saves
					// the detail again as INVALID, and any other value leaves it DELETED.
					if ((!orderDetail.isCanRecover())
							|| (orderDetail.getStorageAbnormal() == FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH)
							|| (orderDetail.getStorageAbnormal() == FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL)) {

						String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties")
								.getProperty("if_orderDetail_cannot_recover");

						if (ifCannotRecover.equals("invalid")) { // 无法恢复时,视为无效订单,
																	// 标志位置为无效退菜
							orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_INVALID);
							orderDetailAction.updateOrderDetail(orderDetail);
						}

					} else { // 可以恢复时

						// This method writes no stock itself. On the recoverable path it only
						// queues the dish, daily-material and material notices after
						// Check.checkRecover returns.
						Message dishMsg = new Message();
						dishMsg.setTopicName("dish");

						MsgContent<Dish> dishContent = new MsgContent<Dish>();
						dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);

						String dishJson = gson.toJson(dishContent);
						dishMsg.setContent(dishJson);
						getModule().setMessage(dishMsg); // 通知dish端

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

						Message materialMsg = new Message();
						materialMsg.setTopicName("material");
						MsgContent<Material> materialContent = new MsgContent<Material>();
						materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String materialJson = gson.toJson(materialContent);
						materialMsg.setContent(materialJson);
						getModule().setMessage(materialMsg); // 通知material端
					}
				}

				// The notices from here on are queued for every accepted delete, whatever the
				// recovery setting or its result.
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

				getModule().setMessage(waiterMsg); // 通知waiter端

				Message cashierDishMsg = new Message();
				cashierDishMsg.setTopicName("cashier_dish");
				MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
				cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String cashierDishJson = gson.toJson(cashierDishContent);
				cashierDishMsg.setContent(cashierDishJson);
				getModule().setMessage(cashierDishMsg); // 通知cashier端
				
				Message selfServiceorderDetailMsg = new Message();
				selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
				MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
				selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
				selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
				getModule().setMessage(selfServiceorderDetailMsg);
				
				// The waiter, cashier and kitchen detail notices carry DELETE. The self-service
				// detail and dish_orderDetail notices carry ADD.
				Message msg = new Message();
				msg.setTopicName("waiter_orderDetail");

				MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
				content.setCommand(MsgConstant.MSG_COM_DELETE);

				String json = gson.toJson(content);
				msg.setContent(json);

				getModule().setMessage(msg); // 通知waiter端

				Message cashierOrderDetailMsg = new Message();
				cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
				MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
				cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
				String cashierOrderDetailJson = gson.toJson(cashierOrderDetailContent);
				cashierOrderDetailMsg.setContent(cashierOrderDetailJson);
				getModule().setMessage(cashierOrderDetailMsg);
				
				// This message reuses the cashier content object, so it carries the same DELETE
				// command.
				Message uncheckoutOrderDetailMsg = new Message();
				uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
				uncheckoutOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
				setMessage(uncheckoutOrderDetailMsg); // 通知移动端

				Message dishMsg = new Message();
				dishMsg.setTopicName("dish_orderDetail");
				MsgContent<OrderDetail> dishContent = new MsgContent<OrderDetail>();
				dishContent.setCommand(MsgConstant.MSG_COM_ADD);
				String dishJson = gson.toJson(dishContent);
				dishMsg.setContent(dishJson);
				getModule().setMessage(dishMsg);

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

				getModule().setMessage(orderMsg); // 通知waiter端

				Message cashierOrder = new Message();
				cashierOrder.setTopicName("cashier_order");

				MsgContent<Order> cashierContent = new MsgContent<Order>();
				cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);

				String cashierJson = gson.toJson(cashierContent);
				cashierOrder.setContent(cashierJson);
				getModule().setMessage(cashierOrder); // 通知cashier端

				Message uncheckoutMsg = new Message();
				uncheckoutMsg.setTopicName("uncheckoutOrder");
				MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
				uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
				setMessage(uncheckoutMsg); // 通知移动端

				Message usherOrder = new Message();
				usherOrder.setTopicName("usherOrder");
				MsgContent<Order> usherContent = new MsgContent<Order>();
				usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String usherJson = gson.toJson(usherContent);
				usherOrder.setContent(usherJson);
				getModule().setMessage(usherOrder); // 通知usherGUI端

				Message kitchenMsg = new Message();
				kitchenMsg.setTopicName("orderDetail");

				MsgContent<OrderDetail> kitchenContent = new MsgContent<OrderDetail>();
				kitchenContent.setCommand(MsgConstant.MSG_COM_DELETE);

				String kitchenJson = gson.toJson(kitchenContent);
				kitchenMsg.setContent(kitchenJson);
				getModule().setMessage(kitchenMsg); // 通知kitchen端
				
				Message payMsg = new Message();
				payMsg.setTopicName("cashier_payRecord");
				MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
				payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				payMsg.setContent(gson.toJson(payContent));
				getModule().setMessage(payMsg);
				
				Message uncheckoutPayRecordMsg = new Message();
				uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
				uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
				setMessage(uncheckoutPayRecordMsg);

				// "success" is set even when recovery failed or was turned off. The outcome of
				// recovery shows only in the detail's stored status.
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
		// This is the single send point for the status refusals, success and any caught exception.
		getModule().setData2Info(dataType);
		getModule().ready2Send();

	}

	/**
	 * 该方法用于获取一个order中指定页的orderDetail，不要求这些orderDetails具有任何状态限制
	 */
	public void getPagedOrderDetailByOrder() {

		// The page number and size are used as sent. The filtering Order arrives as JSON in the
		// condition's conStr and is parsed by GsonUtil.
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());

		// Per this method's own comment, this query returns a page of the order's details without
		// filtering by status.
		List<OrderDetail> orderDetails = orderDetailAction.getPagedOrderDetailByOrder(order, currentPageNo, pageSize);

		// Counter.count4OrderDetail is run over the page before it is put into the reply.
		Counter.count4OrderDetail(orderDetails);

		// The reply object is new and holds only the page of details.
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrderDetails(orderDetails);

		getModule().setData2Info(waiterData); // 将查询结果保存至对象中
		getModule().ready2Send(); // 设置data发送准备完毕

	}

	/**
	 * 该方法用于获取一个order中指定页的未完成的orderDetail。
	 */
	public void getPagedUnfinishedOrderDetailByOrder() {

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());

		// Same flow as getPagedOrderDetailByOrder; only the action query differs.
		List<OrderDetail> orderDetails = orderDetailAction.getPagedUnfinishedOrderDetailByOrder(order, currentPageNo,
				pageSize);

		Counter.count4OrderDetail(orderDetails);

		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrderDetails(orderDetails);

		getModule().setData2Info(waiterData); // 将查询结果保存至对象中
		getModule().ready2Send(); // 设置data发送准备完毕
	}

	/**
	 * 该方法用于获取一个order中指定页的已上菜的orderDetail。
	 */
	public void getPagedGetedOrderDetailByOrder() {

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());

		// Same flow again, with the query for details whose status is GET.
		List<OrderDetail> orderDetails = orderDetailAction.getPagedGetedOrderDetailByOrder(order, currentPageNo,
				pageSize);

		Counter.count4OrderDetail(orderDetails);

		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrderDetails(orderDetails);

		getModule().setData2Info(waiterData); // 将查询结果保存至对象中
		getModule().ready2Send(); // 设置data发送准备完毕

	}

	/**
	 * 该方法用于获取一个order中指定页的已完成的orderDetail。
	 */
	public void getPagedFinishedOrderDetailByOrder() {

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());

		// Same flow again, with the query for finished details.
		List<OrderDetail> orderDetails = orderDetailAction.getPagedFinishedOrderDetailByOrder(order, currentPageNo,
				pageSize);

		Counter.count4OrderDetail(orderDetails);

		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrderDetails(orderDetails);

		getModule().setData2Info(waiterData); // 将查询结果保存至对象中
		getModule().ready2Send(); // 设置data发送准备完毕

	}

	/**
	 * 该方法用于获取已缓存的页的订单详情
	 */
	public void getCachedOrderDetail() {

		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		// Each page number arrives as a string and is parsed with Integer.parseInt. A non-numeric
		// entry throws NumberFormatException, which this method does not catch.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());

		// The map is keyed by the page strings as received; for example ["1","3"] with sort "time"
		// gives two entries. A repeated page string runs its query again and replaces the earlier
		// entry.
		HashMap<String, List<OrderDetail>> cachedOrderDetail = new HashMap<String, List<OrderDetail>>();
		for (String pageNum : pageNumList) {

			List<OrderDetail> list = null;

			// currentSort picks the query: "time" for all details, "unfinished", "get" or
			// "finished". Any other value leaves list null, and that null is what
			// count4OrderDetail receives and what the map stores.
			if (currentSort.equals("time"))
				list = orderDetailAction.getPagedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			else if (currentSort.equals("unfinished"))
				list = orderDetailAction.getPagedUnfinishedOrderDetailByOrder(order, Integer.parseInt(pageNum),
						pageSize);
			else if (currentSort.equals("get"))
				list = orderDetailAction.getPagedGetedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);
			else if (currentSort.equals("finished"))
				list = orderDetailAction.getPagedFinishedOrderDetailByOrder(order, Integer.parseInt(pageNum), pageSize);

			Counter.count4OrderDetail(list);

			cachedOrderDetail.put(pageNum, list);
		}

		// The reply holds only the map of cached pages, with no single-page list.
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCachedOrderDetail(cachedOrderDetail);

		getModule().setData2Info(dataType); // 将查询结果保存至对象中
		getModule().ready2Send(); // 设置data发送准备完毕

	}

}
