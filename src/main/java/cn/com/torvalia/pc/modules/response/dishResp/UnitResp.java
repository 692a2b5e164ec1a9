/*
 * Builds the replies for unit requests on the dish module: a paged listing, a multi-page cache
 * fetch, and add, update and delete. Each public method parses the request body as DishDataType
 * through the shared type token and calls the unit, material or dish action beans. On completion
 * it stores a fresh reply DishDataType with setData2Info and then calls ready2Send. Write methods
 * set a mark of "success", "repeat" or "failure" and attach messages carrying a command code on
 * topics such as "unit", "material" and "dish".
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.IUnitAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Unit;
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
 * 与单位对象相关的“待返回模块数据”构造类
 */
public class UnitResp extends ResponseTemplate<DishDataType>{
	
	private Logger log=LoggerUtil.getLogger(UnitResp.class);
	/**
	 * Action beans are looked up by name from SpringFactory when each instance is created, not on
	 * each request.
	 */
	private IUnitAction unitAction=(IUnitAction)SpringFactory.getBean("unitAction");
	private IMaterialAction materialAction=(IMaterialAction)SpringFactory.getBean("materialAction");
	private IDishAction dishAction=(IDishAction)SpringFactory.getBean("dishAction");
	private Gson gson=new Gson();
	/**
	 * Gson type token used to read every request body as DishDataType.
	 */
	private Type type=new TypeToken<DishDataType>(){}.getType();
	
	public UnitResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}
	
	/**
	 * 按编号排序的单位分页查询
	 */
	public void getPagedUnitSortedBySn(){
		
		// Page number and page size pass straight to getUnit with no range check here, and any
		// exception from the query propagates with no reply sent.
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		
		List<Unit> unit=unitAction.getUnit(currentPageNo, pageSize);
					
		DishDataType dishData=new DishDataType();
		dishData.setUnits(unit);
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
		
	}

	/**
	 * 添加一个单位对象
	 */
	public void addUnit(){

		DishDataType dishData=new DishDataType();
		// The message is created before the try block so that it exists for the setMessage call
		// after the catch blocks.
		Message msg=new Message();

		try{

			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			Unit unit=dataFromClient.getUnit();
			
			// If the insert throws, the message setup below is skipped. An
			// UncategorizedSQLException becomes "repeat", while other data access and argument
			// errors become "failure".
			unitAction.addUnit(unit);

			msg.setTopicName("unit");
			MsgContent<Unit> content=new MsgContent<Unit>();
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
			
			// Any other exception is only printed, so the reply carries no mark.
			e.printStackTrace();
		
		}
		
		getModule().setData2Info(dishData);
		// The message is attached on every path, including failures where no topic or content was
		// set.
		getModule().setMessage(msg);
		getModule().ready2Send();
	}

	/**
	 * 修改一个单位对象
	 */
	public void updateUnit(){

		DishDataType dataType=new DishDataType();
		
		try{

			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			Unit unit=dataFromClient.getUnit();
		
			// The unit row is written before any message is built. If updateUnit throws, no
			// messages are attached and only the mark is returned.
			unitAction.updateUnit(unit);

			Message msg=new Message();
			msg.setTopicName("unit");
			MsgContent<Unit> content=new MsgContent<Unit>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
				
			String json=gson.toJson(content);
			msg.setContent(json);
				
			// The "unit" message only tells clients that units changed; it carries no unit data.
			getModule().setMessage(msg);
			
			// After a unit changes, materials and dishes that use it are pushed with reload false.
			// Clients then receive only the affected rows in the update list.
			Message material_msg=new Message();
			material_msg.setTopicName("material");
			MsgContent<Material> material_content=new MsgContent<Material>();
			// The material and dish queries take the updated unit, so they run after updateUnit
			// has written it.
			List<Material> materials=materialAction.getMaterialByUnit(unit);
			material_content.setUpdateList(materials);
			material_content.setReload(false);
			material_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			
			material_msg.setContent(gson.toJson(material_content));
			getModule().setMessage(material_msg);
			
			Message dish_msg=new Message();
			dish_msg.setTopicName("dish");
			MsgContent<Dish> dish_content=new MsgContent<Dish>();
			List<Dish> dishList=dishAction.getDishByUnit(unit);
			dish_content.setUpdateList(dishList);
			dish_content.setReload(false);
			dish_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			
			dish_msg.setContent(gson.toJson(dish_content));
			getModule().setMessage(dish_msg);
			
			dataType.setMark("success");
		}
		catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			// A UncategorizedSQLException raised during the update is reported as "repeat", the
			// same mark addUnit uses.
			dataType.setMark("repeat");
		}
		catch (DataAccessException da){
			da.printStackTrace();
			dataType.setMark("failure");
		}
		catch (IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			dataType.setMark("failure");
		}
		catch (Exception e) {
			
			// As in addUnit, an unexpected exception leaves the mark unset.
			e.printStackTrace();
		}
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

	/**
	 * 删除一个单位对象
	 */
	public void deleteUnit(){
		
		DishDataType dishData=new DishDataType();
		Message msg=new Message();
		
		try{
			
			DishDataType dataFromClient=getModule().getDataFromInfo(type);
			Unit unit = dataFromClient.getUnit();
			
			// The unitUsed flag is always returned. A used unit is not deleted, gets no message
			// and keeps the mark unset.
			boolean isUnitUsed=unitAction.isUnitUsed(unit);
			dishData.setUnitUsed(isUnitUsed);
			if (!isUnitUsed) {
				// Only this branch deletes the unit and attaches the "unit" message. Its message
				// is the one created before the try block.
				unitAction.deleteUnit(unit);

				msg.setTopicName("unit");
				MsgContent<Unit> content=new MsgContent<Unit>();
				content.setCommand(MsgConstant.MSG_COM_DELETE);
					
				String json=gson.toJson(content);
				msg.setContent(json);
				
				getModule().setMessage(msg);
				dishData.setMark("success");
			}
		}
		catch (DataAccessException da){
			log.info("数据库访问出错");
			da.printStackTrace();
			dishData.setMark("failure");
		}
		catch (IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			dishData.setMark("failure");
		}
		catch (Exception e) {
			
			// An unexpected exception leaves the mark unset, though unitUsed may already be set if
			// the check ran first.
			e.printStackTrace();
		}
		
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 缓存请求
	 */
	public void getCachedUnit(){
		
		DishDataType dataFromClient=getModule().getDataFromInfo(type);
		
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		String currentSort=dataFromClient.getCurrentSort();
		
		// With "sn", the map ends with one entry per distinct page string. Sending ["1","2","1"]
		// makes two queries for page 1, and the second overwrites the first under the same key.
		HashMap<String, List<Unit>> cachedUnit=new HashMap<String, List<Unit>>();
		
		// Pages are keyed by the page-number string as sent. A non-numeric entry makes
		// Integer.parseInt throw NumberFormatException.
		for (String pageNum:pageNumList) {
			
			List<Unit> list=null;
			
			if (currentSort.equals("sn")) {
				list = unitAction.getUnit(Integer.parseInt(pageNum), pageSize);
			}
			// currentSort must be "sn". Otherwise list stays null, list.size() throws
			// NullPointerException, and no reply is sent.
			log.info("查询第"+pageNum+"页数据,记录数为"+list.size());
			cachedUnit.put(pageNum, list);
		}
		
		DishDataType dataType=new DishDataType();
		// Pages are returned only in cachedUnit; the reply carries no mark.
		dataType.setCachedUnit(cachedUnit);
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
		
	}
}
