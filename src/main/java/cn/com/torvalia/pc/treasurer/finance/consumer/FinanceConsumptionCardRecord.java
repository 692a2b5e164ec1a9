/*
 * Shows consumption-card transaction records for a chosen date in a finance list, with text
 * search, card-reader lookup, audit-status filters, paging, a reset-surplus dialog, a member
 * dialog and undo. The constructor hands a binder the list's group list and model, gives that
 * binder to a FinanceDataLoader that shares the list's data cache, and sets up a MsgMonitor for
 * pushed record messages. create() must run before the monitor is used: it fixes the date
 * condition, requests the first page and only then starts the monitor. Most listeners change the
 * sort value or condition held by the base list before calling the loader. Three listeners read
 * the selected record back from the cache, keyed by the current page number.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

/**
 * A list panel whose sort value and condition come from CustomList and are shared by every
 * listener below.
 */
public class FinanceConsumptionCardRecord extends CustomList {

    /**
     * Used by every listener and passed into each dialog opened here. It fills the same data cache
     * that the click handlers read from.
     */
    private FinanceDataLoader dataLoader = null;
    /**
     * Receives pushed messages on the "finance_ConsumptionCardRecord" topic. Its data type is
     * assigned in create(), right before start().
     */
    private MsgMonitor<ConsumptionCardRecord> msgMonitor = null;
    /**
     * Turns each loaded page into row maps for this list. It is connected to the list only through
     * the group list and model set below.
     */
    private FinanceConsumptionCardRecordDataBinder dataBinder = null;

    /**
     * Right buttons 3 and 4 are made visible here because installListener attaches the undo and
     * member actions to them.
     */
    public FinanceConsumptionCardRecord() {
        setRightBtn3Visiable(true);
        setRightBtn4Visiable(true);
        // Binder is given the list's group list and model before the loader receives it, so every
        // load renders into this list.
        dataBinder = new FinanceConsumptionCardRecordDataBinder();
        dataBinder.setGroupList(getGroupList());
        dataBinder.setListModel(getListModel());
        // The loader writes pages into getListDataCache(). That is the cache the row, member and
        // undo handlers index into, so a row position matches a cached record.
        dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
        dataLoader.setDataBinder(dataBinder);

        msgMonitor = new MsgMonitor<>();
        msgMonitor.setModuleName("financeModule");
        msgMonitor.setTopicName("finance_ConsumptionCardRecord");
        msgMonitor.setPojoType(new ConsumptionCardRecord());
        // Anonymous TypeToken subclass keeps the generic MsgContent<ConsumptionCardRecord> type
        // that erasure would otherwise drop, so pushed messages deserialize into records.
        msgMonitor.setType(new TypeToken<MsgContent<ConsumptionCardRecord>>() {
        }.getType());
        // The monitor gets the same pagination, loader and sort prototype the listeners use.
        msgMonitor.setPagination(getPagination());
        msgMonitor.setDataLoader(dataLoader);
        msgMonitor.setCurrentSort(getSortPrototype());
    }

    @Override
    public NPanel create() {
        // Clears old rows before the first load so a reopened panel does not show stale records.
        clearUIData();
        // "time" is the default order, the same value the time button and the date picker set.
        setCurrentSort("time");
        // On ParseException the condition keeps its previous date string and the load still runs.
        try {
            getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker()
                    .getSelectedDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Full loads here always pass true. Paging goes through loadPagedConsumptionCardRecord
        // with a direction string instead.
        dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                true, getCondition());
        // The wrapper carries only the condition, not the sort or page.
        FinanceDataType dataType = new FinanceDataType();
        dataType.setCondition(getCondition());
        // Monitor is started only after the initial load and gets the same condition, so pushed
        // updates follow the current date filter.
        msgMonitor.setDataType(dataType);
        msgMonitor.start();
        // The base list's outer panel is returned, so callers embed the whole list, not just its
        // rows.
        return getOuterMostPanel();
    }

