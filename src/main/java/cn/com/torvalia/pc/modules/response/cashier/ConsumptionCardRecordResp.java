/*
 * Answers cashier requests about consumption cards and their records. Each public method reads the
 * request as a CashierDataType from the owning module with getDataFromInfo, calls the
 * Spring-provided card, record or card-type actions, puts a fresh CashierDataType reply back with
 * setData2Info and then calls ready2Send. Recharge, logout and refund change a card's amounts,
 * recompute its AES value, append a record with the next sequence number and an MD5, and queue
 * notifications on cashier and finance topics. Methods with a try block report success or failure
 * through the reply's mark; the paged and cached queries have none, so their exceptions escape and
 * no reply is sent.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.ICardTypeAction;
import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsumptionCardRecordResp extends ResponseTemplate<CashierDataType>{

    /**
     * Used only to serialize the MsgContent bodies of outgoing notification messages.
     */
    private Gson gson = new Gson();
    /**
     * Captures the generic CashierDataType so getDataFromInfo can deserialize each request into
     * it.
     */
    private Type type = new TypeToken<CashierDataType>(){}.getType();
    /**
     * Actions are looked up by bean name when the instance is built and cast to their interfaces,
     * so a bean of another type fails the cast at construction.
     */
    private IConsumptionCardRecordAction cardRecordAction = (IConsumptionCardRecordAction) SpringFactory.getBean("consumptionCardRecordAction");
    private IConsumptionCardAction cardAction = (IConsumptionCardAction) SpringFactory.getBean("consumptionCardAction");
    private ICardTypeAction cardTypeAction = (ICardTypeAction) SpringFactory.getBean("cardTypeAction");

    /**
     * The module is handed to ResponseTemplate; every method below reads the request and writes
     * the reply through getModule().
     */
    public ConsumptionCardRecordResp(ModuleTemplate<CashierDataType> module) {
        super(module);
    }

    /**
     * Returns one page of records ordered by time, passing the client's page number, page size and
     * condition on unchanged; nothing is bounds-checked here, and any exception escapes before a
     * reply is set.
     */
    public void getPagedConsumptionCardRecordSortByTime(){
        CashierDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        Condition condition = dataFromClient.getCondition();
        List<ConsumptionCardRecord> list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(currentPageNo,pageSize,condition);
        CashierDataType consumptionCardData = new CashierDataType();
        consumptionCardData.setConsumptionCardRecords(list);
        getModule().setData2Info(consumptionCardData);
        getModule().ready2Send();
    }

    /**
     * Same flow as the time-ordered page, but asks the action for the unaudited listing.
     */
    public void getPagedUnauditedConsumptionCardRecord(){
        CashierDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        Condition condition = dataFromClient.getCondition();
        List<ConsumptionCardRecord> list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(currentPageNo,pageSize,condition);
        CashierDataType consumptionCardData = new CashierDataType();
        consumptionCardData.setConsumptionCardRecords(list);
        getModule().setData2Info(consumptionCardData);
        getModule().ready2Send();
    }

    /**
     * Same flow as the time-ordered page, but asks the action for the correct listing.
     */
    public void getPagedCorrectConsumptionCardRecord(){
        CashierDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        Condition condition = dataFromClient.getCondition();
        List<ConsumptionCardRecord> list = cardRecordAction.getPagedCorrectConsumptionCardRecord(currentPageNo,pageSize,condition);
        CashierDataType consumptionCardData = new CashierDataType();
        consumptionCardData.setConsumptionCardRecords(list);
        getModule().setData2Info(consumptionCardData);
        getModule().ready2Send();
    }

    /**
     * Same flow as the time-ordered page, but asks the action for the incorrect listing.
     */
    public void getPagedIncorrectConsumptionCardRecord(){
        CashierDataType dataFromClient = getModule().getDataFromInfo(type);
        int currentPageNo = dataFromClient.getCurrentPageNo();
        int pageSize = dataFromClient.getPageSize();
        Condition condition = dataFromClient.getCondition();
        List<ConsumptionCardRecord> list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(currentPageNo,pageSize,condition);
        CashierDataType consumptionCardData = new CashierDataType();
        consumptionCardData.setConsumptionCardRecords(list);
        getModule().setData2Info(consumptionCardData);
        getModule().ready2Send();
    }

    /**
     * Fetches several pages in one reply for the client's cache. Each string in pageNumList is
     * parsed as a page number and queried with the listing named by currentSort, and the map is
     * keyed by the original strings. For pageNumList ["1","3"] with sort "correct", the reply
     * holds entries "1" and "3", each one page of the correct listing.
     */
    public void getCachedConsumptionCardRecord(){
        CashierDataType dataFromClient = getModule().getDataFromInfo(type);
        List<String> pageNumList = dataFromClient.getPageNumList();
        int pageSize = dataFromClient.getPageSize();
        String currentSort = dataFromClient.getCurrentSort();
        Condition condition = dataFromClient.getCondition();
        HashMap<String,List<ConsumptionCardRecord>> listDataCache = new HashMap<>();
        for (String pageNum:pageNumList){
            List<ConsumptionCardRecord> list = null;
            // A sort key other than the four listed leaves list null, so that page is stored as
            // null. A null currentSort or a non-numeric page string throws, and with no try block
            // no reply is sent.
            if(currentSort.equals("time")){
                list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(Integer.parseInt(pageNum), pageSize,condition);
            }else if(currentSort.equals("unaudited")){
                list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,condition);
            }else if(currentSort.equals("correct")){
                list = cardRecordAction.getPagedCorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,condition);
            }else if(currentSort.equals("incorrect")){
                list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,condition);
            }
            listDataCache.put(pageNum,list);
        }
        CashierDataType financeData = new CashierDataType();
        financeData.setCachedConsumptionCardRecord(listDataCache);
        getModule().setData2Info(financeData);
        getModule().ready2Send();
    }

    /**
     * Adds the record's variation to both the face value and the surplus of the stored card, then
     * writes a recharge record. For a stored face value of 100 and surplus of 50 with variation
     * 20, the card becomes 120 and 70, and the record reads before 50 and after 70. A null face
     * value or surplus counts as zero in the sum, but beforeValue then stays null.
     */
    public void recharge(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCardRecord record = dataFromClient.getConsumptionCardRecord();
            ConsumptionCard consumptionCard = record.getConsumptionCard();
            ConsumptionCard cardInDB = cardAction.getConsumptionCardByID(consumptionCard.getConsumptionCardID());
            // Captured before the amounts change so the record shows the balance before recharge.
            Float beforeValue = cardInDB.getSurplus();
            cardInDB.setFaceValue((cardInDB.getFaceValue()==null?0f:cardInDB.getFaceValue())+record.getVariation());
            cardInDB.setSurplus((cardInDB.getSurplus()==null?0f:cardInDB.getSurplus())+record.getVariation());
            // The AES value is recomputed after both amounts change and before the card is saved,
            // so it matches the saved amounts; it also uses the last consume time.
            cardInDB.setAES(Check.getConsumptionCardSurplusAES(cardInDB,cardInDB.getLastConsumeTime()));
            cardAction.updateConsumptionCard(cardInDB);
            // The new record takes one above the current maximum sequence number, read after the
            // card update; a maximum of 41 gives 42.
            int maxSequenceNum = cardRecordAction.getMaxSequenceNumber();
            maxSequenceNum++;
            int thisSequenceNum = maxSequenceNum;
            record.setBeforeValue(beforeValue);
            record.setAfterValue(cardInDB.getSurplus());
            record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
            record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE);
            // The card ID comes from the stored card and replaces whatever the client put on the
            // record.
            record.setConsumptionCardID(cardInDB.getConsumptionCardID());
            record.setTime(DateUtil.today());
            record.setSequenceNumber(thisSequenceNum);
            Member member = cardInDB.getMember();
            if(member!=null){
                record.setMemberID(member.getMemberID());
                record.setMemberName(member.getName());
            }
            // The MD5 is computed only after every record field is set, so any field set after
            // this line would not be covered by it.
            record.setMD5(Check.getConsumptionCardRecordMD5(record));
            cardRecordAction.addConsumptionCardRecord(record);
            // Five notifications follow, one for each cashier and finance topic for cards and
            // records. Each body is a MsgContent with only the add command set, serialized by
            // Gson.
            Message cardMsg = new Message();
            cardMsg.setTopicName("cashier_ConsumptionCard");
            MsgContent<ConsumptionCard> cardContent = new MsgContent<>();
            cardContent.setCommand(MsgConstant.MSG_COM_ADD);
            String cardJson = gson.toJson(cardContent);
            cardMsg.setContent(cardJson);
            getModule().setMessage(cardMsg);

            Message financeCardMsg = new Message();
            financeCardMsg.setTopicName("finance_ConsumptionCard");
            MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
            financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
            financeCardMsg.setContent(gson.toJson(financeCardContent));
            setMessage(financeCardMsg);

            Message financeMsg = new Message();
            financeMsg.setTopicName("finance_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
            financeContent.setCommand(MsgConstant.MSG_COM_ADD);
            String financeJson = gson.toJson(financeContent);
            financeMsg.setContent(financeJson);
            getModule().setMessage(financeMsg);

            Message financeMsg2 = new Message();
            financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
            MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
            financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
            financeMsg2.setContent(gson.toJson(financeContent2));
            setMessage(financeMsg2);

            Message cashierMsg = new Message();
            cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
            cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
            String cashierJson = gson.toJson(cashierContent);
            cashierMsg.setContent(cashierJson);
            getModule().setMessage(cashierMsg);
            // Success is marked only after every step; any exception lands in the catch and marks
            // failure, and the reply is still sent.
            dataType.setMark("success");
        }catch(Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        // Outside the try, so a reply is sent even when reading the request failed; it then holds
        // only the failure mark.
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Cancels a card: clears face value and surplus to zero, sets the logout status, recomputes
     * the AES value and saves, then appends a logout record whose variation is the whole old
     * surplus. For a surplus of 35 the record reads before 35, after 0 and variation 35.
     */
    public void logout(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCard card = cardAction.getConsumptionCardByID(dataFromClient.getConsumptionCard().getConsumptionCardID());
            // surplus before the card is cleared, kept for the record
            Float surplus = card.getSurplus();
            card.setFaceValue(0f);
            card.setSurplus(0f);
            card.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT);
            card.setAES(Check.getConsumptionCardSurplusAES(card,card.getLastConsumeTime()));
            cardAction.updateConsumptionCard(card);

            int maxSequenceNum = cardRecordAction.getMaxSequenceNumber();
            ConsumptionCardRecord record = new ConsumptionCardRecord();
            record.setConsumptionCardID(card.getConsumptionCardID());
            record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT);
            record.setAfterValue(0f);
            record.setBeforeValue(surplus);
            record.setTime(DateUtil.today());
            record.setVariation(surplus);
            record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
            // Pre-increment assigns the maximum plus one, the same numbering as recharge.
            record.setSequenceNumber(++maxSequenceNum);
            if(card.getMember()!=null){
                record.setMemberID(card.getMember().getMemberID());
                record.setMemberName(card.getMember().getName());
            }
            // As in recharge, the MD5 is taken after all record fields are set and before the
            // record is added.
            record.setMD5(Check.getConsumptionCardRecordMD5(record));
            cardRecordAction.addConsumptionCardRecord(record);

            // The same five add notifications as recharge, queued only after the card and record
            // are saved.
            Message msg = new Message();
            msg.setTopicName("cashier_ConsumptionCard");
            MsgContent<ConsumptionCard> content = new MsgContent<>();
            content.setCommand(MsgConstant.MSG_COM_ADD);
            String json = gson.toJson(content);
            msg.setContent(json);
            getModule().setMessage(msg);

            Message financeCardMsg = new Message();
            financeCardMsg.setTopicName("finance_ConsumptionCard");
            MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
            financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
            financeCardMsg.setContent(gson.toJson(financeCardContent));
            setMessage(financeCardMsg);

            Message financeMsg = new Message();
            financeMsg.setTopicName("finance_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
            financeContent.setCommand(MsgConstant.MSG_COM_ADD);
            String financeJson = gson.toJson(financeContent);
            financeMsg.setContent(financeJson);
            getModule().setMessage(financeMsg);

            Message financeMsg2 = new Message();
            financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
            MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
            financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
            financeMsg2.setContent(gson.toJson(financeContent2));
            setMessage(financeMsg2);

            Message cashierMsg = new Message();
            cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
            cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
            String cashierJson = gson.toJson(cashierContent);
            cashierMsg.setContent(cashierJson);
            getModule().setMessage(cashierMsg);
            // Any exception above replaces this with the failure mark, and the reply is still sent
            // below.
            dataType.setMark("success");
        }catch(Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Refunds and closes a card. The client's card supplies the refund amount, cashier and member;
     * the stored card supplies face value and surplus. If the stored surplus is below the refund,
     * only a mark is set and nothing is changed. Otherwise the card is zeroed and logged out and
     * two records are written, a logout record for the surplus and a refund record for the face
     * value.
     */
    public void refund(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCard card = dataFromClient.getConsumptionCard();
            ConsumptionCard cardInDB = cardAction.getConsumptionCardByID(card.getConsumptionCardID());
            Float faceValue = cardInDB.getFaceValue();
            Float surplus = cardInDB.getSurplus();
            // A null stored surplus throws on unboxing here and ends as failure. Surplus 30 with
            // refund 40 gives the not-enough mark; surplus 50 with refund 40 goes ahead.
            if(surplus<card.getRefund()){
                dataType.setMark("mark_consumptioncard_surplus_not_enough");
            }else{
                // The card is cleared and saved before either record is written, as in logout.
                cardInDB.setFaceValue(0f);
                cardInDB.setSurplus(0f);
                cardInDB.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_LOGOUT);
                cardInDB.setAES(Check.getConsumptionCardSurplusAES(cardInDB,cardInDB.getLastConsumeTime()));
                cardAction.updateConsumptionCard(cardInDB);
                // One sequence number, the maximum plus one, is computed once and given to both
                // records below.
                int maxSequenceNum = cardRecordAction.getMaxSequenceNumber();
                maxSequenceNum++;
                int thisSequenceNum = maxSequenceNum;
                ConsumptionCardRecord recordLogout = new ConsumptionCardRecord();
                recordLogout.setConsumptionCardID(card.getConsumptionCardID());
                recordLogout.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT);
                recordLogout.setBeforeValue(surplus);
                recordLogout.setAfterValue(0f);
                recordLogout.setVariation(surplus);
                recordLogout.setTime(DateUtil.today());
                // Cashier and realGot are set only on the refund path; realGot is the negated
                // refund, so a refund of 40 gives -40. Member and cashier come from the client's
                // card, not the stored one.
                recordLogout.setCashier(card.getCashier());
                recordLogout.setRealGot(-card.getRefund());
                recordLogout.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
                recordLogout.setSequenceNumber(thisSequenceNum);
                Member memberLogout = card.getMember();
                if(memberLogout!=null){
                    recordLogout.setMemberID(memberLogout.getMemberID());
                    recordLogout.setMemberName(memberLogout.getName());
                }
                recordLogout.setMD5(Check.getConsumptionCardRecordMD5(recordLogout));
                cardRecordAction.addConsumptionCardRecord(recordLogout);

                // Refund record: before is the old face value, after 0 and variation the refund.
                // For face value 100, surplus 50 and refund 40, the logout record reads 50/0/50
                // and this one 100/0/40, both with realGot -40.
                ConsumptionCardRecord record = new ConsumptionCardRecord();
                record.setConsumptionCardID(card.getConsumptionCardID());
                record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND);
                record.setBeforeValue(faceValue);
                record.setAfterValue(0f);
                record.setVariation(card.getRefund());
                record.setTime(DateUtil.today());
                record.setCashier(card.getCashier());
                record.setRealGot(-card.getRefund());
                record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
                record.setSequenceNumber(thisSequenceNum);
                Member member = card.getMember();
                if(member!=null){
                    record.setMemberID(member.getMemberID());
                    record.setMemberName(member.getName());
                }
                record.setMD5(Check.getConsumptionCardRecordMD5(record));
                cardRecordAction.addConsumptionCardRecord(record);

                // The notifications are queued only on the refund path; the not-enough branch
                // replies with its mark alone.
                Message msg = new Message();
                msg.setTopicName("cashier_ConsumptionCard");
                MsgContent<ConsumptionCard> content = new MsgContent<>();
                content.setCommand(MsgConstant.MSG_COM_ADD);
                String json = gson.toJson(content);
                msg.setContent(json);
                getModule().setMessage(msg);

                Message financeCardMsg = new Message();
                financeCardMsg.setTopicName("finance_ConsumptionCard");
                MsgContent<ConsumptionCard> financeCardContent = new MsgContent<>();
                financeCardContent.setCommand(MsgConstant.MSG_COM_ADD);
                financeCardMsg.setContent(gson.toJson(financeCardContent));
                setMessage(financeCardMsg);

                Message financeMsg = new Message();
                financeMsg.setTopicName("finance_ConsumptionCardRecord");
                MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
                financeContent.setCommand(MsgConstant.MSG_COM_ADD);
                String financeJson = gson.toJson(financeContent);
                financeMsg.setContent(financeJson);
                getModule().setMessage(financeMsg);

                Message financeMsg2 = new Message();
                financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
                MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
                financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
                financeMsg2.setContent(gson.toJson(financeContent2));
                setMessage(financeMsg2);

                Message cashierMsg = new Message();
                cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
                MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
                cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
                String cashierJson = gson.toJson(cashierContent);
                cashierMsg.setContent(cashierJson);
                getModule().setMessage(cashierMsg);
                dataType.setMark("success");
            }
        }catch(Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Loads the stored card by the client's ID and runs the surplus check on it.
     * checkConsumptionCardSurplus takes a list, so the card is wrapped in a one-element list. The
     * stored card is returned with success, or failure if any step throws.
     */
    public void getConsumptionCardByID(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCard card = dataFromClient.getConsumptionCard();
            ConsumptionCard cardInDB = cardAction.getConsumptionCardByID(card.getConsumptionCardID());
            List<ConsumptionCard> cards = new ArrayList<>();
            cards.add(cardInDB);
            Check.checkConsumptionCardSurplus(cards);
            dataType.setConsumptionCard(cardInDB);
            dataType.setMark("success");
        }catch (Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Deletes the record as sent by the client, then queues the three record notifications.
     */
    public void deleteConsumptionCardRecord(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCardRecord cardRecord = dataFromClient.getConsumptionCardRecord();
            cardRecordAction.deleteConsumptionCardRecord(cardRecord);
            // Success is marked before the messages are built, so an exception while building them
            // turns the mark into failure after the delete has already run.
            dataType.setMark("success");

            Message financeMsg = new Message();
            financeMsg.setTopicName("finance_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<>();
            financeContent.setCommand(MsgConstant.MSG_COM_ADD);
            String financeJson = gson.toJson(financeContent);
            financeMsg.setContent(financeJson);
            getModule().setMessage(financeMsg);

            Message financeMsg2 = new Message();
            financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
            MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<>();
            financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
            financeMsg2.setContent(gson.toJson(financeContent2));
            setMessage(financeMsg2);

            Message cashierMsg = new Message();
            cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
            MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<>();
            cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
            String cashierJson = gson.toJson(cashierContent);
            cashierMsg.setContent(cashierJson);
            getModule().setMessage(cashierMsg);

        }catch (Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Looks up a record by the ID carried in the client's record and returns whatever the action
     * gives back, with success.
     */
    public void loadConsumptionCardRecord(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            ConsumptionCardRecord cardRecord = dataFromClient.getConsumptionCardRecord();
            ConsumptionCardRecord record = cardRecordAction.getConsumptionCardRecordByID(cardRecord.getConsumptionCardRecordID());
            dataType.setConsumptionCardRecord(record);
            dataType.setMark("success");
        }catch (Exception e){
            e.printStackTrace();
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

    /**
     * Looks up the card type from the CardType object the client sent and returns it with success;
     * the catch marks failure without printing the exception.
     */
    public void getEnableCardTypeInDB(){
        CashierDataType dataType = new CashierDataType();
        try{
            CashierDataType dataFromClient = getModule().getDataFromInfo(type);
            CardType cardType = dataFromClient.getCardType();
            CardType cardTypeInDB = cardTypeAction.getCardTypeByNo(cardType);
            dataType.setMark("success");
            dataType.setCardType(cardTypeInDB);
        }catch(Exception e){
            dataType.setMark("failure");
        }
        getModule().setData2Info(dataType);
        getModule().ready2Send();
    }

}
