/*
 * Builds a tab's list screen: a header row with left, center and right button panels above a
 * single list whose rows come from CustomListModel, which is given groupList and childList.
 * enableList and enableGrid switch that same list between a vertical list view and a wrapping grid
 * view by swapping the cell renderer, and each registers its own click listener on its first call.
 * Those listeners hit-test a click, drop repeat clicks, and pass the accepted click to the row,
 * grid or right-button listener that the add*Listener methods store. Header buttons are wrapped so
 * that repeat clicks are filtered and the shared Pagination page number is reset or stepped before
 * the caller's listener runs. The constructor builds every widget, calls enableList, assembles the
 * panels, and then runs the initLayout and installListener hooks, in that order.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.listModel.CustomListModel;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.GridRenderer;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OneLevelListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgetConstant.ColorConstant;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.MouseFilter;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Subclasses choose which header buttons to show and supply the listeners; create() hands
 * CustomTab the outermost panel.
 */
public class CustomList extends CustomTab
{
    private Logger log=LoggerUtil.getLogger(CustomList.class);

    /**
     * The constructor gives listModel this exact instance, so adding rows to it or clearing it in
     * place changes what the list shows.
     */
    private List<HashMap<String, Object>> groupList = null;

    /**
     * Per-row child lists, handed to listModel together with groupList; clearUIData leaves this
     * list untouched.
     */
    private List<List<HashMap<String,Object>>> childList = null;

    private CustomListModel listModel = null;

    /**
     * One list wrapper serves both views; only its renderer, orientation, selection mode and
     * visible row count change between them.
     */
    private NList oneLevelList = null;

    private NPanel outerMostPanel = null;

    private NScrollPane nScrollPane = null;

    // 最上面的一行面板
    private NPanel headerPanel = null;

    // headerPanel的左边面板
    private NPanel leftBtnPanel = null;

    // 按时间排序按钮
    private NLabel sortTimeBtn = null;

    // 按订单号排序
    private NLabel sortSnBtn = null;

    // 查看菜品列表
    private NLabel allDishBtn = null;

    // 按实收总价排序按钮
    private NLabel sortSumBtn = null;

    // 按桌台数量排序按钮
    private NLabel sortDeskQuantityBtn = null;

    // 按赠送数量排序按钮
    private NLabel sortNumberBtn = null;

    // 按今日总额排序
    private NLabel sortTodayBtn = null;

    // 按昨日总额排序
    private NLabel sortYesterdayBtn = null;

    // 查看已点菜品
    private NLabel orderedDishBtn = null;

    // 刷新 按钮
    private NLabel refreshBtn = null;

    // 中间按钮1
    private NLabel centerBtn1 = null;

    // 中间按钮2
    private NLabel centerBtn2 = null;

    // 中间按钮3
    private NLabel centerBtn3 = null;

    // 查询输入框
    private NTextField searchBox = null;

    // 查询按钮
    private NLabel searchBtn = null;

    // 取卡按钮
    private NLabel getCardNum = null;

    // 排序的下拉菜单
    private NComboBox sortCombo = null;

    // 取日期的选择控件
    private JDatePicker datePicker = null;

    // headerPanel的右边面板
    private NPanel rightBtnPanel = null;

    // 添加按钮
    private NLabel addBtn = null;

    // 重置剩余量按钮
    private NLabel resetSurplusBtn = null;

    // 锁屏按钮
    private NLabel lockBtn = null;

    // 设置按钮
    private NLabel settingBtn = null;

    // 翻页功能的上一页按钮
    private NLabel switchForwardBtn = null;

    // 翻页功能的下一页按钮
    private NLabel switchBackwardBtn = null;

    // headerPanel的中间面板
    private NPanel centerBtnPanel = null;

    // 列表根容器
    private NPanel listPanel = null;

    // 一级界面顶部除了列表外的空白Label
    private NLabel topSpace = null;

    // 列表功能一级界面列表面板
    private NPanel oneLevelListPanel = null;

    // 一级界面列表外顶部的标题面板
    private NPanel titlePanel = null;

    // 当前排序规则
    private StringBuffer currentSort = new StringBuffer();

    // 数据缓存工具类
    private ListDataCache listDataCache = null;

    // 分页工具类
    private Pagination pagination = null;

    // 筛选条件Bean
    private Condition condition = null;

    // 按序号排序
    public static final String SORTBY_SN = "sn";

    // 按数量排序
    public static final String SORTBY_NUMBER = "number";

    // 搜索
    public static final String SORTBY_SEARCH = "search";

    // 条形码搜索
    public static final String SORTBY_BARCODE = "barcode";

    // 按时间排序
    public static final String SORTBY_TIME = "time";

    // 按实收总价排序
    public static final String SORTBY_SUM = "sum";

    // 按类别排序
    public static final String SORTBY_CATEGORY = "category";

    // 在线设备模块 按状态排序
    public static final String SORTBY_AVAILABLE = "available";

    public static final String SORTBY_UNAVAILABLE = "unavailable";

    // 已下线设备模块 按状态排序
    public static final String SORTBY_IDLE = "idle";

    public static final String SORTBY_USING = "using";

    public static final String SORTBY_MAINTAIN = "maintain";

    // 设备版本模块 按状态排序
    public static final String SORTBY_UNAUDITED = "unaudited";

    public static final String SORTBY_CORRECT = "correct";

    public static final String SORTBY_INCORRECT = "incorrect";

    // 按启用禁用状态排序
    public static final String SORTBY_ENABLE = "enable";

    public static final String SORTBY_DISABLE = "disable";

    // 桌台列表、作为类别
    public static final String SORTBY_FOUNDING = "founding";

    public static final String SORTBY_ORDERING = "ordering";

    public static final String SORTBY_CHECKOUT = "checkout";

    // 点菜中列表 作为类别
    public static final String SORTBY_UNFINISHED = "unfinished";

    public static final String SORTBY_GET = "get";

    // 催菜列表 作为类别
    public static final String SORTBY_FINISHED = "finished";

    public static final String SORTBY_URGED = "urged";

    public static final String SORTBY_DELETED = "deleted";

    public static final String SORTBY_RECOVERED = "recovered";

    // 赠菜列表 作为类别
    public static final String SORTBY_INVALID = "invalid";

    // 结账列表 作为类别
    public static final String SORTBY_WAITING = "waiting";

    public static final String SORTBY_PASSED = "passed";

    // 账单列表 作为类别
    public static final String SORTBY_ORDER = "order";

    // 日清列表 作为类别
    public static final String SORTBY_PEOPLESET = "peopleSet";

    // 按今日总额排序
    public static final String SORTBY_TODAY = "today";

    // 按昨日总额排序
    public static final String SORTBY_YESTERDAY = "yesterday";

    // 桌台列表 锁的状态，作为类别
    public static final String SORTBY_LOCKED = "locked";

    // 员工列表 状态，作为类别
    public static final String SORTBY_LOGOUT = "logout";

