/*
 * Serves taste requests for a module: each public method reads the client payload from the module
 * as a DishDataType, calls action beans looked up from Spring, puts a new DishDataType back with
 * setData2Info and calls ready2Send last. The three paged queries and getCachedTaste return Taste
 * lists. addTaste, updateTaste and deleteTaste change taste and taste-item rows and reply with a
 * mark string or a tasteUsed flag. After a successful change they also queue Message objects on
 * named topics so other clients learn of it.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.ITasteAction;
import cn.com.torvalia.pc.action.ITasteItemAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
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
 * 与口味对象相关的“待返回模块数据”构造类
 */
public class TasteResp extends ResponseTemplate<DishDataType>{
	
	private Logger log=LoggerUtil.getLogger(TasteResp.class);
	/**
	 * The action beans are fetched by bean name once, when each TasteResp is built, and are shared
	 * by every handler on this instance.
	 */
	private ITasteAction tasteAction=(ITasteAction)SpringFactory.getBean("tasteAction");
	private ITasteItemAction tasteItemAction=(ITasteItemAction)SpringFactory.getBean("tasteItemAction");
	private IDishAction dishAction=(IDishAction)SpringFactory.getBean("dishAction");
	private IOrderDetailAction orderDetailAction=(IOrderDetailAction)SpringFactory.getBean("orderDetailAction");
	private Gson gson=new Gson();
	/**
	 * Reflected type of DishDataType, handed to getDataFromInfo by every handler so the client
	 * payload is read as that class.
	 */
	private Type type=new TypeToken<DishDataType>(){}.getType();
	
