/*
 * Serves the cashier's member data: all member levels, enabled members paged in sn order, by
 * search text or by member level, and a multi-page cache keyed by page number. Member queries read
 * page number and size from the request, pass results through Check.checkMember and reply via
 * setData2Info, then ready2Send. The search text or member-level JSON comes from the condition's
 * single conStr, not from a list.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class CashierMemberResp extends ResponseTemplate<CashierDataType> {
	private Logger log = LoggerUtil.getLogger(CashierMemberResp.class);
	private IMemberAction memberAction = (IMemberAction) SpringFactory.getBean("memberAction");
	private IMemberLevelAction memberLevelAction = ((IMemberLevelAction) SpringFactory.getBean("memberLevelAction"));
	/**
	 * 本方法只为泛型用
	 */
	private Type type = new TypeToken<CashierDataType>() {
	}.getType();

	public CashierMemberResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}

	/**
	 * Needs no request data and returns every member level.
	 */
	public void getAllMemberLevel(){
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevel();
		CashierDataType hrData = new CashierDataType();
		hrData.setMemberLevels(memberLevels);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void getPagedEnableMemberSortedBySn() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Member> members = memberAction.getPagedEnableMemberSortedBySn(currentPageNo, pageSize);
		Check.checkMember(members);
		CashierDataType hrData = new CashierDataType();
		hrData.setMembers(members);
		// The inherited forwarding methods reach the same module as getModule() would.
		setData2Info(hrData);
		ready2Send();
	}

	public void getEnableMemberBySearch() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		String searchTxt = dataFromClient.getCondition().getConStr();
		List<Member> members = memberAction.getEnableMemberBySearch(searchTxt, currentPageNo, pageSize);
		Check.checkMember(members);
		CashierDataType hrData = new CashierDataType();
		hrData.setMembers(members);
		setData2Info(hrData);
		ready2Send();
	}

	public void getPagedEnableMemberByMemberLevel() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// conStr holds the member level as JSON, which GsonUtil turns back into a MemberLevel.
		MemberLevel memberLevel = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<MemberLevel>() {}.getType());
		List<Member> members = memberAction.getPagedEnableMemberByMemberLevel(memberLevel, currentPageNo, pageSize);
		Check.checkMember(members);
		CashierDataType hrData = new CashierDataType();
		hrData.setMembers(members);
		setData2Info(hrData);
		ready2Send();
	}
	
	/**
	 * Maps each requested page number to its member list, using the query picked by currentSort.
	 * Example: pages "2" and "3" with sort "sn" store the second and third pages under those keys.
	 */
	public void getCachedMember(){
		CashierDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Member>> cachedMember = new HashMap<String, List<Member>>();
		for(String pageNum:pageNumList){
			List<Member> list = null;
			// A null currentSort throws NullPointerException; an unknown value leaves list null,
			// and it is still checked and stored.
			if(currentSort.equals("sn")){
				// A page number that is not an integer throws NumberFormatException and no reply
				// is sent.
				list = memberAction.getPagedEnableMemberSortedBySn(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("search")){
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = memberAction.getEnableMemberBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("category")){
				MemberLevel memberLevel = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<MemberLevel>() {}.getType());
				list = memberAction.getPagedEnableMemberByMemberLevel(memberLevel, Integer.parseInt(pageNum), pageSize);
			}
			Check.checkMember(list);
			cachedMember.put(pageNum, list);
		}
		CashierDataType hrDataType = new CashierDataType();
		hrDataType.setCachedMember(cachedMember);
		setData2Info(hrDataType);
		ready2Send();
	}
}