    public static final String SORTBY_NORMAL = "normal";

    // 一级界面类型标识
    public static final int LISTVIEW = 1;

    public static final int GRIDVIEW = 2;

    // 列表功能一级界面大图的CellRenderer
    private GridRenderer gridRenderer = null;

    // 列表功能一级界面列表的CellRenderer
    private OneLevelListRenderer listRenderer = null;

    // 一级界面列表模式的鼠标监听器
    private MouseListener listMouseListener = null;

    // 一级界面列表模式右侧按钮1的鼠标监听器
    private MouseListener rightBtn1Listener = null;

    // 一级界面列表模式右侧按钮2的鼠标监听器
    private MouseListener rightBtn2Listener = null;

    // 一级界面列表模式右侧按钮3的鼠标监听器
    private MouseListener rightBtn3Listener = null;

    // 一级界面列表模式右侧按钮4的鼠标监听器
    private MouseListener rightBtn4Listener = null;

    // 一级界面大图模式的鼠标监听器
    private MouseListener gridMouseListener = null;

    // 当前一级界面类型
    private int currentView = LISTVIEW;

    // 记录所有的可以动态切换主题的组件
    private List<JComponent> updatableComponents = new ArrayList<JComponent>();

    /**
     * Set as the widget names of the two paging buttons; the icon-button wrapper compares against
     * these names to decide whether to step the page.
     */
    private  static final String SWITCH_FORWARD_BTN_NAME="switchForwardBtn";

    private  static final String SWITCH_BACKWARD_BTN_NAME="switchBackwardBtn";

    /**
     * Assigned once in the static block below and readable without an instance.
     */
    public static int HEADER_HEIGHT;

    public static int TITLE_HEIGHT;

    private TopButton.CustomReturnListener customReturnListener = null;

    private TopButton.OnReturnListener onReturnListener = null;

    /**
     * Runs once when the class loads. It builds throwaway header and title panels from the same
     * config keys the constructor uses and records their preferred heights, so HEADER_HEIGHT and
     * TITLE_HEIGHT can be read before any CustomList exists. WidgetFactory must already be usable
     * when this class is first loaded.
     */
    static
    {
        NPanel hPanel=(NPanel)WidgetFactory.getNormalWidget("listview_headerPanel", "nPanel");

        HEADER_HEIGHT =hPanel.getPreferredSize().height;

        NPanel tPanel=(NPanel)WidgetFactory.getNormalWidget("listview_titlePanel", "nPanel");

        TITLE_HEIGHT =tPanel.getPreferredSize().height;    }

    /**
     * Every header control is built here, including ones a subclass never shows, so their getters
     * do not return null. The two renderers work differently: listRenderer is created by the
     * enableList call below, and gridRenderer is created only when enableGrid is first called.
     */
    public CustomList()
    {
        listModel = new CustomListModel();
        oneLevelList = (NList) WidgetFactory.getNormalWidget("nList");
        outerMostPanel = (NPanel) WidgetFactory.getNormalWidget("listview_outerMostPanel", "nPanel");
        nScrollPane = (NScrollPane) WidgetFactory.getNormalWidget("nScrollPane");

        headerPanel = (NPanel) WidgetFactory.getNormalWidget("listview_headerPanel", "nPanel");
        CustomLineBorder lineBorder = new CustomLineBorder(Color.GRAY);
        lineBorder.setBottomVisible(true);
        headerPanel.setBorder(lineBorder);
        headerPanel.setOpaque(false);
        leftBtnPanel = (NPanel) WidgetFactory.getNormalWidget("listview_leftBtnPanel", "nPanel");

        getCardNum = (NLabel) WidgetFactory.getNormalWidget("listview_getCardNumLabel", "nLabel");

        searchBox = (NTextField) WidgetFactory.getNormalWidget("listview_searchTxt", "nTextField");
        searchBtn = (NLabel) WidgetFactory.getNormalWidget("listview_searchBtn", "nLabel");

        sortCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");

        // 使用字体样式1
        NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory.getBean("listview_font1");

        // updateComponents reads the same listview_font1 bean again, so the date picker and the
        // recorded components end up on one font.
        Font font = WidgetInitUtil.initNFont(fontConfigBean);

        // The picker starts on today's date, which matches the date written into condition further
        // down.
        datePicker = new JDatePicker(0,
                DateUtil.today());

        datePicker.setFont(font);

        sortTimeBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortByTimeBtn", "nLabel");
        sortSnBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortBySnBtn", "nLabel");
        allDishBtn = (NLabel) WidgetFactory.getNormalWidget("listview_allDishBtn", "nLabel");
        sortSumBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortBySumBtn", "nLabel");

        sortDeskQuantityBtn = (NLabel) WidgetFactory
                .getNormalWidget("listview_sortByDeskQuantityBtn", "nLabel");

        sortNumberBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortByNumBtn", "nLabel");

        sortTodayBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortByTodayBtn", "nLabel");
        sortYesterdayBtn = (NLabel) WidgetFactory.getNormalWidget("listview_sortByYesterdayBtn",
                "nLabel");

        refreshBtn = (NLabel) WidgetFactory.getNormalWidget("listview_refreshBtn", "nLabel");
        orderedDishBtn=(NLabel) WidgetFactory.getNormalWidget("listview_orderedDishBtn","nLabel");

        lockBtn = (NLabel) WidgetFactory.getNormalWidget("listview_lockBtn", "nLabel");

        // All three center buttons come from the single listview_centerBtn key; only the text and
        // color that setCenterBtn1/2/3 give them tell them apart.
        centerBtn1 = (NLabel) WidgetFactory.getNormalWidget("listview_centerBtn", "nLabel");

        centerBtn2 = (NLabel) WidgetFactory.getNormalWidget("listview_centerBtn", "nLabel");

        centerBtn3 = (NLabel) WidgetFactory.getNormalWidget("listview_centerBtn", "nLabel");

        // updateComponents resets the font only on components recorded here, plus any a subclass
        // adds. The raw Swing components are stored rather than the wrappers. The right-panel icon
        // buttons created below are not recorded.
        add2UpdatableComponents(searchBox.getRawWidget());
        add2UpdatableComponents(searchBtn.getRawWidget());
        add2UpdatableComponents(sortCombo.getRawWidget());
        add2UpdatableComponents(datePicker);
        add2UpdatableComponents(sortTimeBtn.getRawWidget());
        add2UpdatableComponents(sortSnBtn.getRawWidget());
        add2UpdatableComponents(sortSumBtn.getRawWidget());
        add2UpdatableComponents(sortDeskQuantityBtn.getRawWidget());
        add2UpdatableComponents(sortNumberBtn.getRawWidget());
        add2UpdatableComponents(sortTodayBtn.getRawWidget());
        add2UpdatableComponents(sortYesterdayBtn.getRawWidget());
        add2UpdatableComponents(refreshBtn.getRawWidget());
        add2UpdatableComponents(lockBtn.getRawWidget());
        add2UpdatableComponents(centerBtn1.getRawWidget());
        add2UpdatableComponents(centerBtn2.getRawWidget());
        add2UpdatableComponents(centerBtn3.getRawWidget());
        add2UpdatableComponents(getCardNum.getRawWidget());
        add2UpdatableComponents(allDishBtn.getRawWidget());
        add2UpdatableComponents(orderedDishBtn.getRawWidget());

        rightBtnPanel = (NPanel) WidgetFactory.getNormalWidget("listview_rightBtnPanel", "nPanel");

        addBtn = (NLabel) WidgetFactory.getNormalWidget("listview_addBtn", "nLabel");

        resetSurplusBtn= (NLabel) WidgetFactory.getNormalWidget("listview_resetSurplusBtn","nLabel");

        settingBtn = (NLabel) WidgetFactory.getNormalWidget("listview_settingBtn", "nLabel");

        switchForwardBtn = (NLabel) WidgetFactory.getNormalWidget("listview_switchForward",
                "nLabel");
        // 设置这两个按钮的组件名称，点击时根据此名称做翻页处理
        switchForwardBtn.setWidgetName(SWITCH_FORWARD_BTN_NAME);

        switchBackwardBtn = (NLabel) WidgetFactory.getNormalWidget("listview_switchBackward",
                "nLabel");
        switchBackwardBtn.setWidgetName(SWITCH_BACKWARD_BTN_NAME);

        centerBtnPanel = (NPanel) WidgetFactory.getNormalWidget("listview_centerBtnPanel",
                "nPanel");

        listPanel = (NPanel) WidgetFactory.getNormalWidget("listview_listPanel", "nPanel");

        oneLevelListPanel = (NPanel) WidgetFactory.getNormalWidget("listview_oneLevelListPanel",
                "nPanel");

        // 一级界面标题面板
        titlePanel = (NPanel) WidgetFactory.getNormalWidget("listview_titlePanel", "nPanel");
        // 标题面板默认不显示
        titlePanel.setVisible(false);

        // The model receives these exact list instances, so filling or clearing them in place
        // needs no further setter calls.
        groupList = new ArrayList<HashMap<String, Object>>();
        childList = new ArrayList<List<HashMap<String, Object>>>();

        listModel.setGroupList(groupList);
        listModel.setChildList(childList);
        oneLevelList.setModel(listModel);

        // Each CustomList starts with its own cache, pagination and filter condition; the setters
        // can swap in other instances later.
        listDataCache = new ListDataCache();
        pagination = new Pagination();
        condition = new Condition();

        // 默认设置条件实体的时间为当前时间
        condition.setDateStr(GsonUtil.setObject2Gson(DateUtil.today()));

        // enableList must run before the panels are assembled and before the hooks. It creates
        // listRenderer, which the right-button, count-panel and right-layout setters dereference.
        enableList();
        // The center panel is added without a constraint, which BorderLayout places in CENTER, so
        // it takes the width left between the west and east panels.
        headerPanel.add(leftBtnPanel, BorderLayout.WEST);
        headerPanel.add(rightBtnPanel, BorderLayout.EAST);
        headerPanel.add(centerBtnPanel);

        // The title sits above the rows inside oneLevelListPanel, so showing it pushes the rows
        // down below the header rather than covering them.
        oneLevelListPanel.add(titlePanel, BorderLayout.NORTH);
        oneLevelListPanel.add(oneLevelList);

        listPanel.add(headerPanel, BorderLayout.NORTH);
        listPanel.add(oneLevelListPanel);

        topSpace = new NLabel();

        outerMostPanel.add(listPanel);

        // These two hooks run last and in this order; they are empty here and meant to be
        // overridden. Because they run inside this constructor, a subclass override executes
        // before that subclass's own field initializers and constructor body, so its fields still
        // hold their default values at that point.
        initLayout();

        installListener();
    }

