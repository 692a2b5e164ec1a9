/*
 * Serves cashier-side requests about consumption cards, plus a few related lookups. Each public
 * method reads a CashierDataType from the module's incoming info and calls the Spring-provided
 * action beans. It then puts the reply into a fresh CashierDataType and finishes with setData2Info
 * followed by ready2Send. The read methods page through cards by a sort mode and hand every page
 * to Check.checkConsumptionCardSurplus before returning it. The write methods change card rows and
 * append ConsumptionCardRecord rows, whose sequence number is the stored maximum plus one and
 * whose MD5 is computed after every other field. They then queue topic Messages and report the
 * outcome to the client as a mark string such as success, repeat, failure or
 * mark_consumptioncard_is_logouted.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.ICardTypeAction;
import cn.com.torvalia.pc.action.IConsumptionCard2memberAction;
import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.IIncomeExpendAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IPhoneAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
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
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * Request handler bound to one module, which supplies the incoming data and carries the reply and
 * any queued Messages. The fields hold only shared helpers and action beans, so everything a
 * request needs is read inside the method handling it.
 */
public class ConsumptionCardResp extends ResponseTemplate<CashierDataType>{

	/**
	 * Used only by addMember, to log when the data layer raises an IllegalArgumentException.
	 */
	private Logger log = LoggerUtil.getLogger(ConsumptionCardResp.class);
	private Gson gson = new Gson();
	/**
	 * Runtime type handed to getDataFromInfo so the incoming info is deserialized into
	 * CashierDataType; the anonymous TypeToken subclass is how Gson captures a generic type.
	 */
	private Type type = new TypeToken<CashierDataType>() {}.getType();
	/**
	 * Action beans are fetched from SpringFactory by bean name each time a ConsumptionCardResp is
	 * constructed; each cast throws ClassCastException if the named bean does not implement the
	 * expected interface.
	 */
	private IConsumptionCardAction conCardAction = (IConsumptionCardAction)SpringFactory.getBean("consumptionCardAction");
	private IConsumptionCardRecordAction conCardRecordAction = (IConsumptionCardRecordAction)SpringFactory.getBean("consumptionCardRecordAction");
	private IConsumptionCard2memberAction toMemberAction = (IConsumptionCard2memberAction)SpringFactory.getBean("consumptionCard2memberAction");
	private IIncomeExpendAction incomeExpendAction = (IIncomeExpendAction)SpringFactory.getBean("incomeExpendAction");
	private IMemberAction memberAction = (IMemberAction)SpringFactory.getBean("memberAction");
	private IPhoneAction phoneAction = (IPhoneAction)SpringFactory.getBean("phoneAction");
	private IImageAction imageAction = (IImageAction)SpringFactory.getBean("imageAction");
	private ICardTypeAction cardTypeAction = (ICardTypeAction)SpringFactory.getBean("cardTypeAction");
	
