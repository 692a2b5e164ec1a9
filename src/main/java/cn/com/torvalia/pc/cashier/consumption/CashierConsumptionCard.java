/*
 * Cashier screen that lists consumption cards page by page and opens dialogs to add a card, edit
 * it, bind a member or view its records. The constructor wires a data binder into the list's group
 * list and model, a CashierDataLoader over the list's page cache, and a MsgMonitor on the
 * cashier_ConsumptionCard topic sharing the same pagination, sort and loader. create loads the
 * list by time and starts the monitor; each listener sets the current sort and condition, then
 * asks the loader to reload.
 */
package cn.com.torvalia.pc.cashier.consumption;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.consumptionRecord.CashierConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The three fields are built in the constructor and shared by create and every listener below.
 */
public class CashierConsumptionCard extends CustomList {
    private CashierDataLoader dataLoader = null;
    private CashierConsumptionCardDataBinder dataBinder = null;
    private MsgMonitor<ConsumptionCard> msgMonitor = null;


    /**
     * Shows the third and fourth right-hand buttons, which the listeners below use for member
     * settings and card modification.
     */
    public CashierConsumptionCard() {
        setRightBtn3Visiable(true);
        setRightBtn4Visiable(true);

        // 处理数据载入和刷新
        dataBinder = new CashierConsumptionCardDataBinder();
        // The binder writes loaded cards into the same group list and list model the widget
        // displays.
        dataBinder.setGroupList(getGroupList());
        dataBinder.setListModel(getListModel());

        // The loader works on the widget's own page cache, the same cache the click handlers later
        // index by page number.
        dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
        dataLoader.setDataBinder(dataBinder);
        // The monitor listens on the cashier_ConsumptionCard topic of cashierModule and is given
        // the widget's pagination, sort prototype and loader, so its work uses the same view state
        // as the buttons.
        msgMonitor = new MsgMonitor<ConsumptionCard>();
        msgMonitor.setModuleName("cashierModule");
        msgMonitor.setTopicName("cashier_ConsumptionCard");
        msgMonitor.setPojoType(new ConsumptionCard());
        // The anonymous subclass keeps the generic argument at runtime, which a plain Class object
        // for MsgContent would lose.
        Type type = new TypeToken<MsgContent<ConsumptionCard>>() {
        }.getType();
        msgMonitor.setType(type);
        msgMonitor.setPagination(getPagination());
        msgMonitor.setDataLoader(dataLoader);
        msgMonitor.setCurrentSort(getSortPrototype());
        CashierDataType dataType = new CashierDataType();
        msgMonitor.setDataType(dataType);
    }

    @Override
    public NPanel create() {
        // Each call to create resets the sort to time and loads with the third argument true; the
        // monitor starts only after this first request is issued.
        setCurrentSort("time");
        dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
        msgMonitor.start();
        return getOuterMostPanel();
    }

    @Override
    public void initLayout() {
        // 顶部按钮栏
        getLeftBtnPanel().setPreferredSize(new Dimension(450, 45));
        getRightBtnPanel().setPreferredSize(new Dimension(450, 45));

        // 添加组件
        getLeftBtnPanel().add(getSortTimeBtn());
        getLeftBtnPanel().add(getSearchBox());
        getLeftBtnPanel().add(getGetCardNum());


        getRightBtnPanel().add(getAddBtn());
        getRightBtnPanel().add(getSwitchForwardBtn());
        getRightBtnPanel().add(getSwitchBackwardBtn());

        // 底部按钮栏
        NLabelConfigBean normal = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_normal");
        NLabelConfigBean locked = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_locked");
        NLabelConfigBean logout = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_logout");

        // The three bottom buttons take their look from Spring beans; their listeners below set
        // the sort to normal, locked and logout respectively.
        setCenterBtn1(normal);
        setCenterBtn2(locked);
        setCenterBtn3(logout);

        // 添加组件
        getCenterBtnPanel().add(getCenterBtn1());
        getCenterBtnPanel().add(getCenterBtn2());
        getCenterBtnPanel().add(getCenterBtn3());
    }

