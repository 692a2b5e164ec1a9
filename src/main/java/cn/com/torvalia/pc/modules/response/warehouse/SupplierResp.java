/*
 * Handles supplier requests for the warehouse module. Each method reads a WarehouseDataType with
 * getDataFromInfo and calls the supplier and image actions. It then writes a new WarehouseDataType
 * with setData2Info and ends with ready2Send. Add, update and delete each queue one notice on the
 * "supplier" topic that carries only the command, and they report "success", "repeat" or "failure"
 * as the mark. The read methods return one page, or a map of pages, of suppliers sorted by SN.
 */
package cn.com.torvalia.pc.modules.response.warehouse;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.ISupplierAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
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

public class SupplierResp extends ResponseTemplate<WarehouseDataType> {
	
	private Logger log = LoggerUtil.getLogger(SupplierResp.class);
	/**
	 * The beans are fetched from the Spring context by name at construction, so the context must
	 * be loaded before any instance is created.
	 */
	private ISupplierAction supplierAction = (ISupplierAction) SpringFactory.getBean("supplierAction");
	private IImageAction imageAction = (IImageAction) SpringFactory.getBean("imageAction");
	private Gson gson = new Gson();
	private Type type = new TypeToken<WarehouseDataType>(){}.getType();
	
	public SupplierResp(ModuleTemplate<WarehouseDataType> module) {
		super(module);
	}
	/**
	 * 说明：删除供应商。
	 */
	public void deleteSupplier() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Supplier supplier = dataFromClient.getSupplier();
			// The supplier row is deleted before its images, and files are removed only after
			// every image row delete has returned; an exception partway through leaves the later
			// image rows and all of the files untouched.
			supplierAction.deleteSupplier(supplier);
			List<String> deleteImgPaths = new ArrayList<>();
			List<Image> images = supplier.getImages();
			for(Image image : images) {
				imageAction.deleteImage(image);
				// The address has every "client" replaced by "server" and the file name appended,
				// e.g. "/client/img/" plus "a.png" gives "/server/img/a.png".
				String deleteImgPath  = image.getAddress().replace("client", "server")+image.getFileName();
				deleteImgPaths.add(deleteImgPath);
			}
			FileUtil.deleteFtpFile(deleteImgPaths);
			// The mark is set before the notice is built, so an exception while queueing the
			// notice still overwrites it with a catch's mark.
			warehouseData.setMark("success");
			Message msg = new Message();
			msg.setTopicName("supplier");	//向消息队列中加入更新消息
			MsgContent<Supplier> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			msg.setContent(gson.toJson(content));
			getModule().setMessage(msg);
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
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * 说明：更新供应商。
	 */
	public void updateSupplier() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Supplier supplier = dataFromClient.getSupplier();
			supplierAction.updateSupplier(supplier);
			List<Image> images = supplier.getImages();
			for(Image image : images) {
				// An image with an imageID is updated; one without is inserted with whatever FKID
				// the client set, since none is assigned here.
				if(image.getImageID() != null) {
					imageAction.updateImage(image);
				}else {
					imageAction.addImage(image);
				}
			}
			// The client supplies the paths to remove, and they are passed on only after the
			// supplier and image writes have all returned.
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			warehouseData.setMark("success");
			Message msg = new Message();
			msg.setTopicName("supplier");	//向消息队列中加入更新消息
			MsgContent<Supplier> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			msg.setContent(gson.toJson(content));
			getModule().setMessage(msg);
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
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * 说明：添加供应商。
	 */
	public void addSupplier() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Supplier supplier  = dataFromClient.getSupplier();
			// The insert must come first, because the loop then reads getSupplierID from the same
			// supplier object and stamps it onto each image as FKID.
			supplierAction.addSupplier(supplier);
			List<Image> images = supplier.getImages();
			for(Image image : images) {
				image.setFKID(supplier.getSupplierID());
				imageAction.addImage(image);
			}
			warehouseData.setMark("success");
			Message msg = new Message();
			msg.setTopicName("supplier");	//向消息队列中加入更新消息
			MsgContent<Supplier> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			msg.setContent(gson.toJson(content));
			getModule().setMessage(msg);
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
		// This is reached after the try or any catch, so every call sends exactly one reply
		// carrying a mark.
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * 说明：获取带分页功能的供应商列表。
	 */
	public void getPagedSupplierSortedBySn() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Supplier> suppliers = supplierAction.getPagedSupplierSortedBySn(currentPageNo,pageSize);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setSuppliers(suppliers);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	/**
	 * Builds a map from each client page-number string to its page; e.g. ["2","5"] with sort "sn"
	 * queries pages 2 and 5 at the given page size. Each string must parse as an int, or parseInt
	 * throws uncaught.
	 */
	public void getCachedSupplier() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Supplier>> cachedSupplier = new HashMap<>();
		for(String pageNum : pageNumList) {
			List<Supplier> list = null;
			// The put runs for every page number, so with any sort other than "sn" each page maps
			// to null, whereas the sub-category version leaves those pages out.
			if(currentSort.equals("sn")) {
				list = supplierAction.getPagedSupplierSortedBySn(Integer.parseInt(pageNum), pageSize);
			}
			cachedSupplier.put(pageNum, list);
		}
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setCachedSupplier(cachedSupplier);;
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
}
