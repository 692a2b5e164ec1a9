/*
 * Answers warehouse requests about daily material movement records. The read methods decode a
 * WarehouseDataType request through the shared type token and call day2dayMaterialAction with the
 * page values and a date range of today to today; the by-serial listing instead takes the client's
 * date. They then reply with setData2Info followed by ready2Send. addDay2dayMaterial adjusts the
 * named material's storage, refreshes its AES and the record's MD5 through Check, saves the record
 * and queues three notices. deleteDay2dayMaterial keeps the row: after checking its check flag and
 * recover status, it marks the record deleted and appends a note to its comment.
 */
package cn.com.torvalia.pc.modules.response.warehouse;

import cn.com.torvalia.pc.action.IDay2dayMaterialAction;
import cn.com.torvalia.pc.action.IMaterialAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.action.ISupplierAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

@SuppressWarnings("unchecked")
public class Day2dayMaterialResp extends ResponseTemplate<WarehouseDataType>{
	
	private Logger log = LoggerUtil.getLogger(Day2dayMaterialResp.class);
	
	/**
	 * The action beans are looked up by name from Spring when each instance is built, and all
	 * request methods share them.
	 */
	private IMaterialAction materialAction = 
			(IMaterialAction) SpringFactory.getBean("materialAction");
	
	private IDay2dayMaterialAction day2dayMaterialAction = 
			(IDay2dayMaterialAction) SpringFactory.getBean("day2dayMaterialAction");
	
	private ISubCategoryAction subCategoryAction = 
			(ISubCategoryAction) SpringFactory.getBean("subCategoryAction");
	
	private ISupplierAction supplierAction = 
			(ISupplierAction) SpringFactory.getBean("supplierAction");
	
	/**
	 * Serialises the MsgContent commands that the add and delete handlers queue as notices.
	 */
	private Gson gson = new Gson();
	
	/**
	 * This is the reflective type for WarehouseDataType, which getDataFromInfo uses to decode the
	 * request. Inside addDay2dayMaterial a local Integer also named type hides this field once the
	 * request has been decoded.
	 */
	private Type type = new TypeToken<WarehouseDataType>(){}.getType();
	
	public Day2dayMaterialResp(ModuleTemplate<WarehouseDataType> module) {
		super(module);
	}
	
