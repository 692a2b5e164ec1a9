/*
 * Answers client requests about dish discounts. Most handlers read a DishDataType from the
 * incoming info with the shared `type` token, call one of the action beans, put the results into a
 * fresh DishDataType, and end with setData2Info followed by ready2Send. The paged queries decode a
 * three-entry condition list into dish, subcategory and category filters. Add, update and delete
 * write through discountAction, queue messages on four topics, and report "success" or "failure"
 * in the reply's mark. getCachedDiscount fetches several pages in one call and sends them through
 * the owning module.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.action.IDiscountAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DiscountResp extends ResponseTemplate<DishDataType>{
	private Logger log=LoggerUtil.getLogger(DiscountResp.class);
	/**
	 * Each action bean is looked up by name from the Spring context when an instance is created,
	 * so these names must match the configured bean names.
	 */
	private IDiscountAction discountAction=(IDiscountAction) SpringFactory.getBean("discountAction");
	private IDishAction dishAction=(IDishAction) SpringFactory.getBean("dishAction");
	private ICategoryAction categoryAction=(ICategoryAction) SpringFactory.getBean("categoryAction");
	private IMemberLevelAction memberLevelAction=(IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
	private ISubCategoryAction subCategoryAction=(ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
	private Gson gson=new Gson();
	/**
	 * Captures the generic DishDataType type once, so that every handler can pass it to
	 * getDataFromInfo to deserialize the request payload.
	 */
	private Type type=new TypeToken<DishDataType>(){}.getType();
	
	public DiscountResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}
	public void getPagedDiscountForDish(){
		// The request must carry a DishDataType with a condition, because nothing here checks for
		// null. The braces after this statement only open a nested block.
		DishDataType dataFromClient=getDataFromInfo(type);{
			int currentPageNo=dataFromClient.getCurrentPageNo();
			int pageSize=dataFromClient.getPageSize();
			Condition condition=dataFromClient.getCondition();
			// The condition list has a fixed layout: index 0 is a Dish as JSON, 1 is a SubCategory
			// as JSON, and 2 is a JSON array of Category. A list with fewer than three entries
			// throws IndexOutOfBoundsException.
			List<String> conStrList=condition.getConStrList();
			Dish dish=GsonUtil.getObjectFromGson(conStrList.get(0), new TypeToken<Dish>(){}.getType());
			SubCategory subcategory=GsonUtil.getObjectFromGson(conStrList.get(1), new TypeToken<SubCategory>(){}.getType());
			List<Category> categorys=GsonUtil.getObjectFromGson(conStrList.get(2), new TypeToken<List<Category>>(){}.getType());
			// The three filters and the paging values go straight to discountAction, which decides
			// how the page number is counted.
			List<Discount> discounts=discountAction.getPagedDiscountForDish(dish,subcategory,categorys, currentPageNo, pageSize);
			// The reply object is new, so discounts is the only field the client receives.
			DishDataType financeData=new DishDataType();
			financeData.setDiscounts(discounts);
			// setData2Info must run before ready2Send, or the reply goes out without this data.
			setData2Info(financeData);
			ready2Send();		
		}
		
	}


	public void getPagedEnableDiscountForDish(){
		DishDataType dataFromClient=getDataFromInfo(type);{
			int currentPageNo=dataFromClient.getCurrentPageNo();
			int pageSize=dataFromClient.getPageSize();
			Condition condition=dataFromClient.getCondition();
			List<String> conStrList=condition.getConStrList();
			Dish dish=GsonUtil.getObjectFromGson(conStrList.get(0), new TypeToken<Dish>(){}.getType());
			SubCategory subcategory=GsonUtil.getObjectFromGson(conStrList.get(1), new TypeToken<SubCategory>(){}.getType());
			List<Category> categorys=GsonUtil.getObjectFromGson(conStrList.get(2), new TypeToken<List<Category>>(){}.getType());
			// Same decoding as the unfiltered query, but only enabled discounts are asked for.
			List<Discount> discounts=discountAction.getPagedEnableDiscountForDish(dish, subcategory,categorys, currentPageNo, pageSize);
			DishDataType financeData=new DishDataType();
			financeData.setDiscounts(discounts);
			setData2Info(financeData);
			ready2Send();
		}
		
	}
	
	public void getPagedDisableDiscountForDish(){
		DishDataType dataFromClient=getDataFromInfo(type);{
			int currentPageNo=dataFromClient.getCurrentPageNo();
			int pageSize=dataFromClient.getPageSize();
			Condition condition=dataFromClient.getCondition();
			List<String> conStrList=condition.getConStrList();
			Dish dish=GsonUtil.getObjectFromGson(conStrList.get(0), new TypeToken<Dish>(){}.getType());
			SubCategory subcategory=GsonUtil.getObjectFromGson(conStrList.get(1), new TypeToken<SubCategory>(){}.getType());
			List<Category> categorys=GsonUtil.getObjectFromGson(conStrList.get(2), new TypeToken<List<Category>>(){}.getType());
			// Same decoding again, asking only for disabled discounts.
			List<Discount> discounts=discountAction.getPagedDisableDiscountForDish(dish,subcategory,categorys, currentPageNo, pageSize);
			DishDataType financeData=new DishDataType();
			financeData.setDiscounts(discounts);
			setData2Info(financeData);
			ready2Send();
		}
		
	}
	
	public void getOptionForDiscount(){
		DishDataType dataFromClient=getDataFromInfo(type);
		// dishes stays null unless the payload has a discount tied to one specific subcategory. In
		// every other case the reply carries no dish list.
		List<Dish> dishes=null;
		if(dataFromClient!=null){
			Discount discount=dataFromClient.getDiscount();
			if(discount!=null){
				// The subcategory id "all" skips the dish lookup. This call needs a non-null id
				// whenever a discount is present.
				if(!discount.getSubCategoryID().equals("all")){
					dishes=dishAction.getDishBySubCategory(discount.getSubCategory());
				}
			}
		}
		// Member levels and categories are loaded on every call, whether or not a payload arrived.
		List<MemberLevel> memberLevels=memberLevelAction.getAllMemberLevel();
		List<Category> categories=categoryAction.getAllCategory();
		DishDataType financeData=new DishDataType();
		financeData.setMemberLevels(memberLevels);
		financeData.setCategorys(categories);
		financeData.setDishs(dishes);
		setData2Info(financeData);
		ready2Send();
	}
	
	public void getAllMemberLevel(){
		List<MemberLevel> memberLevels=memberLevelAction.getAllMemberLevel();
		DishDataType financeData=new DishDataType();
		financeData.setMemberLevels(memberLevels);
		setData2Info(financeData);
		ready2Send();
	}
	
	public void getDishBySubCategory(){
		DishDataType dataFromClient=getDataFromInfo(type);
		// Expects a payload carrying a subcategory. A missing payload throws NullPointerException
		// here.
		SubCategory subCategory=dataFromClient.getSubCategory();
		List<Dish> dishes=dishAction.getDishBySubCategory(subCategory);
		DishDataType financeData=new DishDataType();
		financeData.setDishs(dishes);
		setData2Info(financeData);
		ready2Send();
	}
	
	public void getSubCategoryByCategory(){
		DishDataType dataFromClient=getDataFromInfo(type);
		Category category=dataFromClient.getCategory();
		List<SubCategory> subCategorys=subCategoryAction.getSubcategoryByCategory(category);
		// Prints the category name and the number of subcategories found to standard output. This
		// needs both the category and the returned list to be non-null.
		System.out.println("时段"+category.getName()+"包含的类别"+subCategorys.size()+"个");
		DishDataType financeData=new DishDataType();
		financeData.setSubCategorys(subCategorys);
		setData2Info(financeData);
		ready2Send();
	}
	
	
	
	public void addDiscount(){		
		DishDataType financeData=new DishDataType();
		try{
			DishDataType dataFromClient=getDataFromInfo(type);
			Discount discount=dataFromClient.getDiscount();			
			// The discount is saved first. If this throws, no message is created and the mark
			// becomes "failure".
			discountAction.addDiscount(discount);
			Message msg=new Message();
			msg.setTopicName("discount");
			// content1 carries only the ADD command, with no list. The same JSON is sent to both
			// the "discount" and "dish_discount" topics.
			MsgContent<Discount> content1=new MsgContent<>();
			content1.setCommand(MsgConstant.MSG_COM_ADD);
			msg.setContent(gson.toJson(content1));
			setMessage(msg);
			//同时更新点餐系统的菜品
			Message msg2=new Message();
			msg2.setTopicName("dish_discount");
			msg2.setContent(gson.toJson(content1));
			setMessage(msg2);
			//同时更新自助系统的菜品
			Message msg3=new Message();
			msg3.setTopicName("selfService_dish");
			// The "selfService_dish" and "waiter_dish" topics get a bare UPDATE command with no
			// payload list, telling them their dish data changed.
			MsgContent<Dish> content3=new MsgContent<>();
			content3.setCommand(MsgConstant.MSG_COM_UPDATE);
			msg3.setContent(gson.toJson(content3));
			setMessage(msg3);
			//同时更新服务员系统的菜品
			Message msg4=new Message();
			msg4.setTopicName("waiter_dish");
			MsgContent<Dish> content4=new MsgContent<>();
			content4.setCommand(MsgConstant.MSG_COM_UPDATE);
			String jsonValue=gson.toJson(content4);
			msg4.setContent(jsonValue);
			setMessage(msg4);
			// The mark is set to "success" only after all four setMessage calls have run. An
			// exception partway through marks failure even though the earlier setMessage calls
			// were already made.
			financeData.setMark("success");
		}catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		// The reply is sent on both the success and the failure path, so the client always gets a
		// mark.
		setData2Info(financeData);
		ready2Send();	
	}
	
	public void updateDiscount(){
		DishDataType financeData=new DishDataType();
		Message msg=new Message();
		try{
			DishDataType dataFromClient=getDataFromInfo(type);
			Discount discount=dataFromClient.getDiscount();
			discountAction.updateDiscount(discount);
			msg.setTopicName("discount");
			MsgContent<Discount> content=new MsgContent<>();			
			// Unlike add and delete, the update message carries the changed discount in its update
			// list, so receivers get the new values.
			List<Discount> discounts=new ArrayList<>();
			discounts.add(discount);
			content.setUpdateList(discounts);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			msg.setContent(gson.toJson(content));
			setMessage(msg);
			//同时更新点餐系统的菜品
			Message msg2=new Message();
			msg2.setTopicName("dish_discount");
			// The same content object, holding the update list, is also sent to "dish_discount".
			msg2.setContent(gson.toJson(content));
			setMessage(msg2);
			//同时更新自助系统的菜品
			Message msg3=new Message();
			msg3.setTopicName("selfService_dish");
			MsgContent<Dish> content3=new MsgContent<>();
			content3.setCommand(MsgConstant.MSG_COM_UPDATE);
			msg3.setContent(gson.toJson(content3));
			setMessage(msg3);
			//同时更新服务员系统的菜品
			Message msg4=new Message();
			msg4.setTopicName("waiter_dish");
			MsgContent<Dish> content4=new MsgContent<>();
			content4.setCommand(MsgConstant.MSG_COM_UPDATE);
			String jsonValue=gson.toJson(content4);
			msg4.setContent(jsonValue);
			setMessage(msg4);
			financeData.setMark("success");
		}catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		setData2Info(financeData);
		ready2Send();
	}
	
	public void deleteDiscount(){
		DishDataType financeData=new DishDataType();
		Message msg=new Message();
		try{
			DishDataType dataFromClient=getDataFromInfo(type);
			Discount discount=dataFromClient.getDiscount();
			// Deletion happens before any message is built. A failure here leaves the mark at
			// "failure" and queues nothing.
			discountAction.deleteDiscount(discount);
			msg.setTopicName("discount");
			MsgContent<Discount> content=new MsgContent<>();
			// The delete message carries only the DELETE command, without the deleted discount.
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			msg.setContent(gson.toJson(content));
			setMessage(msg);
			//同时更新点餐系统的菜品
			Message msg2=new Message();
			msg2.setTopicName("dish_discount");
			msg2.setContent(gson.toJson(content));
			setMessage(msg2);
			//同时更新自助系统的菜品
			Message msg3=new Message();
			msg3.setTopicName("selfService_dish");
			MsgContent<Dish> content3=new MsgContent<>();
			content3.setCommand(MsgConstant.MSG_COM_UPDATE);
			msg3.setContent(gson.toJson(content3));
			setMessage(msg3);
			//同时更新服务员系统的菜品
			Message msg4=new Message();
			msg4.setTopicName("waiter_dish");
			MsgContent<Dish> content4=new MsgContent<>();
			content4.setCommand(MsgConstant.MSG_COM_UPDATE);
			String jsonValue=gson.toJson(content4);
			msg4.setContent(jsonValue);
			setMessage(msg4);
			financeData.setMark("success");
		}catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		setData2Info(financeData);
		ready2Send();
	}
	public void getCachedDiscount(){
		DishDataType dataFromClient=getDataFromInfo(type);
		// Page numbers arrive as strings and are parsed with Integer.parseInt. A non-numeric entry
		// throws NumberFormatException, and because this method has no try block the reply is
		// never sent.
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		String currentSort=dataFromClient.getCurrentSort();
		Condition condition=dataFromClient.getCondition();
		// Same three-entry condition layout as the paged queries: dish, subcategory, then category
		// list.
		List<String> conStrList=condition.getConStrList();
		Dish dish=GsonUtil.getObjectFromGson(conStrList.get(0), new TypeToken<Dish>(){}.getType());
		SubCategory subcategory=GsonUtil.getObjectFromGson(conStrList.get(1), new TypeToken<SubCategory>(){}.getType());
		List<Category> categorys=GsonUtil.getObjectFromGson(conStrList.get(2), new TypeToken<List<Category>>(){}.getType());
		HashMap<String, List<Discount>> cachedDiscount=new HashMap<>();
		for(String pageNum:pageNumList){
			List<Discount> list=null;
			// currentSort selects the query: "sn" means all discounts, "available" enabled ones,
			// and "unavailable" disabled ones. Any other value leaves list null, which is still
			// stored under that page number.
			if(currentSort.equals("sn")){
				list=discountAction.getPagedDiscountForDish(dish, subcategory, categorys, Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("available")){
				list=discountAction.getPagedEnableDiscountForDish(dish, subcategory, categorys, Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("unavailable")){
				list=discountAction.getPagedDisableDiscountForDish(dish, subcategory, categorys, Integer.parseInt(pageNum), pageSize);
			}
			// Results are keyed by the original page string. For example, pages ["1","3"] sorted
			// by "available" give {"1": enabled page 1, "3": enabled page 3}. A repeated page
			// number overwrites its earlier entry.
			cachedDiscount.put(pageNum, list);
		}
		DishDataType dishData=new DishDataType();
		dishData.setCachedDiscount(cachedDiscount);
		// This reply goes through getModule() rather than this class's own setData2Info and
		// ready2Send.
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

}