    @Override
    public void initLayout() {
        // Both side panels are fixed at 450 by 45, which keeps the center button panel's share of
        // the width steady.
        getLeftBtnPanel().setPreferredSize(new Dimension(450, 45));
        getRightBtnPanel().setPreferredSize(new Dimension(450, 45));

        // The date picker goes into the raw widget, while the other controls use the panel's own
        // add.
        getLeftBtnPanel().getRawWidget().add(this.getDatePicker());
        getLeftBtnPanel().add(getSearchBox());
        getLeftBtnPanel().add(getGetCardNum());
        // The reset, forward and backward controls share the right panel. Their listeners are
        // attached in installListener.
        getRightBtnPanel().add(getResetSurplusBtn());
        getRightBtnPanel().add(getSwitchForwardBtn());
        getRightBtnPanel().add(getSwitchBackwardBtn());
        // 中间
        NLabelConfigBean unaudited = (NLabelConfigBean) SpringFactory
                .getBean("finance_centerBtn_unaudited");
        NLabelConfigBean correct = (NLabelConfigBean) SpringFactory
                .getBean("finance_centerBtn_correct");
        NLabelConfigBean incorrect = (NLabelConfigBean) SpringFactory
                .getBean("finance_centerBtn_incorrect");
        // Center buttons must be configured from their Spring beans before they are added to the
        // panel.
        setCenterBtn1(unaudited);
        setCenterBtn2(correct);
        setCenterBtn3(incorrect);
        getCenterBtnPanel().add(getCenterBtn1());
        getCenterBtnPanel().add(getCenterBtn2());
        getCenterBtnPanel().add(getCenterBtn3());
    }

