/*
 * Answers client requests about card types, and each public method follows the same path. It reads
 * a FinanceDataType from the module, calls the card type action bean and writes a status mark
 * ("success", "failure" or, for adds, "repeat") into a fresh FinanceDataType. It then hands that
 * back with setData2Info and sends it with ready2Send. Add, modify, card-number creation and
 * delete also pass the module a Message on topic "finance_CardType" whose content is a
 * Gson-serialized MsgContent command. Paged reads pass the client's page number and size straight
 * to the action, and getCachedCardType gathers several pages in one reply.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.ICardTypeAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

public class CardTypeResp extends ResponseTemplate<FinanceDataType>{
	
	private Gson gson = new Gson();
	
	/**
	 * The anonymous TypeToken subclass keeps the full generic type, which getDataFromInfo needs to
	 * rebuild the request object.
	 */
	private Type type = new TypeToken<FinanceDataType>(){}.getType();
	
	/**
	 * Resolved once per instance by bean name through SpringFactory, when the field initializer
	 * runs during construction.
	 */
	private ICardTypeAction cardTypeAction = (ICardTypeAction)SpringFactory.getBean("cardTypeAction");
	
	public CardTypeResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}
	
	/**
	* <b>功能描述：添加顾客卡类</b></br>
	*/
	public void addCardType() {
		// The request carries the CardType to store inside a FinanceDataType.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		try {
			CardType cardType = dataFromClient.getCardType();
			cardTypeAction.addCardType(cardType);
			// The mark is set before the message is built, so an exception while building the
			// message still ends in a catch that overwrites it with "failure".
			dataType.setMark("success");
			
			Message msg = new Message();
			msg.setTopicName("finance_CardType");
			

			MsgContent<CardType> content = new MsgContent<CardType>();
			// The content carries only the ADD command, and no CardType payload is set.
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			dataType.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();			
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// Runs after whichever branch finished, so the client gets a reply on success and on every
		// caught failure.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：获去分页的CardType数据</b></br>
	*/
	public void getPagedCardTypes() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		// These reads sit outside the try, so an exception here propagates and no reply is sent.
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		try {
			List<CardType> list = cardTypeAction.getPagedCardTypes(currentPageNo, pageSize);
			dataType.setCardTypes(list);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：获去分页的可以使用的CardType数据</b></br></br>
	*/
	public void getPagedEnableCardTypes() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		try {
			// Same flow as getPagedCardTypes, but the action is asked only for usable card types.
			List<CardType> list = cardTypeAction.getPagedEnableCardTypes(currentPageNo, pageSize);
			dataType.setCardTypes(list);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：获去分页的不可以使用的CardType数据</b></br></br>
	*/
	public void getPagedDisableCardTypes() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		try {
			// Same flow again, with the action returning only card types that cannot be used.
			List<CardType> list = cardTypeAction.getPagedDisableCardTypes(currentPageNo, pageSize);
			dataType.setCardTypes(list);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Fetches several pages in one request and returns them in a map keyed by the page-number
	 * string. For example, pageNumList ["1","2"] with currentSort "enable" gives {"1": usable page
	 * 1, "2": usable page 2}.
	 */
	public void getCachedCardType() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		List<String> pageNumList = dataFromClient.getPageNumList();
		List<CardType> list = null;
		HashMap<String, List<CardType>> listDataCache = new HashMap<>();
		try {
			
			for (String pageNum : pageNumList) {
				// A null sort is treated like "normal" and reads the unfiltered pages.
				if (currentSort!=null) {
					if (currentSort.equals("normal")) {
						// Integer.parseInt throws NumberFormatException on a non-numeric entry,
						// and the catch below turns that into "failure" for the whole batch.
						list = cardTypeAction.getPagedCardTypes(Integer.parseInt(pageNum), pageSize);
					} else if (currentSort.equals("disable")) {
						list = cardTypeAction.getPagedDisableCardTypes(Integer.parseInt(pageNum), pageSize);
					} else if (currentSort.equals("enable")) {
						list = cardTypeAction.getPagedEnableCardTypes(Integer.parseInt(pageNum), pageSize);
					}
				} else {					
					list = cardTypeAction.getPagedCardTypes(Integer.parseInt(pageNum), pageSize);
				}
				listDataCache.put(pageNum, list);
			}
			dataType.setCachedCardType(listDataCache);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：修改CardType数据</b></br>
	*/
	public void modifyCardType() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		try {
			CardType cardType = dataFromClient.getCardType();
			// Both this method and createCardNums call updateCardType with the client's CardType.
			cardTypeAction.updateCardType(cardType);
			dataType.setMark("success");
			
			Message cardTypeMsg = new Message();
			cardTypeMsg.setTopicName("finance_CardType");
			MsgContent<CardType> cardTypeContent = new MsgContent<>();
			cardTypeContent.setCommand(MsgConstant.MSG_COM_ADD);
			String cardTypeJson = gson.toJson(cardTypeContent);
			cardTypeMsg.setContent(cardTypeJson);
			getModule().setMessage(cardTypeMsg);
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：修改CardType数据，添加卡号</b></br>
	*/
	public void createCardNums() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		try {
			CardType cardType = dataFromClient.getCardType();
			// Same update call as modifyCardType, sending the same ADD-command message afterwards.
			cardTypeAction.updateCardType(cardType);
			dataType.setMark("success");
			
			Message cardTypeMsg = new Message();
			cardTypeMsg.setTopicName("finance_CardType");
			MsgContent<CardType> cardTypeContent = new MsgContent<>();
			cardTypeContent.setCommand(MsgConstant.MSG_COM_ADD);
			String cardTypeJson = gson.toJson(cardTypeContent);
			cardTypeMsg.setContent(cardTypeJson);
			getModule().setMessage(cardTypeMsg);
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	* <b>功能描述：删除顾客卡类</b></br>
	*/
	public void deleteCardType() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType dataType = new FinanceDataType();
		try {
			CardType cardType = dataFromClient.getCardType();
			cardTypeAction.deleteCardType(cardType);
			dataType.setMark("success");
			
			Message cardTypeMsg = new Message();
			cardTypeMsg.setTopicName("finance_CardType");
			MsgContent<CardType> cardTypeContent = new MsgContent<>();
			// Uses the DELETE command, so listeners on "finance_CardType" can tell this apart from
			// adds and updates.
			cardTypeContent.setCommand(MsgConstant.MSG_COM_DELETE);
			String cardTypeJson = gson.toJson(cardTypeContent);
			cardTypeMsg.setContent(cardTypeJson);
			getModule().setMessage(cardTypeMsg);
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
}
