/*
 * Serves the finance module's discount requests. Each public method reads the client's
 * FinanceDataType through getDataFromInfo, queries or changes data through a Spring action bean,
 * and packs the result into a new FinanceDataType. It passes that object to setData2Info and then
 * calls ready2Send last. The add, update and delete methods also hand the module Message objects
 * on the "discount", "selfService_dish" and "waiter_dish" topics before sending. getCachedDiscount
 * gathers several pages of one listing into a single reply, keyed by page number.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.action.IDiscountAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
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

/**
 * 处理折扣信息相关request
 */

public class DiscountResp extends ResponseTemplate<FinanceDataType>{
	private Logger log = LoggerUtil.getLogger(DiscountResp.class);
	/**
	 * Each action bean is looked up by name from SpringFactory when the object is built, and every
	 * handler reuses it.
	 */
	private IDiscountAction discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
	private IDishAction dishAction = (IDishAction) SpringFactory.getBean("dishAction");
	private ICategoryAction categoryAction = (ICategoryAction) SpringFactory.getBean("categoryAction");
	private IMemberLevelAction memberLevelAction = (IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
	private Gson gson = new Gson();
	/**
	 * Reflection type handed to getDataFromInfo in each handler that reads client input, so the
	 * payload is read as a FinanceDataType.
	 */
	private Type type = new TypeToken<FinanceDataType>(){}.getType();
	
	public DiscountResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	public void getPagedDiscountForFinance(){
		// The discount bean is fetched again here, replacing the field before use; the other three
		// paging handlers and ifSnExist do the same.
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Discount> discounts = discountAction.getPagedDiscountForFinance(currentPageNo,pageSize);
		// The reply is a fresh object that carries only the discount page; its other fields keep
		// their defaults.
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDiscounts(discounts);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Same flow as getPagedDiscountForFinance, but the page comes from the query that orders
	 * discounts by serial number ascending.
	 */
	public void getPagedDiscountSortedBySnAscForFinance(){
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Discount> discounts = discountAction.getPagedDiscountSortedBySnAscForFinance(currentPageNo,pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDiscounts(discounts);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Same paging flow, restricted by the action to enabled discounts.
	 */
	public void getPagedEnableDiscountForFinance(){
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Discount> discounts = discountAction.getPagedEnableDiscountForFinance(currentPageNo,pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDiscounts(discounts);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Same paging flow, restricted by the action to disabled discounts.
	 */
	public void getPagedDisableDiscountForFinance(){
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Discount> discounts = discountAction.getPagedDisableDiscountForFinance(currentPageNo,pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDiscounts(discounts);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Builds the option lists for a discount editor: member levels and categories every time, and
	 * dishes only for a specific subcategory.
	 */
	public void getOptionForDiscount(){
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		List<Dish> dishes = null;
		if(dataFromClient != null){
			Discount discount = dataFromClient.getDiscount();
			// Dishes are loaded only when the client sent a discount whose subcategory ID is not
			// "all"; with no input, no discount, or "all", dishes stays null and the reply's dish
			// list is null.
			if(discount != null && !discount.getSubCategoryID().equals("all"))
				dishes = dishAction.getDishBySubCategory(discount.getSubCategory());
		}
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevel();
		List<Category> categories = categoryAction.getAllCategory();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setMemberLevels(memberLevels);
		financeData.setCategorys(categories);
		financeData.setDishs(dishes);
		
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Reads no client input; it always returns the full member-level list.
	 */
	public void getAllMemberLevel(){
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevel();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setMemberLevels(memberLevels);
		
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getDishBySubCategory(){
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		SubCategory subCategory = dataFromClient.getSubCategory();
		// The subcategory comes straight from the client payload and is passed unchanged to the
		// dish lookup.
		List<Dish> dishes = dishAction.getDishBySubCategory(subCategory);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDishs(dishes);
		
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getSubCategoryByCategory(){
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		Category category = dataFromClient.getCategory();
		List<SubCategory> subCategorys = subCategoryAction.getSubcategoryByCategory(category);
		// Prints the category name and the number of subcategories found to standard output.
		System.out.println("时段"+category.getName()+"包含的类别"+subCategorys.size()+"个");
		FinanceDataType financeData = new FinanceDataType();
		financeData.setSubCategorys(subCategorys);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void ifSnExist(){
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		// The reply carries only the boolean from the action, so the client can check a serial
		// number before it saves.
		boolean isSnExist = discountAction.ifSnExist(dataFromClient.getDiscountSn());
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDiscountSnExist(isSnExist);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	//添加折扣信息
	public void addDiscount(){
		// The response always carries this financeData and msg. If any exception is thrown, the
		// mark is "failure" and msg has no topic or content, since both are only filled inside the
		// try.
		FinanceDataType financeData = new FinanceDataType();
		// The topic message is created outside the try so it can be passed to the module after any
		// exception.
		Message msg = new Message();
		try{
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			Discount discount = dataFromClient.getDiscount();
			// The three messages below are built only if the insert returns without throwing.
			discountAction.addDiscount(discount);
			msg.setTopicName("discount");
			MsgContent<Discount> content = new MsgContent<>();
			// The "discount" message for an add carries only the command, with no discount list.
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			//向客户端发送更新信息
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			// The two dish-topic messages, "selfService_dish" then "waiter_dish", both with the
			// update command, reach the module before the discount message, which is set after the
			// try.
			getModule().setMessage(selfServiceDishMsg);
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			// Reached only when the insert and all message building succeeded.
			financeData.setMark("success");
		}catch(IllegalArgumentException iae){
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			financeData.setMark("failure");
		}
		getModule().setData2Info(financeData);
		// On failure this empty message is still passed along, after the mark has been set to
		// "failure".
		getModule().setMessage(msg);
		getModule().ready2Send();
	}
	
	//更新折扣信息
	public void updateDiscount(){
		// Follows the same order as addDiscount: change data, build topic messages, set mark, then
		// send.
		FinanceDataType financeData = new FinanceDataType();
		Message msg = new Message();
		try{
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			Discount discount = dataFromClient.getDiscount();
			discountAction.updateDiscount(discount);
			msg.setTopicName("discount");
			MsgContent<Discount> content = new MsgContent<>();
			// Unlike add and delete, the update message lists the changed discount; here it is the
			// single object the client sent.
			ArrayList<Discount> discounts = new ArrayList<>();
			discounts.add(discount);
			content.setUpdateList(discounts);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			//向客户端发送更新信息
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			getModule().setMessage(selfServiceDishMsg);
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			// The mark turns to "success" only if the update and every message step returned
			// normally.
			financeData.setMark("success");
		}catch(IllegalArgumentException iae){
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			financeData.setMark("failure");
		}
		getModule().setData2Info(financeData);
		getModule().setMessage(msg);
		getModule().ready2Send();
	}
	
	//删除折扣信息
	public void deleteDiscount(){
		// Same flow as addDiscount and updateDiscount, but with the delete action.
		FinanceDataType financeData = new FinanceDataType();
		Message msg = new Message();
		try{
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			Discount discount = dataFromClient.getDiscount();
			discountAction.deleteDiscount(discount);
			msg.setTopicName("discount");
			MsgContent<Discount> content = new MsgContent<>();
			// The delete command is sent with no discount list, so the message itself does not say
			// which discount was removed.
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			//向客户端发送更新信息
			Message selfServiceDishMsg = new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent = new MsgContent<>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
			getModule().setMessage(selfServiceDishMsg);
			Message waiteriDishMsg = new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent = new MsgContent<>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterDishJson = gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
			// Like the other write handlers, the dish topics get an update command after a delete.
			financeData.setMark("success");
		}catch(IllegalArgumentException iae){
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			financeData.setMark("failure");
		}
		getModule().setData2Info(financeData);
		getModule().setMessage(msg);
		getModule().ready2Send();
	}
	
	/**
	 * Fetches several pages of the current listing in one request and returns them in a map keyed
	 * by the page-number strings the client sent.
	 */
	public void getCachedDiscount(){
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String,List<Discount>> cachedDiscount = new HashMap<>();
		// Each entry is parsed with Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException here, which this method does not catch. A repeated page number
		// writes the same key again.
		for(String pageNum : pageNumList){
			List<Discount> list = null;
			// currentSort picks the query: "" is the default order, "sn" sorts by serial number,
			// "available" is enabled only, and "unavailable" is disabled only. For example, pages
			// ["1","3"], size 10 and sort "sn" give keys "1" and "3", each holding up to ten
			// discounts.
			if(currentSort.equals("")){
				list = discountAction.getPagedDiscountForFinance(Integer.parseInt(pageNum),pageSize);
			}else if(currentSort.equals("sn")){
				list = discountAction.getPagedDiscountSortedBySnAscForFinance(Integer.parseInt(pageNum),pageSize);
			}else if(currentSort.equals("available")){
				list = discountAction.getPagedEnableDiscountForFinance(Integer.parseInt(pageNum),pageSize);
			}else if(currentSort.equals("unavailable")){
				list = discountAction.getPagedDisableDiscountForFinance(Integer.parseInt(pageNum),pageSize);
			}
			// For any other sort value list stays null, and the page key is still stored with a
			// null value.
			cachedDiscount.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCachedDiscount(cachedDiscount);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
}
