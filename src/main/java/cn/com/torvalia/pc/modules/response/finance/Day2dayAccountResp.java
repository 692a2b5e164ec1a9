/*
 * Serves finance-view reads of day-to-day account entries and the adding of new ones. Each paged
 * query reads the page number, page size and a JSON date string from the request condition. It
 * parses the date into a Date used as both start and end of a DateBean, asks the day-to-day
 * account action for one page in a given order, then replies with setData2Info followed by
 * ready2Send. The query methods have no try/catch, so any exception propagates and no reply is
 * sent. addDay2dayAccount stamps, hashes and stores a new entry, reports "success" or "failure"
 * and passes a message on topic "day2dayAccount" to the module. getCachedDay2dayAccount fetches
 * several pages in one reply, picking the ordering from a sort key.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IDay2dayAccountAction;
import cn.com.torvalia.pc.action.IIncomeExpendAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class Day2dayAccountResp extends ResponseTemplate<FinanceDataType>{

	 /**
	  * Used only by addDay2dayAccount to log the IllegalArgumentException case.
	  */
	 private Logger log = 
			 LoggerUtil.getLogger(Day2dayAccountResp.class);
	
	private IDay2dayAccountAction day2dayAccountAction = 
			(IDay2dayAccountAction)SpringFactory.getBean("day2dayAccountAction");
	
	/**
	 * Needed only by getAllIncomeExpend.
	 */
	private IIncomeExpendAction incomeExpendAction = 
			(IIncomeExpendAction)SpringFactory.getBean("incomeExpendAction");
	
	private Gson gson = new Gson();
	
	/**
	 * Captures the request type for getDataFromInfo, and the per-call Date TypeTokens below do the
	 * same for date parsing.
	 */
	private Type type = new TypeToken<FinanceDataType>(){}.getType();

	public Day2dayAccountResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}
	
	public void getPagedDay2dayAccountForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The date arrives as a JSON string inside the condition and is decoded with Gson into a
		// Date. A null condition throws here before any query runs.
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		// Start and end are set to the same Date, so the action receives a range bounded by one
		// value.
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<Day2dayAccount> day2dayAccountList = day2dayAccountAction
				.getPagedDay2dayAccountForFinance(currentPageNo, pageSize,
						dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDay2dayAccounts(day2dayAccountList);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getPagedDay2dayAccountSortedByTimeDescForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Only the action method differs from getPagedDay2dayAccountForFinance; the date handling
		// and reply steps are identical.
		List<Day2dayAccount> day2dayAccountList = day2dayAccountAction
				.getPagedDay2dayAccountSortedByTimeDescForFinance(currentPageNo, pageSize,
						dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDay2dayAccounts(day2dayAccountList);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getPagedDay2dayAccountSortedByAmountDescForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<Day2dayAccount> day2dayAccountList = day2dayAccountAction
				.getPagedDay2dayAccountSortedByAmountDescForFinance(currentPageNo, pageSize,
						dateBean);
		
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDay2dayAccounts(day2dayAccountList);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

	public void addDay2dayAccount() {
		// Both objects are created outside the try, so setData2Info and setMessage below always
		// have something to pass. On failure the Message has no topic or content set.
		FinanceDataType financeData = new FinanceDataType();
		Message msg = new Message();
		try {
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			Day2dayAccount day2dayAccount = dataFromClient.getDay2dayAccount() ;
			// Order matters: the entry is stamped with today's time, then the MD5 is computed from
			// the stamped entry and stored on it, and only then is it inserted.
			day2dayAccount.setTime(DateUtil.today());
			String md5 = Check.getDay2dayAccountMD5(day2dayAccount);
			day2dayAccount.setMD5(md5);
			// Insert happens before the message is built, so the ADD message is prepared only once
			// the action call has returned.
			day2dayAccountAction.addDay2dayAccount(day2dayAccount);
			msg.setTopicName("day2dayAccount");
			MsgContent<Day2dayAccount> content = new MsgContent<Day2dayAccount>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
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
		getModule().setData2Info(financeData);
		getModule().setMessage(msg);
		getModule().ready2Send();
	}
	
	public void getPagedDay2dayAccountSortedByIncomeForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<Day2dayAccount> day2dayAccountList = day2dayAccountAction
				.getPagedDay2dayAccountSortedByIncomeForFinance(currentPageNo, pageSize,
						dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDay2dayAccounts(day2dayAccountList);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getPagedDay2dayAccountSortedByExpendForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<Day2dayAccount> day2dayAccountList = day2dayAccountAction
				.getPagedDay2dayAccountSortedByExpendForFinance(currentPageNo, pageSize,
						dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setDay2dayAccounts(day2dayAccountList);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	public void getAllIncomeExpend() {
		// Reads nothing from the request and returns every income/expend record unpaged.
		List<IncomeExpend> incomeExpends = incomeExpendAction.getAllIncomeExpend();
		FinanceDataType financeData = new FinanceDataType();
		financeData.setIncomeExpends(incomeExpends);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}
	
	/**
	 * Builds a map from page-number string to that page's entries. For example, pageNumList
	 * ["3","4"] with currentSort "sum" gives {"3": page 3 by amount desc, "4": page 4 by amount
	 * desc}.
	 */
	public void getCachedDay2dayAccount() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), 
				new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		HashMap<String, List<Day2dayAccount>> cachedDay2dayAccount = new HashMap<>();
		// Not wrapped in a try, so a non-numeric page entry's NumberFormatException, or a null
		// sort key, propagates and no reply is sent.
		for (String pageNum : pageNumList) {
			// Reset on every pass, so a sort key matching none of the branches stores null for
			// that page.
			List<Day2dayAccount> list = null;
			// An empty sort key selects the unsorted query, and "time", "sum", "income" and
			// "expend" select the matching sorted queries.
			if (currentSort.equals("")) {
				list = day2dayAccountAction
						.getPagedDay2dayAccountForFinance(Integer.parseInt(pageNum), pageSize,
								dateBean);
			} else if (currentSort.equals("time")) {
				list = day2dayAccountAction
						.getPagedDay2dayAccountSortedByTimeDescForFinance(Integer.parseInt(pageNum), pageSize,
								dateBean);
			} else if (currentSort.equals("sum")) {
				list = day2dayAccountAction
						.getPagedDay2dayAccountSortedByAmountDescForFinance(Integer.parseInt(pageNum), pageSize,
								dateBean);
			} else if (currentSort.equals("income")) {
				list = day2dayAccountAction
						.getPagedDay2dayAccountSortedByIncomeForFinance(Integer.parseInt(pageNum), pageSize,
								dateBean);
			} else if (currentSort.equals("expend")) {
				list = day2dayAccountAction
						.getPagedDay2dayAccountSortedByExpendForFinance(Integer.parseInt(pageNum), pageSize,
								dateBean);
			}
			cachedDay2dayAccount.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		// The whole map is sent in one reply, and no mark is set on this response.
		financeData.setCachedDay2dayAccount(cachedDay2dayAccount);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

}