	/**
	 * Passes the module to ResponseTemplate; methods reach the request and reply through
	 * getModule() or the inherited getDataFromInfo, setData2Info, setMessage and ready2Send calls.
	 */
	public ConsumptionCardResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}
	
	
	/**
	 * 根据时间逆序逐页获取所有的消费卡，并返回。
	 */
	public void getPagedConsumptionCardSortByTime() {
		// No try block in this method: any exception from reading the request or from the data
		// layer propagates to the caller, and no reply is prepared.
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Page number and size go to the action unchanged; which rows a page holds, and their
		// order, is decided by the action.
		List<ConsumptionCard> list = this.conCardAction.getPagedConsumptionCardSortByTime(currentPageNo, pageSize);

		CashierDataType consumptionCardData = new CashierDataType();
		
		/*
		 * 
		 * 校验每一张消费卡的剩余金额，并计算饱和值。
		 */
		Check.checkConsumptionCardSurplus(list);
		
		// The list is attached only after Check.checkConsumptionCardSurplus has been given it, so
		// the client receives the list in whatever state that check leaves it.
		consumptionCardData.setConsumptionCards(list);
		
		// Reply data is set before ready2Send, the order every method in this class follows.
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}


	/*
	 * 处理新增的消费卡。
	 */
	public void addConsumptionCard() {
		// Reply and server message are created before the try, so every catch block can still set
		// a mark and the reply below is sent on every path.
		CashierDataType consumptionCardData = new CashierDataType();
		Message msg = new Message();
		
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			// The card comes from the client; a null card throws NullPointerException in the next
			// step, which the last catch turns into the failure mark.
			ConsumptionCard card = dataFromClient.getConsumptionCard();
			CardType cardType = dataFromClient.getCardType();

			/*
			 * 完善消费卡信息。
			 */
			card.setSurplus(card.getFaceValue());
			// Surplus starts equal to the face value, and the last consume time is set to this
			// same initial instant, so a new card shows no spending.
			card.setInitialTime(new Date());
			card.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL);
			card.setLastConsumeTime(card.getInitialTime());
			// The AES value is computed from the card and its last consume time, so it is computed
			// only after the surplus and both times above are final.
			card.setAES(Check.getConsumptionCardSurplusAES(card, card.getLastConsumeTime()));
			// The card type is optional; without it the card is saved with no card type number,
			// and the card type update below is skipped.
			if (cardType != null) {
				card.setCardTypeNO(cardType.getCardTypeNO());
			}
			
			/*
			 * 添加消费卡
			 */
			this.conCardAction.addConsumptionCard(card);
			
			/*
			 * 更新卡种信息，总计发卡与本地流水。
			 */
			int maxSequenceNum;
			// The stored card type row is re-read, then its sequence number becomes the client's
			// value plus one and its grant count the stored value plus one. For a client sequence
			// of 7 and a stored count of 20, the row ends with 8 and 21.
			if (cardType != null) {
				// If getCardTypeByNo returns null, the next line throws and the last catch maps it
				// to the failure mark.
				CardType cardTypeInDB = this.cardTypeAction.getCardTypeByNo(cardType);
				cardTypeInDB.setSequenceNO(cardType.getSequenceNO() + 1);
				cardTypeInDB.setGrantCardCount(cardTypeInDB.getGrantCardCount() + 1);
				this.cardTypeAction.updateCardType(cardTypeInDB);
				
				//通知server
				Message cardTypeMsg = new Message();
				// A card type message is queued on the finance_CardType topic with the add
				// command.
				cardTypeMsg.setTopicName("finance_CardType");
				MsgContent<CardType> cardTypeContent = new MsgContent<>();
				cardTypeContent.setCommand(MsgConstant.MSG_COM_ADD);
				String cardTypeJson = this.gson.toJson(cardTypeContent);
				cardTypeMsg.setContent(cardTypeJson);
				getModule().setMessage(cardTypeMsg);
			}	
			
			/*
			 * 新增充值记录。
			 */
			maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
			// The next sequence number is the largest stored one plus one, read before any record
			// of this request is inserted. If the maximum is 41, both the add record and the bind
			// record below get 42.
			maxSequenceNum ++;
			final int thisSequenceNum = maxSequenceNum;

			// The stored row is read back by card number, and its ID, not the client object's, is
			// used for the record and the member binding.
			ConsumptionCard cardGetByNum2 = this.conCardAction.getConsumptionCardByNumber(card.getConsumptionCardNumber());
			ConsumptionCardRecord detail = new ConsumptionCardRecord();
			detail.setConsumptionCardID(cardGetByNum2.getConsumptionCardID());
			detail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW);
			detail.setTime(new Date());
			// For a face value of 500, the add record reads before 0, after 500, variation 500.
			detail.setBeforeValue(0f);
			detail.setRealGot(card.getRealGot());
			detail.setComment(card.getComment());
			// Every record written by this class starts with the unaudited check flag.
			detail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
			detail.setAfterValue(card.getFaceValue());
			detail.setVariation(card.getFaceValue());
			detail.setCashier(card.getCashier());
			detail.setSequenceNumber(thisSequenceNum);

			// Member data is copied into the record only when the client card carries a member.
			if(card.getMember()!=null){
				detail.setMemberID(card.getMember().getMemberID());
				detail.setMemberName(card.getMember().getName());
			}
			
			// MD5 is taken after every other field, including the sequence number, is set, so it
			// is computed from the finished record.
			detail.setMD5(Check.getConsumptionCardRecordMD5(detail));
			
			this.conCardRecordAction.addConsumptionCardRecord(detail);
			
			/*
			 * 消费卡与会员绑定。
			 */
			if(card.getMember() != null){
				// The binding uses the member from the client card and the stored card ID. The
				// bind record keeps money unchanged: before and after both equal the surplus,
				// which is the face value here.
				Member member = card.getMember();
				ConsumptionCard2member toMember = new ConsumptionCard2member();
				toMember.setConsumptionCardID(cardGetByNum2.getConsumptionCardID());
				toMember.setMemberID(member.getMemberID());
				this.toMemberAction.addConsumptioncard2member(toMember);
				
				//新增消费卡绑定记录
				ConsumptionCardRecord memberDetail = new ConsumptionCardRecord();
				memberDetail.setConsumptionCardID(cardGetByNum2.getConsumptionCardID());
				memberDetail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_BIND);
				memberDetail.setTime(new Date());
				memberDetail.setMemberID(member.getMemberID());
				memberDetail.setMemberName(member.getName());
				memberDetail.setBeforeValue(card.getSurplus());
				memberDetail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
				memberDetail.setAfterValue(card.getSurplus());
				memberDetail.setCashier(card.getCashier());
				// Reuses thisSequenceNum, so the add and bind records of one issue share a single
				// sequence number.
				memberDetail.setSequenceNumber(thisSequenceNum);

				memberDetail.setMD5(Check.getConsumptionCardRecordMD5(memberDetail));
				
				this.conCardRecordAction.addConsumptionCardRecord(memberDetail);
			}

			/*
			 * 通知server有新增的消费卡
			 */
			msg.setTopicName("cashier_ConsumptionCard");
			// Each topic gets its own Message, whose content is the JSON of a MsgContent holding
			// the add command.
			MsgContent<ConsumptionCard> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = this.gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			//通知财务消费卡
			Message financeCardMsg = new Message();
			financeCardMsg.setTopicName("finance_ConsumptionCard");
			MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
			financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
			financeCardMsg.setContent(this.gson.toJson(financeCardContent));
			setMessage(financeCardMsg);
			
			//通知财务新增消费卡记录
			Message financeMsg = new Message();
			financeMsg.setTopicName("finance_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
			financeContent.setCommand(MsgConstant.MSG_COM_ADD);
			String financeJson = this.gson.toJson(financeContent);
			financeMsg.setContent(financeJson);
			getModule().setMessage(financeMsg);
			
			//通知财务2
			Message financeMsg2 = new Message();
			financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
			MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
			financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
			financeMsg2.setContent(this.gson.toJson(financeContent2));
			setMessage(financeMsg2);
			
			// Reached only if every step above finished without an exception.
			consumptionCardData.setMark("success");
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			// UncategorizedSQLException is a Spring DataAccessException subclass, so it has to be
			// caught before the broader handler; it maps to repeat, and every other exception maps
			// to failure.
			consumptionCardData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch(Exception e) {
			e.printStackTrace();
			consumptionCardData.setMark("failure");
		}
		
		//send to client
		getModule().setData2Info(consumptionCardData);
		// The reply is sent on every path, carrying whichever mark was set above.
		getModule().ready2Send();

	}


	/**
	 * Same flow as getPagedConsumptionCardSortByTime, but the page comes from the action's
	 * locked-card query; there is also no try block, so errors propagate.
	 */
	public void getPagedLockedConsumptionCard() {
		
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<ConsumptionCard> list = this.conCardAction.getPagedLockedConsumptionCardSortByTime(currentPageNo, pageSize);

		CashierDataType consumptionCardData = new CashierDataType();
		

		/*
		 * 
		 * 校验每一张消费卡的剩余金额，并计算饱和值。
		 */
		Check.checkConsumptionCardSurplus(list);
		
		consumptionCardData.setConsumptionCards(list);
		
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}


	/**
	 * Normal-status variant of the paged query; its flow and its lack of a try block match the
	 * locked variant.
	 */
	public void getPagedNormalConsumptionCard() {
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<ConsumptionCard> list = this.conCardAction.getPagedNormalConsumptionCardSortByTime(currentPageNo, pageSize);
		
		
		CashierDataType consumptionCardData = new CashierDataType();
		

		/*
		 * 
		 * 校验每一张消费卡的剩余金额，并计算饱和值。
		 */
		Check.checkConsumptionCardSurplus(list);
		
		consumptionCardData.setConsumptionCards(list);
		
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}


	/**
	 * Logout-status variant; here the reply object is created after the surplus check, which makes
	 * no difference to what is sent.
	 */
	public void getPagedLogoutConsumptionCard() {
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<ConsumptionCard> list = this.conCardAction.getPagedLogoutConsumptionCardSortByTime(currentPageNo, pageSize);

		/*
		 * 
		 * 校验每一张消费卡的剩余金额，并计算饱和值。
		 */
		Check.checkConsumptionCardSurplus(list);
		
		CashierDataType consumptionCardData = new CashierDataType();
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();

	}


	/**
	 * Search variant: the condition string from the request goes to the action along with the
	 * page. A request without a condition throws NullPointerException at getConStr, with no try to
	 * catch it.
	 */
	public void getPagedConsumptionCardForSearch() {
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		String condition = dataFromClient.getCondition().getConStr();
		List<ConsumptionCard> list = this.conCardAction.getPagedConsumptionCardSortByTimeForSearch(currentPageNo, pageSize, condition);

		/*
		 * 
		 * 校验每一张消费卡的剩余金额，并计算饱和值。
		 */
		Check.checkConsumptionCardSurplus(list);
		
		CashierDataType consumptionCardData = new CashierDataType();
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();

	}


	/**
	 * Loads several pages in one request for the client's cache, keyed by the page number strings
	 * the client sent.
	 */
	public void getCachedConsumptionCard() {

		CashierDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<ConsumptionCard>> cachedCard = new HashMap<>();
		
		// Each page string is parsed with Integer.parseInt; a non-numeric entry throws
		// NumberFormatException and no reply is prepared. A repeated page string loads that page
		// again and overwrites the same map key.
		for (String pageNum : pageNumList) {
			List<ConsumptionCard> list = null;
			// currentSort picks the query: time, locked, normal, logout or search. A null sort
			// throws at equals. Any other value leaves list null, which is still passed to the
			// check and stored under that page.
			if(currentSort.equals("time")){
				list = this.conCardAction.getPagedConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("locked")){
				list = this.conCardAction.getPagedLockedConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("normal")){
				list = this.conCardAction.getPagedNormalConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("logout")){
				list = this.conCardAction.getPagedLogoutConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("search")){
				// The search text is read again for each page inside the loop.
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = this.conCardAction.getPagedConsumptionCardSortByTimeForSearch(Integer.parseInt(pageNum), pageSize, searchTxt);
			}
			Check.checkConsumptionCardSurplus(list);
			// Example: pages ["1", "3"] with the sort locked give a map with keys 1 and 3, each
			// holding that page of locked cards.
			cachedCard.put(pageNum, list);
		}
		
		CashierDataType ccDataType = new CashierDataType();
		ccDataType.setCachedConsumptionCard(cachedCard);
		setData2Info(ccDataType);
		ready2Send();

	}


	/**
	 * Binds a member to an existing card when the stored card is locked or normal, writes a bind
	 * record and moves the card's validity far into the future. Any other stored status returns
	 * mark_consumptioncard_is_logouted.
	 */
	public void bindMember() {
		CashierDataType consumptionCardData = new CashierDataType();
		Message msg = new Message();
		
		try {
			CashierDataType dataFromClient = getDataFromInfo(type);
			ConsumptionCard card = dataFromClient.getConsumptionCard();
			int maxSequenceNum ;
			
			/*
			 * 绑定会员与卡之前先查一次卡是否已失效。
			 * 如表中消费卡状态为 失效，则返回客户端，提示用户。
			 */
			maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
			// The sequence number is taken before the status check, so it is read even when the
			// card is then rejected; nothing is written in that case.
			maxSequenceNum ++;
			final int thisSequenceNum = maxSequenceNum;
			// Status is checked on the stored row, not on the client copy; a card ID with no
			// stored row throws at getStatus and ends as failure.
			ConsumptionCard cardInDB = this.conCardAction.getConsumptionCardByID(card.getConsumptionCardID());
			if (cardInDB.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED) 
					|| cardInDB.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)) {
				/*
				 * 消费卡状态正常的情况下，新增会员绑定关系，
				 *  并将消费卡的失效日期改为9999-12-31.
				 */
				Member member = dataFromClient.getMember();
				// The member comes from the request, not from the card; a missing member throws
				// NullPointerException at getMemberID and ends as failure.
				ConsumptionCard2member toMember = new ConsumptionCard2member();
				toMember.setConsumptionCardID(card.getConsumptionCardID());
				toMember.setMemberID(member.getMemberID());
				this.toMemberAction.addConsumptioncard2member(toMember);
				
				//新增消费卡绑定记录，
				//movement 7 表示绑定。
				ConsumptionCardRecord detail = new ConsumptionCardRecord();
				detail.setConsumptionCardID(card.getConsumptionCardID());
				detail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_BIND);
				detail.setTime(new Date());
				detail.setMemberID(member.getMemberID());
				detail.setMemberName(member.getName());
				// Before and after values are the surplus on the client's card object, so the bind
				// record shows no change in money.
				detail.setBeforeValue(card.getSurplus());
				detail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
				detail.setAfterValue(card.getSurplus());
				detail.setCashier(card.getCashier());
				detail.setSequenceNumber(thisSequenceNum);

				detail.setMD5(Check.getConsumptionCardRecordMD5(detail));
				
				this.conCardRecordAction.addConsumptionCardRecord(detail);
				
				/*
				 * 新增会员记录后，需要再将该卡的失效日期改为9999-12-31。
				 */
				cardInDB.setValidity(new Date(8099, 11, 31));
				// The validity set just above uses the deprecated Date(year, month, day)
				// constructor, where the year counts from 1900 and the month from 0. So the year
				// becomes 8099 + 1900 = 9999, and month index 11 is the twelfth month. The card is
				// saved only after the binding and its record have been written.
				this.conCardAction.updateConsumptionCard(cardInDB);

				//通知server有新增的消费卡绑定。
				msg.setTopicName("cashier_ConsumptionCard");
				// The cashier_ConsumptionCard message is filled here but handed to the module only
				// after the try, together with the reply.
				MsgContent<ConsumptionCard> content = new MsgContent<>();
				content.setCommand(MsgConstant.MSG_COM_ADD);
				String json = this.gson.toJson(content);
				msg.setContent(json);
				
				//通知finance有新增的消费卡绑定。
				
				Message financeCardMsg = new Message();
				financeCardMsg.setTopicName("finance_ConsumptionCard");
				MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
				financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
				financeCardMsg.setContent(this.gson.toJson(financeCardContent));
				setMessage(financeCardMsg);
				
				Message financeMsg = new Message();
				financeMsg.setTopicName("finance_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
				financeContent.setCommand(MsgConstant.MSG_COM_ADD);
				String financeJson = this.gson.toJson(financeContent);
				financeMsg.setContent(financeJson);
				getModule().setMessage(financeMsg);
				
				Message financeMsg2 = new Message();
				financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
				MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
				financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
				financeMsg2.setContent(this.gson.toJson(financeContent2));
				setMessage(financeMsg2);
				
				Message cashierMsg = new Message();
				cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
				cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
				String cashierJson = this.gson.toJson(cashierContent);
				cashierMsg.setContent(cashierJson);
				getModule().setMessage(cashierMsg);
				
				// Success requires a stored status of locked or normal and the completion of every
				// write above.
				consumptionCardData.setMark("success");
			} else {
				consumptionCardData.setMark("mark_consumptioncard_is_logouted");
			}
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			consumptionCardData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch(Exception e) {
			e.printStackTrace();
			consumptionCardData.setMark("failure");
		}
		
		getModule().setData2Info(consumptionCardData);
		// msg is handed to the module on every path; on the rejected and failure paths, this
		// method set no topic or content on it.
		getModule().setMessage(msg);
		getModule().ready2Send();
		

	}

	
	/**
	 * Changes a card's status or comment, provided the stored card is locked or normal. If the
	 * requested status matches the stored one, only the comment is saved and no record is written.
	 * Otherwise the status changes, and one record is written for the target status.
	 */
	public void changeStatus() {
		CashierDataType consumptionCardData = new CashierDataType();
		Message msg = new Message();
		
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			ConsumptionCard card = dataFromClient.getConsumptionCard();

			/*
			 * 根据消费卡ID在数据库中取出该条记录。
			 * 如果状态为失效，则返回失败信息；
			 */
			ConsumptionCard cardInDB = this.conCardAction.getConsumptionCardByID(card.getConsumptionCardID());
			// Any other stored status, such as logout, returns mark_consumptioncard_is_logouted
			// without writing anything.
			if (cardInDB.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED) 
					|| cardInDB.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)) {
		
			/*
			 * 根据消费卡ID更新状态。
			 * 状态改变时，按新状态新增一条消费卡流水记录。
			 */
			
			if(cardInDB.getStatus()==card.getStatus()){
				/*
				 * 修改状态前后，状态由冻结改为冻结或者由正常改为正常，
				 * 则只修改备注。
				 */
				cardInDB.setComment(card.getComment());
				// Comment-only update: the card messages use the update command, and no record
				// messages are queued because no record was written.
				this.conCardAction.updateConsumptionCard(cardInDB);
				
				//通知server
				msg.setTopicName("cashier_ConsumptionCard");
				MsgContent<ConsumptionCard> content = new MsgContent<>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json = this.gson.toJson(content);
				msg.setContent(json);
				//通知finance
				Message financeCardMsg = new Message();
				financeCardMsg.setTopicName("finance_ConsumptionCard");
				MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
				financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				financeCardMsg.setContent(this.gson.toJson(financeCardContent));
				setMessage(financeCardMsg);
				
				consumptionCardData.setMark("success");
			}else{
				/*
				 * 修改状态，需要新增一条消费卡流水。
				 */
				cardInDB.setStatus(card.getStatus());
				// Status and comment are saved before any record is built, so the surplus read
				// below is still the stored one.
				cardInDB.setComment(card.getComment());
				
				this.conCardAction.updateConsumptionCard(cardInDB);

				int maxSequenceNum;
				// One sequence number is read whether or not a record follows. A target status
				// other than locked, normal or logout writes no record but still reaches the
				// notifications.
				maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
				maxSequenceNum ++;
				final int thisSequenceNum = maxSequenceNum;
				//movement=13表示冻结，剩余金额不变。
				if(card.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED)){
					// The lock record sets before and after to the stored surplus, with variation
					// 0, dated DateUtil.today().
					ConsumptionCardRecord record = new ConsumptionCardRecord();
					record.setConsumptionCardID(card.getConsumptionCardID());
					record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOCKED);
					record.setAfterValue(cardInDB.getSurplus());
					record.setBeforeValue(cardInDB.getSurplus());
					record.setTime(DateUtil.today());
					record.setCashier(card.getCashier());
					record.setVariation(0f);
					record.setSequenceNumber(thisSequenceNum);
					record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);

					// Member details come from the stored card here, unlike bindMember, which
					// takes them from the request.
					if(cardInDB.getMember()!=null){
						record.setMemberID(cardInDB.getMember().getMemberID());
						record.setMemberName(cardInDB.getMember().getName());
					}
					record.setMD5(Check.getConsumptionCardRecordMD5(record));

					this.conCardRecordAction.addConsumptionCardRecord(record);
				}
				
				//movement=14表示解冻。
				if(card.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)){
					// The unlock record mirrors the lock record; only the movement differs.
					ConsumptionCardRecord record = new ConsumptionCardRecord();
					record.setConsumptionCardID(card.getConsumptionCardID());
					record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNLOCKED);
					record.setAfterValue(cardInDB.getSurplus());
					record.setBeforeValue(cardInDB.getSurplus());
					record.setTime(DateUtil.today());
					record.setCashier(card.getCashier());
					record.setVariation(0f);
					record.setSequenceNumber(thisSequenceNum);
					record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);

					if(cardInDB.getMember()!=null){
						record.setMemberID(cardInDB.getMember().getMemberID());
						record.setMemberName(cardInDB.getMember().getName());
					}
					record.setMD5(Check.getConsumptionCardRecordMD5(record));

					this.conCardRecordAction.addConsumptionCardRecord(record);
				}
				
				//movement=5表示作废，剩余金额减少同等幅度。
				if(card.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT)){
					ConsumptionCardRecord record = new ConsumptionCardRecord();
					record.setConsumptionCardID(card.getConsumptionCardID());
					record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT);
					record.setAfterValue(0f);
					// For a stored surplus of 120, the logout record reads before 120, after 0,
					// variation 120. It is written before the surplus is zeroed, which is why the
					// before value still reads 120.
					record.setBeforeValue(cardInDB.getSurplus());
					record.setTime(DateUtil.today());
					record.setCashier(card.getCashier());
					record.setVariation(cardInDB.getSurplus());
					record.setSequenceNumber(thisSequenceNum);
					record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);

					if(cardInDB.getMember()!=null){
						record.setMemberID(cardInDB.getMember().getMemberID());
						record.setMemberName(cardInDB.getMember().getName());
					}
					record.setMD5(Check.getConsumptionCardRecordMD5(record));

					this.conCardRecordAction.addConsumptionCardRecord(record);
					// Cancelled as by the cancel button (logout): nothing stays on the card, as the record says.
					cardInDB.setFaceValue(0f);
					cardInDB.setSurplus(0f);
					// The AES is recomputed with the card's existing last consume time after the
					// face value and surplus are set to 0, and the card is saved a second time in
					// this request.
					cardInDB.setAES(Check.getConsumptionCardSurplusAES(cardInDB, cardInDB.getLastConsumeTime()));
					this.conCardAction.updateConsumptionCard(cardInDB);
				}
				
				//通知server有消费卡状态更改。
				msg.setTopicName("cashier_ConsumptionCard");
				MsgContent<ConsumptionCard> content = new MsgContent<>();
				// Card messages use the update command, while record messages use add, since the
				// card row changed and a record row was appended.
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json = this.gson.toJson(content);
				msg.setContent(json);
				//通知finance有消费卡状态更改。
				Message financeCardMsg = new Message();
				financeCardMsg.setTopicName("finance_ConsumptionCard");
				MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
				financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				financeCardMsg.setContent(this.gson.toJson(financeCardContent));
				setMessage(financeCardMsg);
				
				//通知财务新增消费卡记录
				Message financeMsg = new Message();
				financeMsg.setTopicName("finance_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
				financeContent.setCommand(MsgConstant.MSG_COM_ADD);
				String financeJson = this.gson.toJson(financeContent);
				financeMsg.setContent(financeJson);
				getModule().setMessage(financeMsg);
				
				//通知财务2
				Message financeMsg2 = new Message();
				financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
				MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
				financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
				financeMsg2.setContent(this.gson.toJson(financeContent2));
				setMessage(financeMsg2);
				
				Message cashierMsg = new Message();
				cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
				cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
				String cashierJson = this.gson.toJson(cashierContent);
				cashierMsg.setContent(cashierJson);
				getModule().setMessage(cashierMsg);
			}

				consumptionCardData.setMark("success");
			} else {
				consumptionCardData.setMark("mark_consumptioncard_is_logouted");
			}
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			consumptionCardData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch(Exception e) {
			e.printStackTrace();
			consumptionCardData.setMark("failure");
		}

		//send to client
		getModule().setData2Info(consumptionCardData);
		// As in bindMember, msg goes to the module on every path after the try.
		getModule().setMessage(msg);
		getModule().ready2Send();
				
		
	}
	
	
	
	/**
	 * Replaces a card. If the card number is unchanged, only the physical number moves onto the
	 * stored card. If the number changed, a new card takes over the old card's face value, surplus
	 * and member, and the old card is logged out with zero value.
	 */
	public void changeConsumptionCard(){
		CashierDataType consumptionCardData = new CashierDataType();
		Message msg = new Message();
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			ConsumptionCard cardFromClient = dataFromClient.getConsumptionCard();
			CardType cardType = dataFromClient.getCardType();

			String oldConsumptionCardID = cardFromClient.getOldConsumptionCardID();
			// The stored card is looked up by the old card ID the client sends, and it must be
			// locked or normal.
			ConsumptionCard oldCard = this.conCardAction.getConsumptionCardByID(oldConsumptionCardID);
			if (oldCard.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOCKED) 
					|| oldCard.getStatus().equals(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL)) {
				/*
				 * 先判断消费卡编码是否改变了。
				 */
				String newCardNum = cardFromClient.getConsumptionCardNumber();

				/*
				 * 如果旧卡的消费卡编码与新卡的消费卡编码相同，
				 * 则只需要更改消费卡的实体编码，并新增交易记录；
				 */
				if (oldCard.getConsumptionCardNumber().equals(newCardNum)) {
					String physicalNum = cardFromClient.getPhysicalCardNum();
					// The new physical number must not match any stored card; a match gives the
					// repeat mark and skips the card update and record.
					ConsumptionCard cardByPhy = this.conCardAction.getConsumptionCardByPhy(physicalNum);
					if (cardByPhy == null) {
						/*
						 * 新增消费卡流水，更新消费卡信息。
						 * 这里主要更新卡的最后一次消费时间，以及卡的剩余金额对应的MAC校验码。
						 */
						oldCard.setPhysicalCardNum(physicalNum);
						// The last consume time moves to now and the AES is recomputed from it, so
						// this update also refreshes the card's check value.
						oldCard.setLastConsumeTime(new Date());
						oldCard.setAES(Check.getConsumptionCardSurplusAES(oldCard, oldCard.getLastConsumeTime()));
						this.conCardAction.updateConsumptionCard(oldCard);
						
						//movement=4代表换卡。
						int maxSequenceNum;
						maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
						maxSequenceNum ++;
						final int thisSequenceNum = maxSequenceNum;
						ConsumptionCardRecord detail = new ConsumptionCardRecord();
						detail.setConsumptionCardID(oldCard.getConsumptionCardID());
						detail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_CHANGE);
						detail.setTime(DateUtil.today());
						// The change record keeps money unchanged: before and after are the stored
						// surplus, with variation 0.
						detail.setBeforeValue(oldCard.getSurplus());
						detail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
						detail.setAfterValue(oldCard.getSurplus());
						detail.setVariation(0f);
						detail.setCashier(cardFromClient.getCashier());
						detail.setSequenceNumber(thisSequenceNum);

						Member member = oldCard.getMember();
						if(member!=null){
							detail.setMemberID(member.getMemberID());
							detail.setMemberName(member.getName());
						}
						
						detail.setMD5(Check.getConsumptionCardRecordMD5(detail));
						this.conCardRecordAction.addConsumptionCardRecord(detail);
						
						consumptionCardData.setMark("success");
					} else {
						// The repeat mark skips the card update, but the notifications after this
						// if-else are still queued.
						consumptionCardData.setMark("repeat");
					}
				} else {
					/*
					 * 旧卡更换了消费卡编码：
					 * 1） 这意味着是，必须丢弃原卡，并且生成新卡；
					 * 2）丢弃原卡需要设置原卡为禁用，并且新增一条原卡流水，
					 * 	movement=4代表换卡。
					 * 3）　生成新卡需要新增新卡的流水，
					 * 	movement=1代表新增消费卡。
					 */
					/*
					 *以下是换卡时新生成的消费卡源码，其中消费卡编码和实体卡编码为新卡信息，其余数据信息为原卡信息。
					 */
					ConsumptionCard newCard = new ConsumptionCard();
					// The new card takes its number and physical number from the client, gets
					// normal status and fresh times, and copies face value and surplus from the
					// old card so the balance carries over.
					newCard.setConsumptionCardNumber(newCardNum);
					newCard.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL);
					newCard.setInitialTime(new Date());
					newCard.setLastConsumeTime(newCard.getInitialTime());
					newCard.setPhysicalCardNum(cardFromClient.getPhysicalCardNum());
					newCard.setFaceValue(oldCard.getFaceValue());
					newCard.setSurplus(oldCard.getSurplus());
					// AES for the new card is computed only after its surplus and last consume
					// time are set.
					newCard.setAES(Check.getConsumptionCardSurplusAES(newCard, newCard.getLastConsumeTime()));
					if (cardType != null) {
						newCard.setCardTypeNO(cardType.getCardTypeNO());
					}
					
					// An UncategorizedSQLException from this insert, or from any later write, maps
					// to the repeat mark.
					this.conCardAction.addConsumptionCard(newCard);
					
					//更新卡种中的总计发卡与本地流水。
					if (cardType != null) {
						// Same card type bookkeeping as addConsumptionCard, but the queued
						// finance_CardType message carries the update command.
						CardType cardTypeInDB = this.cardTypeAction.getCardTypeByNo(cardType);
						cardTypeInDB.setGrantCardCount(cardTypeInDB.getGrantCardCount() + 1);
						cardTypeInDB.setSequenceNO(cardType.getSequenceNO() + 1);
						this.cardTypeAction.updateCardType(cardTypeInDB);
						
						//通知server
						Message cardTypeMsg = new Message();
						cardTypeMsg.setTopicName("finance_CardType");
						MsgContent<ConsumptionCardRecord> cardTypeContent = new MsgContent<>();
						cardTypeContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String cardTypeJson = this.gson.toJson(cardTypeContent);
						cardTypeMsg.setContent(cardTypeJson);
						getModule().setMessage(cardTypeMsg);
					}	
				
					
					//生成新卡流水并添加。
					int maxSequenceNum;
					// One sequence number is shared by the new card's add record and the old
					// card's change record.
					maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
					maxSequenceNum ++;
					final int thisSequenceNum = maxSequenceNum;
					// The old card's member, if any, is bound to the new card through a new
					// binding; this method leaves the old binding as it is.
					Member member = oldCard.getMember();
					/*
					 * 更新卡成功后，需要再次根据消费卡编码获得新的消费卡实体，再根据新的卡ID进行membership的添加。
					 */
					ConsumptionCard cardGetByNum = this.conCardAction.getConsumptionCardByNumber(newCard.getConsumptionCardNumber());
					// The new card's ID comes from the row read back by number after the insert.
					if(member!=null){
						ConsumptionCard2member toMember = new ConsumptionCard2member();
						toMember.setConsumptionCardID(cardGetByNum.getConsumptionCardID());
						toMember.setMemberID(member.getMemberID());
						this.toMemberAction.addConsumptioncard2member(toMember);
					}
						
					ConsumptionCardRecord newCarddetail = new ConsumptionCardRecord();
					newCarddetail.setConsumptionCardID(cardGetByNum.getConsumptionCardID());
					newCarddetail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_ADDNEW);
					newCarddetail.setTime(DateUtil.today());
					newCarddetail.setBeforeValue(0f);
					if(member!=null){
						newCarddetail.setMemberID(member.getMemberID());
						newCarddetail.setMemberName(member.getName());
					}
					newCarddetail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
					// For an old surplus of 80, the new card's record reads before 0, after 80,
					// variation 80.
					newCarddetail.setAfterValue(newCard.getSurplus());
					newCarddetail.setVariation(newCard.getSurplus());
					newCarddetail.setCashier(cardFromClient.getCashier());
					newCarddetail.setSequenceNumber(thisSequenceNum);

					newCarddetail.setMD5(Check.getConsumptionCardRecordMD5(newCarddetail));
						
					this.conCardRecordAction.addConsumptionCardRecord(newCarddetail);
					
					//更新旧卡，设置其为作废状态。
					oldCard.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT);
					// The old card is logged out with face value and surplus set to 0, and its AES
					// is recomputed with its existing last consume time.
					oldCard.setFaceValue(0f);
					oldCard.setSurplus(0f);
					oldCard.setAES(Check.getConsumptionCardSurplusAES(oldCard, oldCard.getLastConsumeTime()));
					this.conCardAction.updateConsumptionCard(oldCard);
					
					//生成旧卡流水并添加。
					ConsumptionCardRecord detail = new ConsumptionCardRecord();
					detail.setConsumptionCardID(oldCard.getConsumptionCardID());
					detail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_CHANGE);
					detail.setTime(DateUtil.today());
					// The old card's surplus is already 0 at this point, so the before value and
					// variation come from newCard, which holds the copied amount. In the example
					// above, the record reads 80 before, 0 after and 80 variation.
					detail.setBeforeValue(newCard.getSurplus());
					if(member!=null){
						detail.setMemberID(member.getMemberID());
						detail.setMemberName(member.getName());
					}
					detail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
					detail.setAfterValue(0f);
					detail.setVariation(newCard.getSurplus());
					detail.setCashier(cardFromClient.getCashier());
					detail.setSequenceNumber(thisSequenceNum);

					detail.setMD5(Check.getConsumptionCardRecordMD5(detail));
					
					this.conCardRecordAction.addConsumptionCardRecord(detail);
					
					consumptionCardData.setMark("success");
				}
				
				//通知server有消费卡记录更改。
				msg.setTopicName("cashier_ConsumptionCard");
				// These notifications run for both branches above, including the repeat case of
				// the same-number branch. The cashier card message uses add, while the finance
				// card message uses update.
				MsgContent<ConsumptionCard> content = new MsgContent<>();
				content.setCommand(MsgConstant.MSG_COM_ADD);
				String json = this.gson.toJson(content);
				msg.setContent(json);
				
				//通知finance有消费卡记录更改。
				Message financeCardMsg = new Message();
				financeCardMsg.setTopicName("finance_ConsumptionCard");
				MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
				financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				financeCardMsg.setContent(this.gson.toJson(financeCardContent));
				setMessage(financeCardMsg);
				
				Message financeMsg = new Message();
				financeMsg.setTopicName("finance_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
				financeContent.setCommand(MsgConstant.MSG_COM_ADD);
				String financeJson = this.gson.toJson(financeContent);
				financeMsg.setContent(financeJson);
				getModule().setMessage(financeMsg);
				
				Message financeMsg2 = new Message();
				financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
				MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
				financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
				financeMsg2.setContent(this.gson.toJson(financeContent2));
				setMessage(financeMsg2);
				
				Message cashierMsg = new Message();
				cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
				MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
				cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
				String cashierJson = this.gson.toJson(cashierContent);
				cashierMsg.setContent(cashierJson);
				getModule().setMessage(cashierMsg);
				
			} else {
				// Old card in any other status: nothing is written, and no message in this method
				// is given a topic.
				consumptionCardData.setMark("mark_consumptioncard_is_logouted");
			}
			
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			consumptionCardData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			consumptionCardData.setMark("failure");
		} catch(Exception e) {
			e.printStackTrace();
			consumptionCardData.setMark("failure");
		}

		//send to client
		getModule().setData2Info(consumptionCardData);
		getModule().setMessage(msg);
		getModule().ready2Send();
		
	}


	/**
	 * Removes the binding between a card and the member stored on it, resets the card's validity
	 * to three years after issue, and writes an unbind record.
	 */
	public void unbindMember() {
		CashierDataType consumptionCardData = new CashierDataType();
		
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			ConsumptionCard cardFromClient = dataFromClient.getConsumptionCard();
			ConsumptionCard cardInDB = this.conCardAction.getConsumptionCardByID(cardFromClient.getConsumptionCardID());
			// The member is taken from the stored card; a card with no member throws at
			// getMemberID below and ends as failure.
			Member member = cardInDB.getMember();
			
			/*
			 * 先根据消费卡ID和会员ID从会员消费卡对应的表中取出，
			 * 再删除。
			 */

			ConsumptionCard2member toMember = this.toMemberAction.getConsumptionCard2member(cardInDB.getConsumptionCardID(), member.getMemberID());
			// The binding row is fetched by card ID and member ID, then deleted.
			this.toMemberAction.deleteConsumptioncard2member(toMember);
			
			/*
			 * 删除成功后，将消费卡过期时间改为初始时间加3年。
			 */
			cardInDB.setValidity(DateUtil.createDateByMonth(cardInDB.getInitialTime(), 12*3));
			// Validity becomes the initial time plus 12*3 = 36 months, per the month count passed
			// to DateUtil.createDateByMonth.
			this.conCardAction.updateConsumptionCard(cardInDB);
			
			//新增消费卡流水。movement为8。
			int maxSequenceNum;
			maxSequenceNum = this.conCardRecordAction.getMaxSequenceNumber();
			maxSequenceNum ++;
			final int thisSequenceNum = maxSequenceNum;
			ConsumptionCardRecord detail = new ConsumptionCardRecord();
			// The unbind record sets before and after to the stored surplus, with variation 0.
			detail.setAfterValue(cardInDB.getSurplus());
			detail.setBeforeValue(cardInDB.getSurplus());
			detail.setCashier(cardFromClient.getCashier());
			detail.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
			detail.setConsumptionCardID(cardInDB.getConsumptionCardID());
			detail.setMemberID(member.getMemberID());
			detail.setMemberName(member.getName());
			detail.setTime(DateUtil.today());
			detail.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNBIND);
			detail.setSequenceNumber(thisSequenceNum);
			detail.setVariation(0f);
			detail.setMD5(Check.getConsumptionCardRecordMD5(detail));
			
			this.conCardRecordAction.addConsumptionCardRecord(detail);
			
			/*
			 * 通知server有新增的消费卡绑定解除。
			 */
			Message msg = new Message();
			msg.setTopicName("cashier_ConsumptionCard");
			MsgContent<ConsumptionCard> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			String json = this.gson.toJson(content);
			msg.setContent(json);
			// Unlike in bindMember, the cashier card message is queued inside the try, so an
			// exception before this point sends no card message from here.
			getModule().setMessage(msg);
			//通知财务消费卡
			Message financeCardMsg = new Message();
			financeCardMsg.setTopicName("finance_ConsumptionCard");
			MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
			financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
			financeCardMsg.setContent(this.gson.toJson(financeCardContent));
			setMessage(financeCardMsg);
			
			Message financeMsg = new Message();
			financeMsg.setTopicName("finance_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
			financeContent.setCommand(MsgConstant.MSG_COM_ADD);
			String financeJson = this.gson.toJson(financeContent);
			financeMsg.setContent(financeJson);
			getModule().setMessage(financeMsg);
			
			Message financeMsg2 = new Message();
			financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
			MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
			financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
			financeMsg2.setContent(this.gson.toJson(financeContent2));
			setMessage(financeMsg2);
			
			Message cashierMsg = new Message();
			cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
			cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
			String cashierJson = this.gson.toJson(cashierContent);
			cashierMsg.setContent(cashierJson);
			getModule().setMessage(cashierMsg);

			
			consumptionCardData.setMark("success");
		} catch (Exception e) {
			// Any exception gives the failure mark; this handler neither prints the trace nor
			// tells repeat apart from other errors.
			consumptionCardData.setMark("failure");
		}
		
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();

	}


	/**
	 * Returns every income entry from the income/expend action, or the failure mark if the call
	 * throws.
	 */
	public void getAllIncome() {
		CashierDataType consumptionCardData = new CashierDataType();
		
		try {
			consumptionCardData.setIncomeExpends(this.incomeExpendAction.getAllIncome());
			consumptionCardData.setMark("success");
		} catch (Exception e) {
			consumptionCardData.setMark("failure");
		}
		
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();

	}


	/**
	 * Adds a member together with phones and images, after rejecting phone names already in use.
	 * On success, it notifies four member-related topics with the same add content.
	 */
	public void addMember() {
		CashierDataType hrData = new CashierDataType();
		Message msg = new Message();
		
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			Member member = dataFromClient.getMember();
			
			List<Phone> phones = member.getPhones();
			for (Phone phone : phones) {
				// Phones with an empty name are skipped; a null name is not skipped and goes to
				// isPhoneExist.
				if(phone.getName()!=null&&phone.getName().equals("")){
					continue;
				}else{
					boolean isPhoneExist = this.phoneAction.isPhoneExist(phone.getName());
					if(isPhoneExist){
						// The first phone name already stored ends the request early with
						// PhoneName_repeat; the reply is sent here, before anything has been
						// written.
						hrData.setMark("PhoneName_repeat");
						getModule().setData2Info(hrData);
						getModule().ready2Send();
						return;
					}
				}
			}

			/*
			 * 计算会员余额、积分与累计消费的校验码。
			 */
			Date time = DateUtil.today();
			// All three check values use the same DateUtil.today() time, computed before the
			// member is inserted.
			String surplusAES = Check.getMemberSurplusAES(member, time);
			member.setAES(surplusAES);
			String pointsAES = Check.getMemberPointsAES(member, time);
			member.setPointsAES(pointsAES);
			member.setTotalConsumptionAES(Check.getMemberTotalConsumptionAES(member, time));

			// Phones and images are written after the member and take member.getMemberID() as
			// their link.
			this.memberAction.addMember(member);
			
			/*
			 * 添加所有的联系方式。
			 */
			for (Phone phone : phones) {
				phone.setMemberID(member.getMemberID());
				this.phoneAction.addPhone(phone);
			}
			
			List<Image> images = member.getImages();
			for (Image image : images) {
				// Images are linked to the member through setFKID with the member ID.
				image.setFKID(member.getMemberID());
				this.imageAction.addImage(image);
			}
			
			//通知会员端
			msg.setTopicName("member");
			MsgContent<Member> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_ADD);
			// One JSON string is reused as the content for the member, selfServiceMember,
			// waiterMember and cashierMember topics.
			String json = this.gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			//通知自助会员端
			Message selfServiceMemberMsg = new Message();
			selfServiceMemberMsg.setTopicName("selfServiceMember");
			selfServiceMemberMsg.setContent(json);
			setMessage(selfServiceMemberMsg);
			
			//通知服务员会员新增
			Message waiterMemberMsg = new Message();
			waiterMemberMsg.setTopicName("waiterMember");
			waiterMemberMsg.setContent(json);
			setMessage(waiterMemberMsg);
			
			//通知收银机会员新增
			Message cashierMemberMsg = new Message();
			cashierMemberMsg.setTopicName("cashierMember");
			cashierMemberMsg.setContent(json);
			setMessage(cashierMemberMsg);
			
			hrData.setMark("success");
		} catch (UncategorizedSQLException usqle){
			usqle.printStackTrace();
			String cause = usqle.getCause().toString();
			// Duplicate keys are told apart by the text of the cause. A member number clash gives
			// MemberNumber_repeat, a member card ID clash gives MemberCardID_repeat, and anything
			// else gives failure.
			if(cause.contains("column MemberNumber is not unique") || cause.contains("t_Member.memberNumber")){
				hrData.setMark("MemberNumber_repeat");
			}else if(cause.contains("column MemberCardID is not unique")){
				hrData.setMark("MemberCardID_repeat");
			}else{
				hrData.setMark("failure");
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			hrData.setMark("failure");
		} catch (IllegalArgumentException iae){
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			hrData.setMark("failure");
		} catch(Exception e) {
			e.printStackTrace();
			
		}

		
		getModule().setData2Info(hrData);
		getModule().ready2Send();

	}


	/**
	 * Returns the enabled card types in the order the action gives by serial number, or the
	 * failure mark if the query throws.
	 */
	public void getAllEnableCardType() {
		CashierDataType dataType = new CashierDataType();
		try {
			List<CardType> cardTypes = this.cardTypeAction.getAllEnableCardTypesOrderBySN();
			dataType.setCardTypes(cardTypes);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}


	/**
	 * Looks up a card by the physical number sent in the request.
	 */
	public void getCardNumberByPhy() {
		CashierDataType dataType = new CashierDataType();
		try {
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			String phyNum = dataFromClient.getPhysicalNumber();
			ConsumptionCard cardInDB = this.conCardAction.getConsumptionCardByPhy(phyNum);
			// A null result is returned as is with the success mark, so success does not mean that
			// a card was found.
			dataType.setConsumptionCard(cardInDB);
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	

}
