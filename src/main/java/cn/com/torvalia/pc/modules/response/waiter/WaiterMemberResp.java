/*
 * Serves member requests from the waiter client. Each handler reads the client's request into a
 * WaiterDataType, asks the member, level, phone or image actions for data, and puts the result
 * into a new WaiterDataType that is handed back through setData2Info and then ready2Send. The
 * listing handlers page through enabled members by serial number, search text or member level, and
 * getCachedMember fetches several pages in one reply. addMember rejects a duplicate phone first,
 * then stores the member, its phones and images, queues change messages and reports the outcome as
 * a mark string.
 */
package cn.com.torvalia.pc.modules.response.waiter;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.IPhoneAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

public class WaiterMemberResp extends ResponseTemplate<WaiterDataType> {
    
    private Logger                           log                  = LoggerUtil.getLogger(WaiterMemberResp.class);
    
    /**
     * The four actions are looked up by bean name when the object is constructed, so each instance
     * keeps the beans it got at that moment.
     */
    private IMemberAction                    memberAction         = (IMemberAction) SpringFactory.getBean("memberAction");
    private IMemberLevelAction               memberLevelAction    = (IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
    private IImageAction                     imageAction          = (IImageAction) SpringFactory.getBean("imageAction");
    private IPhoneAction                     phoneAction          = (IPhoneAction) SpringFactory.getBean("phoneAction");

    /**
     * Gson target type for the request, shared by every handler that calls getDataFromInfo.
     */
    private Type                             type                 = new TypeToken<WaiterDataType>() {}.getType();
    
    public WaiterMemberResp(ModuleTemplate<WaiterDataType> module) {
        super(module);
    }
    
    /**
     * Reads nothing from the request: it returns every member level, unpaged.
     */
    public void getAllMemberLevel() {
        List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevel();
        WaiterDataType hrData = new WaiterDataType();
        hrData.setMemberLevels(memberLevels);
        getModule().setData2Info(hrData);
        getModule().ready2Send();
    }
    
    
    /**
     * Paging values come straight from the client; currentPageNo and pageSize are passed on
     * unchanged.
     */
    public void getPagedEnableMemberSortedBySn(){
        WaiterDataType dataFromClient = getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        List<Member> members = memberAction.getPagedEnableMemberSortedBySn(currentPageNo, pageSize);
        Check.checkMember(members);
        WaiterDataType hrData = new WaiterDataType();
        hrData.setMembers(members);
        setData2Info(hrData);
        ready2Send();
    }
    
    public void getEnableMemberBySearch(){
        WaiterDataType dataFromClient = getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // The search text is carried as the condition's string, so a request without a condition
        // object fails here.
        String searchTxt = dataFromClient.getCondition().getConStr();
        List<Member> members = memberAction.getEnableMemberBySearch(searchTxt, currentPageNo, pageSize);
        Check.checkMember(members);
        WaiterDataType hrData = new WaiterDataType();
        hrData.setMembers(members);
        setData2Info(hrData);
        ready2Send();
    }
    
    public void getPagedEnableMemberByMemberLevel(){
        WaiterDataType dataFromClient = getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        // For this query the condition string holds a whole MemberLevel as JSON, which is parsed
        // back into an object before paging.
        MemberLevel memberLevel = (MemberLevel) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(),
                new TypeToken<MemberLevel>(){}.getType());
        List<Member> members = memberAction.getPagedEnableMemberByMemberLevel(memberLevel, currentPageNo, pageSize);
        Check.checkMember(members);
        WaiterDataType hrData = new WaiterDataType();
        hrData.setMembers(members);
        setData2Info(hrData);
        ready2Send();
    }
    
