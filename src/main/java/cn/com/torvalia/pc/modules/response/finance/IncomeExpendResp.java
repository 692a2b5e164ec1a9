/*
 * Serves finance income and expense categories to a client module. Each public method reads the
 * request payload from the module as a FinanceDataType where it needs one, then calls the action
 * bean fetched from Spring. It builds a fresh FinanceDataType reply, stores it with setData2Info
 * and then calls ready2Send. The read methods return whole lists, single pages or several cached
 * pages. The add, update and delete methods report their outcome through the reply's mark string
 * and also hand the module a Message on the "incomeExpend" topic whose JSON body names the
 * command.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IIncomeExpendAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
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

public class IncomeExpendResp extends ResponseTemplate<FinanceDataType>{
	private Logger log = LoggerUtil.getLogger(IncomeExpendResp.class);
	/**
	 * Looked up by bean name once, when the object is constructed; every query and write in this
	 * class goes through it.
	 */
	private IIncomeExpendAction incomeExpendAction = (IIncomeExpendAction) SpringFactory
			.getBean("incomeExpendAction");

	/**
	 * Serializes only the MsgContent bodies of outgoing messages; incoming payloads are parsed by
	 * the module using the type below.
	 */
	private Gson gson = new Gson();
	/**
	 * Reflective type handed to getDataFromInfo so the request payload is parsed as a
	 * FinanceDataType.
	 */
	private Type type = new TypeToken<FinanceDataType>() {
	}.getType();

	public IncomeExpendResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	/**
	 * Fills both incomes and expends in one reply, so one request returns both option lists;
	 * getAllIncome and getAllExpend below each fill only one of the two.
	 */
	public void getOptionForSettingPanel(){
		List<IncomeExpend> incomes = incomeExpendAction.getAllIncome();
		List<IncomeExpend> expends = incomeExpendAction.getAllExpend();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomes(incomes);
		financeData.setExpends(expends);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getAllIncome(){
		List<IncomeExpend> incomes = incomeExpendAction.getAllIncome();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomes(incomes);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getAllExpend(){
		List<IncomeExpend> expends = incomeExpendAction.getAllExpend();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setExpends(expends);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Page number and size are taken from the client payload and passed straight to the action.
	 * The result goes into incomeExpends, not incomes, so paged and mixed lists reach the client
	 * in the same field.
	 */
	public void getPagedIncome() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<IncomeExpend> incomes = incomeExpendAction.getPagedIncome(
				currentPageNo, pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpends(incomes);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}

	public void getPagedExpend() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<IncomeExpend> expends = incomeExpendAction.getPagedExpend(
				currentPageNo, pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpends(expends);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Replies with mark "repeat", "success" or "failure". On "repeat" it sends at once and
	 * returns, so nothing is written and no message is set.
	 */
	public void addIncomeExpend(){
		FinanceDataType financeData = new FinanceDataType();
		boolean bool = false;
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
			IncomeExpend incomeExpend = dataFromClient.getIncomeExpend();
			// Type 1 is checked with ifIncomeExist and type 2 with ifExpendExist. Any other type
			// skips the check and leaves bool false, so the record is added.
			if(incomeExpend.getType() == 1){
				bool = incomeExpendAction.ifIncomeExist(incomeExpend);
			} else if(incomeExpend.getType() == 2){
				bool = incomeExpendAction.ifExpendExist(incomeExpend);
			}
			if(bool){
				financeData.setMark("repeat");
				this.getModule().setData2Info(financeData);
				this.getModule().ready2Send();
				return;
			}
			// The insert runs before the message is built, so a failed insert jumps to a catch and
			// no message is set.
			incomeExpendAction.addIncomeExpend(incomeExpend);
			Message msg = new Message();
			msg.setTopicName("incomeExpend");
			// The content carries only the add command with no record list, unlike the update
			// path, which also sends the edited record.
			MsgContent<IncomeExpend> content = new MsgContent<IncomeExpend>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			this.getModule().setMessage(msg);
			financeData.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			financeData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		// Reached on success and after every caught failure; only the "repeat" path returns
		// earlier.
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void updateIncomeExpend(){
		FinanceDataType financeData = new FinanceDataType();
		boolean bool = false;
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(
					type);
			IncomeExpend incomeExpend = dataFromClient.getIncomeExpend();
			IncomeExpend backupIncExp = dataFromClient.getBackupIncomeExpend();
			// The existence check runs only when the type or the name differs from the backup copy
			// the client sent. For example, backup (1, "Rent") saved as (1, "Rent") with other
			// fields changed skips the check, while (1, "Rent") saved as (1, "Lease") calls
			// ifIncomeExist. A null backup or backup name throws and ends as "failure".
			if(backupIncExp.getType() != incomeExpend.getType()){
				if(incomeExpend.getType() == 1){
					bool = incomeExpendAction.ifIncomeExist(incomeExpend);
				} else if(incomeExpend.getType() == 2){
					bool = incomeExpendAction.ifExpendExist(incomeExpend);
				}
			} else if(!backupIncExp.getName().equals(incomeExpend.getName())){
				if(incomeExpend.getType() == 1){
					bool = incomeExpendAction.ifIncomeExist(incomeExpend);
				} else if(incomeExpend.getType() == 2){
					bool = incomeExpendAction.ifExpendExist(incomeExpend);
				}
			}
			if(bool){
				financeData.setMark("repeat");
				this.getModule().setData2Info(financeData);
				this.getModule().ready2Send();
				return;
			}
			incomeExpendAction.updateIncomeExpend(incomeExpend);
			Message msg = new Message();
			msg.setTopicName("incomeExpend");
			MsgContent<IncomeExpend> content = new MsgContent<IncomeExpend>();
			// The edited record is sent as a one-element updateList along with the update command.
			ArrayList<IncomeExpend> incomeExpends = new ArrayList<IncomeExpend>();
			incomeExpends.add(incomeExpend);
			content.setUpdateList(incomeExpends);
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			this.getModule().setMessage(msg);
			financeData.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			financeData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void deleteIncomeExpend(){
		FinanceDataType financeData = new FinanceDataType();
		// Created outside the try and handed to the module after it, so setMessage runs even when
		// deletion fails; in that case the Message has no topic or content.
		Message msg = new Message();
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
			IncomeExpend incomeExpend = dataFromClient.getIncomeExpend();
			// No existence check is made; the payload's incomeExpend goes straight to the action.
			incomeExpendAction.deleteIncomeExpend(incomeExpend);
			msg.setTopicName("incomeExpend");
			MsgContent<IncomeExpend> content = new MsgContent<IncomeExpend>();
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			financeData.setMark("success");
		} catch (IllegalArgumentException iae) {
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		this.getModule().setData2Info(financeData);
		this.getModule().setMessage(msg);
		this.getModule().ready2Send();
	}
	
	/**
	 * Same flow as getPagedIncome but for the mixed list. getPagedIncomeExpendSortedBySnAsc below
	 * differs only in the action method it calls.
	 */
	public void getPagedIncomeExpend(){
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<IncomeExpend> incomeExpends = incomeExpendAction.getPagedIncomeExpend(currentPageNo, pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpends(incomeExpends);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getPagedIncomeExpendSortedBySnAsc(){
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<IncomeExpend> incomeExpends = incomeExpendAction.getPagedIncomeExpendSortedBySnAsc(currentPageNo, pageSize);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpends(incomeExpends);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Returns the action's boolean for the payload's getIncomeExpendSn() value in the
	 * incomeExpendSnExist field of the reply.
	 */
	public void ifIncomeExpendSnExist(){
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		boolean isSnExist = incomeExpendAction.ifSnExist(dataFromClient.getIncomeExpendSn());
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpendSnExist(isSnExist);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Fetches several pages in one request and returns them in a map keyed by the page-number
	 * strings as received. An empty pageNumList sends an empty map.
	 */
	public void getCachedIncomeExpend(){
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<IncomeExpend>> cachedIncomeExpend = new HashMap<String, List<IncomeExpend>>();
		// Each string must parse as an int, or Integer.parseInt throws a NumberFormatException,
		// which is not caught here.
		for(String pageNum : pageNumList){
			List<IncomeExpend> list = null;
			// currentSort selects the query: "" for the default order, "sn", "income" or "expend".
			// Any other value stores null for that page, and a null currentSort throws on the
			// first page.
			if(currentSort.equals("")){
				list = incomeExpendAction.getPagedIncomeExpend(Integer.parseInt(pageNum), pageSize);
			} else if(currentSort.equals("sn")){
				list = incomeExpendAction.getPagedIncomeExpendSortedBySnAsc(Integer.parseInt(pageNum), pageSize);
			} else if(currentSort.equals("income")){
				list = incomeExpendAction.getPagedIncome(Integer.parseInt(pageNum), pageSize);
			} else if(currentSort.equals("expend")){
				list = incomeExpendAction.getPagedExpend(Integer.parseInt(pageNum), pageSize);
			}
			cachedIncomeExpend.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCachedIncomeExpend(cachedIncomeExpend);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
}