    public List<HashMap<String, Object>> getGroupList()
    {
        return groupList;
    }

    /**
     * Only the field changes; listModel keeps the list it was given until something passes the new
     * one to listModel.setGroupList, as clearUIData does with this field.
     */
    public void setGroupList(List<HashMap<String, Object>> groupList)
    {
        this.groupList = groupList;
    }

    public List<List<HashMap<String, Object>>> getChildList()
    {
        return childList;
    }

    /**
     * Only the field changes; the model is not told about the new list.
     */
    public void setChildList(List<List<HashMap<String, Object>>> childList)
    {
        this.childList = childList;
    }

    public CustomListModel getListModel()
    {
        return listModel;
    }

    /**
     * The new model is not installed on oneLevelList, which keeps showing the model set in the
     * constructor.
     */
    public void setListModel(CustomListModel listModel)
    {
        this.listModel = listModel;
    }

    public NList getOneLevelList()
    {
        return oneLevelList;
    }

    public NPanel getOneLevelListPanel()
    {
        return oneLevelListPanel;
    }

    /**
     * The new list is not added to oneLevelListPanel. Listeners that enableList or enableGrid
     * registered earlier stay on the old list.
     */
    public void setOneLevelList(NList oneLevelList)
    {
        this.oneLevelList = oneLevelList;
    }

    public NPanel getOuterMostPanel()
    {
        return outerMostPanel;
    }

    public void setOuterMostPanel(NPanel outerMostPanel)
    {
        this.outerMostPanel = outerMostPanel;
    }

    public NScrollPane getnScrollPane()
    {
        return nScrollPane;
    }

    public void setnScrollPane(NScrollPane nScrollPane)
    {
        this.nScrollPane = nScrollPane;
    }

    public NPanel getHeaderPanel()
    {
        return headerPanel;
    }

    public void setHeaderPanel(NPanel headerPanel)
    {
        this.headerPanel = headerPanel;
    }

    public void setHeaderVisible(boolean flag)
    {
        headerPanel.setVisible(flag);
    }

    public boolean isHeaderVisible()
    {
        return headerPanel.isVisible();
    }

    public  void  setTitlePanelVisible(boolean flag){
        titlePanel.setVisible(flag);
    }
    public boolean isTitlePanelVisible()
    {
        return titlePanel.isVisible();
    }

    public NPanel getTitlePanel()
    {
        return titlePanel;
    }

    public NLabel getSortTimeBtn()
    {
        return sortTimeBtn;
    }

    public void setSortTimeBtn(NLabel sortTimeBtn)
    {
        this.sortTimeBtn = sortTimeBtn;
    }

    public NLabel getSortTodayBtn()
    {
        return sortTodayBtn;
    }

    public void setSortTodayBtn(NLabel sortTodayBtn)
    {
        this.sortTodayBtn = sortTodayBtn;
    }

    public NLabel getSortYesterdayBtn()
    {
        return sortYesterdayBtn;
    }

    public NLabel getRefreshBtn()
    {
        return refreshBtn;
    }

