/*
 * Serves client requests that list, search, add, update and delete dish-to-material rules, and
 * supplies the dish, material and subcategory lists used to build those rules. Each public method
 * deserializes the request into a WarehouseDataType through the module, calls one or more action
 * beans, then puts a new WarehouseDataType on the module and calls ready2Send. The add and update
 * requests first resolve the dish plus two attribute item IDs to a Dish2Attribute row and report
 * the outcome through a mark string. When an add or update succeeds, a "dish2Material" topic
 * message is also attached, carrying an add or update command.
 */
package cn.com.torvalia.pc.modules.response.warehouse;

import cn.com.torvalia.pc.action.IDish2AttributeAction;
import cn.com.torvalia.pc.action.IDish2MaterialAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

public class Dish2MaterialResp extends ResponseTemplate<WarehouseDataType> {

	private Logger log = LoggerUtil.getLogger(Dish2MaterialResp.class);
	/**
	 * Action beans are fetched from the Spring factory once, when this response object is
	 * constructed.
	 */
	private IMaterialAction materialAction = (IMaterialAction) SpringFactory.getBean("materialAction");
	private IDish2MaterialAction dish2MaterialAction = (IDish2MaterialAction) SpringFactory.getBean("dish2MaterialAction");
	private IDishAction dishAction = (IDishAction) SpringFactory.getBean("dishAction");
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
	private IDish2AttributeAction dish2AttributeAction = (IDish2AttributeAction) SpringFactory.getBean("dish2AttributeAction");
	private Gson gson = new Gson();
	/**
	 * The anonymous TypeToken subclass captures the full generic type, so that getDataFromInfo can
	 * deserialize the request body into WarehouseDataType.
	 */
	private Type type = new TypeToken<WarehouseDataType>(){}.getType();
	
	
	/**
	 * The module passed here is the one that getModule later returns, for both reading the request
	 * and sending the reply.
	 */
	public Dish2MaterialResp(ModuleTemplate<WarehouseDataType> module) {
		super(module);
	}


