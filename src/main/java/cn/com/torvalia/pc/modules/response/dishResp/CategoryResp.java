/*
 * Handles client requests about dish categories: paged listings in three orderings, a multi-page
 * cache fetch, and add, update and delete. Each handler reads the request through
 * getModule().getDataFromInfo with the DishDataType token, calls the category or subcategory
 * action beans, fills a fresh DishDataType reply, and ends with setData2Info followed by
 * ready2Send. Write handlers also queue broadcast Messages through setMessage, each holding a
 * Gson-serialised MsgContent with a command constant. The three write handlers catch exceptions
 * and turn them into marks, while the read handlers have no try block, so their exceptions reach
 * the caller.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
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
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * Serves client requests about dish categories. Replies are DishDataType objects carrying a mark
 * or data, sent with ready2Send.
 */
public class CategoryResp extends ResponseTemplate<DishDataType>{
	private Logger log = LoggerUtil.getLogger(CategoryResp.class);
	/**
	 * Both action beans are looked up from the Spring context when this object is constructed, not
	 * on each request.
	 */
	private ICategoryAction categoryAction = (ICategoryAction)SpringFactory.getBean("categoryAction");
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction)SpringFactory.getBean("subCategoryAction");

	private Gson gson = new Gson();	
	/**
	 * Captures the full generic type once so that every handler deserialises the request payload
	 * with the same token.
	 */
	private Type type = new TypeToken<DishDataType>(){}.getType();

	public CategoryResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}

	/**
	 * Page number and size pass to the action unchecked, and with no try block any lookup failure
	 * propagates instead of becoming a "failure" mark.
	 */
	public void getPagedCategorySortedBySn() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Category> categorys = categoryAction.getCategory(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setCategorys(categorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Same request and reply shape as the sn listing; only the action method that orders the rows
	 * differs.
	 */
	public void getPagedCategorySortedByAvailable() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Category> categorys = categoryAction.getCategorySortedByAvailable(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setCategorys(categorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Same shape again, using the unavailable-first ordering.
	 */
	public void getPagedCategorySortedByUnavailable() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Category> categorys = categoryAction.getCategorySortedByUnavailable(currentPageNo, pageSize);
		DishDataType dishData = new DishDataType();
		dishData.setCategorys(categorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * The name check runs before the time check, so a request that fails both is reported as
	 * "repeat", not "time_repeat". Either failure returns before any insert and without a message.
	 */
	public void addCategory() {
		DishDataType dishData = new DishDataType();
		// Created before the try so it can be passed to setMessage at the end. On any exception
		// path it is still this blank Message, with no topic or content.
		Message msg = new Message();
		try{
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
		    Category category = dataFromClient.getCategory();
		    if (categoryAction.isFirstNameRepeat(category)) {
		    	dishData.setMark("repeat");
		        getModule().setData2Info(dishData);
		        getModule().ready2Send();
		        return;
		    }
		    if(categoryAction.isTimeRepeat(category)){
		    	dishData.setMark("time_repeat");
		    	getModule().setData2Info(dishData);
		    	getModule().ready2Send();
		    	return;
		    }
		    // The insert runs before the message is built, so a failing insert skips the message
		    // setup and the reply carries only the catch block's mark.
		    categoryAction.addCategory(category);
	    	msg.setTopicName("category");
	    	MsgContent<Category> content = new MsgContent<Category>();
	    	content.setCommand(MsgConstant.MSG_COM_ADD);
	    	String json = gson.toJson(content);
	    	msg.setContent(json);
		    dishData.setMark("success");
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
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		// Reached on success and on every caught exception, but not on the two early returns,
		// which send no message at all.
		getModule().setMessage(msg);
		getModule().ready2Send();
	}

	/**
	 * Only isTimeRepeat is checked here. An UncategorizedSQLException raised by the update is
	 * reported as "repeat".
	 */
	public void updateCategory() {
        DishDataType dishData = new DishDataType();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
		    Category category = dataFromClient.getCategory();
		    if(categoryAction.isTimeRepeat(category)){
		    	dishData.setMark("time_repeat");
		    	getModule().setData2Info(dishData);
		    	getModule().ready2Send();
		    	return;
		    }

		    categoryAction.updateCategory(category);
			// Unlike addCategory, the message is built and queued only after a successful update,
			// so exception paths queue nothing.
			Message msg = new Message();
			msg.setTopicName("category");
			MsgContent<Category> content = new MsgContent<Category>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			// The category message is queued before the subcategory one, so two messages go out
			// with this reply on success.
			getModule().setMessage(msg);

			Message dishSubCategory_msg = new Message();
			dishSubCategory_msg.setTopicName("dishSubCategory");
			// The category's subcategories are fetched after the category is saved and sent on
			// "dishSubCategory" with reload set to false.
			List<SubCategory> updateList = subCategoryAction.getSubcategoryByCategory(category);
			MsgContent<SubCategory> subcategory_content = new MsgContent<>();
			subcategory_content.setUpdateList(updateList);
			subcategory_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			subcategory_content.setReload(false);
			String subcategory_json = gson.toJson(subcategory_content);
			dishSubCategory_msg.setContent(subcategory_json);
			// A failure in the subcategory lookup after the category was saved still leaves the
			// category message queued, while the reply mark becomes "failure".
			getModule().setMessage(dishSubCategory_msg);

			dishData.setMark("success");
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
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * A category in use gets categoryUsed set to true, with no mark and no message. Otherwise it
	 * is deleted, marked "success", and announced with command 3.
	 */
	public void deleteCategory() {
		DishDataType dishData = new DishDataType();
		Message msg = new Message();
        try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			Category category = dataFromClient.getCategory();
			// The usage check decides the branch before any delete is attempted, so a used
			// category is never touched.
			boolean isCategoryUsed = categoryAction.isCategoryUsed(category);
            if (isCategoryUsed) 
	            dishData.setCategoryUsed(true);
        	else{
    			// The message is queued only inside this branch, after the delete returns without
    			// throwing.
    			categoryAction.deleteCategory(category);
    	    	dishData.setMark("success");
    	    	msg.setTopicName("category");
    	    	MsgContent<Category> content = new MsgContent<Category>();
    	    	content.setCommand(MsgConstant.MSG_COM_DELETE);
    	    	String json = gson.toJson(content);
    	    	msg.setContent(json);
    	    	getModule().setMessage(msg);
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
			dishData.setMark("failure");
		}
		// Reached on every path, so a used category still gets a reply, holding only categoryUsed.
		getModule().setData2Info(dishData);
		getModule().ready2Send();	
	}

	/**
	 * Same scheme as the attribute cache: pages are keyed by the number string as sent, and an
	 * unknown currentSort stores null for every page. An unparsable page number or a null list or
	 * sort throws, uncaught.
	 */
	public void getCachedCategory() {
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Category>> cachedCategory = new HashMap<>();
		// Each page string is parsed separately, so the same page written two ways yields two
		// keys: with pageNumList ["1", "01"] both entries call the action for page 1 and the map
		// holds two identical lists.
		for(String pageNum:pageNumList){
			List<Category> list = null;
			if(currentSort.equals("sn"))
				list = categoryAction.getCategory(Integer.parseInt(pageNum), pageSize);
			else if(currentSort.equals("available"))
				list = categoryAction.getCategorySortedByAvailable(Integer.parseInt(pageNum), pageSize);
			else if(currentSort.equals("unavailable"))
				list = categoryAction.getCategorySortedByUnavailable(Integer.parseInt(pageNum), pageSize);
			// A null list is stored when no sort matched, so the key is present even though it has
			// no data.
			cachedCategory.put(pageNum, list);
		}
		DishDataType dataType = new DishDataType();
		// The whole map goes out in one reply, which lets the client fill several pages from a
		// single request.
		dataType.setCachedCategory(cachedCategory);
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

}