    /**
     * Refills several pages at once under the client's current sort. For example, pageNumList
     * ["1","2"] with pageSize 20 and sort "sn" makes two paged calls and replies with a map from
     * "1" and "2" to those pages.
     */
    public void getCachedMember(){
        WaiterDataType dataFromClient = getDataFromInfo(type);
        List<String> pageNumList = dataFromClient.getPageNumList();
        int pageSize = dataFromClient.getPageSize();
        String currentSort = dataFromClient.getCurrentSort();
        HashMap<String, List<Member>> cachedMember = new HashMap<String, List<Member>>();
        // Page numbers arrive as strings; each is parsed with Integer.parseInt, so a non-numeric
        // entry throws NumberFormatException, and the original string is kept as the map key.
        for(String pageNum : pageNumList){
            System.out.println("pageNum : " + pageNum);
            List<Member> list = null;
            // "" is the sort of a list not shown yet; its first sort is "sn".
            if(currentSort.equals("") || currentSort.equals("sn")){
                list = memberAction.getPagedEnableMemberSortedBySn(Integer.parseInt(pageNum), pageSize);
            }
            else if(currentSort.equals("search")){
                String searchTxt = dataFromClient.getCondition().getConStr();
                list = memberAction.getEnableMemberBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
            }
            else if(currentSort.equals("category")){
                MemberLevel memberLevel = (MemberLevel) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(),
                        new TypeToken<MemberLevel>(){}.getType());
                list = memberAction.getPagedEnableMemberByMemberLevel(memberLevel, Integer.parseInt(pageNum), pageSize);
            }
            Check.checkMember(list);
            cachedMember.put(pageNum, list);
        }
        WaiterDataType hrDataType = new WaiterDataType();
        hrDataType.setCachedMember(cachedMember);
        setData2Info(hrDataType);
        ready2Send();
    }
    
    /**
     * The mark set on the reply tells the client the outcome: "success", "PhoneName_repeat",
     * "MemberNumber_repeat", "MemberCardID_repeat" or "failure".
     */
    public void addMember(){
        WaiterDataType dataFromClient = getDataFromInfo(type);
        Message msg = new Message();
        WaiterDataType waiterDataType = new WaiterDataType();
        try {
            Member member = dataFromClient.getMember();
            List<Phone> phones = member.getPhones();
            // Only names that are exactly the empty string skip the duplicate check; the save loop
            // further down still stores every phone in the list.
            for(Phone phone : phones){
                if(phone.getName() != null && phone.getName().equals("")){
                    continue;
                }
                boolean isPhoneExist = phoneAction.isPhoneExist(phone.getName());
                // The first phone name already in use ends the request at once, before anything is
                // saved and before any message is queued.
                if(isPhoneExist == true){
                    waiterDataType.setMark("PhoneName_repeat");
                    getModule().setData2Info(waiterDataType);
                    getModule().ready2Send();
                    return;
                }
            }
            // The same date feeds all three derived values, so they share one timestamp.
            Date time = DateUtil.today();
            //初始化其余金额值
            String surplusAES = Check.getMemberSurplusAES(member, time);
            member.setAES(surplusAES);
            //初始化其余积分值
            String pointsAES = Check.getMemberPointsAES(member, time);
            member.setPointsAES(pointsAES);
            //初始化累计消费
            member.setTotalConsumptionAES(Check.getMemberTotalConsumptionAES(member, time));
            
            // Phones and images are linked through member.getMemberID(), which is read only after
            // this save, so the member has to be stored before the two loops below.
            memberAction.addMember(member);
            for(Phone phone : phones){
                phone.setMemberID(member.getMemberID());
                phoneAction.addPhone(phone);
            }
            List<Image> images = member.getImages();
            for(Image image : images){
                image.setFKID(member.getMemberID());
                imageAction.addImage(image);
            }
            
            // The queued content carries only the add command, not the member, and the same JSON
            // text is reused for all four topics.
            msg.setTopicName("member");
            MsgContent<Member> content = new MsgContent<Member>();
            content.setCommand(MsgConstant.MSG_COM_ADD);
            String json = gson.toJson(content);
            msg.setContent(json);
            getModule().setMessage(msg);
            
            // These three topic messages go through this object's setMessage, while the "member"
            // message above went through the module's.
            Message selfServiceMemberMsg = new Message();
            selfServiceMemberMsg.setTopicName("selfServiceMember");
            selfServiceMemberMsg.setContent(json);
            setMessage(selfServiceMemberMsg);
            Message waiterMemberMsg = new Message();
            waiterMemberMsg.setTopicName("waiterMember");
            waiterMemberMsg.setContent(json);
            setMessage(waiterMemberMsg);
            Message cashierMemberMsg = new Message();
            cashierMemberMsg.setTopicName("cashierMember");
            cashierMemberMsg.setContent(json);
            setMessage(cashierMemberMsg);
            waiterDataType.setMark("success");
        } catch (UncategorizedSQLException usqle) {
            usqle.printStackTrace();
            // The mark depends only on the cause text; any other constraint message marks the
            // reply as a failure.
            String cause = String.valueOf(usqle.getCause());
            // Either text pattern means the member number was a duplicate.
            if(cause.contains ("column MemberNumber is not unique") || cause.contains("t_Member.memberNumber")) {
                waiterDataType.setMark("MemberNumber_repeat");
            }
            else if(cause.contains("column MemberCardID is not unique")) {
                waiterDataType.setMark("MemberCardID_repeat");
            }
            else {
                waiterDataType.setMark("failure");
            }
        } catch (DataAccessException da) {
            da.printStackTrace();
            waiterDataType.setMark("failure");
        } catch (IllegalArgumentException iae) {
            log.info("数据库操作违法，所操作的pojo可能为null");
            iae.printStackTrace();
            waiterDataType.setMark("failure");
        } catch (Exception e) {
            e.printStackTrace();
            waiterDataType.setMark("failure");
        }
        // Every path that reaches here sends a reply; only the duplicate-phone case returns
        // earlier, after sending its own reply.
        getModule().setData2Info(waiterDataType);
        getModule().ready2Send();
    }

}