    public NLabel getCenterBtn1()
    {
        return centerBtn1;
    }

    /**
     * Restyles the existing label from a config bean instead of replacing it, so listeners added
     * through addCenterBtn1Listener stay attached. The bean's foreground name is turned into a
     * color through ColorConstant.
     */
    public void setCenterBtn1(NLabelConfigBean labelConfigBean)
    {
        centerBtn1.setText(labelConfigBean.getText());
        centerBtn1.setForeground(ColorConstant.getInstance().getColor(
                labelConfigBean.getGenericBean().getForeground()));
    }

    public NLabel getCenterBtn2()
    {
        return centerBtn2;
    }

    /**
     * Same as setCenterBtn1, for the second center button.
     */
    public void setCenterBtn2(NLabelConfigBean labelConfigBean)
    {
        centerBtn2.setText(labelConfigBean.getText());
        centerBtn2.setForeground(ColorConstant.getInstance().getColor(
                labelConfigBean.getGenericBean().getForeground()));
    }

    public NLabel getCenterBtn3()
    {
        return centerBtn3;
    }

    /**
     * Same as setCenterBtn1, for the third center button.
     */
    public void setCenterBtn3(NLabelConfigBean labelConfigBean)
    {
        centerBtn3.setText(labelConfigBean.getText());
        centerBtn3.setForeground(ColorConstant.getInstance().getColor(
                labelConfigBean.getGenericBean().getForeground()));
    }

    public void setSortYesterdayBtn(NLabel sortYesterdayBtn)
    {
        this.sortYesterdayBtn = sortYesterdayBtn;
    }

    public NPanel getLeftBtnPanel()
    {
        return leftBtnPanel;
    }

    public void setLeftBtnPanel(NPanel leftBtnPanel)
    {
        this.leftBtnPanel = leftBtnPanel;
    }

    public NPanel getRightBtnPanel()
    {
        return rightBtnPanel;
    }

    public void setRightBtnPanel(NPanel rightBtnPanel)
    {
        this.rightBtnPanel = rightBtnPanel;
    }

    public NLabel getSwitchForwardBtn()
    {
        return switchForwardBtn;
    }

    public void setSwitchForwardBtn(NLabel switchForwardBtn)
    {
        this.switchForwardBtn = switchForwardBtn;
    }

    public NLabel getSwitchBackwardBtn()
    {
        return switchBackwardBtn;
    }

    public void setSwitchBackwardBtn(NLabel switchBackwardBtn)
    {
        this.switchBackwardBtn = switchBackwardBtn;
    }

    public NPanel getCenterBtnPanel()
    {
        return centerBtnPanel;
    }

    public void setCenterBtnPanel(NPanel centerBtnPanel)
    {
        this.centerBtnPanel = centerBtnPanel;
    }

    public NPanel getListPanel()
    {
        return listPanel;
    }

    public void setListPanel(NPanel listPanel)
    {
        this.listPanel = listPanel;
    }

    /**
     * Returns a snapshot; later edits to the buffer do not show up in the returned string.
     */
    public String getCurrentSort()
    {
        return currentSort.toString();
    }

    /**
     * Overwrites the buffer's contents in place instead of replacing the buffer, so any other
     * holder of the same StringBuffer (see getSortPrototype) sees the new key. For example, with
     * "time" stored, passing "sum" replaces characters 0 to 4 and leaves "sum".
     */
    public void setCurrentSort(String currentSort)
    {
        this.currentSort.replace(0, this.currentSort.length(), currentSort);
    }

    /**
     * Exposes the live buffer; passing it to another list's setSortPrototype makes both lists
     * share one current sort key.
     */
    public StringBuffer getSortPrototype()
    {
        return currentSort;
    }

    /**
     * Swaps the buffer object itself; after this call, setCurrentSort writes into the buffer
     * passed here.
     */
    public void setSortPrototype(StringBuffer stringBuffer)
    {
        currentSort = stringBuffer;
    }

    public ListDataCache getListDataCache()
    {
        return listDataCache;
    }

    public void setListDataCache(ListDataCache listDataCache)
    {
        this.listDataCache = listDataCache;
    }

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public NLabel getSortSnBtn()
    {
        return sortSnBtn;
    }

    public void setSortSnBtn(NLabel sortSnBtn)
    {
        this.sortSnBtn = sortSnBtn;
    }

    public NLabel getAddBtn()
    {
        return addBtn;
    }

    public void setAddBtn(NLabel addBtn)
    {
        this.addBtn = addBtn;
    }

    public NLabel getLockBtn()
    {
        return lockBtn;
    }

    public void setLockBtn(NLabel lockBtn)
    {
        this.lockBtn = lockBtn;
    }

    public NLabel getSettingBtn()
    {
        return settingBtn;
    }

    public void setSettingBtn(NLabel settingBtn)
    {
        this.settingBtn = settingBtn;
    }

    public NLabel getSortSumBtn()
    {
        return sortSumBtn;
    }

    public void setSortSumBtn(NLabel sortSumBtn)
    {
        this.sortSumBtn = sortSumBtn;
    }

    public NLabel getSortDeskQuantityBtn()
    {
        return sortDeskQuantityBtn;
    }

    public void setSortDeskQuantityBtn(NLabel sortDeskQuantityBtn)
    {
        this.sortDeskQuantityBtn = sortDeskQuantityBtn;
    }

    public NLabel getSortNumberBtn()
    {
        return sortNumberBtn;
    }

    public NTextField getSearchBox()
    {
        return searchBox;
    }

    public void setSearchBox(NTextField searchBox)
    {
        this.searchBox = searchBox;
    }

    public NLabel getSearchBtn()
    {
        return searchBtn;
    }

    public void setSearchBtn(NLabel searchBtn)
    {
        this.searchBtn = searchBtn;
    }

    public NLabel getAllDishBtn()
    {
        return allDishBtn;
    }

    public void setAllDishBtn(NLabel allDishBtn)
    {
        this.allDishBtn = allDishBtn;
    }

    /**
     * Stays null until enableGrid is first called; expandForCorner relies on that call having
     * happened.
     */
    public GridRenderer getGridRenderer()
    {
        return gridRenderer;
    }

    /**
     * Created by the constructor's enableList call and never reassigned afterwards.
     */
    public OneLevelListRenderer getListRenderer()
    {
        return listRenderer;
    }

