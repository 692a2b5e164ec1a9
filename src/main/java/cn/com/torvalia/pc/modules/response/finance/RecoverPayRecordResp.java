/*
 * Serves the payment-record recovery screens. It reads and saves the recovery settings kept in
 * UserSetting.properties, voids or restores a single pay record, and pages through pay records by
 * a chosen listing. Every handler decodes a FinanceDataType request from the module with the
 * shared type token, builds a new FinanceDataType reply, stores it with setData2Info and then
 * calls ready2Send. Voiding and restoring report their outcome as a string mark and, on success,
 * also hand the module Message objects whose JSON MsgContent names a topic and a command. The
 * paged handlers turn the client's single date into a DateBean whose start and end are both that
 * date.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 *	资金类付款纪录资源管理
 */
public class RecoverPayRecordResp extends ResponseTemplate<FinanceDataType> {

	private Logger log = LoggerUtil.getLogger(RecoverPayRecordResp.class);
	private IPayRecordAction payRecordAction = (IPayRecordAction) SpringFactory.getBean("payRecordAction");
	private Gson gson = new Gson();
	/**
	 * Type handed to getDataFromInfo so that each request is decoded as FinanceDataType.
	 */
	private Type type=new TypeToken<FinanceDataType>(){}.getType();

	public RecoverPayRecordResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}
	
	/**
	 * Description: 获取回收相关设置<br>
	 */
	public void getRecoverSetting() {
		// loadProperties is called once per key. A key missing from the file yields null, and that
		// null is put into the reply unchanged.
		String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("payRecord_smartRecover");
		String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("if_payRecord_cannot_recover");
		String pointConvertFen =  PropertiesUtil.loadProperties("UserSetting.properties").getProperty("point_convert_fen");
		FinanceDataType financeData = new FinanceDataType();
		financeData.setSmartRecover(smartRecover);
		financeData.setIfCannotRecover(ifCannotRecover);
		financeData.setPointConvertFen(pointConvertFen);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 回收相关智能设置修改<br>
	 */
	public void updateSmartSetting() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		try {
			String smartRecover = dataFromClient.getSmartRecover();
			String ifCannotRecover = dataFromClient.getIfCannotRecover();
			String pointConvertFen = dataFromClient.getPointConvertFen();
			// A null field leaves that key in the file untouched, so the client may send only the
			// settings it wants to change.
			if(smartRecover!=null){				
				PropertiesUtil.setProperty("UserSetting.properties","payRecord_smartRecover",smartRecover);				
			}			
			if(ifCannotRecover!=null){				
				PropertiesUtil.setProperty("UserSetting.properties","if_payRecord_cannot_recover",ifCannotRecover);				
			}
			if(pointConvertFen!=null){
				PropertiesUtil.setProperty("UserSetting.properties","point_convert_fen",pointConvertFen);
			}
			// If any write throws, the mark becomes failure, but keys written before the throw
			// stay written.
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 作废付款纪录<br>
	 */
	public void invalidPayRecord() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		PayRecord pr = dataFromClient.getPayRecord();
		FinanceDataType dataType = new FinanceDataType();
		try {
			PayRecord payRecord = payRecordAction.getByIdWithCheckRecover(pr.getPayRecordID());
			// A record that is already recovered or already voided is left unchanged, and the
			// client gets mark recover or invalid. Only a record in any other status is set to
			// invalid and saved.
			if (payRecord.getStatus()==FieldConstant.PAYRECORD_STATUS_RECOVERED) {				
				dataType.setMark("recover");
			} else if (payRecord.getStatus()==FieldConstant.PAYRECORD_STATUS_INVALID) {				
				dataType.setMark("invalid");
			} else {				
				payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_INVALID);
				payRecordAction.updatePayRecord(payRecord);
				// The success mark is set before the message is built. If building the message
				// throws, the catch below replaces the mark with failure even though the update is
				// already saved.
				dataType.setMark("success");
				Message msg = new Message();
				msg.setTopicName("recoverPayRecord");
				MsgContent<PayRecord> content = new MsgContent<>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				// The message carries just this one updated record, with reload false, under topic
				// recoverPayRecord.
				content.setReload(false);
				List<PayRecord> updateList = new ArrayList<>();
				updateList.add(payRecord);
				content.setUpdateList(updateList);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
			}
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			dataType.setMark("repeat");
		}catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();			
			dataType.setMark("failure");
			
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// The reply is sent in every case, including after a caught exception, with one of the
		// marks success, recover, invalid, repeat or failure.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 恢复付款纪录<br>
	 */
	public void recoverPayRecord() {
		FinanceDataType dishData = new FinanceDataType();
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		String operator	= dataFromClient.getOperator();
		PayRecord pr = dataFromClient.getPayRecord();
		try {
			// The stored record is loaded here only for its status. The check below receives the
			// request's record pr, the operator and today's date, and the record it returns
			// replaces payRecord.
			PayRecord payRecord = payRecordAction.getPayRecordByID(pr.getPayRecordID());
			if(payRecord.getStatus()==FieldConstant.PAYRECORD_STATUS_RECOVERED){
				dishData.setMark("recover");
			}else if(payRecord.getStatus()==FieldConstant.PAYRECORD_STATUS_INVALID){
				dishData.setMark("invalid");
			}else{				
				Date time = DateUtil.today();
				payRecord = Check.checkPayRecordRecover(pr, operator, time);
				// The flags of the returned record are tested in a fixed order. Not recoverable
				// gives cannot_recover, then a surplus storage abnormality gives
				// member_surplus_abnormal, then a points abnormality gives member_point_abnormal.
				// Only a record that passes all three reaches the success branch.
				if(!payRecord.isCanRecover()){
					dishData.setMark("cannot_recover");
				}else if(payRecord.getStorageAbnormal() == FieldConstant.PAYRECORD_STORAGE_ABNORMAL_SURPLUS){
					dishData.setMark("member_surplus_abnormal");
				}else if(payRecord.getStorageAbnormal() == FieldConstant.PAYRECORD_STORAGE_ABNORMAL_POINTS){
					dishData.setMark("member_point_abnormal");
				}else{					
					// On success three messages are handed to the module, on topics
					// recoverPayRecord, finance_memberAccount and member. Each one holds only a
					// command (update, add and update) and no record list.
					Message recoverPayMsg = new Message();
					recoverPayMsg.setTopicName("recoverPayRecord");
					MsgContent<PayRecord> recoverPayContent = new MsgContent<>();
					recoverPayContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					recoverPayMsg.setContent(gson.toJson(recoverPayContent));
					getModule().setMessage(recoverPayMsg);
					
					Message msg = new Message();
					msg.setTopicName("finance_memberAccount");
					MsgContent<MemberAccount> content = new MsgContent<>();
					content.setCommand(MsgConstant.MSG_COM_ADD);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					
					Message memberMsg = new Message();
					memberMsg.setTopicName("member");
					MsgContent<Member> memberContent = new MsgContent<>();
					memberContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					memberMsg.setContent(gson.toJson(memberContent));
					getModule().setMessage(memberMsg);	
				
					dishData.setMark("success");
				}
			}
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			dishData.setMark("repeat");
		}catch (DataAccessException da) {
			da.printStackTrace();
			dishData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();			
			dishData.setMark("failure");
			
		} catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
		

	/**
	 * Description: 可恢复付款纪录分页查询<br>
	 */
	public void getPagedPayRecordToRecover() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The condition's date string is decoded as JSON into a Date, and the DateBean below uses
		// that one value as both its start and its end.
		Date date= GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean= new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		FinanceDataType financeData = new FinanceDataType();
		// The page list from the action goes into the reply as returned, with no mark set.
		List<PayRecord> list = payRecordAction.getPagedPayRecordToRecover(currentPageNo, pageSize, dateBean);
		financeData.setPayRecords(list);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 未处理(被删除订单对应付款纪录)分页查询<br>
	 */
	public void getPagedPayRecordSortedByUntreated() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date= GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean= new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		FinanceDataType financeData = new FinanceDataType();
		// Request handling is the same as in getPagedPayRecordToRecover; only the action query
		// differs.
		List<PayRecord> list = payRecordAction.getPagedPayRecordSortedByUntreated(currentPageNo, pageSize, dateBean);
		financeData.setPayRecords(list);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 已恢复付款纪录分页查询<br>
	 */
	public void getPagedPayRecordSortedByRecovered() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date= GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean= new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		FinanceDataType financeData = new FinanceDataType();
		// Request handling is the same as in getPagedPayRecordToRecover; only the action query
		// differs.
		List<PayRecord> list = payRecordAction.getPagedPayRecordSortedByRecovered(currentPageNo, pageSize, dateBean);
		financeData.setPayRecords(list);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 已作废付款纪录分页查询<br>
	 */
	public void getPagedPayRecordSortedByInvalid() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date= GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean= new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		FinanceDataType financeData = new FinanceDataType();
		// Request handling is the same as in getPagedPayRecordToRecover; only the action query
		// differs.
		List<PayRecord> list = payRecordAction.getPagedPayRecordSortedByInvalid(currentPageNo, pageSize, dateBean);
		financeData.setPayRecords(list);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Description: 获取所有缓存内容<br>
	 * Param pageNumList:缓存页码List;
	 */
	public void getCachedPayRecord() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		// pageNumList holds page numbers as strings, and each one becomes a key in the returned
		// map. A null pageNumList or currentSort throws NullPointerException before any reply is
		// sent.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Date date= GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean= new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		HashMap<String, List<PayRecord>> listDataCache=new HashMap<String, List<PayRecord>>();
		// Example: pages "1" and "3" with sort recovered make two calls,
		// getPagedPayRecordSortedByRecovered(1, pageSize, dateBean) and then with 3, and return a
		// map of "1" to the first page and "3" to the third. A repeated page number is queried
		// again and overwrites its own entry. A non-numeric entry makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		for(String pageNum:pageNumList){
			List<PayRecord> list=null;
			// The sort keys time, deleted, recovered and invalid select the same four queries as
			// the single-page handlers above. Any other key leaves list null, and null is stored
			// for that page.
			if(currentSort.equals("time")){
				list = payRecordAction.getPagedPayRecordToRecover(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("deleted")){
				list = payRecordAction.getPagedPayRecordSortedByUntreated(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("recovered")){
				list = payRecordAction.getPagedPayRecordSortedByRecovered(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("invalid")){
				list = payRecordAction.getPagedPayRecordSortedByInvalid(Integer.parseInt(pageNum), pageSize, dateBean);
			}			
			listDataCache.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCachedPayRecord(listDataCache);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

}
