/*
 * Serves client requests to page, add, update, delete and bulk-fetch member levels. Each public
 * method decodes an HRDataType from the module's incoming info, calls the member-level and image
 * action beans, puts a reply HRDataType on the module and then calls ready2Send. Add, update and
 * delete also queue five topic messages whose JSON carries only a command. They report the outcome
 * as a mark: "success", "repeat", "failure" or, for delete only, "is_using". The paged and cached
 * reads have no try block, so their exceptions reach the caller and no reply is prepared.
 */
package cn.com.torvalia.pc.modules.response.humanResource;

import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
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

public class MemberLevelResp extends
		ResponseTemplate<HRDataType> {
	private Logger log = LoggerUtil.getLogger(MemberLevelResp.class);
	private IMemberLevelAction memberLevelAction = (IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
	private IImageAction imageAction = (IImageAction) SpringFactory.getBean("imageAction");
	/**
	 * The TypeToken keeps the generic type so that getDataFromInfo can deserialize the client
	 * payload as an HRDataType.
	 */
	private Type type = new TypeToken<HRDataType>() {}.getType();
	private Gson gson = new Gson();
	
	public MemberLevelResp(ModuleTemplate<HRDataType> module) {
		super(module);
	}
	
	public void getPagedMemberLevel() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The page number and size go to the action unchanged, so any check on their range is left
		// to the action.
		List<MemberLevel> memberLevels = memberLevelAction.getPagedMemberLevel(currentPageNo, pageSize);
		 
		HRDataType hrData = new HRDataType();
		hrData.setMemberLevels(memberLevels);
		
		// The reply data must be set before ready2Send, which is the last call in every method
		// here.
		getModule().setData2Info(hrData);
		getModule().ready2Send();
		
	}
	
	public void addMemberLevel() {
		// The reply object is created before the try so every catch branch can set its mark on it
		// and it is still sent afterwards.
		HRDataType hrData = new HRDataType();
		
		Message msg = new Message();
		
		try {
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			
			MemberLevel memberLevel = dataFromClient.getMemberLevel();
			
			// The level is inserted first because each image below takes its foreign key from
			// getMemberLevelID, which is read only after this call returns.
			memberLevelAction.addMemberLevel(memberLevel);
			
			// A null image list throws inside the try and ends as "failure", with the level row
			// already added.
			List<Image> images = memberLevel.getImages();
			for(Image image:images) {
				image.setFKID(memberLevel.getMemberLevelID());
				imageAction.addImage(image);
			}
			
			msg.setTopicName("memberLevel");
			
			// Only the command is set on the content, so subscribers receive an add notice without
			// the level's data.
			MsgContent<MemberLevel> content = new MsgContent<MemberLevel>();
			
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);

			getModule().setMessage(msg);
			
			// One serialized JSON string, built here, is reused as the body of this message and of
			// the three that follow, so all four topics get identical content.
			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("memberTag_MemberLevel");
			MsgContent<MemberLevel> cmoboMsgContent = new MsgContent<MemberLevel>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_ADD);
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			setMessage(cmoboMsg);
			
			Message selfServiceMemberMsg = new Message();
			selfServiceMemberMsg.setTopicName("selfServiceMemberTag_MemberLevel");
			selfServiceMemberMsg.setContent(comboJson);
			setMessage(selfServiceMemberMsg);
			
			Message waiterMemberMsg = new Message();
			waiterMemberMsg.setTopicName("waiterMemberTag_MemberLevel");
			waiterMemberMsg.setContent(comboJson);
			setMessage(waiterMemberMsg);
			
			Message cashierMemberMsg = new Message();
			cashierMemberMsg.setTopicName("cashierMemberTag_MemberLevel");
			cashierMemberMsg.setContent(comboJson);
			setMessage(cashierMemberMsg);
			
			hrData.setMark("success");
			
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		
		// The reply is sent in every outcome, success or caught failure.
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void updateMemberLevel() {
		HRDataType hrData = new HRDataType();
		
		Message msg = new Message();
		
		try {
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			
			MemberLevel memberLevel = dataFromClient.getMemberLevel();
			
			memberLevelAction.updateMemberLevel(memberLevel);
			
			List<Image> images = memberLevel.getImages();
			for(Image image:images) {
				// An image with an ID already exists and is updated. One with a null ID is new and
				// is inserted with whatever foreign key the client sent.
				if(image.getImageID()!=null) {
					imageAction.updateImage(image);
				} else {
					imageAction.addImage(image);
				}
			}
			
			// The paths to remove come straight from the client and are deleted only after all
			// image rows have been written.
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			FileUtil.deleteFtpFile(deleteImgPaths);
			
			msg.setTopicName("memberLevel");
			
			MsgContent<MemberLevel> content = new MsgContent<MemberLevel>();
			
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);

			// As in add, the first message goes through the module and the rest through the
			// inherited setMessage.
			getModule().setMessage(msg);
			
			Message cmoboMsg = new Message();
			cmoboMsg.setTopicName("memberTag_MemberLevel");
			MsgContent<MemberLevel> cmoboMsgContent = new MsgContent<MemberLevel>();
			cmoboMsgContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String comboJson = gson.toJson(cmoboMsgContent);
			cmoboMsg.setContent(comboJson);
			getModule().setMessage(cmoboMsg);
			
			Message selfServiceMemberMsg = new Message();
			selfServiceMemberMsg.setTopicName("selfServiceMemberTag_MemberLevel");
			selfServiceMemberMsg.setContent(comboJson);
			setMessage(selfServiceMemberMsg);
			
			Message waiterMemberMsg = new Message();
			waiterMemberMsg.setTopicName("waiterMemberTag_MemberLevel");
			waiterMemberMsg.setContent(comboJson);
			setMessage(waiterMemberMsg);
			
			Message cashierMemberMsg = new Message();
			cashierMemberMsg.setTopicName("cashierMemberTag_MemberLevel");
			cashierMemberMsg.setContent(comboJson);
			setMessage(cashierMemberMsg);
			
			hrData.setMark("success");
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}
	
	public void deleteMemberLevel() {
		HRDataType hrData = new HRDataType();
		
		Message msg = new Message();
		
		try {
			HRDataType dataFromClient = getModule().getDataFromInfo(type);
			
			MemberLevel memberLevel = dataFromClient.getMemberLevel();
			
			//判断该会员等级是否正在被使用，如果正在被使用，不可删除
			if(!memberLevelAction.isMemberLevelUsing(memberLevel)) {
				// Rows are deleted before files, so a file-removal error is reported as "failure"
				// after the database changes already happened.
				memberLevelAction.deleteMemberLevel(memberLevel);
				
				List<String> deleteImgPaths = new ArrayList<String>();
				List<Image> images = memberLevel.getImages();
				for(Image image:images) {
					imageAction.deleteImage(image);
					// The server path is the stored address with every "client" replaced by
					// "server", followed by the file name. For example, address "/img/client/" and
					// file "a.png" give "/img/server/a.png".
					String deleteImgPath = image.getAddress().replace("client","server")+image.getFileName();
					deleteImgPaths.add(deleteImgPath);
				}
				
				// File removal happens once, after every image row is gone, using the collected
				// list.
				FileUtil.deleteFtpFile(deleteImgPaths);
				
				msg.setTopicName("memberLevel");
				
				MsgContent<MemberLevel> content = new MsgContent<MemberLevel>();
				
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				String json = gson.toJson(content);
				msg.setContent(json);

				getModule().setMessage(msg);
				
				Message cmoboMsg = new Message();
				cmoboMsg.setTopicName("memberTag_MemberLevel");
				MsgContent<MemberLevel> cmoboMsgContent = new MsgContent<MemberLevel>();
				cmoboMsgContent.setCommand(MsgConstant.MSG_COM_DELETE);
				String comboJson = gson.toJson(cmoboMsgContent);
				cmoboMsg.setContent(comboJson);
				getModule().setMessage(cmoboMsg);
				
				Message selfServiceMemberMsg = new Message();
				selfServiceMemberMsg.setTopicName("selfServiceMemberTag_MemberLevel");
				selfServiceMemberMsg.setContent(comboJson);
				setMessage(selfServiceMemberMsg);
				
				Message waiterMemberMsg = new Message();
				waiterMemberMsg.setTopicName("waiterMemberTag_MemberLevel");
				waiterMemberMsg.setContent(comboJson);
				setMessage(waiterMemberMsg);
				
				Message cashierMemberMsg = new Message();
				cashierMemberMsg.setTopicName("cashierMemberTag_MemberLevel");
				cashierMemberMsg.setContent(comboJson);
				setMessage(cashierMemberMsg);
				
				hrData.setMark("success");
				
			} else {
				// When the level is in use, nothing is deleted and no topic messages are queued.
				hrData.setMark("is_using");
			}
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			hrData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			hrData.setMark("failure");
		}
		
		getModule().setData2Info(hrData);
		getModule().ready2Send();
	}

	/**
	 * Fetches several pages in one request and returns them keyed by the page-number strings the
	 * client sent.
	 */
	public void getCachedMemberLevel() {
		HRDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String,List<MemberLevel>> cachedMemberLevel = new HashMap<String,List<MemberLevel>>();

		for(String pageNum:pageNumList) {
			
			List<MemberLevel> list = null;
			// Only the "sn" sort loads data. Any other sort value stores null for each requested
			// page, and a null sort throws a NullPointerException.
			if(currentSort.equals("sn")) {
				// A page string that is not numeric makes parseInt throw a NumberFormatException,
				// which ends the method before any reply is set.
				list = memberLevelAction.getPagedMemberLevel(Integer.parseInt(pageNum), pageSize);
			}
			
			// Repeated page numbers map to the same key, so the map holds one entry per distinct
			// string.
			cachedMemberLevel.put(pageNum, list);
		}
		
		HRDataType hrDataType = new HRDataType();
		hrDataType.setCachedMemberLevel(cachedMemberLevel);
		 
		// The map is the only field set on the reply, so paging fields sent by the client are not
		// echoed back.
		getModule().setData2Info(hrDataType);
		getModule().ready2Send();
	}
}
