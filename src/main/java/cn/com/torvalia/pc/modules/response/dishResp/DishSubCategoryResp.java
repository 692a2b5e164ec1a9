/*
 * Serves client requests for dish subcategories: paging them, adding, updating and deleting them,
 * caching several pages at once, and listing categories for the edit page. Each public method
 * reads the client payload from the module as a DishDataType through the shared type field, works
 * through action beans looked up from Spring, puts a fresh reply DishDataType on the module and
 * then calls ready2Send. The add, update and delete paths also queue topic messages whose JSON
 * carries only a command, so other clients know to refresh. These three paths report their outcome
 * as a mark string, and delete reports an in-use subcategory through a flag instead.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.ICate2SubcateAction;
import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.FileUtil;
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

/**
* ClassName: DishSubCategoryResp<br/>
* Function: handle dish subcategory request<br/>
*/
@SuppressWarnings({ "rawtypes"})
public class DishSubCategoryResp extends ResponseTemplate<DishDataType> {
	
	private Logger log = LoggerUtil.getLogger(DishSubCategoryResp.class);
	// The constructor sets each action field once, by bean name, and every request method on this
	// instance shares them.
	private ISubCategoryAction subCategoryAction;
	private IImageAction imageAction;
	private IDishAction dishAction;
	private ICate2SubcateAction cate2SubcateAction;
	private ICategoryAction categoryAction;
	// Used only to serialize outgoing MsgContent objects into message bodies.
	private Gson gson;
	// Passed to getDataFromInfo so the incoming payload is parsed as a DishDataType.
	private Type type;
	
	public DishSubCategoryResp(ModuleTemplate<DishDataType> module) {
		super(module);
		// The cast throws ClassCastException while the object is being built if a bean name
		// resolves to an object of another type.
		subCategoryAction = (ISubCategoryAction)SpringFactory.getBean("subCategoryAction");
		imageAction = (IImageAction)SpringFactory.getBean("imageAction");
		dishAction = (IDishAction)SpringFactory.getBean("dishAction");
		cate2SubcateAction = (ICate2SubcateAction)SpringFactory.getBean("cate2SubcateAction");
		categoryAction = (ICategoryAction)SpringFactory.getBean("categoryAction");
		gson = new Gson();
		// The anonymous TypeToken subclass captures DishDataType as a reflective Type for
		// Gson-style parsing.
		type = new TypeToken<DishDataType>(){}.getType();
	}
	
	/**
	 * getPagedDishSubCategorySortedBySn:get a page of dish subcategories sorted by sn<br/>
	 */
	public void getPagedDishSubCategorySortedBySn(){
		// The client sends the page number and page size. No sort key is read, because this path
		// always sorts by sn.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<SubCategory> subCategorys = subCategoryAction.getPagedDishSubCategorySortedBySn(currentPageNo, pageSize);
		// Counter gets the same list instance that goes into the reply.
		Counter.count4DishSubcategory(subCategorys);

		// A new reply object is used, so only the subcategory list is returned and none of the
		// request fields are echoed.
		DishDataType dishDataType = new DishDataType();
		dishDataType.setSubCategorys(subCategorys);
		getModule().setData2Info(dishDataType);
		getModule().ready2Send();
	}