    /**
     * Switches the same list to the grid view. A repeat call, or a call after enableList, only
     * reapplies the renderer and the list settings. The renderer is created once and then reused,
     * so sizes set on it (for example by expandForCorner) survive view switches.
     */
    public void enableGrid()
    {
        boolean firstCall = gridRenderer == null;
        currentView = GRIDVIEW;
        if (gridRenderer == null)
        {
            gridRenderer = new GridRenderer();
        }
        oneLevelList.setCellRenderer(gridRenderer);
        // With HORIZONTAL_WRAP and a visible row count of 0, JList lays cells out left to right
        // and wraps into as many rows as the list width needs.
        oneLevelList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        oneLevelList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        oneLevelList.setVisibleRowCount(0);
        // The mouse listener and motion listener are registered on the first call only. Each
        // click handler acts only while its own mode is current.
        if (firstCall)
        oneLevelList.addMouseListener(new MouseAdapter()
        {
            // Each listener has its own filter, so repeat detection for grid clicks is separate
            // from the list-mode and header-button filters.
            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (currentView != GRIDVIEW || isInGridItem(e) == false
                        || oneLevelList.getSelectedIndex() < 0)
                {// 如果点击不在一级界面小图内，或没有选中的行（如右键点击），直接返回
                    return;
                }
                if (mouseFilter.isClickRepeat())
                {
                    log.info("一级界面小图重复点击,过滤重复点击");
                    return;
                }

                // gridMouseListener is read at click time, so addGridMouseListener may be called
                // before or after enableGrid. While it is null, accepted clicks are simply
                // dropped.
                if (gridMouseListener != null)
                {
                    // One physical click is replayed as an entered, pressed, clicked, released,
                    // exited sequence, all carrying the list's event and coordinates. A listener
                    // written against any one of these callbacks therefore fires once per accepted
                    // click.
                    gridMouseListener.mouseEntered(e);
                    gridMouseListener.mousePressed(e);
                    gridMouseListener.mouseClicked(e);
                    gridMouseListener.mouseReleased(e);
                    gridMouseListener.mouseExited(e);
                }

            }

        });

