/*
 * Serves the dish screens' list and edit requests: each public handler reads a DishDataType from
 * the module with getDataFromInfo, calls the Spring-provided action beans, puts a fresh
 * DishDataType back with setData2Info and then calls ready2Send. Add, update and delete write the
 * dish together with its spec rows (Dish2Attribute), taste links, images and stock-change records,
 * then queue topic Messages so other terminals refresh. A spec combination is identified by the
 * key "attributeItem1ID/attributeItem2ID", which the two private helpers and updateDish build the
 * same way. Outcome is reported to the client through the mark string: success, failure, repeat,
 * is_using or can_not_set_sell.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.IAttributeAction;
import cn.com.torvalia.pc.action.IAttributeItemAction;
import cn.com.torvalia.pc.action.IDish2AttributeAction;
import cn.com.torvalia.pc.action.IDish2MaterialAction;
import cn.com.torvalia.pc.action.IDish2TasteAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IDishRecordAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IKitchenAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.action.ITasteAction;
import cn.com.torvalia.pc.action.IUnitAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * 和菜品列表相关的Resp
 */
public class DishListResp extends ResponseTemplate<DishDataType>{
	private Logger log = LoggerUtil.getLogger(DishListResp.class);
	/**
	 * Each action is fetched by bean name when the instance is built, so SpringFactory must
	 * already be able to supply every one of these names before a DishListResp is constructed.
	 */
	private IDishAction dishAction = (IDishAction)SpringFactory.getBean("dishAction");
	private IDish2AttributeAction dish2AttributeAction = (IDish2AttributeAction)SpringFactory.getBean("dish2AttributeAction");
	private IDishRecordAction dishRecordAction = (IDishRecordAction)SpringFactory.getBean("dishRecordAction");
	private IDish2TasteAction dish2TasteAction = (IDish2TasteAction)SpringFactory.getBean("dish2TasteAction");
	private IImageAction imageAction = (IImageAction)SpringFactory.getBean("imageAction");
	private IDish2MaterialAction dish2MaterialAction = (IDish2MaterialAction)SpringFactory.getBean("dish2MaterialAction");
	private IUnitAction unitAction = (IUnitAction)SpringFactory.getBean("unitAction");
	private ITasteAction tasteAction = (ITasteAction)SpringFactory.getBean("tasteAction");
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction)SpringFactory.getBean("subCategoryAction");
	private IKitchenAction kitchenAction = (IKitchenAction)SpringFactory.getBean("kitchenAction");
	private IAttributeAction attributeAction = (IAttributeAction)SpringFactory.getBean("attributeAction");
	private IAttributeItemAction attributeItemAction = (IAttributeItemAction)SpringFactory.getBean("attributeItemAction");
	/**
	 * Used only to turn MsgContent objects into the JSON content of outgoing Messages.
	 */
	private Gson gson = new Gson();
	/**
	 * Runtime type handed to getDataFromInfo so the incoming request data is parsed as a
	 * DishDataType.
	 */
	private Type type = new TypeToken<DishDataType>(){}.getType();
	/**
	 * Joins the two attribute item IDs of a spec row into one combination key, e.g. item IDs 5 and
	 * 9 give "5/9"; every key built in this class must use it so lookups across maps and lists
	 * match.
	 */
	private String keySep = "/";
	
	public DishListResp(ModuleTemplate<DishDataType> module) {
		// The handlers below read request data and post replies through getModule(), which comes
		// from this module.
		super(module);
	}
	
	/**
	 * 检查菜品列表中的数据
	 */
	public void checkDish(List<Dish> dishList) {
		// Every page or list is passed through here before it is put into a reply.
		Check.checkDish(dishList);
	}
	
	private List<String> getNewAttrIDsBy(Dish dish){
		// Builds the combination keys of the spec rows the client submitted with the dish; a null
		// spec list gives an empty list, duplicates are kept, and both item IDs of each row must
		// be non-null because toString is called on them.
		List<String> newList = new ArrayList<String>();
		List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
		if(dish2Attributes != null){
			for(Dish2Attribute d2a : dish2Attributes){
				String attrItem1ID = d2a.getAttributeItem1ID().toString();
				String attrItem2ID = d2a.getAttributeItem2ID().toString();
				String key = attrItem1ID+keySep+attrItem2ID;
				newList.add(key);
			}
		}
		return newList;
	}
	
	private HashMap<String, Dish2Attribute> getUsingD2ABy(Dish dish){
		// Collects the dish's stored spec rows that are already linked to at least one
		// Dish2Material, keyed by combination key; updateDish treats these as in use, keeping and
		// updating them instead of deleting them.
		HashMap<String, Dish2Attribute> map = new HashMap<String, Dish2Attribute>();
		List<Dish2Attribute> d2aList = dish2AttributeAction.getDish2AttributeByDish(dish);
		for(Dish2Attribute d2a : d2aList){
			List<Dish2Material> d2mList = dish2MaterialAction.getDish2MaterialByD2A(d2a);
			// Rows with no material links are left out, so updateDish may delete and recreate them
			// freely.
			if(d2mList.size() != 0){
				String attr1ID = d2a.getAttributeItem1ID().toString();
				String attr2ID = d2a.getAttributeItem2ID().toString();
				String key = attr1ID+keySep+attr2ID;
				// If two stored rows share a combination key, the later one in the list replaces
				// the earlier in the map.
				map.put(key, d2a);
			}
		}
		return map;
	}
	
	/**
	 * 按照分页条件，获取对应的菜品列表
	 */
	public void getPagedDishSortedBySn(){
		// Reads the page number and page size from the request and replies with only the dish list
		// set, ordered by sn.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Dish> dishList = dishAction.getDishSortedBySn(currentPageNo, pageSize);
		checkDish(dishList);
		DishDataType dishData = new DishDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 搜索
	 */
	public void getPagedDishSortedBySearch(){
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		// The condition object must be present; its conStr carries the raw search text for this
		// query.
		String searchTxt = dataFromClient.getCondition().getConStr();
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Dish> dishList = dishAction.getDishBySearch(searchTxt,currentPageNo, pageSize);
		checkDish(dishList);
		DishDataType dishData = new DishDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	public void getPagedDishByDishCategory(){
		// Same paging as the sn list, but filtered by a subcategory that the client sends as JSON
		// inside the condition string.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// conStr here holds a serialized SubCategory rather than plain text, so it is decoded with
		// GsonUtil before the query.
		SubCategory subcategory = (SubCategory)GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<SubCategory>(){}.getType());
		List<Dish> dishList = dishAction.getPagedDishBySubCategoryWithSth(subcategory, currentPageNo, pageSize);
		checkDish(dishList);
		DishDataType dishData = new DishDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 添加新菜品
	 */
	public void addDish() {
		// Rejects a sellable dish placed in a non-sellable subcategory, otherwise inserts the
		// dish, then each spec row with its AES and an opening stock record, the taste links and
		// the images, and finally queues refresh messages. Exceptions are turned into marks
		// instead of propagating.
		DishDataType dishData = new DishDataType();
		// msg gets its topic and content only after every insert has succeeded, and is passed to
		// setMessage at the end whichever way the try block finished.
		Message msg = new Message();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Dish dish = dataFromClient.getDish();
			List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
			
			// The check runs before any write, so a can_not_set_sell reply leaves the database
			// untouched; if the subcategory cannot be found, the check is skipped and the dish is
			// added.
			if(dish.getStatus() == FieldConstant.DISH_STATUS_CAN_SELL){
				SubCategory subcategory = subCategoryAction.getSubcategoryByID(dish.getSubCategoryID());
				if(subcategory != null){
					Integer status = subcategory.getStatus();
					if(status == FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL){
						dishData.setMark("can_not_set_sell");
						setData2Info(dishData);
						ready2Send();
						return;
					}
				}
			}
		
			// The rows added below take dish.getDishID() as their key, so the dish is inserted
			// before any of them.
			dishAction.addDish(dish);
			
			//添加规格
			if(dish2Attributes != null){
				for(Dish2Attribute d2a : dish2Attributes){
					d2a.setDishID(dish.getDishID());
					// One timestamp feeds both the AES value and the stock record's time so the
					// two agree.
					Date time = DateUtil.today();
					Integer storage = d2a.getStorage();
					// Computed once the row carries its dish ID, from the row and the shared time.
					String aes = Check.getDish2AttributeAES(d2a, time);
					d2a.setAES(aes);
					// The insert comes before the stock record because the record's FKID is read
					// from this row's ID.
					dish2AttributeAction.addDish2Attribute(d2a);
					
					//菜品库存变更开始记录
					DishRecord dishRecord = new DishRecord();
					dishRecord.setStorage(storage);
					// On creation the change equals the whole starting stock, e.g. storage 20 is
					// logged as number 20.
					dishRecord.setNumber(storage);
					dishRecord.setDishName(dish.getName());
					dishRecord.setType(FieldConstant.DISHRECORD_TYPE_DISH);
					dishRecord.setFKID(d2a.getDish2AttributeID());
					// Labels read "attribute title-item name"; when the item or its attribute is
					// missing, the fallback labels shown are used.
					String attr1 = null;
					if(d2a.getAttributeItem1() != null && d2a.getAttributeItem1().getAttribute() != null){
						attr1 = d2a.getAttributeItem1().getAttribute().getTitle()+"-"+d2a.getAttributeItem1().getName();
					}else{
						attr1 = "默认";
					}
					dishRecord.setAttr1(attr1);
					String attr2 = null;
					if(d2a.getAttributeItem2() != null && d2a.getAttributeItem2().getAttribute() != null){
						attr2 = d2a.getAttributeItem2().getAttribute().getTitle()+"-"+d2a.getAttributeItem2().getName();
					}else{
						attr2 = "无";
					}
					dishRecord.setAttr2(attr2);
					dishRecord.setOperator(dataFromClient.getOperator());
					dishRecord.setTime(time);
					dishRecord.setSync("N");
					// The digest is taken after every other field is filled, so any field changed
					// after this point would no longer match it.
					String md5 = Check.getDishRecordMD5(dishRecord);
					dishRecord.setMD5(md5);
					dishRecordAction.addDishRecord(dishRecord);
					//菜品库存变更记录结束
				}
			}else{
				log.info("菜式<"+dish.getName()+">没有配置规格");
			}
			
			List<Taste> tastes = dish.getTastes();
			// tastes must be non-null; an empty list only writes a log line.
			if(tastes.size() != 0){
				for(Taste t : tastes){
					Dish2Taste dish2Taste = new Dish2Taste();
					dish2Taste.setDishID(dish.getDishID());
					dish2Taste.setTasteID(t.getTasteID());
					dish2Taste.setSync("N");
					dish2TasteAction.addDish2Taste(dish2Taste);
				}
			}else{
				log.info("菜式<"+dish.getName()+">没有配置口味");
			}
			List<Image> images = dish.getImages();
			// getImages must be non-null here, while getGreatImages may be null; each image is
			// tied to the new dish through FKID.
			for(Image image : images){
				image.setFKID(dish.getDishID());
				imageAction.addImage(image);
			}
			
			List<Image> greatImages = dish.getGreatImages();
			if(greatImages != null){
				for(Image greatImg : greatImages){
					greatImg.setFKID(dish.getDishID());
					imageAction.addImage(greatImg);
				}
			}
			
			msg.setTopicName("dish");
			// Content carries only the command, not the dish itself.
			MsgContent<Dish> content = new MsgContent<Dish>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			
			/**
			 * 更新分类下的菜的数目
			 */
			List<SubCategory> dishSubList = subCategoryAction.getAllDishSubCategory();
			// After the insert, all dish subcategories are passed to Counter.count4DishSubcategory
			// and a dishSubCategory UPDATE message is queued.
			Counter.count4DishSubcategory(dishSubList);
			Message dishSubMsg = new Message();
			dishSubMsg.setTopicName("dishSubCategory");
			MsgContent<SubCategory> dishSubContent = new MsgContent<SubCategory>();
			dishSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			dishSubMsg.setContent(gson.toJson(dishSubContent));
			getModule().setMessage(dishSubMsg);
			
			/**
			 * 更新所有自助服务机的菜品列表
			 */
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
			// Self-service machines get UPDATE, while waiter and cashier terminals below get ADD.
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			getModule().setMessage(selfServiceDishMsg);
			
			/**
			 * 更新所有服务员端的菜品列表
			 */
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<Dish>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_ADD);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			
			/**
			 * 更新所有收银端的菜品列表
			 */
			Message cashierDishMsg = new Message();
			cashierDishMsg.setTopicName("cashier_dish");
			MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
			cashierDishContent.setCommand(MsgConstant.MSG_COM_ADD);
			String cashierDishJson = gson.toJson(cashierDishContent);
			cashierDishMsg.setContent(cashierDishJson);
			getModule().setMessage(cashierDishMsg);
			
			// Reached only when every write and message step above has finished without an
			// exception.
			dishData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			// UncategorizedSQLException is a subclass of DataAccessException, so this clause must
			// stay ahead of the general one; it is reported to the client as repeat.
			usqle.printStackTrace();
			dishData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dishData.setMark("failure");
		} catch (IllegalArgumentException iae){
			iae.printStackTrace();
			dishData.setMark("failure");
		} catch (Exception e){
			e.printStackTrace();
			dishData.setMark("failure");
		}
		
		// Runs for success and for every caught failure; the early can_not_set_sell return skips
		// it.
		setData2Info(dishData);
		setMessage(msg);
		ready2Send();
	}
	
	/**
	 * 更新菜品
	 */
	public void updateDish() {
		// Refuses the edit if it would drop an in-use spec combination or make a dish sellable
		// under a non-sellable subcategory; otherwise it updates the dish, images, tastes and spec
		// rows, writes stock-change records, and queues refresh messages.
		DishDataType dataType = new DishDataType();
		
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Dish dish = dataFromClient.getDish();
			
			// Taken before anything is changed, so it reflects the stored rows that have material
			// links.
			HashMap<String, Dish2Attribute> usingD2A = getUsingD2ABy(dish);
			List<String> attrIDs = getNewAttrIDsBy(dish);
			
			Set<String> keySet = usingD2A.keySet();
			// Any in-use combination missing from the submission stops the update with is_using,
			// e.g. stored in-use "5/9" while the client sends only "5/10".
			for(String key : keySet){
				if(!attrIDs.contains(key)){
					dataType.setMark("is_using");
					getModule().setData2Info(dataType);
					getModule().ready2Send();
					return;
				}
			}
			// Same sellability rule as addDish, checked only after the in-use check has passed.
			if(dish.getStatus() == FieldConstant.DISH_STATUS_CAN_SELL){
				SubCategory subcategory = subCategoryAction.getSubcategoryByID(dish.getSubCategoryID());
				if(subcategory != null){
					Integer status = subcategory.getStatus();
					if(status == FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL){
						dataType.setMark("can_not_set_sell");
						setData2Info(dataType);
						ready2Send();
						return;
					}
				}
			}
			
			dishAction.updateDish(dish);
			
			// 更新或插入置顶的菜图片
			List<Image> images = dish.getImages();
			for (Image image : images) {
				// An image that already has an ID is updated in place; one without an ID is
				// inserted.
				if (image.getImageID() != null) {
					imageAction.updateImage(image);
				} else {
					imageAction.addImage(image);
				}
			}
			
			// 更新或插入菜品大图
			List<Image> greatImages = dish.getGreatImages();
			if (greatImages != null) {
				for (Image image : greatImages) {
					if (image.getImageID() != null) {
						imageAction.updateImage(image);
					} else {
						imageAction.addImage(image);
					}
				}
			}
			
			// 删除菜品大图
			List<Image> deleteGreatImgs = dataFromClient.getImages();
			for (Image image : deleteGreatImgs) {
				imageAction.deleteImage(image);
			}
			
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			// Taste links are replaced wholesale: all old links for the dish are removed, then one
			// is added per submitted taste.
			dish2TasteAction.deleteDish2TasteByDish(dish);
			List<Taste> tastes = dish.getTastes();
			for(Taste ts : tastes){
				Dish2Taste dish2Taste = new Dish2Taste();
				dish2Taste.setDishID(dish.getDishID());
				dish2Taste.setTasteID(ts.getTasteID());
				dish2Taste.setSync("N");
				dish2TasteAction.addDish2Taste(dish2Taste);
			}
			
			// 保存修改前每种规格组合情况下的对应的库存量
			HashMap<String, Integer> d2aStorage = new HashMap<String, Integer>();
			// 删除菜品原有的dish2Attribute纪录中没有被使用的
			List<Dish2Attribute> d2aList = dish2AttributeAction.getDish2AttributeByDish(dish);
			// Single pass over the stored rows: records each combination's old storage for the
			// change calculation below and deletes rows not in use, while in-use rows survive so
			// their IDs and material links stay valid.
			int count = 0;
			for(Dish2Attribute d2a : d2aList){
				String attrItem1ID = d2a.getAttributeItem1ID().toString();
				String attrItem2ID = d2a.getAttributeItem2ID().toString();
				String key = attrItem1ID+keySep+attrItem2ID;
				d2aStorage.put(key, d2a.getStorage());
				
				log.info("菜式<"+dish.getName()+">的规格组合("+key+")对应的存量为"+d2a.getStorage());
				
				if(!usingD2A.containsKey(key)){
					// count therefore holds only rows deleted here, not the in-use ones kept.
					dish2AttributeAction.deleteDish2Attribute(d2a);
					++count;
				}
			}
			log.info("成功删除菜式<"+dish.getName()+">对应的"+count+"条未被使用的Dish2Attribute记录");

			// 更新被使用的dish2Attribute记录，添加其余的新记录
			List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
			if (dish2Attributes != null) {
				for(Dish2Attribute d2a : dish2Attributes){
					d2a.setDishID(dish.getDishID());
					Date time = DateUtil.today();
					Integer storage = d2a.getStorage();
					String aes = Check.getDish2AttributeAES(d2a, time);
					d2a.setAES(aes);
					String attrItem1ID = d2a.getAttributeItem1ID().toString();
					String attrItem2ID = d2a.getAttributeItem2ID().toString();
					String key = attrItem1ID+keySep+attrItem2ID;
					
					// In-use combinations keep their stored ID and are updated; every other
					// combination is inserted as a new row, including ones that existed but were
					// just deleted as unused.
					if(usingD2A.containsKey(key)){
						String d2aID = usingD2A.get(key).getDish2AttributeID();
						d2a.setDish2AttributeID(d2aID);
						dish2AttributeAction.updateDish2Attribute(d2a);
					}else{
						dish2AttributeAction.addDish2Attribute(d2a);
					}
					
					Integer number = null;
					// number is the stock change: new minus old when the combination had a stored
					// storage value, otherwise the full new storage. E.g. old 12 and new 20 give
					// 8, old 20 and new 15 give -5, and a new combination with 20 gives 20.
					if(d2aStorage.containsKey(key)){
						Integer st = d2aStorage.get(key);	
						if(st == null){
							number = storage;
						}else{
							number = storage.intValue() - st.intValue();
						}
					}else{
						number = storage;
					}
					
					log.info("菜式<"+dish.getName()+">的规格组合("+key+")对应的存量变化为"+number);
					
					//菜品库存变更开始记录
					DishRecord dishRecord = new DishRecord();
					dishRecord.setStorage(storage);
					dishRecord.setNumber(number);
					dishRecord.setDishName(dish.getName());
					dishRecord.setType(FieldConstant.DISHRECORD_TYPE_DISH);
					// For updated rows this ID was copied from the stored row just above; for
					// inserted rows it is read after the insert.
					dishRecord.setFKID(d2a.getDish2AttributeID());
					String attr1 = null;
					if(d2a.getAttributeItem1() != null && d2a.getAttributeItem1().getAttribute() != null){
						attr1 = d2a.getAttributeItem1().getAttribute().getTitle()+"-"+d2a.getAttributeItem1().getName();
					}else{
						attr1 = "默认";
					}
					dishRecord.setAttr1(attr1);
					String attr2 = null;
					if(d2a.getAttributeItem2() != null && d2a.getAttributeItem2().getAttribute() != null){
						attr2 = d2a.getAttributeItem2().getAttribute().getTitle()+"-"+d2a.getAttributeItem2().getName();
					}else{
						attr2 = "无";
					}
					dishRecord.setAttr2(attr2);
					dishRecord.setOperator(dataFromClient.getOperator());
					dishRecord.setTime(time);
					dishRecord.setSync("N");
					String md5 = Check.getDishRecordMD5(dishRecord);
					dishRecord.setMD5(md5);
					dishRecordAction.addDishRecord(dishRecord);
					//菜品库存变更纪录结束
				}
				// The logged count is the number of submitted rows, which covers both updates and
				// inserts.
				log.info("添加菜式<"+dish.getName()+">对应的"+dish2Attributes.size()+"条Dish2Attribute记录");
			}else{
				log.info("菜式<"+dish.getName()+">没有配置规格");
			}
			
			Message msg = new Message();
			msg.setTopicName("dish");
			MsgContent<Dish> content = new MsgContent<Dish>();
			// Unlike addDish, every topic here, including waiter and cashier, receives UPDATE.
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			/**
			 * 更新菜的数目
			 */
			List<SubCategory> dishSubList = subCategoryAction.getAllDishSubCategory();
			Counter.count4DishSubcategory(dishSubList);
			Message dishSubMsg = new Message();
			dishSubMsg.setTopicName("dishSubCategory");
			MsgContent<SubCategory> dishSubContent = new MsgContent<SubCategory>();
			dishSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			dishSubMsg.setContent(gson.toJson(dishSubContent));
			getModule().setMessage(dishSubMsg);
			
			/**
			 * 更新所有自助服务机的菜品列表
			 */
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			getModule().setMessage(selfServiceDishMsg);
			
			/**
			 * 更新所有服务员端的菜品列表
			 */
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<Dish>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			
			/**
			 * 更新所有收银端的菜品列表
			 */
			Message cashierDishMsg = new Message();
			cashierDishMsg.setTopicName("cashier_dish");
			MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
			cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String cashierDishJson = gson.toJson(cashierDishContent);
			cashierDishMsg.setContent(cashierDishJson);
			getModule().setMessage(cashierDishMsg);
			
			/**
			 * 规格标题或菜名被修改时，通知更新菜和原料的关联关系
			 */
			Dish backupDish = dataFromClient.getBackupDish();
			// backupDish is the client's copy of the dish before editing; a change in either spec
			// title or in the name queues a dish2Material UPDATE. The dish's two titles and name
			// must be non-null for these equals calls.
			if(!dish.getAttr1Title().equals(backupDish.getAttr1Title())
					|| !dish.getAttr2Title().equals(backupDish.getAttr2Title())
					|| !dish.getName().equals(backupDish.getName())){
				Message d2aMsg = new Message();
				d2aMsg.setTopicName("dish2Material");
				MsgContent<Dish2Material> d2aContent = new MsgContent<Dish2Material>();
				d2aContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String d2aJson = gson.toJson(d2aContent);
				d2aMsg.setContent(d2aJson);
				getModule().setMessage(d2aMsg);
			}
			dataType.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			// Placed ahead of the DataAccessException clause because it is a subclass of it, and
			// reported as repeat.
			usqle.printStackTrace();
			dataType.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e){
			e.printStackTrace();
			dataType.setMark("failure");
		}
		
		// Runs after success or any caught failure; both early returns skip it because they have
		// already replied.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * 删除菜品
	 */
	public void deleteDish() {
		// Refuses when any spec row of the dish is reported in use; otherwise removes the spec
		// rows, image records and files, taste links and finally the dish, then queues refresh
		// messages.
		DishDataType dishData = new DishDataType();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Dish dish = dataFromClient.getDish();
			
			// 判断该道菜是否有被使用
			List<Dish2Attribute> d2aList = dish2AttributeAction.getDish2AttributeByDish(dish);
			// Every row is checked before any is deleted, so an is_using reply leaves the dish and
			// all its rows intact.
			if(d2aList.size() != 0){
				for(Dish2Attribute d2a : d2aList){
					boolean flag = dish2AttributeAction.isDish2AttributeUsed(d2a);
					if(flag){
						log.info("Dish2AttributeID = "+d2a.getDish2AttributeID()+"正被使用中");
						dishData.setMark("is_using");
						getModule().setData2Info(dishData);
						getModule().ready2Send();
						return;
					}
				}
			}
			// 没有被使用，删除与之相关的Dish2Attribute
			for(Dish2Attribute d2a : d2aList){
				// Reached only when no row is in use.
				dish2AttributeAction.deleteDish2Attribute(d2a);
			}
			int count = d2aList.size();
			log.info("成功删除菜式<"+dish.getName()+">对应的"+count+"条Dish2Attribute记录");
			
			/*
			 * 删除菜品图片及对应的图片文件
			 */
			List<String> deleteImgPaths = new ArrayList<String>();
			// File paths come from the image address with every "client" replaced by "server",
			// followed by the file name; e.g. address "client/img/" and name "a.jpg" give
			// "server/img/a.jpg".
			List<Image> images = dish.getImages();
			for (Image image : images) {
				imageAction.deleteImage(image);
				String deleteImgPath = image.getAddress().replace("client", "server")+image.getFileName();
				deleteImgPaths.add(deleteImgPath);
			}

			// 删除菜品大图及其缩略图文件
			List<Image> greatImages = dish.getGreatImages();
			
			// getGreatImages must be non-null here; each large image removes three files: the
			// original and its PREFIX_360 and PREFIX_64 versions.
			for (Image image : greatImages) {
				imageAction.deleteImage(image);
				String imageDir = image.getAddress().replace("client", "server");
				String imgFileName = image.getFileName();
				String rawImgPath = imageDir+imgFileName;
				String thumb360 = imageDir+Directory.PREFIX_360+imgFileName;
				String thumb64 = imageDir+Directory.PREFIX_64+imgFileName;
				deleteImgPaths.add(rawImgPath);
				deleteImgPaths.add(thumb360);
				deleteImgPaths.add(thumb64);
			}
			
			// Files are removed in one call after all paths are collected, before the taste links
			// and the dish row.
			FileUtil.deleteFtpFile(deleteImgPaths);
			dish2TasteAction.deleteDish2TasteByDish(dish);
			// The dish row is deleted last, after the rows that refer to it.
			dishAction.deleteDish(dish);
			
			Message msg = new Message();
			msg.setTopicName("dish");
			MsgContent<Dish> content = new MsgContent<Dish>();
			// The dish, waiter and cashier topics receive DELETE, while self-service machines and
			// subcategory counts get UPDATE.
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			/**
			 * 要更新分类下的菜品
			 */
			List<SubCategory> dishSubList = subCategoryAction.getAllDishSubCategory();
			Counter.count4DishSubcategory(dishSubList);
			Message dishSubMsg = new Message();
			dishSubMsg.setTopicName("dishSubCategory");
			MsgContent<SubCategory> dishSubContent = new MsgContent<SubCategory>();
			dishSubContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			dishSubMsg.setContent(gson.toJson(dishSubContent));
			getModule().setMessage(dishSubMsg);
			
			/**
			 * 更新所有自助服务机的菜品列表
			 */
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			getModule().setMessage(selfServiceDishMsg);
			
			/**
			 * 更新所有服务员端的菜品列表
			 */
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<Dish>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_DELETE);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			
			/**
			 * 更新所有收银端的菜品列表
			 */
			Message cashierDishMsg = new Message();
			cashierDishMsg.setTopicName("cashier_dish");
			MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
			cashierDishContent.setCommand(MsgConstant.MSG_COM_DELETE);
			String cashierDishJson = gson.toJson(cashierDishContent);
			cashierDishMsg.setContent(cashierDishJson);
			getModule().setMessage(cashierDishMsg);
			dishData.setMark("success");
		} catch (DataAccessException da) {
			// This method has no UncategorizedSQLException clause, so such errors land here and
			// are reported as failure rather than repeat.
			log.info("数据库访问出错");
			da.printStackTrace();
			dishData.setMark("failure");
		} catch (IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			dishData.setMark("failure");
		} catch (Exception e){
			e.printStackTrace();
			dishData.setMark("failure");
		}
		// Shared reply step for success and all caught failures; the is_using path has already
		// replied and returned.
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 获取所需的选项
	 */
	public void getOptionForDish() {
		// Loads every option list the dish edit form needs (units, subcategories with their
		// categories, kitchens, attribute items, tastes) and returns them together in one reply.
		List<Unit> units = unitAction.getAllUnit();
		List<SubCategory> subCategorys = subCategoryAction.getAllDishSubCategoryWithCategory();
		List<Kitchen> kitchens = kitchenAction.getAllKitchen();
		List<AttributeItem> attributeItems = attributeItemAction.getAllAttributeItem();
		List<Taste> tastes = tasteAction.getAllTaste();
		DishDataType dishData = new DishDataType();
		dishData.setUnits(units);
		dishData.setSubCategorys(subCategorys);
		dishData.setKitchens(kitchens);
		dishData.setTastes(tastes);
		dishData.setAttributeItems(attributeItems);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	
	public void getAllDishSubcategory(){
		// Replies with all dish subcategories and nothing else set.
		List<SubCategory> subcategorys = subCategoryAction.getAllDishSubCategory();
		DishDataType dishData = new DishDataType();
		dishData.setSubCategorys(subcategorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 获取所有缓存的菜品
	 */
	public void getCachedDish(){
		// Fetches several pages in one request and replies with a map from each requested page
		// number string to its dish list.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();

		HashMap<String, List<Dish>> cachedDish = new HashMap<String, List<Dish>>();
		// Each page number must parse as an int; a non-numeric entry throws NumberFormatException,
		// which this method does not catch.
		for (String pageNum : pageNumList) {
			List<Dish> list = null;
			// currentSort picks the query: "sn", "search" or "category"; any other value leaves
			// list null, which is still checked and stored under that page.
			if(currentSort.equals("sn")){
				list = dishAction.getDishSortedBySn(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("search")){
				// The search text and the subcategory are read from the same condition for every
				// page, so all pages share one filter.
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = dishAction.getDishBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("category")){
				SubCategory subcategory = (SubCategory)GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<SubCategory>(){}.getType());
				list = dishAction.getPagedDishBySubCategoryWithSth(subcategory, Integer.parseInt(pageNum), pageSize);
			}
			checkDish(list);
			cachedDish.put(pageNum, list);
		}

		DishDataType dataType = new DishDataType();
		dataType.setCachedDish(cachedDish);
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
}