	/**
	 * addDishSubCategory:(add dish sub category)<br/>
	 */
	public void addDishSubCategory(){
		// The reply is created outside the try so that a mark is still sent when any step fails.
		DishDataType dishData = new DishDataType();
		Message msg = new Message();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subCategory = dataFromClient.getSubCategory();
			// The subcategory is inserted before the images and links. They take their key from
			// getSubCategoryID as read after this call.
			subCategoryAction.addSubCategory(subCategory);
			List<Image> images = subCategory.getImages();
			// The image list has no null check. A null list throws NullPointerException, which the
			// last catch marks as "failure" after the subcategory has already been inserted.
			for (Image image : images) {
				image.setFKID(subCategory.getSubCategoryID());
				imageAction.addImage(image);
			}

			List<Category> categoryList = subCategory.getCategorys();
			// Categories are optional. Each one yields one link row marked with sync "N".
			if(categoryList!=null){
				for (Category category : categoryList) {
					Cate2Subcate cate2Subcate = new Cate2Subcate();
					cate2Subcate.setSubCategoryID(subCategory.getSubCategoryID());
					cate2Subcate.setCategoryID(category.getCategoryID());
					cate2Subcate.setSync("N");
					cate2SubcateAction.addCate2Subcate(cate2Subcate);
				}
			}
			msg.setTopicName("dishSubCategory");
			// The content holds only the add command and no subcategory data, so receivers learn
			// only that something changed.
			MsgContent<SubCategory> content = new MsgContent<SubCategory>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);

			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("dishTag_SubCategory");
			MsgContent<SubCategory> cmoboMsgContent = new MsgContent<SubCategory>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_ADD);
			// The same JSON is reused as the body of the three per-client tag messages below.
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			getModule().setMessage(cmoboMsg);

			//notify self-service, waiter and cashier
			Message selfServiceMsg = new Message();
			selfServiceMsg.setTopicName("selfServiceDishTag_SubCategory");
			selfServiceMsg.setContent(comboJson);
			setMessage(selfServiceMsg);

			Message waiterMsg = new Message();
			waiterMsg.setTopicName("waiterDishTag_SubCategory");
			waiterMsg.setContent(comboJson);
			setMessage(waiterMsg);

			Message cashierMsg = new Message();
			cashierMsg.setTopicName("cashierDishTag_SubCategory");
			cashierMsg.setContent(comboJson);
			setMessage(cashierMsg);
			
			
			dishData.setMark("success");
		}catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			dishData.setMark("repeat");
		}catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			
			dishData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		// The reply is sent on every path, success or failure, carrying the mark set above.
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	/**
	 * updateDishSubCategory:(update dish sub category)<br/>
	 */
	public void updateDishSubCategory(){

		DishDataType dishData = new DishDataType();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subCategory = dataFromClient.getSubCategory();
			// The subcategory row is updated first. Images, links and dishes are processed
			// afterwards, so a later failure leaves this update in place but marks the reply
			// "failure".
			subCategoryAction.updateSubCategory(subCategory);
			List<Image> images = subCategory.getImages();
			// An image with an ID is updated. One without an ID is inserted.
			for (Image image : images) {
				//if this image has an ID
				if(null!=image.getImageID()){
					imageAction.updateImage(image);
				//brand-new image added, should be stored into db
				}else{
					imageAction.addImage(image);
				}
				
			}
			//clean up the imgs to be deleted in server
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			// The client supplies the file paths to remove from the server. They are not derived
			// here.
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			//delete all cate2 subcate relations
			cate2SubcateAction.deleteCate2SubcateBySubcate(subCategory);
			
			//insert new added cate2 subcate relations
			List<Category> categorys = subCategory.getCategorys();
			// Links are replaced wholesale: every existing one is deleted above and only the
			// submitted categories are inserted again. An empty or null list therefore leaves the
			// subcategory with no categories.
			if(categorys!=null){
				for (Category cate : categorys) {
					Cate2Subcate cate2Subcate = new Cate2Subcate();
					cate2Subcate.setSubCategoryID(subCategory.getSubCategoryID());
					cate2Subcate.setCategoryID(cate.getCategoryID());
					cate2Subcate.setSync("N");
					cate2SubcateAction.addCate2Subcate(cate2Subcate);
				}
			}
			List<Dish> dishs = dishAction.getDishBySubCategoryWithSth(subCategory);
			for(Dish dish:dishs){
				// A null status leaves every dish untouched. For example, a subcategory status
				// equal to SUBCATEGORY_STATUS_CANNOT_SELL sets each dish to
				// DISH_STATUS_CANNOT_SELL and saves it.
				if(subCategory.getStatus()!=null){
					if(subCategory.getStatus().intValue()==FieldConstant.SUBCATEGORY_STATUS_CAN_SELL.intValue()){
						dish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
					}else if(subCategory.getStatus().intValue()==FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL.intValue()){
						dish.setStatus(FieldConstant.DISH_STATUS_CANNOT_SELL);
					}
					// Any non-null status reaches this save, including a status that matches
					// neither constant. In that case the dish is saved with its own status
					// unchanged.
					dishAction.updateDish(dish);
				}
			}
			//message center msg
			Message msg = new Message();
			msg.setTopicName("dishSubCategory");
			MsgContent<SubCategory> content = new MsgContent<SubCategory>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			//dish subcategory update may relate to dish update
			Message dish_msg = new Message();
			// Dish statuses may have changed above, so dish listeners get an update command as
			// well as subcategory listeners.
			dish_msg.setTopicName("dish");
			MsgContent<Dish> dish_content = new MsgContent<Dish>();
			dish_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			dish_msg.setContent(gson.toJson(dish_content));
			getModule().setMessage(dish_msg);
			
			
			//send combo message
			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("dishTag_SubCategory");
			MsgContent<SubCategory> cmoboMsgContent = new MsgContent<SubCategory>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			getModule().setMessage(cmoboMsg);
			
			Message selfServiceMsg = new Message();
			selfServiceMsg.setTopicName("selfServiceDishTag_SubCategory");
			selfServiceMsg.setContent(comboJson);
			setMessage(selfServiceMsg);
			
			Message waiterMsg = new Message();
			waiterMsg.setTopicName("waiterDishTag_SubCategory");
			waiterMsg.setContent(comboJson);
			setMessage(waiterMsg);
			
			Message cashierMsg = new Message();
			cashierMsg.setTopicName("cashierDishTag_SubCategory");
			cashierMsg.setContent(comboJson);
			setMessage(cashierMsg);
			
			//dish subcategory status may related to model::dish
			Message selfServiceDishMsg = new Message();
			// Each per-client dish topic gets its own MsgContent, but all of them carry the same
			// update command.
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
			
			dishData.setMark("success");
		}catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			dishData.setMark("repeat");
		}catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			
			dishData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * deleteDishSubCategory:(delete dish sub category)<br/>
	 */
	public void deleteDishSubCategory(){
		DishDataType dishData = new DishDataType();
		Message msg = new Message();
		try {
			DishDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subcategory = dataFromClient.getSubCategory();

			// Deletion happens only when the subcategory is not in use. Otherwise only the in-use
			// flag is set, and the mark is left unset.
			boolean isDishSubCategoryUsed = subCategoryAction.ifDishSubCategoryUsed(subcategory);
			if (!isDishSubCategoryUsed) {
				// Link rows are removed before the subcategory row itself.
				cate2SubcateAction.deleteCate2SubcateBySubcate(subcategory);
				subCategoryAction.deleteSubCategory(subcategory);
				List<String> deleteImgPaths = new ArrayList<String>();
				List<Image> images = subcategory.getImages();
				for (Image image : images) {
					imageAction.deleteImage(image);
					// The server path replaces every "client" in the stored address with "server"
					// and appends the file name, so an address "/img/client/" with file "a.png"
					// gives "/img/server/a.png".
					String deleteImgPath = image.getAddress().replace("client", "server") + image.getFileName();
					deleteImgPaths.add(deleteImgPath);
				}
				// Files are deleted only after all image rows have been removed from the database.
				FileUtil.deleteFtpFile(deleteImgPaths);
				// The mark is set before the messages are queued, so an exception while queuing
				// them changes it to "failure".
				dishData.setMark("success");
				msg.setTopicName("dishSubCategory");
				// The Category type argument only matters at compile time. The serialized JSON
				// carries the same delete command either way.
				MsgContent<Category> content = new MsgContent<Category>();
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
				
				Message cmoboMsg = new Message();
				cmoboMsg.setTopicName("dishTag_SubCategory");
				MsgContent<SubCategory> cmoboMsgContent = new MsgContent<SubCategory>();
				cmoboMsgContent.setCommand(MsgConstant.MSG_COM_DELETE);
				String comboJson = gson.toJson(cmoboMsgContent);
				cmoboMsg.setContent(comboJson);
				getModule().setMessage(cmoboMsg);
				
				//notify self-service, waiter and cashier
				Message selfServiceMsg = new Message();
				selfServiceMsg.setTopicName("selfServiceDishTag_SubCategory");
				selfServiceMsg.setContent(comboJson);
				setMessage(selfServiceMsg);
				
				Message waiterMsg = new Message();
				waiterMsg.setTopicName("waiterDishTag_SubCategory");
				waiterMsg.setContent(comboJson);
				setMessage(waiterMsg);
				
				Message cashierMsg = new Message();
				cashierMsg.setTopicName("cashierDishTag_SubCategory");
				cashierMsg.setContent(comboJson);
				setMessage(cashierMsg);
			}else{
				dishData.setDishSubCategoryUsed(true);
			}
		}catch(DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			
			dishData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	/**
	 * getCachedDishSubCategory:(get page cached dish sub category)<br/>
	 */
	public void getCachedDishSubCategory() {


		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		// Page numbers arrive as strings. Integer.parseInt throws NumberFormatException on a
		// non-numeric value, and with no catch here the reply is never sent.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<SubCategory>> cachedDishSubCategory = new HashMap<String, List<SubCategory>>();
		for (String pageNum : pageNumList) {
			List<SubCategory> list = null;
			// Only the "sn" sort fills the map. Any other sort returns an empty map, and a null
			// sort throws NullPointerException. For pages ["1","3"] with size 10, the map holds
			// keys "1" and "3", each mapped to that page.
			if(currentSort.equals("sn")){
				list = subCategoryAction.getPagedDishSubCategorySortedBySn(Integer.parseInt(pageNum), pageSize);
				cachedDishSubCategory.put(pageNum, list);
			}
		}
		DishDataType dishData = new DishDataType();
		dishData.setCachedDishSubCategory(cachedDishSubCategory);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	/**
	 * getOptionForDishSubcategory:get option for dishsubcategory edit page. represent by category option.<br/>
	 */
	public void getOptionForDishSubcategory(){

		// All categories are returned without paging, as the option list for linking a
		// subcategory.
		List<Category> subCategorys = categoryAction.getAllCategory();
		DishDataType dishData = new DishDataType();
		dishData.setCategorys(subCategorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

}
