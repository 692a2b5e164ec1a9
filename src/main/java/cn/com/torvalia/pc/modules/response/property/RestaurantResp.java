/*
 * Serves restaurant settings requests: reading and updating the restaurant record, switching the
 * network broadcast and the sync thread, and triggering server restart, database backup and
 * restore. Every public method builds a PropertyDataType reply, passes it to setData2Info and then
 * calls ready2Send on the module. updateRestaurant ties the parts together. It rewrites the
 * broadcast setting and reloads it from the startup XML context, fills in GUID, time and MD5, and
 * stores the row and the properties. It then calls handSyncFunc, updates the images and sets a
 * "restaurant" update message. The restaurant is always taken from getFirstRestaurant, using its
 * first element.
 */
package cn.com.torvalia.pc.modules.response.property;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.community.tcpServer.startup.threads.NetworkBroadcast;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GUIDCreator;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.SyncHandler;
import cn.com.torvalia.pc.utils.SyncTool;
import cn.com.torvalia.pc.utils.backupdatabase.BackupHelper;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;
import cn.com.torvalia.pc.utils.server.ServerThreadModifyTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.dao.DataAccessException;

public class RestaurantResp extends ResponseTemplate<PropertyDataType>{
	private Logger log=LoggerUtil.getLogger(RestaurantResp.class);
	private IRestaurantAction restaurantAction=(IRestaurantAction)SpringFactory.getBean("restaurantAction");
	private IImageAction imageAction=(IImageAction)SpringFactory.getBean("imageAction");
	private Type type=(new TypeToken<PropertyDataType>() {}).getType();//本次请求的信息中携带对应的泛型类
	private Gson gson=new Gson();
	public RestaurantResp(ModuleTemplate<PropertyDataType> module){
		super(module);
	}
	/**
	 * 获取餐厅(获取的是第一间餐厅)
	 */
	public void getAllRestaurant(){
		// An empty result throws IndexOutOfBoundsException at get(0). The list is cleared and
		// refilled, so it holds only the checked restaurant.
		List<Restaurant> restaurants=restaurantAction.getFirstRestaurant();
		Restaurant res=Check.checkRestaurant(restaurants.get(0));
		restaurants.clear();
		restaurants.add(res);
		ServerThreadModifyTools stmt=new ServerThreadModifyTools();
		// isOpen returns a String, so the flag is true only when that string is exactly "true".
		if(stmt.isOpen("networkBroadcast").equals("true")){
			restaurants.get(0).setBroadcast(true);
		}else{
			restaurants.get(0).setBroadcast(false);
		}
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setRestaurants(restaurants);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	//同步开启关闭
	public void handSyncFunc(Integer syncFunc){
		// SyncTool.syncHandler is static state shared across calls. When it is null, one sync
		// runs, whatever syncFunc asks for.
		SyncHandler sh=SyncTool.syncHandler;
		//线程已开启
		if(sh!=null){
			// When syncFunc matches the handler's current function, a repeated OFF triggers one
			// immediate sync and a repeated ON does nothing. The branches below compare syncFunc
			// with the constants using ==, which matches by Integer identity.
			if(sh.getSyncFunc().intValue()==syncFunc.intValue()){
				if(syncFunc.intValue()==FieldConstant.RESTAURANT_SYNC_fUNC_OFF.intValue())
					SyncTool.sync();
			}else if(syncFunc==FieldConstant.RESTAURANT_SYNC_fUNC_ON){
				// Switching on replaces the static handler with a new one and starts it in the TCP
				// thread pool under the name "syncHandler".
				SyncTool.syncHandler=new SyncHandler();
				SyncTool.syncHandler.setSyncFunc(syncFunc);
				TCPThreadPool.getInstance().createThread("syncHandler", SyncTool.syncHandler);
				log.info("开启同步功能");
			}else if(syncFunc==FieldConstant.RESTAURANT_SYNC_fUNC_OFF){
				// Switching off only sets the close flag on the existing handler; the static field
				// still refers to it.
				SyncTool.syncHandler.setClose(true);
				log.info("关闭同步功能");
			}
		}else{
			//线程未开启,执行一次同步
			SyncTool.sync();
		}
	}
	/**
	 * 修改餐厅
	 */
	public void updateRestaurant(){
		PropertyDataType propertyDataType=new PropertyDataType();
		Message msg=new Message();
		// The stored restaurant is read before the try, so an exception or an empty list here
		// leaves the method without any reply.
		Restaurant oldRestaurant=restaurantAction.getFirstRestaurant().get(0);
		try {
			PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
			Restaurant restaurant=dataFromClient.getRestaurant();
			
			log.info("服务器广播是否开启："+restaurant.isBroadcast());
			//通过修改配置文件来修改容器内值
			ServerThreadModifyTools stmt=new ServerThreadModifyTools();
			stmt.updateBean("networkBroadcast", String.valueOf(restaurant.isBroadcast()));
			// A fresh context is built from the startup XML so the rewritten open flag is read.
			// The flag is copied onto the shared Spring bean, and then the temporary context is
			// closed.
			ClassPathXmlApplicationContext cpac=new ClassPathXmlApplicationContext("xml/applicationContext-Startup.xml");
			NetworkBroadcast broadcast=(NetworkBroadcast)SpringFactory.getBean("networkBroadcast");
			broadcast.setOpen(((NetworkBroadcast)cpac.getBean("networkBroadcast")).isOpen());
			cpac.close();
			if(broadcast.isOpen()){
				broadcast.start();
			}else{
				broadcast.stop();
			}		
			
			//名字变化时补全GUID和初始时间
			if(!restaurant.getName().equals(oldRestaurant.getName())){
				// These changes happen only when the name changes. A GUID is created when the
				// stored row had none (null or ""). The initial time becomes the current epoch
				// milliseconds as a string when the client sent none.
				if(oldRestaurant.getGUID()==null||oldRestaurant.getGUID().length()<=0)
					restaurant.setGUID(GUIDCreator.createGUID());
				if(restaurant.getInitialTime()==null||restaurant.getInitialTime().length()<=0)
					restaurant.setInitialTime(String.valueOf(System.currentTimeMillis()));
			}		
			//计算一次MD5
			restaurant.setLastModify(new Date());
			String MD5=Check.getRestaurantMD5(restaurant);
			restaurant.setMD5(MD5);
			restaurantAction.updateRestaurant(restaurant);
			PropertiesHelper.storeRestaurant(restaurant);
			// Sync is switched only after the row and the properties have been stored, using the
			// syncFunc the client sent.
			handSyncFunc(restaurant.getSyncFunc());
			List<Image> greatImages=restaurant.getGreatImages();
			for(Image image:greatImages){
				if(image.getImageID()!=null){
					imageAction.updateImage(image);
				}else{
					imageAction.addImage(image);
				}
			}
			// The request's own image list holds great images to delete. It is separate from the
			// restaurant's great image list handled above.
			List<Image> deleteGreatImgs=dataFromClient.getImages();
			for(Image image:deleteGreatImgs){
				imageAction.deleteImage(image);
			}
			List<String> deleteImgPaths=dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			//添加到埋等待发送的消息
			msg.setTopicName("restaurant");
			//根据消息的内容格式生成对应的带有泛型的类
			MsgContent<Restaurant> content=new MsgContent<Restaurant>();
			//把需要更新的对象加入updateList
			ArrayList<Restaurant> restaurants=new ArrayList<Restaurant>();
			restaurants.add(restaurant);
			content.setUpdateList(restaurants);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json=gson.toJson(content);
			msg.setContent(json);
			propertyDataType.setMark("success");
			// The broadcast update runs last, only when every earlier step in the try has
			// succeeded.
			broadcast.update();
		}catch(DataAccessException da){
			da.printStackTrace();
			propertyDataType.setMark("failure");
		}catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		}
		catch(Exception e){
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}	
		getModule().setData2Info(propertyDataType);
		// setMessage is called outside the try, so a failed update still passes msg on, without
		// the topic or content set above.
		getModule().setMessage(msg);
		getModule().ready2Send();
	}
	public void restartServer(){
		PropertyDataType propertyDataType=new PropertyDataType();
		// The mark is "success" whenever startServerUpdate returns without throwing.
		UpdateEntrance.getInstance().startServerUpdate();
		propertyDataType.setMark("success");
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	public void backupDatabase(){
		PropertyDataType propertyDataType=new PropertyDataType();
		BackupHelper backup=new BackupHelper();
		if(backup.backup()){
			// Path and time are read from db_backupInfo.properties only after backup() returns
			// true, so the reply holds whatever that file contains at that moment.
			propertyDataType.setBackupPath(PropertiesUtil.getProperty("db_backupInfo.properties", "backupPath"));
			propertyDataType.setBackupTime(PropertiesUtil.getProperty("db_backupInfo.properties", "backupTime"));
			propertyDataType.setMark("success");
		}else{
			propertyDataType.setMark("failure");
		}	
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	public void restoreDatabase(){
		PropertyDataType propertyDataType=new PropertyDataType();
		BackupHelper backup=new BackupHelper();
		if(backup.restoreDatabase()){
			propertyDataType.setMark("success");
		}else{
			propertyDataType.setMark("failure");
		}
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	
	public void getCachedRestaurant() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		String currentSort=dataFromClient.getCurrentSort();
		HashMap<String, List<Restaurant>> cachedRestaurant=new HashMap<String, List<Restaurant>>();
		// Only the first page number is used, and an empty list throws IndexOutOfBoundsException
		// here. Only the default sort "" fills the map; for any other sort the reply holds an
		// empty map.
		String pageNum=pageNumList.get(0);
		List<Restaurant> list=null;
		if(currentSort.equals("")){
			list=restaurantAction.getFirstRestaurant();
			// The broadcast flag comes from a freshly loaded startup context, not from the live
			// Spring bean.
			ClassPathXmlApplicationContext cpac=new ClassPathXmlApplicationContext("xml/applicationContext-Startup.xml");
			NetworkBroadcast broadcast=(NetworkBroadcast)cpac.getBean("networkBroadcast");
			list.get(0).setBroadcast(broadcast.isOpen());
			cpac.close();
			cachedRestaurant.put(pageNum, list);
		}
		PropertyDataType propertyData = new PropertyDataType();
		propertyData.setCachedRestaurant(cachedRestaurant);
		getModule().setData2Info(propertyData);
		getModule().ready2Send();
	}
}
