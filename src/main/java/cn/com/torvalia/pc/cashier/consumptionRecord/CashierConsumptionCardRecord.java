/*
 * Lists the movement records of one consumption card page by page, with buttons to sort by time,
 * filter by audit result, page, add a movement and act on a single record. The constructor wires a
 * CashierConsumptionCardRecordDataBinder to this list's group list and model and gives it to a
 * CashierDataLoader built over the list's data cache. It also sets up a MsgMonitor on the
 * "cashier_ConsumptionCardRecord" topic that uses the same loader and pagination.
 * setConsumptionCard must be called before create, which filters by the card's ID, loads records
 * sorted by time and starts the monitor. Row and button clicks read the current page back from the
 * shared cache or reissue loads with the stored sort key and condition.
 */
package cn.com.torvalia.pc.cashier.consumptionRecord;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class CashierConsumptionCardRecord extends CustomList {
    
    /**
     * The loader is given the binder and this list's data cache; the listeners below read rows
     * back from that same cache.
     */
    private CashierDataLoader dataLoader;

    /*-----消息监控----*/
    private MsgMonitor<ConsumptionCardRecord> msgMonitor = null;

    private CashierConsumptionCardRecordDataBinder dataBinder = null;

    private ConsumptionCard consumptionCard;
    
    public CashierConsumptionCardRecord() {
        
        // Enables the fourth right-hand button on each row; the binder gives it a print icon.
        this.setRightBtn4Visiable(true);
        
        dataBinder = new CashierConsumptionCardRecordDataBinder();

        dataBinder.setGroupList(this.getGroupList());

        dataBinder.setListModel(this.getListModel());

        // Sharing getListDataCache with the loader lets the row listeners fetch the page the
        // loader stored.
        dataLoader = new CashierDataLoader(CashierComm.getInstance(), this.getListDataCache());

        dataLoader.setDataBinder(dataBinder);

        /*------设置消息监控内容------*/
        msgMonitor = new MsgMonitor<ConsumptionCardRecord>();
        msgMonitor.setModuleName("cashierModule");
        msgMonitor.setTopicName("cashier_ConsumptionCardRecord");
        // The pojo type and the Gson TypeToken tell the monitor how to deserialize incoming
        // MsgContent<ConsumptionCardRecord> messages.
        msgMonitor.setPojoType(new ConsumptionCardRecord());
        msgMonitor.setType(new TypeToken<MsgContent<ConsumptionCardRecord>>() {
        }.getType());

        // The monitor shares this list's pagination and loader, so incoming messages work with the
        // same paging state.
        msgMonitor.setPagination(this.getPagination());
        msgMonitor.setDataLoader(dataLoader);

    }
    
    @Override
    public NPanel create() {
        // Old rows are cleared first, so reusing the list for another card does not mix records.
        this.clearUIData();
        this.setCurrentSort("time");
        Condition condition = new Condition();
        // The condition is the card's ID, so loads and the monitor only concern this card;
        // consumptionCard must already be set, or this line throws a NullPointerException.
        condition.setConStr(consumptionCard.getConsumptionCardID());
        this.setCondition(condition);

        /*------开始加载数据------*/
        dataLoader.loadConsumptionCardRecord(this.getCurrentSort(),
                this.getPagination(), true, this.getCondition());

        /*------消息监听器设置参数-------*/
        msgMonitor.setCurrentSort(this.getSortPrototype());

        // The monitor gets its own CashierDataType holding the same Condition object, set before
        // start so the filter is in place when listening begins.
        CashierDataType dataType = new CashierDataType();
        dataType.setCondition(this.getCondition());
        msgMonitor.setDataType(dataType);

        // 开始监听
        msgMonitor.start();

        return this.getOuterMostPanel();
    }

    @Override
    public void initLayout() {
        // The time sort button goes on the left, the add and paging buttons on the right, and the
        // three audit filter buttons in the center.
        this.getLeftBtnPanel().add(this.getSortTimeBtn());
        this.getRightBtnPanel().add(this.getAddBtn());
        this.getRightBtnPanel().add(this.getSwitchForwardBtn());
        this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

        // The center buttons are configured from Spring beans by name, giving the unaudited,
        // passed and not-passed filters in that order.
        NLabelConfigBean unaudit = (NLabelConfigBean) SpringFactory
                .getBean("cashier_centerBtn_unaudit");
        NLabelConfigBean pass = (NLabelConfigBean) SpringFactory
                .getBean("cashier_centerBtn_pass");
        NLabelConfigBean unpass = (NLabelConfigBean) SpringFactory
                .getBean("cashier_centerBtn_unpass");

        this.setCenterBtn1(unaudit);
        this.setCenterBtn2(pass);
        this.setCenterBtn3(unpass);

        this.getCenterBtnPanel().add(this.getCenterBtn1());
        this.getCenterBtnPanel().add(this.getCenterBtn2());
        this.getCenterBtnPanel().add(this.getCenterBtn3());

    }

    @Override
    public void installListener() {
        // rightBtn4添加监听器
        this.addRightBtn4Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The cache is keyed by the page number as a string, so the selected index is
                // looked up within the current page only; a row must be selected.
                List<ConsumptionCardRecord> list = getListDataCache()
                        .getListData(
                                String.valueOf(getPagination().getPageNumber()));
                int index = getOneLevelList().getSelectedIndex();

                ConsumptionCardRecord consumptionCardRecord = list.get(index);
                
                int movement = consumptionCardRecord.getMovement();
                
                // The loader receives the record itself and a dark dialog to use as the owner
                // window.
                dataLoader.loadConsumptionCardRecord(
                        consumptionCardRecord,createDarkDialog());
            }
        });
        
        this.addAddBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The new-movement dialog gets the shared loader and this list's card.
                CashierMovementEntrance dialog = new CashierMovementEntrance(dataLoader, 
                        createDarkDialog());
                dialog.setConsumptionCard(consumptionCard);
                dialog.showDialog();
            }
        });

        // 列表添加监听器
        this.addListMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int index = getOneLevelList().getSelectedIndex();
                List<ConsumptionCardRecord> list = getListDataCache()
                        .getListData(
                                String.valueOf(getPagination().getPageNumber()));
                ConsumptionCardRecord cardRecord = list.get(index);
                // Clicking a row opens an editor for that record, backed by the shared loader.
                ConsumptionCardRecordEditDialog dialog = new ConsumptionCardRecordEditDialog(
                        dataLoader, createDarkDialog());
                dialog.setConsumptionCardRecord(cardRecord);
                dialog.showDialog();
            }
        });

        // 时间按钮添加监听器
        this.addTimeBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Each sort or filter button stores its key ("time", "unaudited", "correct" or
                // "incorrect") before loading, so the paging buttons reuse it through
                // getCurrentSort.
                setCurrentSort("time");
                dataLoader.loadConsumptionCardRecord(
                        getCurrentSort(), getPagination(), true, getCondition());

            }
        });

        this.addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Paging keeps the current sort and condition; only the direction changes,
                // "pageup" for forward and "pagedown" for backward.
                dataLoader.loadPagedConsumptionCardRecord(
                        getCurrentSort(), getPagination(), "pageup", getCondition());
            }
        });

        this.addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedConsumptionCardRecord(
                        getCurrentSort(), getPagination(), "pagedown", getCondition());
            }
        });

        this.addCenterBtn1Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("unaudited");
                dataLoader.loadConsumptionCardRecord(
                        getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        this.addCenterBtn2Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("correct");
                dataLoader.loadConsumptionCardRecord(
                        getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        this.addCenterBtn3Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("incorrect");
                dataLoader.loadConsumptionCardRecord(
                        getCurrentSort(), getPagination(), true, getCondition());
            }
        });
    }

    public ConsumptionCard getConsumptionCard() {
        return consumptionCard;
    }

    public void setConsumptionCard(ConsumptionCard consumptionCard) {
        this.consumptionCard = consumptionCard;
    }

}