	public void getPagedDay2dayMaterialSortedBySnForWarehouse() {
		
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// This is the only listing here that takes its date from the client rather than building a
		// range from DateUtil.today().
		Date date = dataFromClient.getDate();
		
		List<Day2dayMaterial> day2dayMaterials = 
				day2dayMaterialAction.
				getPagedDay2dayMaterialSortedBySnForWarehouse(currentPageNo, pageSize, date);
		
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDay2dayMaterials(day2dayMaterials);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	public void getPagedDay2dayMaterialForWarehouse() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		// Both bounds come from DateUtil.today(), so the client cannot choose the day; the
		// unaudited, correct and incorrect listings below build the same range.
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Day2dayMaterial> day2dayMaterials = 
				day2dayMaterialAction.getPagedDay2dayMaterialForWarehouse(currentPageNo, pageSize, dateBean);
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setDay2dayMaterials(day2dayMaterials);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	public void getPagedUnauditedDay2dayMaterialForWarehouse() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Day2dayMaterial> day2dayMaterials = 
				day2dayMaterialAction.getPagedUnauditedDay2dayMaterialForWarehouse(currentPageNo, pageSize, dateBean);
		WarehouseDataType financeData = new WarehouseDataType();
		financeData.setDay2dayMaterials(day2dayMaterials);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getPagedCorrectDay2dayMaterial() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Day2dayMaterial> day2dayMaterials = 
				day2dayMaterialAction.getPagedCorrectDay2dayMaterial(currentPageNo, pageSize, dateBean);
		WarehouseDataType financeData = new WarehouseDataType();
		financeData.setDay2dayMaterials(day2dayMaterials);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getPagedIncorrectDay2dayMaterial() {
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Day2dayMaterial> day2dayMaterials = 
				day2dayMaterialAction.getPagedIncorrectDay2dayMaterial(currentPageNo, pageSize, dateBean);
		WarehouseDataType financeData = new WarehouseDataType();
		financeData.setDay2dayMaterials(day2dayMaterials);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getOptionForDay2dayMaterial() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		// Reads nothing from the request; it replies with every material sub-category and every
		// supplier as two option lists in one object.
		List<SubCategory> subCategorys = subCategoryAction.getAllMaterialSubCategory();
		List<Supplier> suppliers = supplierAction.getAllSupplier();
		warehouseData.setSubCategorys(subCategorys);
		warehouseData.setSuppliers(suppliers);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}

	
	public void addDay2dayMaterial() {
		// The reply object is created before the try, so every path except the early less_zero
		// return reaches the shared reply after the catch blocks with a mark set.
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Day2dayMaterial day2dayMaterial = dataFromClient.getDay2dayMaterial();
			Date time = DateUtil.today();
			// Server time replaces any time the client sent, and the same value later feeds the
			// material's AES.
			day2dayMaterial.setTime(time);
			//1.更新库存量
			//1.1获取type，number
			Integer type = day2dayMaterial.getType();
			Float number = day2dayMaterial.getNumber();
			//1.2得到相应的material对象
			Material material = materialAction.getMaterialByName(day2dayMaterial.getMaterialName());
			if(material!=null){
				//1.3根据日常输入流水的类型，更新相应的库存量
				Float storage = null;
				// Example: a storage of 5.0 and a number of 2.0 give 7.0 for an addition and 3.0
				// for a reduction, while a reduction of 6.0 gives -1.0.
				if(type==FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION){
					storage = CalculateUtil.floatAdd(material.getStorage(), number);
				}else if(type==FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION){
					storage = CalculateUtil.floatSubtract(material.getStorage(), number);
					// A negative result sends "less_zero" and returns at once, before the material
					// or the record is written, so storage stays as it was. This path replies on
					// its own because it skips the shared reply at the end.
					if(storage<0.0F){
						//库存量不足，不登记该流水
						warehouseData.setMark("less_zero");
						getModule().setData2Info(warehouseData);
						getModule().ready2Send();
						return;
					}
				}
				//物品库存量>=0
				//1.3.1设置的storage值
				material.setStorage(storage);
				//1.3.2 添加到即将提交给客户端的实体中
				day2dayMaterial.setStorage(storage);
				//1.3.3 设置AES
				material.setAES(Check.getMaterialAES(material, time));
				// The material is written before the record, with its new storage and its AES
				// computed from that storage already set.
				materialAction.updateMaterial(material);
				//设置服务器端的MD5，不要依赖客户端
				String md5 = Check.getDay2dayMaterialMD5(day2dayMaterial);//计算MD5，涉及到物品库存量的变更，故应该在物品库存量变更好了之后在计算所有的MD5
				day2dayMaterial.setMD5(md5);
			}
			day2dayMaterialAction.addDay2dayMaterial(day2dayMaterial);
			
			//1.通知datacenter更新厨房当日出入库
			Message msg = new Message();
			// Three notices follow: add on warehouse_day2dayMaterial, update on material, and add
			// on day2dayMaterial. Each content holds only its command when serialised.
			msg.setTopicName("warehouse_day2dayMaterial");//订阅的字符串格式是：地点(或操作者)_对象
			MsgContent<Day2dayMaterial> content = new MsgContent<Day2dayMaterial>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json =gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			//2.通知datacenter更新厨房物品库存量
			Message msg2 = new Message();
			msg2.setTopicName("material");
			MsgContent<Material> content2 = new MsgContent<Material>();
			content2.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json2 =gson.toJson(content2);
			msg2.setContent(json2);
			getModule().setMessage(msg2);
			
			//3.通知datacenter更新日常流水情况
			Message msg3 = new Message();
			msg3.setTopicName("day2dayMaterial");
			MsgContent<Day2dayMaterial> content3 = new MsgContent<Day2dayMaterial>();
			content3.setCommand(MsgConstant.MSG_COM_ADD);
			String json3 =gson.toJson(content3);
			msg3.setContent(json3);
			getModule().setMessage(msg3);
			
			// The mark is set only after the writes and all three notices; an exception anywhere
			// earlier leaves "failure" from the catch blocks.
			warehouseData.setMark("success");
			
		} catch (DataAccessException da) {
			// Each handler prints the stack trace and marks "failure"; the first two also log a
			// message, and the general handler does not.
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	public void deleteDay2dayMaterial() {
		WarehouseDataType warehouseData = new WarehouseDataType();
		try {
			WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
			Day2dayMaterial day2dayMaterial = dataFromClient.getDay2dayMaterial();
			// The stored record is reloaded by ID, so the check flag, recover status and comment
			// come from the database; from the request only the ID and, later, the operator are
			// used.
			Day2dayMaterial d2m = day2dayMaterialAction.getDay2dayMaterialByID(day2dayMaterial.getDay2dayMaterialID());
			//判断该流水记录是否可以删除
			if(d2m.getCheckFlag()!=FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK){
				//已经对账的记录不可以删除！
				warehouseData.setMark("check");
			}else{
				//判断恢复状态，若为 可恢复 状态，允许删除！
				Check.checkRecover(d2m);
				// Check.checkRecover is called on the stored record before its recover status is
				// tested. Three statuses refuse deletion and the can-recover status allows it; any
				// other status sets no mark at all.
				if(d2m.getRecoverStatus()==FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_NOT_EXIST||
						d2m.getRecoverStatus()==FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_ABNORMAL||
						d2m.getRecoverStatus()==FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_MATERIAL_STORAGE_NOT_ENOUGH){//不可以删除
					warehouseData.setMark("can_not_delete");
				}else if(d2m.getRecoverStatus()==FieldConstant.DAY2DAYMATERIAL_RECOVER_STATUS_CAN_RECOVER){//可以删除
					//1.标记物品流水为已删除状态
					d2m.setStatus(FieldConstant.DAY2DAYMATERIAL_STATUS_DELETED);
					//在删除日常使用流水中，自动添加一条comment，格式为："B/该记录于<日期>被<操作者>删除"，B表示在记录被删除之前，如果有原始的comment，需要添加上
					String operator = dataFromClient.getOperator();
					String comment = d2m.getComment();
					// Null and empty comments are treated alike. Example: the comment "broken"
					// with operator "op1" becomes "broken/该记录于<today via DateUtil.format>被op1删除",
					// while an empty one becomes just the part after the slash.
					if(comment==null||comment.equals("")){//如果原始没有comment
						comment="";
					}else {
						comment += "/";//如果原始有comment，那么就加以串联
					}
					comment += "该记录于"+DateUtil.format(DateUtil.today())+"被"+operator+"删除";
					d2m.setComment(comment);
					// The row is updated, not removed, so it keeps its data along with the deleted
					// status and the extended comment.
					day2dayMaterialAction.updateDay2dayMaterial(d2m);
					
					//2.通知datacenter更新厨房日常流水
					Message msg = new Message();
					// Three notices follow: delete on warehouse_day2dayMaterial and on
					// day2dayMaterial, and update on material. Each content carries only its
					// command.
					msg.setTopicName("warehouse_day2dayMaterial");//订阅的字符串格式是：地点(或操作者)_对象
					MsgContent<Day2dayMaterial> content = new MsgContent<Day2dayMaterial>();
					content.setCommand(MsgConstant.MSG_COM_DELETE);
					String json =gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					
					//3.通知datacenter更新财务日常流水
					Message msg2 = new Message();
					msg2.setTopicName("day2dayMaterial");
					MsgContent<Day2dayMaterial> content2 = new MsgContent<Day2dayMaterial>();
					content2.setCommand(MsgConstant.MSG_COM_DELETE);
					String json2=gson.toJson(content2);
					msg2.setContent(json2);
					getModule().setMessage(msg2);
					
					//4.通知datacenter更新厨房物品库存量
					Message msg3=new Message();
					msg3.setTopicName("material");
					MsgContent<Material> content3 = new MsgContent<Material>();
					content3.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json3=gson.toJson(content3);
					msg3.setContent(json3);
					getModule().setMessage(msg3);
					
					// "success" is set only on the can-recover path; the refusal paths leave
					// "check" or "can_not_delete" instead.
					warehouseData.setMark("success");
				}
			}
			
		}catch (DataAccessException da) {
			log.info("数据库访问出错");
			da.printStackTrace();
			warehouseData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			warehouseData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			warehouseData.setMark("failure");
		}
		// This runs after the try, so every outcome, including the refusals and failures, is sent
		// as one reply.
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}
	
	public void getCachedDay2dayMaterial(){
		WarehouseDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		// currentSort picks one query for all pages. "time" uses the plain warehouse listing, not
		// the by-serial one, and "unaudited", "correct" and "incorrect" map to their listings. Any
		// other value stores null for each page.
		String currentSort = dataFromClient.getCurrentSort();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		
		HashMap<String, List<Day2dayMaterial>> cachedDay2dayMaterial = 
				new HashMap<String, List<Day2dayMaterial>>();
		// Integer.parseInt throws NumberFormatException for a non-numeric page string, and it is
		// not caught here. Example: pages ["1","2"], size 15 and sort "correct" give {"1": page 1,
		// "2": page 2}.
		for(String pageNum : pageNumList) {
			List<Day2dayMaterial> list = null;
			if(currentSort.equals("time")) {
				list = day2dayMaterialAction.
						getPagedDay2dayMaterialForWarehouse(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("unaudited")) {
				list = day2dayMaterialAction.
						getPagedUnauditedDay2dayMaterialForWarehouse(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("correct")) {
				list = day2dayMaterialAction.
						getPagedCorrectDay2dayMaterial(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("incorrect")) {
				list = day2dayMaterialAction.
						getPagedIncorrectDay2dayMaterial(Integer.parseInt(pageNum), pageSize, dateBean);
			}
			cachedDay2dayMaterial.put(pageNum, list);
		}
		// The logged count is the map size, which counts distinct page strings: ["1","1","2"] runs
		// three queries but reports 2 pages.
		log.info("一共重新加载"+cachedDay2dayMaterial.size()+"页数据");
		WarehouseDataType warehouseData = new WarehouseDataType();
		warehouseData.setCachedDay2dayMaterial(cachedDay2dayMaterial);
		getModule().setData2Info(warehouseData);
		getModule().ready2Send();
	}

}
