/*
 * Handles material sub-category requests for the warehouse module. Each method reads a
 * WarehouseDataType from the module with getDataFromInfo and calls the sub-category, image and
 * material actions. It then writes a fresh WarehouseDataType back with setData2Info and ends with
 * ready2Send. The add, update and delete methods also queue Message notices with setMessage on the
 * "materialSubCategory" and "materialTag_SubCategory" topics, plus "material" for updates, so
 * other clients can refresh. They report their outcome through a mark string of "success",
 * "repeat" or "failure". The read methods return one page, or a map of pages, of SN-sorted
 * sub-categories.
 */
package cn.com.torvalia.pc.modules.response.warehouse;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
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

public class SubCategoryResp extends ResponseTemplate<WarehouseDataType> {
	
	private Logger log = LoggerUtil.getLogger(SubCategoryResp.class);
	/**
	 * The action beans are looked up by name in the Spring context when each instance is built, so
	 * those beans must exist before the first response object is created.
	 */
	private IMaterialAction materialAction = (IMaterialAction) SpringFactory.getBean("materialAction");
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
	private IImageAction imageAction = (IImageAction) SpringFactory.getBean("imageAction");
	private Gson gson = new Gson();
	/**
	 * Keeps WarehouseDataType as a reflective Type for getDataFromInfo; the anonymous TypeToken
	 * subclass is what keeps the type available at runtime.
	 */
	private Type type = new TypeToken<WarehouseDataType>(){}.getType();

