/*
 * Lists the transaction records of one consumption card and keeps the list fed from a message
 * topic. The constructor wires a data binder into the list's group list and model, a
 * FinanceDataLoader that fills the list's page cache through that binder, and a MsgMonitor that
 * works through the same loader. create() needs setConsumptionCard() first: it builds a Condition
 * from the card ID and today's date, loads the first page sorted by time, then starts the monitor
 * with that condition. Button listeners reload or page the data with a sort key, and clicking a
 * row opens ConsumptionCardRecordEditDialog for that record, taken from the current page's cache.
 */
package cn.com.torvalia.pc.treasurer.finance.consumptionRecord;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 财务模块-账户交易记录
 */
public class FinanceConsumptionCardRecord extends CustomList {
    /**
     * The loader writes into this list's data cache, which the row-click listener reads back by
     * page number.
     */
    private FinanceDataLoader dataLoader = null;
    /**
     * Listens on the finance_ConsumptionCardRecord2 topic of financeModule and is given the list's
     * pagination and loader.
     */
    private MsgMonitor<ConsumptionCardRecord> msgMonitor = null;
    private FinanceConsumptionCardRecordDataBinder dataBinder = null;
    //接收消费卡信息
    private ConsumptionCard consumptionCard = null;

    public FinanceConsumptionCardRecord() {
        dataBinder = new FinanceConsumptionCardRecordDataBinder();
        dataBinder.setGroupList(getGroupList());
        dataBinder.setListModel(getListModel());

        dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), this.getListDataCache());
        dataLoader.setDataBinder(dataBinder);

        msgMonitor = new MsgMonitor<ConsumptionCardRecord>();
        msgMonitor.setModuleName("financeModule");
        msgMonitor.setTopicName("finance_ConsumptionCardRecord2");
        // The anonymous TypeToken subclass keeps the generic type
        // MsgContent<ConsumptionCardRecord> at run time, which Gson needs to build typed records
        // rather than untyped maps.
        Type type = new TypeToken<MsgContent<ConsumptionCardRecord>>() {
        }.getType();
        msgMonitor.setType(type);
        msgMonitor.setPagination(this.getPagination());
        msgMonitor.setDataLoader(dataLoader);
    }

    /**
     * Sets up the card-specific query, loads the first page and starts monitoring. consumptionCard
     * must already be set, since its ID is read without a null check.
     */
    @Override
    public NPanel create() {
        this.clearUIData();
        //初始化排序方式为时间
        this.setCurrentSort("time");
        //1.初始化条件对象
        Condition condition = new Condition();
        //2.初始化条件对象- 消费卡编号
        condition.setConStr(consumptionCard.getConsumptionCardID());
        //3.初始化条件对象- 当前日期
        condition.setDateStr(GsonUtil.setObject2Gson(DateUtil.today()));
        //4.设置初始化对象到CustomList
        this.setCondition(condition);
        //加载数据
        dataLoader.loadConsumptionCardRecord2(this.getCurrentSort(), this.getPagination(), true, getCondition());
        // The monitor is configured after the first load. It receives the list's sort prototype
        // and a FinanceDataType carrying the same Condition, so it works on the same card and
        // date.
        msgMonitor.setCurrentSort(this.getSortPrototype());

        FinanceDataType dataType = new FinanceDataType();
        dataType.setCondition(this.getCondition());
        msgMonitor.setDataType(dataType);
        // The monitor is started last, once sort, data type, pagination and loader are all in
        // place.
        msgMonitor.start();
        return this.getOuterMostPanel();
    }

    /**
     * Places the time sort button on the left, the paging buttons on the right and three audit
     * status buttons in the centre, each centre button configured from its Spring bean before
     * being added.
     */
    @Override
    public void initLayout() {
        this.getLeftBtnPanel().add(this.getSortTimeBtn());

        this.getRightBtnPanel().add(this.getSwitchForwardBtn());
        this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

        NLabelConfigBean unaudit = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_unaudit");

        NLabelConfigBean pass = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_pass");

        NLabelConfigBean unpass = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_unpass");

        this.setCenterBtn1(unaudit);
        this.setCenterBtn2(pass);
        this.setCenterBtn3(unpass);
        this.getCenterBtnPanel().add(this.getCenterBtn1());
        this.getCenterBtnPanel().add(this.getCenterBtn2());
        this.getCenterBtnPanel().add(this.getCenterBtn3());
    }

    @Override
    public void installListener() {
        //预留按钮，无实际功能
        this.addRightBtn4Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }
        });
        //点击添加按钮
        this.addAddBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }
        });
        //点击选中某一条交易记录
        this.addListMouseListener(new MouseAdapter() {
            // A click with no selection or no cached page is ignored. The index counts from the
            // start of the current page, which is why the cache is read by page number.
            @Override
            public void mouseClicked(MouseEvent e) {
                //获得在Jlist中点击到的对象的索引顺序位置
                int index = getOneLevelList().getSelectedIndex();
                //获取当前页缓存的数据集合
                List<ConsumptionCardRecord> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
                //获取被点击的交易记录
                if (index < 0 || list == null || index >= list.size()) {
                    return;
                }
                ConsumptionCardRecord cardRecord = list.get(index);
                //弹出交易记录详情框
                ConsumptionCardRecordEditDialog dialog = new ConsumptionCardRecordEditDialog(dataLoader, createDarkDialog());
                //传入交易记录，在exec()中显示
                dialog.setConsumptionCardRecord(cardRecord);
                dialog.showDialog();
            }
        });

        //时间排序
        this.addTimeBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Resets the sort key to time, the key create() starts with, and reloads with the
                // unchanged card and date condition.
                setCurrentSort("time");
                dataLoader.loadConsumptionCardRecord2(getCurrentSort(), getPagination(), true, getCondition());
            }
        });

        //向上翻页
        this.addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Paging passes the current sort key, so an active status filter stays in force on
                // the next page; the direction is given as the string pageup or pagedown.
                dataLoader.loadPagedConsumptionCardRecord2(getCurrentSort(), getPagination(), "pageup", getCondition());
            }
        });
        //向下翻页
        this.addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedConsumptionCardRecord2(getCurrentSort(), getPagination(), "pagedown", getCondition());
            }
        });
        //按审核状态过滤
        this.addCenterBtn1Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The sort key doubles as the status filter: unaudited, correct and incorrect each
                // reload the list under the current card and date condition.
                setCurrentSort("unaudited");
                dataLoader.loadConsumptionCardRecord2(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        //按审核状态过滤
        this.addCenterBtn2Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("correct");
                dataLoader.loadConsumptionCardRecord2(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        //按审核状态过滤
        this.addCenterBtn3Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("incorrect");
                dataLoader.loadConsumptionCardRecord2(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
    }

    /**
     * Card whose records are listed; setConsumptionCard() must be called before create().
     */
    public ConsumptionCard getConsumptionCard() {
        return consumptionCard;
    }

    public void setConsumptionCard(ConsumptionCard consumptionCard) {
        this.consumptionCard = consumptionCard;
    }
}
