/*
 * Routes finance command keys to handler objects. The constructor builds one handler per finance
 * area and gives each one this module. executeCommand compares the incoming key with fixed strings
 * and calls the single no-argument handler method that matches. Each handler lives as long as the
 * module and is shared by every command routed to its area. A matched key returns true once its
 * handler returns. An unknown key prints a stack trace and returns false. Apart from that
 * fallback, the class does no work beyond dispatch.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.finance.CardTypeResp;
import cn.com.torvalia.pc.modules.response.finance.ConsumptionCardRecordResp;
import cn.com.torvalia.pc.modules.response.finance.Day2dayAccountResp;
import cn.com.torvalia.pc.modules.response.finance.Day2dayMaterialResp;
import cn.com.torvalia.pc.modules.response.finance.DiscountResp;
import cn.com.torvalia.pc.modules.response.finance.IncomeExpendResp;
import cn.com.torvalia.pc.modules.response.finance.MemberAccountResp;
import cn.com.torvalia.pc.modules.response.finance.OrderDetailResp;
import cn.com.torvalia.pc.modules.response.finance.OrderPayRecordResp;
import cn.com.torvalia.pc.modules.response.finance.OrderResp;
import cn.com.torvalia.pc.modules.response.finance.RecoverPayRecordResp;
import cn.com.torvalia.pc.modules.response.finance.UncheckoutOrderResp;

/**
 * FinanceDataType is the type argument given to ModuleTemplate. executeCommand below overrides
 * that template's method. The twelve handler fields are this class's only state.
 */
public class FinanceModule extends ModuleTemplate<FinanceDataType> {

    /**
     * Each handler field is assigned once in the constructor and is never reassigned in this
     * class. Every command for the same area therefore reuses one instance, and any state that
     * instance keeps carries over from call to call.
     */
    private OrderResp orderResp;
    private UncheckoutOrderResp uncheckoutOrderResp;
    private Day2dayMaterialResp day2dayMaterialResp;
    private Day2dayAccountResp day2dayAccountResp;
    private OrderDetailResp orderDetailResp;
    private DiscountResp discountResp;
    private IncomeExpendResp incomeExpendResp;
    private MemberAccountResp memberAccountResp;
    private RecoverPayRecordResp recoverPayRecordResp;
    private OrderPayRecordResp orderPayRecordResp;
    private ConsumptionCardRecordResp consumptionCardRecordResp;
    private CardTypeResp  cardTypeResp;



    /**
     * Each handler receives this module while the constructor is still running. A handler
     * constructor that read this module's fields would find the later handlers still null, so the
     * assignment order matters only in that case. Handlers are created eagerly, so building the
     * module builds all twelve at once.
     */
    public FinanceModule() {
        orderResp = new OrderResp(this);
        uncheckoutOrderResp = new UncheckoutOrderResp(this);
        day2dayMaterialResp = new Day2dayMaterialResp(this);
        day2dayAccountResp = new Day2dayAccountResp(this);
        orderDetailResp = new OrderDetailResp(this);
        discountResp = new DiscountResp(this);
        incomeExpendResp = new IncomeExpendResp(this);
        memberAccountResp = new MemberAccountResp(this);
        recoverPayRecordResp = new RecoverPayRecordResp(this);
        orderPayRecordResp = new OrderPayRecordResp(this);
        consumptionCardRecordResp = new ConsumptionCardRecordResp(this);
        cardTypeResp = new CardTypeResp(this);
    }

