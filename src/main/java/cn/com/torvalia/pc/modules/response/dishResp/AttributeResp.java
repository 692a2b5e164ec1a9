/*
 * Handles client requests to create, edit, delete and list dish attributes and their items. Each
 * public method decodes a DishDataType from the module's request info using the shared Gson Type.
 * It calls the attribute, attribute-item and dish action beans, then stores a fresh DishDataType
 * result on the module. Write methods also queue topic Messages. The result and messages are set
 * before ready2Send is called. Results report outcomes through a mark string ("success", "repeat",
 * "failure", "is_using") or an attributeUsed flag.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.IAttributeAction;
import cn.com.torvalia.pc.action.IAttributeItemAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

public class AttributeResp extends ResponseTemplate<DishDataType>{
	private Logger log = LoggerUtil.getLogger(AttributeResp.class);
	/**
	 * The three action beans are looked up by name from Spring once per instance and reused by
	 * every request method.
	 */
	private IAttributeAction attributeAction = (IAttributeAction)SpringFactory.getBean("attributeAction");
	private IAttributeItemAction attributeItemAction = (IAttributeItemAction)SpringFactory.getBean("attributeItemAction");
	private IDishAction dishAction = (IDishAction)SpringFactory.getBean("dishAction");

	private Gson gson = new Gson();	
	/**
	 * An anonymous TypeToken subclass keeps the generic type at runtime, so getDataFromInfo can
	 * decode the request into DishDataType.
	 */
	private Type type = new TypeToken<DishDataType>(){}.getType();
	
	public AttributeResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}

	/**
	 * Rejects a duplicate title with "repeat" before any insert. Otherwise it inserts the
	 * attribute and then each item. The items are linked through the attribute ID read after
	 * addAttribute returns.
	 */
	public void addAttribute() {
		DishDataType dishData = new DishDataType();
		Message msg = new Message();
		try{
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
		    Attribute attribute = dataFromClient.getAttribute();
		    List<AttributeItem> attrItems = attribute.getAttrItems();
		    // This early return sends only the mark. No Message is queued.
		    if (attributeAction.isTitleExist(attribute.getTitle())) {
		    	dishData.setMark("repeat");
		        getModule().setData2Info(dishData);
		        getModule().ready2Send();
		        return;
		    }
		    else{
		    	attributeAction.addAttribute(attribute);
		    	if(attrItems != null){
		    		for (AttributeItem attrItem : attrItems) {
		    			attrItem.setAttributeID(attribute.getAttributeID());
		    			attributeItemAction.addAttributeItem(attrItem);
		    		}
		    	}
		    	// The notification carries only the add command and no payload.
		    	msg.setTopicName("attribute");
		    	MsgContent<Attribute> content = new MsgContent<Attribute>();
		    	content.setCommand(MsgConstant.MSG_COM_ADD);
		    	String json = gson.toJson(content);
		    	msg.setContent(json);
		    	dishData.setMark("success");
		    }
		}
		catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			dishData.setMark("repeat");
		}
		catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch(IllegalArgumentException iae){
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		getModule().setData2Info(dishData);
		getModule().setMessage(msg);
		getModule().ready2Send();
	}

	/**
	 * Reports which of the items the client plans to delete are still in use, without deleting
	 * anything. For example, items with SN 3, 5 and 7, where only 5 is used, return the list [5].
	 */
	public void checkAttribute() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		List<AttributeItem> deleteAttrItems = dataFromClient.getAttributeItems();
		List<Integer> attrItemSnList = new ArrayList<Integer>();
    	for (AttributeItem attrItem : deleteAttrItems) {
			if(attributeItemAction.isAttrItemUsed(attrItem)){
				attrItemSnList.add(attrItem.getAttributeItemSN());
			}
		}
        DishDataType dishData = new DishDataType();
        dishData.setAttrItemSnList(attrItemSnList);
        getModule().setData2Info(dishData);
        getModule().ready2Send();	
	}
	
	/**
	 * Validates in-use and duplicate-title rules, then renames the attribute title on dishes. It
	 * then updates, inserts and deletes items, saves the attribute, and queues update
	 * notifications for five topics.
	 */
	public void updateAttribute() {
        DishDataType dishData = new DishDataType();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Attribute backupAttribute = dataFromClient.getBackupAttribute();
		    Attribute attribute = dataFromClient.getAttribute();
		    // This first check uses the backup (pre-edit) attribute, so disabling is refused while
		    // the old title is still in use by dishes.
		    if ((attribute.getStatus().intValue() == FieldConstant.ATTRIBUTE_STATUS_DISABLE.intValue()) && attributeAction.isTitleUsing(backupAttribute)) {
		    	dishData.setMark("is_using");
		    	getModule().setData2Info(dishData);
		    	getModule().ready2Send();
		    	return;
		    }
//			更新菜品属性1、2中的标题
			if(!backupAttribute.getTitle().equals(attribute.getTitle())){
				// The duplicate check runs only when the title actually changes, so saving under
				// the same title never collides with itself.
				if(attributeAction.isTitleExist(attribute.getTitle())){
	            	dishData.setMark("repeat");
	                getModule().setData2Info(dishData);
	                getModule().ready2Send();
	                return;
				}
				String oldTitle = backupAttribute.getTitle();
				String newTitle = attribute.getTitle();
				// Dishes referencing the old title in slot 1, and then in slot 2, get the new
				// title and sync flag "N". This happens before the attribute row itself is
				// updated.
				List<Dish> dishByAttr1Title = dishAction.getDishByAttr1Title(oldTitle);
				for(Dish dish:dishByAttr1Title){
					dish.setAttr1Title(newTitle);
					dish.setSync("N");
					dishAction.updateDish(dish);
				}
				List<Dish> dishByAttr2Title = dishAction.getDishByAttr2Title(oldTitle);
				for(Dish dish:dishByAttr2Title){
					dish.setAttr2Title(newTitle);
					dish.setSync("N");
					dishAction.updateDish(dish);
				}
			}

            // This second check repeats the disable test against the edited attribute after any
            // rename.
            if ((attribute.getStatus().intValue() == FieldConstant.ATTRIBUTE_STATUS_DISABLE.intValue()) && attributeAction.isTitleUsing(attribute)) {
            	dishData.setMark("is_using");
                getModule().setData2Info(dishData);
                getModule().ready2Send();
                return;
            }else{
			    List<AttributeItem> attrItemList = attribute.getAttrItems();
			    List<AttributeItem> updAttrItems = new ArrayList<AttributeItem>();
                if (attrItemList != null){
                	for (AttributeItem attrItem : attrItemList) {
			    	    // Items with an ID are updated and collected in updAttrItems. Items
			    	    // without one are inserted and not collected, so the dish update lists
			    	    // below cover only pre-existing items.
			    	    if(attrItem.getAttributeItemID() != null){
			    		    attributeItemAction.updateAttributeItem(attrItem);
			    		    updAttrItems.add(attrItem);
			    	    }
			    	    else{
			    		    attrItem.setAttributeID(attribute.getAttributeID());
			    		    attributeItemAction.addAttributeItem(attrItem);
			    	    }
			        }
                }
                // The request's top-level item list holds deletions, separate from the attribute's
                // own item list used above.
                List<AttributeItem> deleteAttrItems = dataFromClient.getAttributeItems();
                if(deleteAttrItems != null){
                	log.info(attribute.getTitle()+"有需要删除规格");
                	for (AttributeItem attrItem : deleteAttrItems) {
		            	// An item with no ID was added and removed on the client before saving. It
		            	// has no row, so it is only logged.
		            	if(attrItem.getAttributeItemID()!=null)
		            		attributeItemAction.deleteAttributeItem(attrItem);
		            	else
		            		log.info("'"+attribute.getTitle()+"--"+attrItem.getName()+"'为新添加后删除的新记录");
			        }
                }
			    // The attribute row is saved after all item changes have been applied.
			    attributeAction.updateAttribute(attribute);
			    // The attribute and selfService_dish messages carry only the update command. The
			    // dish, waiter and cashier messages also carry updateList with reload set to
			    // false.
			    Message msg = new Message();
			    msg.setTopicName("attribute");
			    MsgContent<Attribute> content = new MsgContent<Attribute>();
			    content.setCommand(MsgConstant.MSG_COM_UPDATE);
			    String json = gson.toJson(content);
			    msg.setContent(json);
			    getModule().setMessage(msg);
			    
			    Message dishMsg = new Message();
			    dishMsg.setTopicName("dish");
			    MsgContent<Dish> dishContent = new MsgContent<Dish>();
			    dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			    dishContent.setReload(false);
			    // These dish lists are looked up from updAttrItems, so an edit that only adds or
			    // deletes items yields lists built from an empty input.
			    List<Dish> updateList = dishAction.getDishByAttrItems(updAttrItems);
			    dishContent.setUpdateList(updateList);
			    String dishJson = gson.toJson(dishContent);
			    dishMsg.setContent(dishJson);
			    getModule().setMessage(dishMsg);
			    
			    Message selfServiceDishMsg = new Message();
			    selfServiceDishMsg.setTopicName("selfService_dish");
			    MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
			    selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			    String selfServiceDishJson = gson.toJson(selfServiceDishContent);
			    selfServiceDishMsg.setContent(selfServiceDishJson);
			    getModule().setMessage(selfServiceDishMsg);
			    
			    Message waiteriDishMsg = new Message();
			    waiteriDishMsg.setTopicName("waiter_dish");
			    MsgContent<Dish> waiterDishContent = new MsgContent<Dish>();
			    waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			    waiterDishContent.setReload(false);
			    List<Dish> waiterUpdateList = dishAction.getDishByAttrItemsForWaiter(updAttrItems);
			    waiterDishContent.setUpdateList(waiterUpdateList);
			    String waiterDishJson = gson.toJson(waiterDishContent);
			    waiteriDishMsg.setContent(waiterDishJson);
			    getModule().setMessage(waiteriDishMsg);
			    
			    Message cashierDishMsg = new Message();
			    cashierDishMsg.setTopicName("cashier_dish");
			    MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
			    cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			    cashierDishContent.setReload(false);
			    List<Dish> cashierUpdateList = dishAction.getDishByAttrItemsForCashier(updAttrItems);
			    cashierDishContent.setUpdateList(cashierUpdateList);
			    String cashierDishJson = gson.toJson(cashierDishContent);
			    cashierDishMsg.setContent(cashierDishJson);
			    getModule().setMessage(cashierDishMsg);
			    
			    dishData.setMark("success");
            }
        }
		catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch(IllegalArgumentException iae){
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}
	
	/**
	 * Refuses deletion by setting attributeUsed=true when the attribute title, or any of its
	 * items, is in use. Otherwise it deletes all items, then the attribute, and queues a delete
	 * notification.
	 */
	public void deleteAttribute() {
		DishDataType dishData = new DishDataType();
        try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Attribute attribute = dataFromClient.getAttribute();
		    if(attributeAction.isTitleUsing(attribute)){
		    	dishData.setAttributeUsed(true);
		        getModule().setData2Info(dishData);
		        getModule().ready2Send();
		        return;
		    }
		    else{
		    	List<AttributeItem> attrItems = attribute.getAttrItems();
		    	// Every item is checked before any is deleted, so an in-use item stops the request
		    	// with nothing removed.
		    	for (AttributeItem attrItem : attrItems) {
		    		if(attributeItemAction.isAttrItemUsed(attrItem)){
		    			dishData.setAttributeUsed(true);
				        getModule().setData2Info(dishData);
				        getModule().ready2Send();
				        return;
		    		}
				}
		    	// Items are deleted before their parent attribute.
		    	for (AttributeItem attrItem : attrItems) {
		    		attributeItemAction.deleteAttributeItem(attrItem);
				}
		    	attributeAction.deleteAttribute(attribute);
		    	Message msg = new Message();
		    	msg.setTopicName("attribute");
		    	MsgContent<Attribute> content = new MsgContent<Attribute>();
		    	content.setCommand(MsgConstant.MSG_COM_DELETE);
		    	String json = gson.toJson(content);
		    	msg.setContent(json);
		    	getModule().setMessage(msg);
		    	dishData.setMark("success");
		    }
		}
		catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch(IllegalArgumentException iae){
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch(Exception e){
			// Unlike the other write methods, a generic exception here is reported as "failure".
			e.printStackTrace();
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Returns one page of all attributes. Page number and size come from the client unchanged.
	 */
	public void getPagedAttributeSortedBySn() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Attribute> attributes = attributeAction.getAttribute(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setAttributes(attributes);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Same as the sn-sorted listing, restricted to attributes the enable query returns.
	 */
	public void getPagedEnableAttribute() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Attribute> attributes = attributeAction.getEnableAttribute(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setAttributes(attributes);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Same as the sn-sorted listing, restricted to attributes the disable query returns.
	 */
	public void getPagedDisableAttribute() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Attribute> attributes = attributeAction.getDisableAttribute(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setAttributes(attributes);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Builds a map from page-number string to that page's attributes for the client's current
	 * sort. For example, pages ["1","3"] with sort "available" yield keys "1" and "3", each
	 * holding the corresponding enabled-attribute page.
	 */
	public void getCachedAttribute() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Attribute>> cachedAttribute = new HashMap<String,List<Attribute>>();
		for(String pageNum:pageNumList){
			List<Attribute> list = null;
			// Sort values other than "sn", "available" and "unavailable" leave list null, and that
			// null is stored for the page.
			if(currentSort.equals("sn"))
				list = attributeAction.getAttribute(Integer.parseInt(pageNum), pageSize);
			else if(currentSort.equals("available"))
				list = attributeAction.getEnableAttribute(Integer.parseInt(pageNum), pageSize);
			else if(currentSort.equals("unavailable"))
				list = attributeAction.getDisableAttribute(Integer.parseInt(pageNum), pageSize);
			// The original string is the key, so duplicate page numbers overwrite one entry
			// instead of adding two.
			cachedAttribute.put(pageNum, list);
		}
		DishDataType dataType = new DishDataType();
		dataType.setCachedAttribute(cachedAttribute);
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

}