	public TasteResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}
	
	/**
	 * 按编号排序的口味分页查询
	 */
	public void getPagedTasteSortedBySn(){
		
		// The client's page number and page size go unchanged to the action, which applies the
		// sort and paging.
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		
		List<Taste> tastes=tasteAction.getTaste(currentPageNo, pageSize);
					
		// A fresh response object, so only the taste list is filled and every other field keeps
		// its default.
		DishDataType dishData=new DishDataType();
		dishData.setTastes(tastes);
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
		
	}
	
	/**
	 * 满足状态为"正常"的口味分页查询
	 */
	public void getPagedEnableTaste(){
		
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		
		// Same flow as the sorted query; only the action call differs, selecting tastes whose
		// status is enabled.
		List<Taste> tastes=tasteAction.getEnableTaste(currentPageNo, pageSize);
					
		DishDataType dishData=new DishDataType();
		dishData.setTastes(tastes);
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
		
	}
	
	/**
	 * 满足状态为"停用"的口味分页查询
	 */
	public void getPagedDisableTaste(){
		
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		
		// Same flow again, selecting tastes whose status is disabled.
		List<Taste> tastes=tasteAction.getDisableTaste(currentPageNo, pageSize);
					
		DishDataType dishData=new DishDataType();
		dishData.setTastes(tastes);
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
		
	}
	
	/**
	 * 口味对象缓存请求
	 */
	public void getCachedTaste(){
		
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		// currentSort picks which of the three paged queries fills every requested page.
		String currentSort=dataFromClient.getCurrentSort();
		
		// Keys are the page-number strings exactly as the client sent them, so the client can
		// match each cached page to its request.
		HashMap<String, List<Taste>> cachedTaste=new HashMap<String, List<Taste>>();;
		
		for (String pageNum:pageNumList) {
			
			List<Taste> list=null;
			
			// Example: pages ["1","3"] with sort "sn" give {"1": page 1, "3": page 3}. A sort
			// value other than the three known ones leaves the list null, and that page is stored
			// with a null value. A non-numeric page string makes Integer.parseInt throw
			// NumberFormatException, which this method does not catch.
			if (currentSort.equals("sn")) {
				list = tasteAction.getTaste(Integer.parseInt(pageNum), pageSize);
			}
			else if (currentSort.equals("available")) {
				list = tasteAction.getEnableTaste(Integer.parseInt(pageNum), pageSize);
			}
			else if (currentSort.equals("unavailable")) {
				list = tasteAction.getDisableTaste(Integer.parseInt(pageNum), pageSize);
			}
			cachedTaste.put(pageNum, list);
			
		}
		
		DishDataType dataType=new DishDataType();
		dataType.setCachedTaste(cachedTaste);
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
		
	}

	/**
	 * 添加一个口味对象
	 */
	public void addTaste(){

		DishDataType dishData=new DishDataType();
		Message msg=new Message();

		try{

			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			Taste taste=dataFromClient.getTaste();
			List<TasteItem> tasteItems=taste.getTasteItems();

			// A title already in use ends the request with "repeat" before anything is written and
			// before any message is queued.
			if(tasteAction.isTitleExist(taste.getTitle())){
				dishData.setMark("repeat");
				getModule().setData2Info(dishData);
				getModule().ready2Send();
				return;
			}
			// The items below take their taste ID from the taste object after this insert, so the
			// insert must run first.
			tasteAction.addTaste(taste);
			
			if(tasteItems!=null){
				for(TasteItem tsItem:tasteItems){
					
					tsItem.setTasteID(taste.getTasteID());
					tasteItemAction.addTasteItem(tsItem);
				}	
			}
			
			// The "taste" topic message carries only the add command, with no taste data in its
			// content.
			msg.setTopicName("taste");
			MsgContent<Taste> content=new MsgContent<Taste>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
				
			String json=gson.toJson(content);
			msg.setContent(json);
				
			dishData.setMark("success");		
		}
		catch (UncategorizedSQLException usqle) {
			
			usqle.printStackTrace();
			dishData.setMark("repeat");
		}
		catch (DataAccessException da){
			
			da.printStackTrace();
			dishData.setMark("failure");
			
		}
		catch (IllegalArgumentException iae){
			
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch (Exception e) {
			
			e.printStackTrace();
			dishData.setMark("failure");
		}
		
		// Reached after success and after every caught exception, so a failure mark is still sent
		// to the client along with the message object.
		getModule().setData2Info(dishData);
		getModule().setMessage(msg);
		getModule().ready2Send();
	}

	/**
	 * 修改一个口味对象
	 */
	public void updateTaste(){

		DishDataType dishData=new DishDataType();
		
		try{
			
			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			
			Taste backupTaste=dataFromClient.getBackupTaste();
			Taste taste=dataFromClient.getTaste();
			
			//若当前对象备份与更新后的口味名称不同，需判断修改后的名称是否已经存在
			//若不存在则进行更新，否则则提示存在“同名”口味
			if((!backupTaste.getTitle().equals(taste.getTitle())) && tasteAction.isTitleExist(taste.getTitle())){
				dishData.setMark("repeat");
				getModule().setData2Info(dishData);
				getModule().ready2Send();
				return;
			}
			// Disabling a taste that is still in use is refused with "is_using" before any item or
			// taste row changes.
			if(taste.getStatus().intValue()==FieldConstant.TASTE_STATUS_DISABLE.intValue()){
				if(tasteAction.isTasteUsed(taste)){
					
					dishData.setMark("is_using");
					getModule().setData2Info(dishData);
					getModule().ready2Send();
					return;
				}
			}
			
			List<TasteItem> tasteItemList=taste.getTasteItems();
			
			if(tasteItemList!=null){
				
				//若是旧口味的口味选项，进行更新
				//否则，是新添加的，则进行添加
				for(TasteItem tsItem:tasteItemList){
					// An item that already has a taste ID is treated as an existing row and
					// updated. One without an ID is new: it gets this taste's ID and is inserted.
					if(tsItem.getTasteID()!=null){tasteItemAction.updateTasteItem(tsItem);}
					else{
						
						tsItem.setTasteID(taste.getTasteID());
						tasteItemAction.addTasteItem(tsItem);
					}
				}
			}
			
			//删除口味原有的口味选项
			List<TasteItem> deleteTasteItems=dataFromClient.getTasteItems();
			if(deleteTasteItems!=null){
				
				log.info(taste.getTitle()+"有需要删除的口味");
				for (TasteItem tsItem : deleteTasteItems) {
					// An item with no taste ID was added and removed on the client without ever
					// being saved, so there is no row to delete and it is only logged.
					if(tsItem.getTasteID()!=null){
					
						tasteItemAction.deleteTasteItem(tsItem);
					}
					else{
						log.info("'"+taste.getTitle()+"--"+tsItem.getName()+"'为新添加后删除的新口味");
					}
				}
			}
			
			// The taste row itself is updated only after its items have been inserted, updated or
			// deleted.
			tasteAction.updateTaste(taste);		
							
			Message msg=new Message();
			msg.setTopicName("taste");
			MsgContent<Taste> content=new MsgContent<Taste>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			
			String json=gson.toJson(content);
			msg.setContent(json);
			
			getModule().setMessage(msg);
			
			// The self-service dish and self-service order-detail messages carry only a command.
			// The waiter and cashier dish messages carry the dishes that use this taste, with
			// reload set to false.
			Message selfServiceDishMsg=new Message();
			selfServiceDishMsg.setTopicName("selfService_dish");
			MsgContent<Dish> selfServiceDishContent=new MsgContent<Dish>();
			selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			
			String sDishJson=gson.toJson(selfServiceDishContent);
			selfServiceDishMsg.setContent(sDishJson);
			getModule().setMessage(selfServiceDishMsg);
						
			Message waiteriDishMsg=new Message();
			waiteriDishMsg.setTopicName("waiter_dish");
			MsgContent<Dish> waiterDishContent=new MsgContent<Dish>();
			waiterDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			waiterDishContent.setReload(false);
			
			List<Dish> waiterUpdateList=dishAction.getDishByTastesForWaiter(taste);
			waiterDishContent.setUpdateList(waiterUpdateList);
			String waiterDishJson=gson.toJson(waiterDishContent);
			waiteriDishMsg.setContent(waiterDishJson);
			getModule().setMessage(waiteriDishMsg);
		
			Message cashierDishMsg=new Message();
			cashierDishMsg.setTopicName("cashier_dish");
			MsgContent<Dish> cashierDishContent=new MsgContent<Dish>();
			cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			cashierDishContent.setReload(false);
			
			List<Dish> cashierUpdateList=dishAction.getDishByTastesForCashier(taste);
			cashierDishContent.setUpdateList(cashierUpdateList);
			String cashierDishJson=gson.toJson(cashierDishContent);
			cashierDishMsg.setContent(cashierDishJson);
			getModule().setMessage(cashierDishMsg);
			
			Message selfServiceorderDetailMsg=new Message();
			selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
			MsgContent<OrderDetail> selfServiceorderDetailContent=new MsgContent<OrderDetail>();
			selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
			
			String sOrderDetailJson=gson.toJson(selfServiceorderDetailContent);
			selfServiceorderDetailMsg.setContent(sOrderDetailJson);
			getModule().setMessage(selfServiceorderDetailMsg);
			
			Message waiterMsg=new Message();
			waiterMsg.setTopicName("waiter_orderDetail");
			MsgContent<OrderDetail> waiterContent=new MsgContent<OrderDetail>();
			waiterContent.setReload(false);
			// Waiter order details are looked up from the waiter dish list built above, so that
			// dish query has to run first.
			List<OrderDetail> waiterOrderDetails=orderDetailAction.getOrderDetailForWaiterByDish(waiterUpdateList);
			waiterContent.setUpdateList(waiterOrderDetails);
			
			waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterOrderDetailJson=gson.toJson(waiterContent);
			waiterMsg.setContent(waiterOrderDetailJson);
			setMessage(waiterMsg);
			
			Message uncheckoutOrderDetailMsg=new Message();
			uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
			
			// The uncheckout topic reuses the waiter order-detail JSON unchanged, so both topics
			// receive the same update list.
			uncheckoutOrderDetailMsg.setContent(waiterOrderDetailJson);
			setMessage(uncheckoutOrderDetailMsg);
			
			dishData.setMark("success");
		}
		catch (DataAccessException da){
			
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch (IllegalArgumentException iae){
			
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch (Exception e) {
			
			e.printStackTrace();
			dishData.setMark("failure");
		}
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	/**
	 * 删除一个口味对象
	 */
	public void deleteTaste(){
		
		DishDataType dishData=new DishDataType();
		try{
			
			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			Taste taste=dataFromClient.getTaste();
			List<TasteItem> tasteItems=taste.getTasteItems();
			// An in-use taste is reported through the tasteUsed flag, not a mark, and nothing is
			// deleted.
			if(tasteAction.isTasteUsed(taste)){
				dishData.setTasteUsed(true);
				getModule().setData2Info(dishData);
				getModule().ready2Send();
				return;
			}
			// Items are deleted before the taste itself, so no item rows are left pointing at a
			// removed taste.
			if(tasteItems!=null){
				for (TasteItem tsItem:tasteItems) {
					
					tasteItemAction.deleteTasteItem(tsItem);
				}
			}
			tasteAction.deleteTaste(taste);
			
			Message msg=new Message();
            msg.setTopicName("taste");
            MsgContent<Taste> content=new MsgContent<Taste>();
            // As with add, the delete message carries only the command and names no taste.
            content.setCommand(MsgConstant.MSG_COM_DELETE);
            String json=gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			dishData.setMark("success");
		}
		catch (DataAccessException da){
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch (IllegalArgumentException iae){
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		
		// Sends the reply on every path except the early in-use return, including after caught
		// exceptions.
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

}