	/**
	 * Returns one page of rules, using the page number and size sent by the client; setData2Info
	 * must come before ready2Send so that the reply carries this data.
	 */
	public void getPagedDish2Material() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Dish2Material> dish2Materialls = dish2MaterialAction.getPagedDish2Material(currentPageNo, pageSize);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDish2Materials(dish2Materialls);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	

	
	/**
	 * Works the same way as the paged query, but filters by the condition string the client sent.
	 */
	public void getDish2MaterialBySearch() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		String searchTxt = dataFromClient.getCondition().getConStr();
		List<Dish2Material> dish2Materials = dish2MaterialAction.getDish2MaterialBySearch(searchTxt, currentPageNo, pageSize);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDish2Materials(dish2Materials);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();

	}
	
	
	/**
	 * Reads no request data and returns the dish and material subcategory lists together, for
	 * filling in selection options.
	 */
	public void getOptionForDish2Material() {
		List<SubCategory> dishSubcateList = subCategoryAction.getAllDishSubCategory();
		List<SubCategory> materialSubcateList = subCategoryAction.getAllMaterialSubCategory();
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDishSubcateList(dishSubcateList);
		warehouseData.setMaterialSubcateList(materialSubcateList);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}

	/**
	 * Sets the reply mark to "not_exist" when no Dish2Attribute row matches the dish and the two
	 * attribute items, to "repeat" when the rule already exists, to "success" after inserting it,
	 * or to "failure" on any exception.
	 */
	public void addDish2Material() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			String dishID = dataFromClient.getDishID();
			String attrItem1ID = dataFromClient.getAttrItem1ID();
			String attrItem2ID = dataFromClient.getAttrItem2ID();
			Dish2Attribute d2a = dish2AttributeAction.getUniqueDish2Attribute(dishID, attrItem1ID, attrItem2ID);
			if(d2a == null){
				warehouseData.setMark("not_exist");
			}else{
				Dish2Material dish2Material = dataFromClient.getDish2Material();
				// The rule is linked to the resolved attribute row's ID before the existence
				// check, so the check and the insert both use that ID.
				dish2Material.setDish2AttributeID(d2a.getDish2AttributeID());
				if(dish2MaterialAction.isDish2MaterialExist(dish2Material)){
					warehouseData.setMark("repeat");
				}else{
					dish2MaterialAction.addDish2Material(dish2Material);
					// A message is built and set on the module only on the success path, so the
					// reply carries no topic message for "not_exist", "repeat" or "failure".
					Message msg = new Message();
					msg.setTopicName("dish2Material");
					MsgContent<Dish2Material> content = new MsgContent<Dish2Material>();
					content.setCommand(MsgConstant.MSG_COM_ADD);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					warehouseData.setMark("success");
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		// The reply is sent on every path, whether the outcome was success or one of the error
		// marks.
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();

	}
	
	
	/**
	 * Resolves the attribute row and reports the outcome through marks in the same way as the add
	 * path, but the duplicate check depends on whether the rule's key changed.
	 */
	public void updateDish2Material() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			String dishID = dataFromClient.getDishID();
			String attrItem1ID = dataFromClient.getAttrItem1ID();
			String attrItem2ID = dataFromClient.getAttrItem2ID();
			Dish2Attribute d2a = dish2AttributeAction.getUniqueDish2Attribute(dishID, attrItem1ID, attrItem2ID);
			if(d2a == null){
				warehouseData.setMark("not_exist");
			}else{
				Dish2Material dish2Material = dataFromClient.getDish2Material();
				dish2Material.setDish2AttributeID(d2a.getDish2AttributeID());
				// The backup holds the rule as it was before the client edited it.
				Dish2Material backupD2M = dataFromClient.getBackupDish2Material();
				boolean flag = false;
				// The duplicate check runs only when the material ID or the resolved attribute ID
				// differs from the backup. For example, with a backup of material M1 and attribute
				// A1, an edit that keeps M1 and A1 goes straight to the update. An edit that
				// changes M1 to M2 first checks whether an M2/A1 rule already exists.
				if(dish2Material.getMaterialID().equals(backupD2M.getMaterialID()) && 
						dish2Material.getDish2AttributeID().equals(backupD2M.getDish2AttributeID()))
					log.info("该规则记录没有更改过");
				else {
					flag = dish2MaterialAction.isDish2MaterialExist(dish2Material);
					log.info("该规则记录有更改过");
				}
				if (flag) {
					warehouseData.setMark("repeat");
				} else {
					dish2MaterialAction.updateDish2Material(dish2Material);
					Message msg = new Message();
					msg.setTopicName("dish2Material");
					MsgContent<Dish2Material> content = new MsgContent<Dish2Material>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					warehouseData.setMark("success");
				}
			}
		} catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();

	}
	

	
	/**
	 * Deletes the rule exactly as the client sent it, without resolving any attribute row first.
	 */
	public void deleteDish2Material() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		// The message is created outside the try block, so it can be set on the module after the
		// try/catch ends.
		Message msg = new Message();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Dish2Material dish2Material = dataFromClient.getDish2Material();
			dish2MaterialAction.deleteDish2Material(dish2Material);
			msg.setTopicName("dish2Material");
			MsgContent<Dish2Material> content = new MsgContent<Dish2Material>();
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			warehouseData.setMark("success");
		} catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
		}
		getModule().setMessage(msg);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	
	/**
	 * Returns the dishes in the given subcategory, loaded through the action call that also
	 * fetches each dish's unit and attributes.
	 */
	public void getDishBySubCategory() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		SubCategory subCategory = dataFromClient.getSubCategory();
		List<Dish> dishes = dishAction.getDishBySubCategoryWithUnitNAttr(subCategory);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDishs(dishes);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	
	/**
	 * Returns the materials in the given subcategory.
	 */
	public void getMaterialBySubCategory() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		SubCategory subCategory = dataFromClient.getSubCategory();
		List<Material> materials = materialAction.getMaterialBySubCategory(subCategory);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setMaterials(materials);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	

	/**
	 * Prefetches several pages at once and returns them in a map keyed by the page number strings.
	 * For example, the list ["1","2"] with pageSize 10 and sort "sn" gives {"1": first 10 rules,
	 * "2": next 10 rules}.
	 */
	public void getCachedDish2Material() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Dish2Material>> cachedDish2Material = new HashMap<String, List<Dish2Material>>();
		// Each page number is parsed with Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException, which this method does not catch.
		for(String pageNum: pageNumList){
			List<Dish2Material> list = null;
			// "sn" selects plain paging and "search" selects the filtered query. Any other sort
			// value leaves the list null, and that null is still stored under the page number key.
			if(currentSort.equals("sn")){
				list = dish2MaterialAction.getPagedDish2Material(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("search")){
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = dish2MaterialAction.getDish2MaterialBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
			}
			cachedDish2Material.put(pageNum, list);
		}
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setCachedDish2Material(cachedDish2Material);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}

}
