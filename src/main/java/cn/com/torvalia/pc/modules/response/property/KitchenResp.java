/*
 * Handles kitchen requests from a client module: each public method reads the request payload from
 * the module as a PropertyDataType, calls the kitchen and image actions taken from Spring, and
 * replies through setData2Info followed by ready2Send. The add, update and delete methods report
 * their outcome as a mark string. Only when they succeed do they also give the module a Message on
 * topic "kitchen", whose content is a Gson-serialized MsgContent carrying the command. The paging
 * methods return kitchens either for one page or as a map of pages keyed by the page-number
 * strings the client sent.
 */
package cn.com.torvalia.pc.modules.response.property;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IKitchenAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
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

public class KitchenResp extends ResponseTemplate<PropertyDataType>{
	private Logger log=LoggerUtil.getLogger(KitchenResp.class);
	/**
	 * The actions are looked up from the Spring container once, when an instance is constructed.
	 */
	private IKitchenAction kitchenAction=(IKitchenAction)SpringFactory.getBean("kitchenAction");
	private IImageAction imageAction=(IImageAction)SpringFactory.getBean("imageAction");
	private Type type=(new TypeToken<PropertyDataType>() {}).getType();//本次请求的信息中携带对应的泛型类
	private Gson gson=new Gson();
	public KitchenResp(ModuleTemplate<PropertyDataType> module){
		super(module);
	}
	//添加厨房
	public void addKitchen() {
		// The reply object is created before the try, so every outcome, including a caught
		// exception, still gets a mark and a reply.
		PropertyDataType propertyDataType=new PropertyDataType();
		try {
			PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
			Kitchen kitchen=dataFromClient.getKitchen();
			kitchenAction.addKitchen(kitchen);
			// The kitchen ID is read only after addKitchen has run, so each image gets whatever ID
			// the kitchen object holds at that point. A null image list throws
			// NullPointerException, which the last catch turns into "failure".
			List<Image> images=kitchen.getImages();
			for(Image image:images){
				image.setFKID(kitchen.getKitchenID());
				imageAction.addImage(image);
			}	
			//添加到埋等待发送的消息
			Message msg=new Message();
			msg.setTopicName("kitchen");
			//根据消息的内容格式生成对应的带有泛型的类
			MsgContent<Kitchen> content=new MsgContent<Kitchen>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json=gson.toJson(content);
			msg.setContent(json);
			// The message is set only here, inside the try, so a failed add replies without a
			// kitchen message.
			getModule().setMessage(msg);
			propertyDataType.setMark("success");
		} 
		//UncategorizedSQLException在违反约束时才会抛出，如键重复
		catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			propertyDataType.setMark("repeat");
		}
		catch(DataAccessException da){
			da.printStackTrace();
			propertyDataType.setMark("failure");
		}
		catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		}
		catch(Exception e){
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}	
		// These calls run after every branch. setData2Info comes before ready2Send so the reply
		// carries the mark.
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	
	//修改厨房
	public void updateKitchen(){
		PropertyDataType propertyDataType=new PropertyDataType();
		try {
			PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
			Kitchen kitchen=dataFromClient.getKitchen();
			kitchenAction.updateKitchen(kitchen);
			List<Image> images=kitchen.getImages();
			for(Image image:images){
				// An image with an imageID is treated as an existing row and updated; one without
				// is inserted. Unlike addKitchen, no FKID is set here, so a new image keeps the
				// FKID the client sent.
				if(image.getImageID()!=null){
					imageAction.updateImage(image);
				}else{
					imageAction.addImage(image);
				}
			}
			// The client sends the file paths of removed images, and they go to the FTP delete
			// only after the database writes have succeeded.
			List<String> deleteImgPaths=dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			//添加到埋等待发送的消息
			Message msg=new Message();
			msg.setTopicName("kitchen");
			//根据消息的内容格式生成对应的带有泛型的类
			MsgContent<Kitchen> content=new MsgContent<Kitchen>();
			//把需要更新的对象加入updateList
			ArrayList<Kitchen> kitchens=new ArrayList<Kitchen>();
			kitchens.add(kitchen);
			// The update message carries the changed kitchen as the single element of its update
			// list.
			content.setUpdateList(kitchens);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json=gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			propertyDataType.setMark("success");
			}
		//UncategorizedSQLException在违反约束时才会抛出，如键重复
		catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			propertyDataType.setMark("repeat");
			}
		catch(DataAccessException da){
			da.printStackTrace();
			propertyDataType.setMark("failure");
			}
		catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
			}
		catch(Exception e){
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}	
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	
	public void deleteKitchen(){
		PropertyDataType propertyDataType=new PropertyDataType();
		Message msg=new Message();
		//添加到埋等待发送的消息,根据消息的内容格式生成对应的带有泛型的类
		MsgContent<Kitchen> content;
		String json;
		try {
			PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
			Kitchen kitchen=dataFromClient.getKitchen();
			// A kitchen that is still in use is not deleted. The reply gets "is_using" and no
			// message is set.
			if(!kitchenAction.isKitchenUsing(kitchen)){
				kitchenAction.deleteKitchen(kitchen);
				List<String> deleteImgPaths=new ArrayList<String>();
				List<Image> images=kitchen.getImages();
				for(Image image:images){
					imageAction.deleteImage(image);
					// The server-side path swaps every "client" in the address for "server" and
					// appends the file name, e.g. address "/img/client/" and file "a.jpg" give
					// "/img/server/a.jpg".
					String deleteImgPath=image.getAddress().replace("client","server")+image.getFileName();
					deleteImgPaths.add(deleteImgPath);
				}
				// Files are removed only after every image row has been deleted in the loop above.
				FileUtil.deleteFtpFile(deleteImgPaths);
				msg.setTopicName("kitchen");
				//根据消息的内容格式生成对应的带有泛型的类
				content=new MsgContent<Kitchen>();
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				json=gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
				propertyDataType.setMark("success");
			}else{
				propertyDataType.setMark("is_using");
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}	
		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}
	
	/**
	 * 根据页号和页大小获取厨房(默认排序)
	 */
	public void getPagedKitchen() {
		// There is no try block here, so an exception from reading the request or from the query
		// leaves the method before any reply is set.
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		List<Kitchen> kitchens=kitchenAction.getPagedKitchen(currentPageNo, pageSize);
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setKitchens(kitchens);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 根据页号和页大小获取厨房,按sn排序
	 */
	public void getPagedKitchenSortedBySn() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		List<Kitchen> kitchens=kitchenAction.getPagedKitchenSortedBySn(currentPageNo, pageSize);
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setKitchens(kitchens);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	public void getCachedKitchen() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		String currentSort=dataFromClient.getCurrentSort();
		HashMap<String, List<Kitchen>> cachedKitchen=new HashMap<String, List<Kitchen>>();
		for (String pageNum : pageNumList) {
			List<Kitchen> list=null;
			// A currentSort of "" selects the default order and "sn" the sn order; any other value
			// stores null for that page. Each page string goes through Integer.parseInt, so "2"
			// queries page 2 and a non-numeric entry throws NumberFormatException. A repeated page
			// string overwrites its earlier entry.
			if(currentSort.equals("")){
				list=kitchenAction.getPagedKitchen(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("sn")){
				list=kitchenAction.getPagedKitchenSortedBySn(Integer.parseInt(pageNum), pageSize);
			}
			cachedKitchen.put(pageNum, list);
		}
		PropertyDataType propertyData = new PropertyDataType();
		propertyData.setCachedKitchen(cachedKitchen);
		getModule().setData2Info(propertyData);
		getModule().ready2Send();
	}
}
