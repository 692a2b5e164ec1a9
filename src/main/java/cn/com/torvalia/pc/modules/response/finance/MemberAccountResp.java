/*
 * Handles member account requests for a finance client module: paged and multi-page account lists
 * filtered by a date, the members of a given level, and recording an account entry that changes a
 * member's balance. Each method parses the request payload from the module as a FinanceDataType
 * and calls one of three action beans fetched from Spring. It then stores a new FinanceDataType
 * reply with setData2Info and calls ready2Send. On success, addMemberAccount updates the member,
 * inserts the entry and hands the module two messages, one on "finance_memberAccount" and one on
 * "member".
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IMemberAccountAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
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
import org.springframework.dao.DataAccessException;

public class MemberAccountResp extends ResponseTemplate<FinanceDataType>{
	private Logger log = LoggerUtil.getLogger(MemberAccountResp.class);
	private IMemberAccountAction memberAccountAction = (IMemberAccountAction) SpringFactory
			.getBean("memberAccountAction");
	private IMemberAction memberAction = (IMemberAction) SpringFactory
			.getBean("memberAction");
	private IMemberLevelAction memberLevelAction = (IMemberLevelAction) SpringFactory
			.getBean("memberLevelAction");
	

	/**
	 * Used only to serialize the outgoing MsgContent bodies in addMemberAccount.
	 */
	private Gson gson = new Gson();
	/**
	 * Shared by every method to parse the payload. Inside addMemberAccount, a local int named type
	 * hides it after that local is declared.
	 */
	private Type type = new TypeToken<FinanceDataType>() {
	}.getType();

	public MemberAccountResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	public void getPagedMemberAccountSortedByTime(){
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The payload's dateStr is itself JSON and is parsed into a Date. The DateBean's start and
		// end are both set to that same Date object before the paged query.
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<MemberAccount> memberAccounts = memberAccountAction.getPagedMemberAccountSortedByTime(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setMemberAccounts(memberAccounts);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getMemberByMemberLevel() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		MemberLevel memberLevel = dataFromClient.getMemberLevel();
		List<Member> members = memberAction.getMemberByMemberLevel(memberLevel);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setMembers(members);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Replies with mark "success"; "failure" when no member is found or an exception occurs; or
	 * "less_zero" when a reduction would go negative. Both early exits send at once and return.
	 */
	public void addMemberAccount(){
		FinanceDataType warehouseData = new FinanceDataType();
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(
					type);
			MemberAccount memberAccount = dataFromClient.getMemberAccount();
			// One timestamp serves both the entry and every check value computed below, so they
			// agree.
			Date time = DateUtil.today();
			memberAccount.setTime(time);
			// From here on, type means this int, not the Type field; the getDataFromInfo call
			// above still used the field.
			int type = memberAccount.getType();
			int number = memberAccount.getNumber();
			Member member = memberAction.getMemberByMemberNumber(memberAccount
					.getMemberNumber());
			// An unknown member number sends "failure" and returns before anything is written.
			if (member != null) {
				Integer storage = null;
				// Each addition raises one balance by number with no bound check, then recomputes
				// that balance's check value through Check with the same time.
				if (type == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_ADDITION) {
					storage = member.getSurplus() + number;
					member.setSurplus(storage);
					member.setAES(Check.getMemberSurplusAES(member, time));
				} else if (type == FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION) {
					storage = member.getPoints() + number;
					member.setPoints(storage);
					member.setPointsAES(Check.getMemberPointsAES(member, time));
				} else if (type == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION) {
					storage = member.getTotalConsumption() + number;
					member.setTotalConsumption(storage);
					member.setTotalConsumptionAES(Check
							.getMemberTotalConsumptionAES(member, time));
					// A changed total consumption re-selects the member's level from the new
					// total; if no level is returned, the old level ID is kept.
					MemberLevel mLevel = memberLevelAction
							.getMemberLevelForMember(storage);
					if(mLevel != null){
						member.setMemberLevelID(mLevel.getMemberLevelID());
					}
				} else if (type == FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION) {
					// Reductions are rejected before any write when the result is negative. For
					// example, surplus 50 reduced by 80 gives -30, so the reply is "less_zero" and
					// the member stays unchanged.
					storage = member.getSurplus() - number;
					if(storage < 0){
						warehouseData.setMark("less_zero");
						this.getModule().setData2Info(warehouseData);
						this.getModule().ready2Send();
						return;
					}
					member.setSurplus(storage);
					member.setAES(Check.getMemberSurplusAES(member, time));
				} else if (type == FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION) {
					storage = member.getPoints() - number;
					if(storage < 0){
						warehouseData.setMark("less_zero");
						this.getModule().setData2Info(warehouseData);
						this.getModule().ready2Send();
						return;
					}
					member.setPoints(storage);
					member.setPointsAES(Check.getMemberPointsAES(member, time));
				} else if (type == FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION) {
					storage = member.getTotalConsumption() - number;
					if(storage < 0){
						warehouseData.setMark("less_zero");
						this.getModule().setData2Info(warehouseData);
						this.getModule().ready2Send();
						return;
					}
					member.setTotalConsumption(storage);
					member.setTotalConsumptionAES(Check
							.getMemberTotalConsumptionAES(member, time));
					MemberLevel mLevel = memberLevelAction
							.getMemberLevelForMember(storage);
					if(mLevel != null){
						member.setMemberLevelID(mLevel.getMemberLevelID());
					}
				}
				// The member is written first, so if addMemberAccount below throws, the reply is
				// "failure" after updateMember has already been called.
				memberAction.updateMember(member);
				// The resulting balance is stored in the entry's surplus whichever balance
				// changed. The MD5 is computed afterwards so that it covers this value.
				memberAccount.setSurplus(storage);
				String md5 = Check.getMemberAccountMD5(memberAccount);
				memberAccount.setMD5(md5);
			} else {
				warehouseData.setMark("failure");
				this.getModule().setData2Info(warehouseData);
				this.getModule().ready2Send();
				return;
			}
			memberAccountAction.addMemberAccount(memberAccount);
			Message msg = new Message();
			msg.setTopicName("finance_memberAccount");
			MsgContent<MemberAccount> content = new MsgContent<MemberAccount>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			this.getModule().setMessage(msg);
			
			// A second message, on the "member" topic, carries the update command because the
			// entry also changed a member.
			Message materialMsg = new Message();
			materialMsg.setTopicName("member");
			MsgContent<Member> materialContent = new MsgContent<Member>();
			materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String materialJson = gson.toJson(materialContent);
			materialMsg.setContent(materialJson);
			this.getModule().setMessage(materialMsg);
			warehouseData.setMark("success");
		} catch (DataAccessException da) {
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
		this.getModule().setData2Info(warehouseData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Fetches the requested pages into a map keyed by page-number string and reuses the one parsed
	 * date for every page.
	 */
	public void getCachedMemberAccount() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		HashMap<String, List<MemberAccount>> listDataCache = new HashMap<String, List<MemberAccount>>();
		for (String pageNum : pageNumList) {
			List<MemberAccount> list = null;
			// Only the "time" sort runs a query; any other sort stores null for each page. Every
			// pageNumList entry must parse as an int.
			if (currentSort.equals("time")){
				list = memberAccountAction.getPagedMemberAccountSortedByTime(Integer.parseInt(pageNum), pageSize, dateBean);
			}
			listDataCache.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCachedMemberAccount(listDataCache);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
}
