/*
 * Shows the cashier's member list as a grid and lets the user pick one member. The constructor
 * wires three parts: a data binder that writes rows into the list model, a data loader that shares
 * the list cache, and a message monitor on topic "cashierMember". It also fills the sort combo
 * with member levels and refills it whenever a "cashierMemberTag_MemberLevel" message arrives.
 * Every load reuses the shared current sort, pagination and condition. The "sn", level and search
 * actions reset to page 1, while the paging buttons keep the last mode. A grid click passes the
 * chosen member to the confirm listener and closes the top dialog.
 */
package cn.com.torvalia.pc.cashier.member;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Cashier：会员模块
 * 
 */
public class CashierMember extends CustomList {

    /**
     * The loader writes pages into the same list cache that the grid click handler later reads
     * back by page number.
     */
    private CashierDataLoader dataLoader = null;
    private Logger log = LoggerUtil.getLogger(CashierMember.class);
    private CashierMemberDataBinder memberDataBinder = null;

    private MsgMonitor<Member> msgMonitor = null;
    private MsgHandler msgHandler = null;

    /**
     * Holds the levels in combo order after the leading "会员等级" item, so combo index i maps to
     * element i - 1.
     */
    private List<MemberLevel> memberLevelItems = null;

    private ActionListener comBoActionListener = null;

    private CustomDialog.OnConfirmListener<Member> onConfirmListener = null;

    /**
     * Makes create() trigger the initial "sn" load only on its first call; later calls just return
     * the panel.
     */
    private boolean firstLoad = true;

    public CashierMember() {
        super();
        enableGrid();

        memberDataBinder = new CashierMemberDataBinder();
        memberDataBinder.setGroupList(getGroupList());
        memberDataBinder.setListModel(getListModel());

        dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
        dataLoader.setDataBinder(memberDataBinder);

        msgMonitor = new MsgMonitor<Member>();
        msgMonitor.setModuleName("cashierModule");
        msgMonitor.setTopicName("cashierMember");
        msgMonitor.setPojoType(new Member());
        msgMonitor.setType(new TypeToken<MsgContent<Member>>() {
        }.getType());
        msgMonitor.setPagination(getPagination());
        msgMonitor.setDataLoader(dataLoader);
        msgMonitor.setCurrentSort(getSortPrototype());

        CashierDataType dataType = new CashierDataType();
        dataType.setCondition(getCondition());
        msgMonitor.setDataType(dataType);

        // 会员等级选择
        this.comBoActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 0 is the "会员等级" placeholder, which loads by "sn". Any other index filters
                // by level: for example, index 2 takes memberLevelItems.get(1) and serializes it
                // to JSON as the condition string.
                getPagination().setPageNumber(1);
                int selectIndex = getSortCombo().getSelectedIndex();
                if (selectIndex == 0) {
                    setCurrentSort("sn");
                    dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
                } else {
                    setCurrentSort("category");
                    MemberLevel memberLevel = memberLevelItems.get(selectIndex - 1);
                    getCondition().setConStr(GsonUtil.setObject2Gson(memberLevel));
                    dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
                }
            }
        };

        // Each member-level message reloads the levels, which rebuilds the combo items.
        msgHandler = new MsgHandler(new IMsgListener() {
            @Override
            public void msgPerformed(MsgContent msgContent) {
                loadAllMemberLevel();
            }
        });
        // comBoActionListener must already be assigned at this point, because the loadData
        // callback re-registers it after filling the combo.
        loadAllMemberLevel();
        msgMonitor.start();
        msgHandler.start(new MemberLevel(), "cashierModule", "cashierMemberTag_MemberLevel", new TypeToken<MsgContent<MemberLevel>>() {
        }.getType());
    }

    @Override
    public NPanel create() {
        if (firstLoad) {
            setCurrentSort("sn");
            dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
            firstLoad = false;
        }
        return getOuterMostPanel();
    }

    private void loadAllMemberLevel() {
        dataLoader.loadAllMemberLevel(new LoaderAdapter() {
            @SuppressWarnings("unchecked")
            @Override
            public void loadData(ModuleDataType dataType) {
                // The listener is detached while items are removed and added, so the combo changes
                // made here do not reach it and start member loads. Detaching first also stops
                // repeated reloads from registering it twice.
                getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
                getSortCombo().removeAllItems();
                getSortCombo().addItem("会员等级");
                // Replaced on every reload; the combo items are rebuilt from this same list, which
                // keeps index i - 1 aligned.
                memberLevelItems = dataType.getMemberLevels();
                for (MemberLevel memberLevel : memberLevelItems) {
                    getSortCombo().addItem(memberLevel.getName());
                }
                addSortComboListener(comBoActionListener);
            }
        });
    }

    @Override
    public void initLayout() {
        // 工具栏面板
        getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
        // 左工具面板
        getLeftBtnPanel().add(getSortSnBtn());
        getLeftBtnPanel().add(getSearchBox());
        getLeftBtnPanel().add(getSortCombo());
        // 右工具面板
        getRightBtnPanel().add(getSwitchForwardBtn());
        getRightBtnPanel().add(getSwitchBackwardBtn());
    }

    @Override
    public void installListener() {
        addGridMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The selected index is matched against the cached page for the current page
                // number. A negative index, an uncached page or an index past the page's end is
                // ignored.
                int index = getOneLevelList().getSelectedIndex();
                List<Member> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
                if (index < 0 || list == null || index >= list.size()) {
                    return;
                }
                Member member = list.get(index);

                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(member);
                }
                
                // The dialog closes after every grid click on a member, whether or not a confirm
                // listener is set.
                TopButton.getInstance().removeTopDialog();
            }
        });

        // The search text becomes the condition string under sort "search", and the search
        // restarts at page 1.
        getSearchBox().enableAutoSearch(new AutoSearchListener() {
            @Override
            public void onSearch(String searchTxt) {
                getPagination().setPageNumber(1);
                setCurrentSort("search");
                getCondition().setConStr(searchTxt);
                dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
            }
        });

        // Returns to the default "sn" ordering from page 1 without touching the condition string.
        this.addSnBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                getPagination().setPageNumber(1);
                setCurrentSort("sn");
                dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
            }
        });

        // Paging reuses the current sort and condition, so it moves within whichever mode (sn,
        // category or search) was chosen last.
        addSwitchForwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pageup", getCondition());
            }
        });

        addSwitchBackwardBtnListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pagedown", getCondition());
            }
        });
    }

    /**
     * When this is left null, a grid click only closes the top dialog.
     */
    public void setOnConfirmListener(CustomDialog.OnConfirmListener<Member> onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