    @Override
    public boolean executeCommand(String key) {
        if (key.equals("getPagedOrderForFinance")) {
            // Handler methods take no arguments and return nothing, so the dispatcher hands over
            // no request data and gets no result back. Whatever a handler reads or produces must
            // go through its own fields, the module reference it got at construction, or other
            // shared state.
            orderResp.getPagedOrderForFinance();
            return true;
        } else if (key.equals("getPagedOrderSortedByPayTimeAscForFinance")) {
            orderResp.getPagedOrderSortedByPayTimeAscForFinance();
            return true;
        } else if (key.equals("getPagedOrderSortedBySumDescForFinance")) {
            orderResp.getPagedOrderSortedBySumDescForFinance();
            return true;
        } else if (key.equals("getPagedOrderSortedByCommentDescForFinance")) {
            orderResp.getPagedOrderSortedByCommentDescForFinance();
            return true;
        } else if (key.equals("getAllCahiserByDay")) {
            orderResp.getAllCahiserByDay();
            return true;
        } else if (key.equals("getIncomeWithCountByCashier")) {
            orderResp.getIncomeWithCountByCashier();
            return true;
        } else if (key.equals("getPagedOrderByCashier")) {
            orderResp.getPagedOrderByCashier();
            return true;
        } else if (key.equals("updateOrder")) {
            orderResp.updateOrder();
            return true;
        } else if (key.equals("undoOrder")) {
            orderResp.undoOrder();
            return true;
        } else if (key.equals("getPagedUnauditedOrderSortedByPayTimeAscForFinance")) {
            orderResp.getPagedUnauditedOrderSortedByPayTimeAscForFinance();
            return true;
        } else if (key.equals("getPagedCorrectOrderSortedByPayTimeDescForFinance")) {
            orderResp.getPagedCorrectOrderSortedByPayTimeDescForFinance();
            return true;
        } else if (key.equals("getPagedIncorrectOrderSortedByPayTimeDescForFinance")) {
            orderResp.getPagedIncorrectOrderSortedByPayTimeDescForFinance();
            return true;
        } else if (key.equals("getCachedOrder")) {
            orderResp.getCachedOrder();
            return true;
        } else if (key.equals("getPagedUncheckoutOrder")) {
            // Keys from getPagedUncheckoutOrder through getCachedUncheckoutPayRecord go to
            // uncheckoutOrderResp. getCachedUncheckoutPayRecord lands here rather than with
            // orderPayRecordResp, so routing follows this chain, not the key's wording.
            uncheckoutOrderResp.getPagedUncheckoutOrder();
            return true;
        } else if (key.equals("getPagedFoundingOrder")) {
            uncheckoutOrderResp.getPagedFoundingOrder();
            return true;
        } else if (key.equals("getPagedOrderingOrder")) {
            uncheckoutOrderResp.getPagedOrderingOrder();
            return true;
        } else if (key.equals("getPagedDeletedOrder")) {
            uncheckoutOrderResp.getPagedDeletedOrder();
            return true;
        } else if (key.equals("getCachedUncheckoutOrder")) {
            uncheckoutOrderResp.getCachedUncheckoutOrder();
            return true;
        } else if (key.equals("getCachedUncheckoutOrderDetail")) {
            uncheckoutOrderResp.getCachedUncheckoutOrderDetail();
            return true;
        } else if (key.equals("getCachedUncheckoutPayRecord")) {
            uncheckoutOrderResp.getCachedUncheckoutPayRecord();
            return true;
        } else if (key.equals("getPagedOrderDetailByOrderForFinance")) {
            orderDetailResp.getPagedOrderDetailByOrderForFinance();
            return true;
        } else if (key.equals("getPagedDay2dayAccountForFinance")) {
            // Each sort order of the day-to-day account list is a separate key and handler method,
            // because no sort argument can be passed. addDay2dayAccount uses the same handler, so
            // listing and adding share one instance.
            day2dayAccountResp.getPagedDay2dayAccountForFinance();
            return true;
        } else if (key.equals("getPagedDay2dayAccountSortedByTimeDescForFinance")) {
            day2dayAccountResp.getPagedDay2dayAccountSortedByTimeDescForFinance();
            return true;
        } else if (key.equals("getPagedDay2dayAccountSortedByAmountDescForFinance")) {
            day2dayAccountResp.getPagedDay2dayAccountSortedByAmountDescForFinance();
            return true;
        } else if (key.equals("addDay2dayAccount")) {
            day2dayAccountResp.addDay2dayAccount();
            return true;
        } else if (key.equals("getPagedDay2dayAccountSortedByIncomeForFinance")) {
            day2dayAccountResp.getPagedDay2dayAccountSortedByIncomeForFinance();
            return true;
        } else if (key.equals("getPagedDay2dayAccountSortedByExpendForFinance")) {
            day2dayAccountResp.getPagedDay2dayAccountSortedByExpendForFinance();
            return true;
        } else if (key.equals("getAllIncomeExpend")) {
            // getAllIncomeExpend is served by day2dayAccountResp, not incomeExpendResp, even
            // though getAllIncome and getAllExpend below go to incomeExpendResp. Moving it to
            // another handler means changing this branch, not the key.
            day2dayAccountResp.getAllIncomeExpend();
            return true;
        } else if (key.equals("getCachedDay2dayAccount")) {
            day2dayAccountResp.getCachedDay2dayAccount();
            return true;
        } else if (key.equals("getPagedDiscountForFinance")) {
            discountResp.getPagedDiscountForFinance();
            return true;
        } else if (key.equals("getPagedDiscountSortedBySnAscForFinance")) {
            discountResp.getPagedDiscountSortedBySnAscForFinance();
            return true;
        } else if (key.equals("getPagedEnableDiscountForFinance")) {
            discountResp.getPagedEnableDiscountForFinance();
            return true;
        } else if (key.equals("getPagedDisableDiscountForFinance")) {
            discountResp.getPagedDisableDiscountForFinance();
            return true;
        } else if (key.equals("getOptionForDiscount")) {
            discountResp.getOptionForDiscount();
            return true;
        } else if (key.equals("getAllMemberLevel")) {
            // getAllMemberLevel calls discountResp here, while HumanResourceModule maps the same
            // key to memberResp. Each module resolves keys on its own, so the same string reaches
            // a different handler depending on which module receives it. getDishBySubCategory and
            // getSubCategoryByCategory are also routed to discountResp.
            discountResp.getAllMemberLevel();
            return true;
        } else if (key.equals("getDishBySubCategory")) {
            discountResp.getDishBySubCategory();
            return true;
        } else if (key.equals("getSubCategoryByCategory")) {
            discountResp.getSubCategoryByCategory();
            return true;
        } else if (key.equals("ifSnExist")) {
            discountResp.ifSnExist();
            return true;
        } else if (key.equals("addDiscount")) {
            discountResp.addDiscount();
            return true;
        } else if (key.equals("updateDiscount")) {
            discountResp.updateDiscount();
            return true;
        } else if (key.equals("deleteDiscount")) {
            discountResp.deleteDiscount();
            return true;
        } else if (key.equals("getCachedDiscount")) {
            discountResp.getCachedDiscount();
            return true;
        } else if (key.equals("getOptionForSettingPanel")) {
            // getOptionForSettingPanel begins the run of keys handled by incomeExpendResp.
            // ifIncomeExpendSnExist is a different key from discountResp's ifSnExist, so the two
            // checks never share a branch.
            incomeExpendResp.getOptionForSettingPanel();
            return true;
        } else if (key.equals("getAllIncome")) {
            incomeExpendResp.getAllIncome();
            return true;
        } else if (key.equals("getAllExpend")) {
            incomeExpendResp.getAllExpend();
            return true;
        } else if (key.equals("getPagedIncome")) {
            incomeExpendResp.getPagedIncome();
            return true;
        } else if (key.equals("getPagedExpend")) {
            incomeExpendResp.getPagedExpend();
            return true;
        } else if (key.equals("addIncomeExpend")) {
            incomeExpendResp.addIncomeExpend();
            return true;
        } else if (key.equals("updateIncomeExpend")) {
            incomeExpendResp.updateIncomeExpend();
            return true;
        } else if (key.equals("deleteIncomeExpend")) {
            incomeExpendResp.deleteIncomeExpend();
            return true;
        } else if (key.equals("getPagedIncomeExpend")) {
            incomeExpendResp.getPagedIncomeExpend();
            return true;
        } else if (key.equals("getPagedIncomeExpendSortedBySnAsc")) {
            incomeExpendResp.getPagedIncomeExpendSortedBySnAsc();
            return true;
        } else if (key.equals("ifIncomeExpendSnExist")) {
            incomeExpendResp.ifIncomeExpendSnExist();
            return true;
        } else if (key.equals("getCachedIncomeExpend")) {
            incomeExpendResp.getCachedIncomeExpend();
            return true;
        } else if (key.equals("getPagedDay2dayMaterialForFinance")) {
            // Material listings are split by audit state (unaudited, correct, incorrect) and by
            // sort order. Each split is its own key rather than a parameter, because handler
            // methods take none. Adding a new filter or ordering therefore means adding both a
            // handler method and a branch here.
            day2dayMaterialResp.getPagedDay2dayMaterialForFinance();
            return true;
        } else if (key.equals("getPagedUnauditedDay2dayMaterial")) {
            day2dayMaterialResp.getPagedUnauditedDay2dayMaterial();
            return true;
        } else if (key.equals("getPagedCorrectDay2dayMaterial")) {
            day2dayMaterialResp.getPagedCorrectDay2dayMaterial();
            return true;
        } else if (key.equals("getPagedIncorrectDay2dayMaterial")) {
            day2dayMaterialResp.getPagedIncorrectDay2dayMaterial();
            return true;
        } else if (key.equals("getPagedDay2dayMaterialSortedByTimeDescForFinance")) {
            day2dayMaterialResp.getPagedDay2dayMaterialSortedByTimeDescForFinance();
            return true;
        } else if (key.equals("getPagedDay2dayMaterialSortedByCostDescForFinance")) {
            day2dayMaterialResp.getPagedDay2dayMaterialSortedByCostDescForFinance();
            return true;
        } else if (key.equals("updateDay2dayMaterial")) {
            day2dayMaterialResp.updateDay2dayMaterial();
            return true;
        } else if (key.equals("getCachedDay2dayMaterial")) {
            day2dayMaterialResp.getCachedDay2dayMaterial();
            return true;
        } else if (key.equals("getPagedMemberAccountSortedByTime")) {
            memberAccountResp.getPagedMemberAccountSortedByTime();
            return true;
        } else if (key.equals("getMemberByMemberLevel")) {
            memberAccountResp.getMemberByMemberLevel();
            return true;
        } else if (key.equals("addMemberAccount")) {
            memberAccountResp.addMemberAccount();
            return true;
        } else if (key.equals("getCachedMemberAccount")) {
            memberAccountResp.getCachedMemberAccount();
            return true;
        } else if (key.equals("getRecoverSetting")) {
            // getRecoverSetting and updateSmartSetting go to the same recovery handler as the
            // pay-record listings. Recovery settings and records therefore share one handler
            // instance.
            recoverPayRecordResp.getRecoverSetting();
            return true;
        } else if (key.equals("updateSmartSetting")) {
            recoverPayRecordResp.updateSmartSetting();
            return true;
        } else if (key.equals("recoverPayRecord")) {
            recoverPayRecordResp.recoverPayRecord();
            return true;
        } else if (key.equals("invalidPayRecord")) {
            recoverPayRecordResp.invalidPayRecord();
            return true;
        } else if (key.equals("getPagedPayRecordToRecover")) {
            recoverPayRecordResp.getPagedPayRecordToRecover();
            return true;
        } else if (key.equals("getPagedPayRecordSortedByUntreated")) {
            recoverPayRecordResp.getPagedPayRecordSortedByUntreated();
            return true;
        } else if (key.equals("getPagedPayRecordSortedByRecovered")) {
            recoverPayRecordResp.getPagedPayRecordSortedByRecovered();
            return true;
        } else if (key.equals("getPagedPayRecordSortedByInvalid")) {
            recoverPayRecordResp.getPagedPayRecordSortedByInvalid();
            return true;
        } else if (key.equals("getCachedPayRecord")) {
            recoverPayRecordResp.getCachedPayRecord();
            return true;
        } else if (key.equals("getPagedPayRecordByOrderForFinance")) {
            // Only this key reaches orderPayRecordResp. Pay records reached through uncheckout
            // keys go to uncheckoutOrderResp, and those reached through recovery keys go to
            // recoverPayRecordResp.
            orderPayRecordResp.getPagedPayRecordByOrderForFinance();
            return true;
        } else if (key.equals("getPagedConsumptionCardRecord")) {
            // consumptionCardRecordResp takes the longest run of keys. It serves both card records
            // and the cards themselves, including the locked, normal and logout listings, the card
            // search and getCardNumberByPhy. Four record listings come in plain and WithID forms
            // as separate keys, so callers must send the exact variant name.
            consumptionCardRecordResp.getPagedConsumptionCardRecord();
            return true;
        } else if (key.equals("getPagedUnauditedConsumptionCardRecord")) {
            consumptionCardRecordResp.getPagedUnauditedConsumptionCardRecord();
            return true;
        } else if (key.equals("getPagedCorrectConsumptionCardRecord")) {
            consumptionCardRecordResp.getPagedCorrectConsumptionCardRecord();
            return true;
        } else if (key.equals("getPagedIncorrectConsumptionCardRecord")) {
            consumptionCardRecordResp.getPagedIncorrectConsumptionCardRecord();
            return true;
        } else if (key.equals("updateConsumptionCardRecord")) {
            consumptionCardRecordResp.updateConsumptionCardRecord();
            return true;
        } else if (key.equals("getCachedConsumptionCardRecord")) {
            consumptionCardRecordResp.getCachedConsumptionCardRecord();
            return true;
        } else if (key.equals("getCachedFinance_ConsumptionCardRecord2")) {
            consumptionCardRecordResp.getCachedFinance_ConsumptionCardRecord2();
            return true;
        } else if (key.equals("undoConsumptionCardRecord")) {
            consumptionCardRecordResp.undoConsumptionCardRecord();
            return true;
        } else if (key.equals("getPagedCorrectConsumptionCardRecordForSearch")) {
            consumptionCardRecordResp.getPagedCorrectConsumptionCardRecordForSearch();
            return true;
        } else if (key.equals("resetSurplus")) {
            consumptionCardRecordResp.resetSurplus();
            return true;
        } else if (key.equals("getAbnormalConsumptionCard")) {
            consumptionCardRecordResp.getAbnormalConsumptionCard();
            return true;
        } else if (key.equals("getConsumerEntrance")) {
            consumptionCardRecordResp.getConsumerEntrance();
            return true;
        } else if (key.equals("getPagedConsumptionCardRecordWithID")) {
            consumptionCardRecordResp.getPagedConsumptionCardRecordWithID();
            return true;
        } else if (key.equals("getPagedUnauditedConsumptionCardRecordWithID")) {
            consumptionCardRecordResp.getPagedUnauditedConsumptionCardRecordWithID();
            return true;
        } else if (key.equals("getPagedCorrectConsumptionCardRecordWithID")) {
            consumptionCardRecordResp.getPagedCorrectConsumptionCardRecordWithID();
            return true;
        } else if (key.equals("getPagedIncorrectConsumptionCardRecordWithID")) {
            consumptionCardRecordResp.getPagedIncorrectConsumptionCardRecordWithID();
            return true;
        } else if (key.equals("getCardNumberByPhy")) {
            consumptionCardRecordResp.getCardNumberByPhy();
            return true;
        } else if (key.equals("getPagedConsumptionCardSortByTime")) {
            consumptionCardRecordResp.getPagedConsumptionCardSortByTime();
            return true;
        }else if (key.equals("getPagedLockedConsumptionCard")) {
            consumptionCardRecordResp.getPagedLockedConsumptionCard();
            return true;
        } else if (key.equals("getPagedNormalConsumptionCard")) {
            consumptionCardRecordResp.getPagedNormalConsumptionCard();
            return true;
        } else if (key.equals("getPagedLogoutConsumptionCard")) {
            consumptionCardRecordResp.getPagedLogoutConsumptionCard();
            return true;
        } else if (key.equals("getPagedConsumptionCardForSearch")) {
            consumptionCardRecordResp.getPagedConsumptionCardForSearch();
            return true;
        } else if (key.equals("getCachedConsumptionCard")) {
            consumptionCardRecordResp.getCachedConsumptionCard();
            return true;
        }else if (key.equals("addCardType")) {
            // Card-type keys, including createCardNums, come last in the chain, so each is
            // compared with every earlier key before it matches. Because no two branches test the
            // same string, reordering branches changes only lookup cost, not which handler runs.
            cardTypeResp.addCardType();
            return true;
        }else if (key.equals("getPagedCardTypes")) {
            cardTypeResp.getPagedCardTypes();
            return true;
        }else if (key.equals("getPagedEnableCardTypes")) {
            cardTypeResp.getPagedEnableCardTypes();
            return true;
        }
        else if (key.equals("getPagedDisableCardTypes")) {
            cardTypeResp.getPagedDisableCardTypes();
            return true;
        }else if (key.equals("getCachedCardType")) {
            cardTypeResp.getCachedCardType();
            return true;
        }else if (key.equals("modifyCardType")) {
            cardTypeResp.modifyCardType();
            return true;
        }else if (key.equals("createCardNums")) {
            cardTypeResp.createCardNums();
            return true;
        }else if (key.equals("deleteCardType")) {
            cardTypeResp.deleteCardType();
            return true;
        }

        // An unmatched key falls through to here, including an empty string, since no branch tests
        // for it. The exception is thrown and caught at once only to print a stack trace whose
        // message contains the key. False is then returned, so callers see the miss as a return
        // value rather than an exception.
        try {
            throw new Exception("没有找到" + key + "这个方法！！");
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