    @Override
    public void installListener() {

        // Reset surplus needs no selected row; the dialog gets only the loader and a dark
        // backdrop.
        addResetSurplusBtnListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                ResetSurplusDialog dialog = new ResetSurplusDialog(dataLoader, createDarkDialog());
                dialog.showDialog();
            }

        });
        this.addTextMouseListener(getGetCardNum(), new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Reads the physical number from the attached card reader. An empty string means
                // no card was read.
                String cardNum = ConsumptionCardUtil.getCardNum();
                // An empty read from the card reader shows the same failure toast as a failed
                // server lookup.
                if (cardNum.length() > 0) {
                    FinanceDataType dataType = new FinanceDataType();
                    dataType.setPhysicalNumber(cardNum);
                    // Looks up the card by its physical number through the "getCardNumberByPhy"
                    // request. A null response is shown as a failed fetch.
                    FinanceDataType dateFromServer = FinanceComm.getInstance()
                            .doInBackstage("getCardNumberByPhy", dataType);
                    if (dateFromServer != null) {
                        // A response without a card means the physical number matched no card,
                        // which gets its own "card does not exist" toast.
                        ConsumptionCard cardFromServer = dateFromServer.getConsumptionCard();
                        if (cardFromServer != null) {
                            // 执行查询
                            getSearchBox().setText(cardFromServer.getConsumptionCardNumber());
                            // Results restart at page 1 because the search result set replaces the
                            // previous one.
                            getPagination().setPageNumber(1);
                            // From here the load matches what typing the card number into the
                            // search box would do: search sort, current date and the number as the
                            // condition string.
                            setCurrentSort("search");

                            try {
                                getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker()
                                        .getSelectedDate()));
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }
                            // The card number, not the physical number, becomes the search text.
                            getCondition().setConStr(cardFromServer.getConsumptionCardNumber());
                            dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                                    true, getCondition());
                        } else {
                            Toast.makeText("此卡不存在", 1000L).showToast();
                        }
                    } else {
                        Toast.makeText("获取失败", 1000L).showToast();
                    }
                } else {
                    Toast.makeText("获取失败", 1000L).showToast();
                }
            }

        });

        // Text typed into the search box triggers onSearch without any extra button press.
        getSearchBox().enableAutoSearch(new AutoSearchListener() {

            @Override
            public void onSearch(String searchTxt) {
                // Every new search text restarts at page 1.
                getPagination().setPageNumber(1);
                setCurrentSort("search");
                // The search text and the selected date are both written into the shared condition
                // before the load. Later paging and filter clicks therefore keep this search.
                getCondition().setConStr(searchTxt);
                try {
                    getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker()
                            .getSelectedDate()));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }

        });
        // Each click on the date picker reloads using the date it holds at that moment.
        this.addDatePickerListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Switching dates keeps the current page number and any search text already in the
                // condition.
                setCurrentSort("time");
                try {
                    getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker()
                            .getSelectedDate()));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }
        });

        // Opens the detail dialog for the clicked row. Clicks that leave no valid selection do
        // nothing.
        this.addListMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The cache is keyed by page number as a string, and the selected index is
                // relative to the current page's rows.
                List<ConsumptionCardRecord> list = (List<ConsumptionCardRecord>) getListDataCache()
                        .getListData(getPagination().getPageNumber() + "");
                // Example: with 10 cached rows on page 2, selecting the third row gives index 2
                // and maps to list.get(2) of the page "2" entry.
                int index = getOneLevelList().getSelectedIndex();
                if (list == null || index < 0 || index >= list.size()) {
                    return;
                }
                ConsumptionCardRecord consumptionCardRecord = list.get(index);
                // A new dialog is built on every click, sharing the loader so it can send its own
                // requests.
                ConsumptionCardRecordDialog dialog = new ConsumptionCardRecordDialog(dataLoader, createDarkDialog());
                dialog.setConsumptionCardRecord(consumptionCardRecord);
                dialog.showDialog();
            }
        });

        // Paging keeps the current sort and condition, so a search or audit filter stays in force
        // across pages.
        addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The forward button sends "pageup" and the backward button sends "pagedown".
                dataLoader.loadPagedConsumptionCardRecord(getCurrentSort(), getPagination(),
                        "pageup", getCondition());
            }
        });

        addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedConsumptionCardRecord(getCurrentSort(), getPagination(),
                        "pagedown", getCondition());
            }
        });

        // The center buttons reuse the sort slot as an audit-status filter, with the values
        // "unaudited", "correct" and "incorrect". The page number is not reset first.
        addCenterBtn1Listener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("unaudited");
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }
        });

        addCenterBtn2Listener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("correct");
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }
        });

        addCenterBtn3Listener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("incorrect");
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }
        });

        // Returns to time order and keeps the current condition, including any search text and
        // date.
        addTimeBtnListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                setCurrentSort("time");
                dataLoader.loadConsumptionCardRecord(getCurrentSort(), getPagination(),
                        true, getCondition());
            }
        });
        // Shows the member of the selected record. The dialog is built before the selection check
        // and is simply never shown when the check fails.
        addRightBtn4Listener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                FinanceMemberDialog dialog = new FinanceMemberDialog(dataLoader, createDarkDialog());
                List<ConsumptionCardRecord> list = (List<ConsumptionCardRecord>) getListDataCache()
                        .getListData(getPagination().getPageNumber() + "");
                int index = getOneLevelList().getSelectedIndex();
                if (list == null || index < 0 || index >= list.size()) {
                    return;
                }
                ConsumptionCardRecord consumptionCardRecord = list.get(index);

                // Only the record's member goes to the dialog, not the record itself.
                dialog.setMember(consumptionCardRecord.getMember());
                dialog.showDialog();
            }
        });

        // Undo is allowed only for the selected record that passes both checks below, and only
        // after the user confirms.
        addRightBtn3Listener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                List<ConsumptionCardRecord> list = (List<ConsumptionCardRecord>) getListDataCache()
                        .getListData(getPagination().getPageNumber() + "");
                int index = getOneLevelList().getSelectedIndex();
                if (list == null || index < 0 || index >= list.size()) {
                    return;
                }
                // Example: a recharge record flagged CORRECT is refused by the first check. An
                // UNAUDITED refund passes both checks and reaches the confirm dialog.
                ConsumptionCardRecord consumptionCardRecord = list.get(index);
                // Undo is refused for any non-null check flag other than INCORRECT or UNAUDITED; a
                // null flag is allowed.
                if ((consumptionCardRecord.getCheckFlag() != null
                        && !consumptionCardRecord.getCheckFlag().equals(
                        FieldConstant.CONSUMPTIONCARDRECORD_INCORRECT))
                        && (!consumptionCardRecord.getCheckFlag().equals(
                        FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED))) {
                    Toast.makeText("无法撤销", 1000L).showToast();
                    return;
                }
                // Only movements 3 and 6 can be undone, which matches the undo icon the binder
                // shows.
                if (consumptionCardRecord.getMovement() != FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE &&
                        consumptionCardRecord.getMovement() != FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND) {
                    Toast.makeText("无法撤销", 1000L).showToast();
                    return;
                }

                // The request wrapper carries only the record, which already holds the new cashier
                // name.
                FinanceDataType dataType = new FinanceDataType();
                // The current employee is stamped as cashier before the user confirms.
                consumptionCardRecord.setCashier(CurntEmp.getEmployee().getName());
                dataType.setConsumptionCardRecord(consumptionCardRecord);
                // The confirm dialog is passed to the loader, together with its progress bar, so
                // the loader can work with the open dialog while the undo request runs.
                ConfirmDialog confirmDialog = new ConfirmDialog(createDarkDialog());
                confirmDialog.setTip("是否撤销此操作？");
                confirmDialog.addYesBtnListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // The request runs only when the user presses Yes; the confirm dialog and
                        // its progress bar go to the loader.
                        dataLoader.handleConsumptionCardRecord("undoConsumptionCardRecord", CustomDialog.ACTION_UNDO, dataType,
                                confirmDialog, confirmDialog.getRpb());
                    }
                });
                // Nothing is sent until Yes is pressed. Closing the dialog any other way leaves
                // the server untouched, though the cashier name has already been set.
                confirmDialog.showDialog();
            }
        });
    }
}