    @Override
    public void installListener() {
        // Reads a physical card number through ConsumptionCardUtil, asks the backend for the
        // matching card with getCardNumberByPhy, then searches for that card's number.
        addTextMouseListener(getGetCardNum(), new MouseAdapter() {
            @SuppressWarnings("unchecked")
            @Override
            public void mouseClicked(MouseEvent e) {
                //获取物理卡号
                String cardNum = ConsumptionCardUtil.getCardNum();
                // An empty reading shows the failure toast without calling the backend; a null
                // reply and a reply with no card get different toasts.
                if(cardNum.length() > 0){
                    CashierDataType dataType = new CashierDataType();
                    dataType.setPhysicalNumber(cardNum);
                    dataType = CashierComm.getInstance().doInBackstage("getCardNumberByPhy", dataType);
                    if(dataType != null){
                        ConsumptionCard card = dataType.getConsumptionCard();
                        if(card != null) {
                            getSearchBox().setText(card.getConsumptionCardNumber());
                            // Resetting to page 1 before switching to search mode makes the
                            // results start at the first page rather than the page the previous
                            // view was on.
                            getPagination().setPageNumber(1);
                            setCurrentSort("search");
                            getCondition().setConStr(card.getConsumptionCardNumber());
                            dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
                        }else{
                            Toast.makeText("此卡不存在", 1000).showToast();
                        }
                    } else{
                        Toast.makeText("获取失败", 1000).showToast();
                    }
                }else{
                    Toast.makeText("获取失败", 1000).showToast();
                }
            }
        });

        addListMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
//			点击行，打开该卡的消费记录
                int index = getOneLevelList().getSelectedIndex();
                // Page data is cached under the page number as a string, so page 3 is read from
                // key "3"; the selected row index must fall inside that page's list.
                List<ConsumptionCard> list = (List<ConsumptionCard>) getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
                ConsumptionCard card = list.get(index);
                String moduleImgPath = getModuleImgPath();
                FullScreenDialog dialog = new FullScreenDialog();

                CashierConsumptionCardRecord cardRecord = null;
                // The record view comes from the Spring context, and the clicked card is set on it
                // before it is placed in the full-screen dialog.
                cardRecord = (CashierConsumptionCardRecord) SpringFactory.getBean("cashierConsumptionCardRecord");
                cardRecord.setConsumptionCard(card);
                dialog.setCustomList(cardRecord, moduleImgPath);
                dialog.show();
            }
        });

        // 新增
        getAddBtn().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Adding switches the sort back to time before the dialog opens; the dialog is
                // handed the shared loader.
                setCurrentSort("time");
                CashierConsumptionCardDialog dialog = new CashierConsumptionCardDialog(dataLoader, createDarkDialog());
                dialog.setUse(CashierConsumptionCardDialog.USE_NORMAL_ADD);
                dialog.showDialog();

            }
        });
        // 向上翻页的按钮
        addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Paging passes the current sort and condition, so the next page continues the
                // same filter or search; pageup and pagedown choose the direction.
                dataLoader.loadPagedConsumptionCard(getCurrentSort(), getPagination(), "pageup", getCondition());
            }
        });
        // 向下翻页的按钮
        addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedConsumptionCard(getCurrentSort(), getPagination(), "pagedown", getCondition());
            }
        });
        // 下边第1个筛选按钮
        addCenterBtn1Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Each bottom filter reloads with the current pagination as it stands; the page
                // number is not reset here.
                setCurrentSort("normal");
                dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        // 下边第2个筛选按钮
        addCenterBtn2Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("locked");
                dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        // 下边第3个筛选按钮
        addCenterBtn3Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("logout");
                dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        // 顶部按排序方式 按时间排序
        addTimeBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("time");
                dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
            }
        });
        // 自动搜索
        getSearchBox().enableAutoSearch(new AutoSearchListener() {
            @Override
            public void onSearch(String searchTxt) {
                // Same steps as the card-number lookup: page 1, search sort, condition text, then
                // reload.
                getPagination().setPageNumber(1);
                setCurrentSort("search");
                getCondition().setConStr(searchTxt);
                dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
            }
        });

        // 右下角设置按钮
        addRightBtn3Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Opens the member dialog in add mode when the selected card has no member and in
                // modify/delete mode otherwise; a row on the current page must be selected.
                List<ConsumptionCard> list = (List<ConsumptionCard>) getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
                int index = getOneLevelList().getSelectedIndex();
                ConsumptionCard card = list.get(index);
                CashierMemberDialog dialog = new CashierMemberDialog(dataLoader, createDarkDialog());
                if(card.getMember() == null) dialog.setUse(CustomDialog.USE_ADD);
                else dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
                dialog.setConsumptionCard(card);
                dialog.showDialog();
            }
        });
        // 修改
        addRightBtn4Listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The modify dialog is built first, then given the selected card from the current
                // page's cached list.
                ModifyCashierConsumptionCardDialog modifyDialog = new ModifyCashierConsumptionCardDialog(dataLoader, createDarkDialog());
                List<ConsumptionCard> list = (List<ConsumptionCard>) getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
                int index = getOneLevelList().getSelectedIndex();
                ConsumptionCard card = list.get(index);
                modifyDialog.setConsumptionCard(card);
                modifyDialog.showDialog();

            }
        });

    }
}