        if (firstCall)
        oneLevelList.addMouseMotionListener(new MouseAdapter()
        {

            @Override
            public void mouseMoved(MouseEvent e)
            {
                Cursor handCur = new Cursor(Cursor.HAND_CURSOR);
                Cursor defaultCur = new Cursor(Cursor.DEFAULT_CURSOR);
                // In list mode this always sets the default cursor, so the motion listener that
                // stays attached after leaving grid mode never shows the hand.
                if (currentView != GRIDVIEW || isInGridItem(e) == false)
                {// 鼠标不在一级界面小图内，使用默认光标
                    oneLevelList.setCursor(defaultCur);
                }
                else
                {
                    oneLevelList.setCursor(handCur);
                }
            }

        });
    }

    /**
     * Hit-tests the mouse against the image area of each grid cell, rebuilding the rectangles from
     * the renderer's sizes on every call. Clicks in the gaps or outside the image area do not
     * count. The column count comes from the screen width and must be at least 1, which requires
     * gridWidth to be no wider than the screen.
     */
    private boolean isInGridItem(MouseEvent e)
    {
        Point mousePoint = e.getPoint();
        int itemCount = oneLevelList.getRawWidget().getModel().getSize();
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int gridWidth = gridRenderer.getGridWidth();
        int gridHeight = gridRenderer.getGridHeight();
        int gridHgap = gridRenderer.getGridHgap();
        int gridVgap = gridRenderer.getGridVgap();
        int imgWidth = gridRenderer.getImgPanelWidth();
        int imgHeight = gridRenderer.getImgPanelHeight();
        // Example: a 1920 px screen and a gridWidth of 300 give columnNum 6; 14 items then give
        // rowNum 2 full rows with 2 items left over.
        int columnNum = screenWidth / gridWidth;
        int rowNum = itemCount / columnNum;
        List<Rectangle> rectangles = new ArrayList<Rectangle>();
        // The full-row loops in both branches are identical; the remainder branch only adds the
        // partial last row. With zero items no rectangle is built and the method returns false.
        if (itemCount % columnNum == 0)
        { // 总的Item个数能被列数整除
            for (int i = 0; i < rowNum; i++)
            {
                for (int j = 0; j < columnNum; j++)
                {
                    // Cell (i, j) has its image at x = gridHgap + gridWidth*j and y = gridVgap +
                    // gridHeight*i. With gridHgap 10 and gridWidth 300, the third column (j = 2)
                    // starts at x 610.
                    Rectangle focusBounds = new Rectangle(gridHgap + gridWidth * j, gridVgap
                            + gridHeight * i, imgWidth, imgHeight);
                    rectangles.add(focusBounds);
                }
            }
        }
        else
        {// 总的Item个数不能被列数整除
            for (int i = 0; i < rowNum; i++)
            {// 行数，相当于列表框的行
                for (int j = 0; j < columnNum; j++)
                {// 列数，相当于列表框的列
                    Rectangle focusBounds = new Rectangle(gridHgap + gridWidth * j, gridVgap
                            + gridHeight * i, imgWidth, imgHeight);
                    rectangles.add(focusBounds);
                }
            }
            // Continuing the example, lastItemCount is 14 - 6*2 = 2, so two rectangles are placed
            // in row index 2, in columns 0 and 1.
            int lastItemCount = itemCount - columnNum * rowNum;
            for (int i = 0; i < lastItemCount; i++)
            {
                Rectangle focusBounds = new Rectangle(gridHgap + gridWidth * i, gridVgap + gridHeight
                        * rowNum, imgWidth, imgHeight);
                rectangles.add(focusBounds);
            }
        }
        // The scan stops at the first rectangle that contains the point. Rectangle.contains
        // excludes the right and bottom edges.
        for (Rectangle rec : rectangles)
        {
            if (rec.contains(mousePoint.x, mousePoint.y))
            {
                return true;
            }
        }
        return false;
    }

    // 判断鼠标点击是否落在列表条目所占的范围内
    private boolean isInListItem(MouseEvent e)
    {
        Point mousePoint = e.getPoint();
        int itemCount = oneLevelList.getRawWidget().getModel().getSize();
        // The clickable band starts at the list's top-left corner, spans the screen width, and is
        // itemCount rows of the renderer's item height tall. For 5 items of 60 px, a click at y
        // 299 counts and a click at y 300 does not, so clicks in the empty space below the last
        // row are ignored.
        Rectangle listBounds = new Rectangle(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width,
                listRenderer.getItemHeight() * itemCount);
        if (listBounds.contains(mousePoint.x, mousePoint.y))
        {
            return true;
        }
        return false;
    }

    /**
     * Switches to the vertical list view; the constructor makes the first call. That first call
     * creates the renderer and hides the four right buttons and the count panel, so a subclass
     * must turn on what it needs afterwards. Later calls keep whatever visibility was set.
     */
    public void enableList()
    {
        boolean firstCall = listRenderer == null;
        // Set before the renderer swap, so the grid listeners, which stay attached, stop reacting
        // at once.
        currentView = LISTVIEW;
        if (listRenderer == null)
        {
            listRenderer = new OneLevelListRenderer();

            setRightBtn1Visiable(false);
            setRightBtn2Visiable(false);
            setRightBtn3Visiable(false);
            setRightBtn4Visiable(false);

            setCountPanelVisiable(false);
        }
        oneLevelList.setCellRenderer(listRenderer);
        oneLevelList.setLayoutOrientation(JList.VERTICAL);
        oneLevelList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // JList uses the visible row count as its preferred viewport height when it sits in a
        // scroll pane; here that is eight rows of cells.
        oneLevelList.setVisibleRowCount(8);
        // The mouse listener is registered on the first call only, which the constructor makes.
        // It ignores clicks while grid mode is current.
        if (firstCall)
        oneLevelList.addMouseListener(new MouseAdapter()
        {
            // This filter belongs to the list-mode listener alone and is separate from the grid
            // and header-button filters.
            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (currentView != LISTVIEW || isInListItem(e) == false
                        || oneLevelList.getSelectedIndex() < 0)
                {// 没有选中的行（如右键点击）时，不通知行与右侧按钮的监听器
                    return;
                }
                if (mouseFilter.isClickRepeat())
                {
                    log.info("一级界面列表重复点击,过滤重复点击");
                    return;
                }
                // These are the renderer's single set of button components. Their visibility
                // decides whether hit-testing against buttons is needed at all.
                ImagePanel rightBtn1 = listRenderer.getRightBtn1();
                ImagePanel rightBtn2 = listRenderer.getRightBtn2();
                ImagePanel rightBtn3 = listRenderer.getRightBtn3();
                ImagePanel rightBtn4 = listRenderer.getRightBtn4();

                if (rightBtn1.isVisible() == false && rightBtn2.isVisible() == false
                        && rightBtn3.isVisible() == false && rightBtn4.isVisible() == false)
                {// 如果四个右侧按钮都没有显示
                    // When no right button is visible, any accepted click inside a row goes to the
                    // row listener.
                    if (listMouseListener != null)
                    {
                        listMouseListener.mouseEntered(e);
                        listMouseListener.mousePressed(e);
                        listMouseListener.mouseClicked(e);
                        listMouseListener.mouseReleased(e);
                        listMouseListener.mouseExited(e);
                    }
                }
                else
                {// 有一个右侧按钮显示
                    JList list = oneLevelList.getRawWidget();
                    JPanel outermostLayout = listRenderer.getOutermostLayout().getRawWidget();
                    JPanel rightBtnPanel = listRenderer.getRightBtnPanel().getRawWidget();
                    // locationToIndex returns the row nearest the point; isInListItem has already
                    // confirmed that the point lies within the rows.
                    int selectedIndex = list.locationToIndex(e.getPoint());// 取得鼠标点击在列表的索引
                    Point mousePoint = e.getPoint();
                    // Button locations are relative to the renderer's rightBtnPanel, which is a
                    // different parent from the row's outermost layout, hence the conversions that
                    // follow.
                    Point rightBtn1Point = rightBtn1.getLocation(new Point());
                    Point rightBtn2Point = rightBtn2.getLocation(new Point());
                    Point rightBtn3Point = rightBtn3.getLocation(new Point());
                    Point rightBtn4Point = rightBtn4.getLocation(new Point());
                    // 把rightbtn的坐标点转换成outermostLayout的坐标点
                    Point btn1Point_relate_outermostLayout = SwingUtilities.convertPoint(
                            rightBtnPanel, rightBtn1Point, outermostLayout);
                    Point btn2Point_relate_outermostLayout = SwingUtilities.convertPoint(
                            rightBtnPanel, rightBtn2Point, outermostLayout);
                    Point btn3Point_relate_outermostLayout = SwingUtilities.convertPoint(
                            rightBtnPanel, rightBtn3Point, outermostLayout);
                    Point btn4Point_relate_outermostLayout = SwingUtilities.convertPoint(
                            rightBtnPanel, rightBtn4Point, outermostLayout);
                    // A button's box is shifted down by the clicked row's index times the row
                    // height. Example: if button 1 sits at y 15 in the row layout and rows are 60
                    // px tall, a click on row 3 is tested from y 195 to 195 + rightBtn1Height. The
                    // x position is the same for every row.
                    int itemHeight = listRenderer.getItemHeight();
                    int rightBtn1Height = rightBtn1.getHeight();
                    int rightBtn2Height = rightBtn2.getHeight();
                    int rightBtn3Height = rightBtn3.getHeight();
                    int rightBtn4Height = rightBtn4.getHeight();
                    // The row stride used below is itemHeight, the height of every rendered row.
                    // 计算出每个按钮的坐标点
                    int y_btn1Point = btn1Point_relate_outermostLayout.y
                            + selectedIndex * itemHeight;
                    int y_btn2Point = btn2Point_relate_outermostLayout.y
                            + selectedIndex * itemHeight;
                    int y_btn3Point = btn3Point_relate_outermostLayout.y
                            + selectedIndex * itemHeight;
                    int y_btn4Point = btn4Point_relate_outermostLayout.y
                            + selectedIndex * itemHeight;
                    Rectangle rightBtn1Bounds = new Rectangle(
                            btn1Point_relate_outermostLayout.x,
                            y_btn1Point,
                            rightBtn1.getWidth(), rightBtn1Height);
                    Rectangle rightBtn2Bounds = new Rectangle(
                            btn2Point_relate_outermostLayout.x,
                            y_btn2Point,
                            rightBtn2.getWidth(), rightBtn2Height);
                    Rectangle rightBtn3Bounds = new Rectangle(
                            btn3Point_relate_outermostLayout.x,
                            y_btn3Point,
                            rightBtn3.getWidth(), rightBtn3Height);
                    Rectangle rightBtn4Bounds = new Rectangle(
                            btn4Point_relate_outermostLayout.x,
                            y_btn4Point,
                            rightBtn4.getWidth(), rightBtn4Height);
                    // Buttons are tested in order 1 to 4 and the first hit wins. A null listener
                    // for the hit button swallows the click rather than passing it to the row
                    // listener.
                    if (rightBtn1Bounds.contains(mousePoint.x, mousePoint.y))
                    {// 点击是在了可见的rightBtn1上
                        if (rightBtn1Listener != null)
                        {
                            rightBtn1Listener.mouseEntered(e);
                            rightBtn1Listener.mousePressed(e);
                            rightBtn1Listener.mouseClicked(e);
                            rightBtn1Listener.mouseReleased(e);
                            rightBtn1Listener.mouseExited(e);
                        }
                    }
                    else if (rightBtn2Bounds.contains(mousePoint.x, mousePoint.y))
                    {// 在rightBtn2上
                        if (rightBtn2Listener != null)
                        {
                            rightBtn2Listener.mouseEntered(e);
                            rightBtn2Listener.mousePressed(e);
                            rightBtn2Listener.mouseClicked(e);
                            rightBtn2Listener.mouseReleased(e);
                            rightBtn2Listener.mouseExited(e);
                        }
                    }
                    else if (rightBtn3Bounds.contains(mousePoint.x, mousePoint.y))
                    {// rightBtn3上
                        if (rightBtn3Listener != null)
                        {
                            rightBtn3Listener.mouseEntered(e);
                            rightBtn3Listener.mousePressed(e);
                            rightBtn3Listener.mouseClicked(e);
                            rightBtn3Listener.mouseReleased(e);
                            rightBtn3Listener.mouseExited(e);
                        }
                    }
                    else if (rightBtn4Bounds.contains(mousePoint.x, mousePoint.y))
                    {// rightBtn4上
                        if (rightBtn4Listener != null)
                        {
                            rightBtn4Listener.mouseEntered(e);
                            rightBtn4Listener.mousePressed(e);
                            rightBtn4Listener.mouseClicked(e);
                            rightBtn4Listener.mouseReleased(e);
                            rightBtn4Listener.mouseExited(e);
                        }
                    }
                    else
                    {
                        // The click landed in the row but on no button, so the row listener
                        // handles it exactly as when no buttons are shown.
                        if (listMouseListener != null)
                        {
                            listMouseListener.mouseEntered(e);
                            listMouseListener.mousePressed(e);
                            listMouseListener.mouseClicked(e);
                            listMouseListener.mouseReleased(e);
                            listMouseListener.mouseExited(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts on the renderer's one button component, so it changes every painted row at once. It
     * also decides which clicks enableList's handler routes to button listeners. It needs
     * listRenderer, which the constructor creates.
     */
    public void setRightBtn1Visiable(boolean visiable)
    {
        listRenderer.getRightBtn1().setVisible(visiable);
    }

    public void setRightBtn2Visiable(boolean visiable)
    {
        listRenderer.getRightBtn2().setVisible(visiable);
    }

    public void setRightBtn3Visiable(boolean visiable)
    {
        listRenderer.getRightBtn3().setVisible(visiable);
    }

    public void setRightBtn4Visiable(boolean visiable)
    {
        listRenderer.getRightBtn4().setVisible(visiable);
    }

    /**
     * Despite the add prefix, this and the five methods after it each store a single listener and
     * replace any earlier one; passing null stops forwarding. The value is read at click time, so
     * it can be set before or after a view is enabled.
     */
    public void addListMouseListener(MouseListener mouseListener)
    {
        this.listMouseListener = mouseListener;
    }

    public void addGridMouseListener(MouseListener mouseListener)
    {
        this.gridMouseListener = mouseListener;
    }

    public void addRightBtn1Listener(MouseListener listener)
    {
        this.rightBtn1Listener = listener;
    }

    public void addRightBtn2Listener(MouseListener listener)
    {
        this.rightBtn2Listener = listener;
    }

    public void addRightBtn3Listener(MouseListener listener)
    {
        this.rightBtn3Listener = listener;
    }

    public void addRightBtn4Listener(MouseListener listener)
    {
        this.rightBtn4Listener = listener;
    }

    /**
     * Attached directly to the field, without the repeat-click filter or the page reset that the
     * button helpers below apply.
     */
    public void addSearchBoxListener(MouseListener listener)
    {
        searchBox.addMouseListener(listener);
    }

    /**
     * Also attached directly; the combo's action events bypass the filter and leave the page
     * number alone.
     */
    public void addSortComboListener(ActionListener listener)
    {
        sortCombo.addActionListener(listener);
    }

    /**
     * Only clicks on a day reach the caller. The wrapper first sets the page back to 1, so the
     * caller's reload starts at the first page for the new date.
     */
    public void addDatePickerListener(final MouseAdapter listener)
    {
        datePicker.addDayListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                //选择了一个新日期 就重置为第一页
                getPagination().setPageNumber(1);

                // Only mouseClicked is forwarded; this wrapper never calls the caller's other
                // MouseAdapter methods.
                listener.mouseClicked(e);

            }
        });
    }

    /**
     * Icon buttons go through addIconMouseListener, which filters repeat clicks and changes the
     * page number only for the two paging buttons.
     */
    public void addAddBtnListener(MouseListener listener)
    {
        addIconMouseListener(addBtn, listener);
    }

    public void addResetSurplusBtnListener(MouseListener listener){
        addIconMouseListener(resetSurplusBtn,listener);
    }

    /**
     * The forward button steps back one page, to the previous page; addIconMouseListener refuses
     * to go below page 1.
     */
    public void addSwitchForwardBtnListener(MouseListener listener)
    {
        addIconMouseListener(switchForwardBtn, listener);
    }

    /**
     * The backward button steps to the next page; this class checks no upper page limit.
     */
    public void addSwitchBackwardBtnListener(MouseListener listener)
    {
        addIconMouseListener(switchBackwardBtn, listener);
    }

    public void addLockBtnListener(MouseListener listener)
    {
        addIconMouseListener(lockBtn, listener);
    }

    public void addSettingBtnListener(MouseListener listener)
    {
        addIconMouseListener(settingBtn, listener);
    }

    /**
     * Text buttons go through addTextMouseListener, which resets the page to 1 on every accepted
     * click, so a new sort or a refresh opens at the first page.
     */
    public void addTimeBtnListener(MouseListener listener)
    {
        addTextMouseListener(sortTimeBtn, listener);
    }

    public void addSnBtnListener(MouseListener listener)
    {
        addTextMouseListener(sortSnBtn, listener);
    }

    public void addSumBtnListener(MouseListener listener)
    {
        addTextMouseListener(sortSumBtn, listener);
    }

    public void addDeskQuantityBtnListener(MouseListener listener)
    {
        addTextMouseListener(sortDeskQuantityBtn, listener);
    }

    public void addNumberBtnListener(MouseListener listener)
    {
        addTextMouseListener(sortNumberBtn, listener);
    }

    public void addRefreshBtnListener(MouseListener listener)
    {
        addTextMouseListener(refreshBtn, listener);
    }

    public void addCenterBtn1Listener(MouseListener listener)
    {
        addTextMouseListener(centerBtn1, listener);
    }

    public void addCenterBtn2Listener(MouseListener listener)
    {
        addTextMouseListener(centerBtn2, listener);
    }

    public void addCenterBtn3Listener(MouseListener listener)
    {
        addTextMouseListener(centerBtn3, listener);
    }

    public void addSearchBtnListener(MouseListener listener)
    {
        addTextMouseListener(searchBtn, listener);
    }

    // 在这里给文本按钮添加监听器时，要对它做过滤，使得过滤重复点击事件
    public void addTextMouseListener(NLabel label, final MouseListener listener)
    {
        // Only mouseClicked does anything; press, release, enter and exit are ignored, so the
        // caller's listener sees clicks only.
        label.addMouseListener(new MouseListener()
        {

            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseReleased(MouseEvent e)
            {

            }

            @Override
            public void mousePressed(MouseEvent e)
            {

            }

            @Override
            public void mouseExited(MouseEvent e)
            {

            }

            @Override
            public void mouseEntered(MouseEvent e)
            {

            }

            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (mouseFilter.isClickRepeat())
                {
                    log.info("一级界面文本按钮重复点击,过滤重复点击");
                    return;
                }
                else
                {
                    //点击文本按钮时重置成第一页
                    getPagination().setPageNumber(1);
                }
                // Runs after the page reset, so the caller reads page 1 from getPagination(). A
                // filtered repeat returns before both the reset and this call.
                listener.mouseClicked(e);
            }
        });

    }

    // 在这里给图标按钮添加监听器时，要对它做过滤，使得过滤重复点击事件
    public void addIconMouseListener(final NLabel label, final MouseListener listener)
    {
        // Filters repeat clicks like the text wrapper, but changes the page number only for the
        // two paging buttons, which it recognizes by the widget names set in the constructor.
        // Other icon buttons leave the page number alone.
        label.addMouseListener(new MouseListener()
        {

            private MouseFilter mouseFilter = new MouseFilter();

            @Override
            public void mouseReleased(MouseEvent e)
            {

            }

            @Override
            public void mousePressed(MouseEvent e)
            {

            }

            @Override
            public void mouseExited(MouseEvent e)
            {

            }

            @Override
            public void mouseEntered(MouseEvent e)
            {

            }

            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (mouseFilter.isClickRepeat())
                {
                    log.info("一级界面图标按钮重复点击,过滤重复点击");
                    return;
                }

                // Read at click time, so the label's current name decides the paging behavior.
                String widgetName=label.getWidgetName();

                if(widgetName!=null){
                    // Example: on page 1, forward sets 0, shows the first-page tip, restores 1 and
                    // returns without calling the caller's listener. On page 3 it sets 2 and calls
                    // through.
                    if(widgetName.equals(SWITCH_FORWARD_BTN_NAME)){
                            getPagination()
                                    .setPageNumber(getPagination().getPageNumber() - 1);
                            if (getPagination().getPageNumber() == 0) {
                                TipDialog.isFirstPage();
                                getPagination()
                                        .setPageNumber(getPagination().getPageNumber() + 1);
                                return;
                            }
                    }else if(widgetName.equals(SWITCH_BACKWARD_BTN_NAME)){
                            // The increment happens before the caller runs, so the caller loads
                            // the page number that has already been advanced.
                            getPagination()
                                    .setPageNumber(getPagination().getPageNumber() + 1);

                    }
                }
                listener.mouseClicked(e);
            }
        });
    }

    public NComboBox getSortCombo()
    {
        return sortCombo;
    }

    public JDatePicker getDatePicker()
    {
        return datePicker;
    }

    public Condition getCondition()
    {
        return condition;
    }

    public void setCondition(Condition condition)
    {
        this.condition = condition;
    }

    public NLabel getGetCardNum()
    {
        return getCardNum;
    }

    public void setGetCardNum(NLabel getCardNum)
    {
        this.getCardNum = getCardNum;
    }

    public void setSortCombo(NComboBox sortCombo)
    {
        this.sortCombo = sortCombo;
    }

    /**
     * Delegates to the renderer; the constructor's first enableList call sets the count panel to
     * hidden.
     */
    public void setCountPanelVisiable(boolean visiable)
    {
        listRenderer.setCountPanelVisiable(visiable);
    }

    public void setRightLayoutVisiable(boolean visiable)
    {
        listRenderer.setRightLayoutVisiable(visiable);
    }

    /**
     * CustomTab gets the tab's content here; every call returns the same panel instance.
     */
    @Override
    public NPanel create()
    {
        return outerMostPanel;
    }

    /**
     * Hook for subclasses; the constructor calls it after all widgets exist and before
     * installListener.
     */
    public void initLayout()
    {

    }

    /**
     * Hook for subclasses; the constructor calls it last, after initLayout.
     */
    public void installListener()
    {

    }

    public void onShow()
    {

    }

    public void setTopSpaceVisiable(boolean visiable)
    {
        topSpace.setVisible(visiable);
    }

    /**
     * Empties the cache and the row list in place, then hands the same list back to the model;
     * childList is left as it is.
     */
    public void clearUIData()
    {
        listDataCache.clearCache();
        groupList.clear();
        listModel.setGroupList(groupList);
    }

    /**
     * Gets the path from the main UI's tab panel through the TopButton singleton, so the top
     * dialog and its main UI must already exist when this is called.
     */
    public String getModuleImgPath()
    {
        FullScreenDialog topDialog = TopButton.getInstance().getTopDialog();
        String moduleImgPath = topDialog.getCustomMainUI().getTabPanel().getModuleImgPath();
        return moduleImgPath;
    }

    /**
     * JComponent.updateUI reinstalls the look-and-feel delegate of the outermost panel only; it
     * does not walk the child components.
     */
    public void updateUI()
    {
        outerMostPanel.getRawWidget().updateUI();
    }

    /**
     * Creates a new dialog on every call, owned by the top dialog's window.
     */
    public DarkDialog createDarkDialog()
    {
        DarkDialog darkDialog = new DarkDialog(TopButton.getInstance().getTopDialog().getRawDialog());
        return darkDialog;
    }

    public void add2UpdatableComponents(JComponent component)
    {
        updatableComponents.add(component);
    }

    /**
     * 把记录在 updatableComponents 中的组件的字体更新为最新的字体配置。
     *
     * 组件需先通过 add2UpdatableComponents 加入记录；需要特殊字体的组件由子类重写本方法处理。
     */
    public void updateComponents()
    {
        // Reads the font bean again on each call instead of reusing the Font built in the
        // constructor.
        NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory
                .getBean("listview_font1");

        Font font = WidgetInitUtil.initNFont(fontConfigBean);

        for (JComponent component : updatableComponents)
        {
            component.setFont(font);
        }
    }

    public TopButton.CustomReturnListener getCustomReturnListener()
    {
        return customReturnListener;
    }

    public void setCustomReturnListener(TopButton.CustomReturnListener customReturnListener)
    {
        this.customReturnListener = customReturnListener;
    }

    public TopButton.OnReturnListener getOnReturnListener()
    {
        return onReturnListener;
    }

    public void setOnReturnListener(TopButton.OnReturnListener onReturnListener)
    {
        this.onReturnListener = onReturnListener;
    }

    /**
     * Needs enableGrid to have run, since getGridRenderer returns null before that. Each call adds
     * another 15 px: an image height of 120 becomes 135, then 150 on a second call.
     */
    public void expandForCorner()
    {
        // 把图像的面板高度增大15个像素
        getGridRenderer().setImgPanelSize(getGridRenderer().getImgPanelWidth(),
                getGridRenderer().getImgPanelHeight() + 15);
    }

    public NLabel getOrderedDishBtn()
    {
        return orderedDishBtn;
    }

    public void setOrderedDishBtn(NLabel orderedDishBtn)
    {
        this.orderedDishBtn = orderedDishBtn;
    }

    public NLabel getResetSurplusBtn()
    {
        return resetSurplusBtn;
    }

    public void setResetSurplusBtn(NLabel resetBtn)
    {
        this.resetSurplusBtn = resetBtn;
    }
}
