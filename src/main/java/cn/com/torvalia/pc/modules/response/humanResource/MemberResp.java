/*
 * Serves member-management requests from a client module. Each public handler reads an HRDataType
 * request through getModule().getDataFromInfo, calls the Spring-provided action beans, fills a
 * fresh HRDataType reply and ends with setData2Info followed by ready2Send. The read handlers
 * return paged, searched, level-filtered or multi-page cached member lists, all member levels, and
 * a member's consumption cards. The write handlers add, update or delete a member together with
 * its phones and images. They report the outcome as a string mark such as "success", "failure" or
 * a "_repeat" code, and on success queue a change notice on the "member" topic plus three more
 * through setMessage.
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IConsumptionCard2memberAction;
import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.IPhoneAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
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

public class MemberResp extends ResponseTemplate<HRDataType>{
	private Logger log = LoggerUtil.getLogger(MemberResp.class);
	
	/**
	 * The action beans are looked up from the Spring context once per instance, when it is
	 * created.
	 */
	private IMemberAction memberAction = ((IMemberAction)SpringFactory.getBean("memberAction"));
	
	private IMemberLevelAction memberLevelAction = ((IMemberLevelAction)SpringFactory.getBean("memberLevelAction"));
	
	private IImageAction imageAction = ((IImageAction)SpringFactory.getBean("imageAction"));
	
	private IPhoneAction phoneAction = ((IPhoneAction)SpringFactory.getBean("phoneAction"));

	private IConsumptionCard2memberAction toMemberAction = ((IConsumptionCard2memberAction)SpringFactory.getBean("consumptionCard2memberAction"));
	
	private IConsumptionCardAction consumptionCardAction = ((IConsumptionCardAction)SpringFactory.getBean("consumptionCardAction"));
	
	/**
	 * Generic type token that the handlers use to deserialize the request payload into HRDataType.
	 */
	private Type type = new TypeToken<HRDataType>(){}.getType();
	
	/**
	 * Serializes the MsgContent notices; every write handler of this instance uses this one
	 * object.
	 */
	private Gson gson = new Gson();
	
	public MemberResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}

	/**
	 * Reads the page number and size from the request, fetches that page from memberAction and
	 * passes the list through Check.checkMember before it is sent back.
	 */
	public void getPagedMemberSortedBySn(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		
		int pageSize = dataFromClient.getPageSize();
		
		List<Member> members = memberAction.getPagedMemberSortedBySn(currentPageNo,pageSize);
		
		Check.checkMember(members);
		
		HRDataType hrData = new HRDataType();
		hrData.setMembers(members);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void getMemberBySearch(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		
		int pageSize = dataFromClient.getPageSize();
		
		// The search text travels in the request condition's conStr, so getCondition() must be
		// non-null for this request.
		String number = dataFromClient.getCondition().getConStr();
		
		List<Member> members = memberAction.getMemberBySearch(number, currentPageNo, pageSize);
		
		Check.checkMember(members);
		
		HRDataType hrData = new HRDataType();
		hrData.setMembers(members);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void getPagedMemberByMemberLevel(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		
		int currentPageNo = dataFromClient.getCurrentPageNo();
		
		int pageSize = dataFromClient.getPageSize();
		
		// For level filtering, conStr holds a JSON-encoded MemberLevel, which GsonUtil decodes
		// before the query.
		MemberLevel memberLevel = (MemberLevel) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
				new TypeToken<MemberLevel>(){}.getType());
		
		List<Member> members = memberAction.getPagedMemberByMemberLevel(memberLevel,currentPageNo,pageSize);
		
		Check.checkMember(members);
		
		HRDataType hrData = new HRDataType();
		hrData.setMembers(members);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Inserts a new member with its phones and images. Every path, including the early
	 * duplicate-phone return, sends exactly one reply through setData2Info and ready2Send.
	 */
	public void addMember(){
		
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		
		try{
			
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			Member member = dataFromClient.getMember();
			List<Phone> phones = member.getPhones();
			for(Phone phone : phones){
				// A phone whose name is the empty string skips the duplicate check, but a null
				// name is still passed to isPhoneExist. Empty-named phones are still inserted by
				// the loop below.
				if(phone.getName() != null && phone.getName().equals("")){
					continue;
				}
				boolean isPhoneExist = phoneAction.isPhoneExist(phone.getName());
				
				// The first phone number that already exists ends the request with mark
				// PhoneName_repeat, before anything is written.
				if(isPhoneExist){
					
					hrData.setMark("PhoneName_repeat");
					getModule().setData2Info(hrData);
					getModule().ready2Send();
					return;
				}
			}
			
			// One timestamp is shared by the three derived values, so all three are computed
			// against the same date.
			Date time = DateUtil.today();
			
			String surplusAES = Check.getMemberSurplusAES(member, time);
			member.setAES(surplusAES);	
			
			String pointsAES = Check.getMemberPointsAES(member, time);
			member.setPointsAES(pointsAES);
			
			String totalConsumptionAES = Check.getMemberTotalConsumptionAES(member, time);
			member.setTotalConsumptionAES(totalConsumptionAES);
			
			// The member row is written before its phones and images, which then take their
			// foreign key from member.getMemberID().
			memberAction.addMember(member);
			for(Phone phone : phones){
				phone.setMemberID(member.getMemberID());
				phoneAction.addPhone(phone);
			}
			
			List<Image> images =  member.getImages();
			for(Image image : images){
				image.setFKID(member.getMemberID());
				imageAction.addImage(image);		
			}
			
			// The notice carries only the add command; no member data is put into MsgContent. The
			// same JSON goes to the module's "member" topic and to the three topics set through
			// the inherited setMessage.
			msg.setTopicName("member");
			MsgContent<Member> content = new MsgContent<Member>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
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
			
			hrData.setMark("success");
		}catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			String cause = usqle.getCause().toString();
			if(cause.contains("column MemberNumber is not unique") || cause.contains("t_Member.memberNumber")){
				hrData.setMark("MemberNumber_repeat");						
			} else if(cause.contains("column MemberCardID is not unique")){
				hrData.setMark("MemberCardID_repeat");
			} else {
				hrData.setMark("failure");
			}
		}catch(DataAccessException da){
			da.printStackTrace();
			hrData.setMark("failure");
		}catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Updates a member, its images and its phones. Phone names are checked for duplicates only
	 * where they differ from the backup member sent with the request.
	 */
	public void updateMember(){
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		
		try{
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			Member member = dataFromClient.getMember();
			
			boolean isPhoneExist = false;
			List<Phone> phones = member.getPhones();
			List<Phone> oldPhones = dataFromClient.getBackupMember().getPhones();
			int size = phones.size();
			for(int i = 0; i < size; i++){
				Phone newPhone = phones.get(i);
				// Phones are paired with the backup list by position, and a new phone beyond the
				// old list's length is compared with the empty string. Example: old names [111]
				// and new names [111, 222] give no lookup at index 0 and a lookup of 222 at index
				// 1.
				String oldName = i < oldPhones.size() ? oldPhones.get(i).getName() : "";
				// A lookup happens only if both names are non-null, they differ and the new name
				// is not empty. Every other case continues, so the test below never reads a value
				// left over from an earlier iteration.
				if(newPhone.getName() != null && oldName != null &&
						!newPhone.getName().equals(oldName) && 
						!(newPhone.getName()!=null?newPhone.getName().equals(""):false)){
					isPhoneExist = phoneAction.isPhoneExist(newPhone.getName());
				}else{
					continue;
				}
				if(isPhoneExist){
					hrData.setMark("PhoneName_repeat");
					getModule().setData2Info(hrData);
					getModule().ready2Send();
					return;
				}
			}
			
			
			memberAction.updateMember(member);
			List<Image> images =  member.getImages();
			// Images that carry an ID are updated, and the others are inserted.
			for(Image image : images){
				if(image.getImageID() != null){
					imageAction.updateImage(image);
				}else{
					imageAction.addImage(image);
				}
			}
			
			// The paths of the files to remove come from the client, and the files are deleted
			// only after the member and image rows have been written.
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			
			// Phones that carry an ID are updated; new ones are given the member's ID and
			// inserted.
			for(Phone phone : phones){
				if(phone.getPhoneID() != null){
					phoneAction.updatePhone(phone);
				}else{
					phone.setMemberID(member.getMemberID());
					phoneAction.addPhone(phone);
				}
			}
			
			msg.setTopicName("member");
			MsgContent<Member> content = new MsgContent<Member>();
			// Same four-topic broadcast as in addMember, but with the update command.
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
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
			
			hrData.setMark("success");
		}catch(UncategorizedSQLException usqle){
			usqle.printStackTrace();
			String cause = usqle.getCause().toString();
			if(cause.contains("column MemberNumber is not unique") || cause.contains("t_Member.memberNumber")){
				hrData.setMark("MemberNumber_repeat");						
			} else if(cause.contains("column MemberCardID is not unique")){
				hrData.setMark("MemberCardID_repeat");
			} else {
				hrData.setMark("failure");
			}
		}catch(DataAccessException da){
			da.printStackTrace();
			hrData.setMark("failure");
		}catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Removes the member's image rows and files, then its phones, and finally the member row, so
	 * the dependent rows go before the member.
	 */
	public void deleteMember(){
		HRDataType hrData = new HRDataType();
		Message msg = new Message();
		try{
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			Member member = dataFromClient.getMember();
			List<String> deleteImgPaths = new ArrayList<String>();
			List<Image> images = member.getImages();
			for(Image image : images){
				imageAction.deleteImage(image);
				// The server file path is the image address with every "client" replaced by
				// "server", followed by the file name. For example, address "/client/m/" and file
				// "a.png" give "/server/m/a.png".
				String deleteImgPath = image.getAddress().replace("client", "server")+image.getFileName();
				deleteImgPaths.add(deleteImgPath);
			}
			
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			List<Phone> phones = member.getPhones();
			for(Phone phone : phones){
				phoneAction.deletePhone(phone);
			}
			memberAction.deleteMember(member);
			// The mark is set to success before the notices are built, so an exception while
			// queuing them overwrites it with failure.
			hrData.setMark("success");
			
			msg.setTopicName("member");
			MsgContent<Member> content = new MsgContent<Member>();
			content.setCommand(MsgConstant.MSG_COM_DELETE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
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
			
		}catch(DataAccessException da){
			da.printStackTrace();
			hrData.setMark("failure");
		}catch(IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		}catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void getAllMemberLevel(){
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevel();
		HRDataType hrData = new HRDataType();
		hrData.setMemberLevels(memberLevels);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	/**
	 * Fetches several pages in one request and keys them by the page-number string as sent.
	 * Example: pageNumList ["1", "3"] with sort "sn" makes two paged queries and returns a map
	 * with keys "1" and "3".
	 */
	public void getCachedMember(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String,List<Member>> cachedMember = new HashMap<String,List<Member>>();
		for(String pageNum : pageNumList){
			System.out.println("pageNum : "+pageNum);
			List<Member> list = null;
			// currentSort selects the query: "sn", "search" or "category". Any other value stores
			// null for that page. Each page number must parse as an int; otherwise a
			// NumberFormatException leaves the handler before any reply is set.
			if(currentSort.equals("sn")){
				list = memberAction.getPagedMemberSortedBySn(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("search")){
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = memberAction.getMemberBySearch(searchTxt, Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("category")){
				MemberLevel memberLevel = (MemberLevel) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
						new TypeToken<MemberLevel>(){}.getType());
				list = memberAction.getPagedMemberByMemberLevel(memberLevel, Integer.parseInt(pageNum), pageSize);
			}
			Check.checkMember(list);
			cachedMember.put(pageNum, list);
		}
		HRDataType hrDataType = new HRDataType();
		hrDataType.setCachedMember(cachedMember);
		getModule().setData2Info(hrDataType);
		getModule().ready2Send();
	}
	
	/**
	 * Collects every consumption card linked to the request's member by looking up the card ID of
	 * each link row.
	 */
	public void getAllConsumptionCard(){
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		HRDataType hrData = new HRDataType();
		List<ConsumptionCard> cards = new ArrayList<>();
		Member member = dataFromClient.getMember();
		if(member != null){
			String memberID = member.getMemberID();
			List<ConsumptionCard2member> toMembers = toMemberAction.getConsumptionCard2member(memberID);
			for(ConsumptionCard2member consumptionCard2member : toMembers){
				ConsumptionCard card = consumptionCardAction.getConsumptionCardByID(
						consumptionCard2member.getConsumptionCardID());
				cards.add(card);
			}
		}else{
			hrData.setMark("failure");
		}
		
		Check.checkConsumptionCardSurplus(cards);
		
		hrData.setConsumptionCards(cards);
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
}