	public SubCategoryResp(ModuleTemplate<WarehouseDataType> module) {
		super(module);
	}
	/**
	 * 说明：带分页的按照sn，排序，显示所有的材料类别。
	 */
	public void getPagedMaterialSubCategorySortedBySn() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<SubCategory> subCategorys = subCategoryAction.getPagedMaterialSubCategorySortedBySn(currentPageNo,pageSize);
		Counter.count4MaterialSubcategory(subCategorys);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setSubCategorys(subCategorys);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * 说明：添加新的材料类别。
	 */
	public void addSubCategory() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		Message msg = new Message();		//为更新其他客户端准备的msg
		// Everything that can throw sits inside this try, so any failure still reaches the reply
		// below with a mark instead of producing no reply.
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subCategory = dataFromClient.getSubCategory();
			// The insert runs before the image loop, and the loop reads the sub-category ID from
			// the same object; each image is linked by setting its FKID to that ID. A null image
			// list makes the loop throw, and the last catch turns that into "failure".
			subCategoryAction.addSubCategory(subCategory);
			List<Image> images = subCategory.getImages();
			for(Image image : images) {
				image.setFKID(subCategory.getSubCategoryID());
				imageAction.addImage(image);
			}
			msg.setTopicName("materialSubCategory");	//向消息队列中加入更新消息
			// The add notice carries only the ADD command and no list, so receivers learn that
			// sub-categories changed but not which one.
			MsgContent<SubCategory> content = new MsgContent<SubCategory>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("materialTag_SubCategory");
			MsgContent<SubCategory> cmoboMsgContent = new MsgContent<>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_ADD);
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			getModule().setMessage(cmoboMsg);
			warehouseData.setMark("success");
		} catch (UncategorizedSQLException  usqle) {
			usqle.printStackTrace();
			warehouseData.setMark("repeat");
		} catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		// This runs after every branch, so the client gets exactly one reply whether the try
		// finished or any catch ran.
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * 说明：更新材料类别。
	 */
	public void updateSubCategory() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subCategory = dataFromClient.getSubCategory();
			subCategoryAction.updateSubCategory(subCategory);
			List<Image> images = subCategory.getImages();
			// An image that has an imageID is updated in place; one without an imageID is inserted
			// as given.
			for(Image image : images) {
				if(image.getImageID() != null) {
					imageAction.updateImage(image);
				}else {
					imageAction.addImage(image);
				}
			}
			// The client lists which files to remove, and they are passed to
			// FileUtil.deleteFtpFile only after every database write has returned; an earlier
			// exception skips the removal.
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			Message msg = new Message();		//为更新其他客户端准备的msg
			msg.setTopicName("materialSubCategory");	//向消息队列中加入更新消息
			// Unlike the add and delete notices, the update notice carries the updated
			// sub-category in its update list.
			MsgContent<SubCategory> content = new MsgContent<SubCategory>();
			List<SubCategory> subCategorys = new ArrayList<>();
			subCategorys.add(subCategory);
			content.setUpdateList(subCategorys);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			Message material_msg = new Message(); //向material频道发布更新主题消息。
			material_msg.setTopicName("material");
			MsgContent<Material> material_content = new MsgContent<>();
			// Every material that getMaterialByMaterialSubCategory returns for the updated
			// sub-category goes out as the update list on the "material" topic, with reload set to
			// false.
			List<Material> materials = materialAction.getMaterialByMaterialSubCategory(subCategory);
			material_content.setUpdateList(materials);;
			material_content.setReload(false);
			material_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			material_msg.setContent(gson.toJson(material_content));
			getModule().setMessage(material_msg);
			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("materialTag_SubCategory");
			MsgContent<SubCategory> cmoboMsgContent = new MsgContent<>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			getModule().setMessage(cmoboMsg);
			warehouseData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			warehouseData.setMark("repeat");
		} catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");		}catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}

	/**
	 * 说明：删除材料类别。
	 */
	public void deleteSubCategory() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		Message msg = new Message();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			SubCategory subCategory = dataFromClient.getSubCategory();
			//如果改材料类别被使用饿，则不能删除，返回true。
			boolean ifMaterialSubCategoryUsed = subCategoryAction.ifMaterialSubCategoryUsed(subCategory);
			warehouseData.setMaterialSubCategoryUsed(ifMaterialSubCategoryUsed);
			//如果改材料类别可以删除。
			if(!ifMaterialSubCategoryUsed) {
				subCategoryAction.deleteSubCategory(subCategory);							//从数据库中删除
				List<String> deleteImgPaths = new ArrayList<>();
				List<Image> images = subCategory.getImages();
				for(Image image : images) {
					imageAction.deleteImage(image);
					// Builds the file path from the image row by replacing every "client" in the
					// address with "server" and then appending the file name, e.g. address
					// "/client/img/" with file "a.png" gives "/server/img/a.png".
					String deleteImgPath  = image.getAddress().replace("client", "server")+image.getFileName();
					deleteImgPaths.add(deleteImgPath);
				}
				FileUtil.deleteFtpFile(deleteImgPaths);
				msg.setTopicName("materialSubCategory");	//向消息队列中加入更新消息
				MsgContent<SubCategory> content = new MsgContent<>();
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
				Message cmoboMsg = new Message();
				cmoboMsg.setTopicName("materialTag_SubCategory");
				MsgContent<SubCategory> cmoboMsgContent = new MsgContent<>();
				cmoboMsgContent.setCommand(MsgConstant.MSG_COM_DELETE);
				String comboJson = gson.toJson(cmoboMsgContent);
				cmoboMsg.setContent(comboJson);
				getModule().setMessage(cmoboMsg);
				warehouseData.setMark("success");
			}
		}catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");		}catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * Returns several pages in one reply, keyed by the page-number strings the client sent; e.g.
	 * pageNumList ["1","3"] with sort "sn" yields the keys "1" and "3", each holding the matching
	 * page of the SN-sorted query.
	 */
	public void getCachedMaterialSubCategory() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<SubCategory>> cachedMaterialSubCategory = new HashMap<>();
		for(String pageNum : pageNumList) {
			List<SubCategory> list = null;
			// Only the "sn" sort is served, and for any other sort the page is left out of the
			// map. currentSort must be non-null and each pageNum a decimal integer string, since
			// parseInt throws otherwise and nothing here catches it.
			if(currentSort.equals("sn")) {
				list = subCategoryAction.getPagedMaterialSubCategorySortedBySn(Integer.parseInt(pageNum), pageSize);
				cachedMaterialSubCategory.put(pageNum, list);
			}
		}
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setCachedMaterialSubCategory(cachedMaterialSubCategory);;
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
}
