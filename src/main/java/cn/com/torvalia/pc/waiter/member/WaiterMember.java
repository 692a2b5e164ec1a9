/*
 * A member-picker list screen. The constructor ties a data binder, a data loader and a message
 * monitor to this list's inherited group list, model, cache, pagination, sort and condition. It
 * then fills the level combo and starts two message listeners. create() makes the first
 * serial-number load only once. After that, loads come from the level combo, the search box, the
 * sort button and the page buttons, each of which sets the shared pagination, sort and condition
 * before calling the loader. A grid click passes the matching cached member to the confirm
 * listener and closes the top dialog.
 */
package cn.com.torvalia.pc.waiter.member;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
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
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 会员显示界面展示
 */
public class WaiterMember extends CustomList {
	
	/**
	 * Every listener below shares this loader; its binder writes into this list's group list and
	 * model, so the pages it loads appear in this grid.
	 */
	private WaiterDataLoader dataLoader = null;
	
	private Logger log = LoggerUtil.getLogger(WaiterMember.class);
	
	private WaiterMemberDataBinder memberDataBinder = null;
	
	private MsgMonitor<Member> msgMonitor = null;
	
	private MsgHandler msgHandler = null;
	
	/**
	 * Backs combo entries 1..n, so combo index i maps to element i-1 because index 0 is a fixed
	 * heading item; it stays null until the first level load finishes.
	 */
	private List<MemberLevel> memberLevelItems = null;
	
	/**
	 * Kept in a field so loadAllMemberLevel can detach and reattach the same instance while it
	 * rebuilds the combo items.
	 */
	private ActionListener comBoActionListener = null;
	
	/**
	 * Receives the member picked in the grid; if it is never set, a click only closes the dialog.
	 */
	private CustomDialog.OnConfirmListener<Member> onConfirmListener = null;
	
	/**
	 * 标示第一次加载数据
	 */
	private boolean firstLoad = true;
	
	public WaiterMember() {
		enableGrid();
		
		// The binder gets the inherited group list and model, so its bindData output is what this
		// list renders.
		memberDataBinder = new WaiterMemberDataBinder();
		// 设置 内部分组数据 为 成员变量
		memberDataBinder.setGroupList(this.getGroupList());
		// 设置 ListModel 为 成员变量listModel
		memberDataBinder.setListModel(this.getListModel());
		
		// 初始化数据加载器
		this.dataLoader = new WaiterDataLoader(WaiterComm.getInstance(), 
						this.getListDataCache());
		this.dataLoader.setDataBinder(memberDataBinder);
		
		// 初始化数据监听
		this.msgMonitor = new MsgMonitor<Member>();
		// The monitor gets the same pagination, loader and sort prototype that the buttons use, so
		// a refresh it triggers applies to the page and sort currently shown.
		this.msgMonitor.setModuleName("waiterModule");
		this.msgMonitor.setTopicName("waiterMember");
		this.msgMonitor.setPojoType(new Member());
		this.msgMonitor.setType((new TypeToken<MsgContent<Member>>() {}.getType()));
		this.msgMonitor.setPagination(this.getPagination());
		this.msgMonitor.setDataLoader(dataLoader);
		this.msgMonitor.setCurrentSort(this.getSortPrototype());
		
		// 设置 DataType 更新数据条件
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(getCondition());
		this.msgMonitor.setDataType(dataType);
		
		this.comBoActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Any combo change starts again at page 1. For example, selecting index 2 stores
				// memberLevelItems.get(1) as JSON in conStr and sorts by "category". Index 0
				// switches to "sn" without touching conStr, so a previous filter string stays in
				// the condition.
				WaiterMember.this.getPagination().setPageNumber(1);
				int selectIndex = WaiterMember.this.getSortCombo().getSelectedIndex();
				//根据选中的类别来设置会员的排序（第一个Item为ID排序，其它为自定义个类别）
				if (selectIndex == 0) {
					WaiterMember.this.setCurrentSort("sn");
					WaiterMember.this.dataLoader.loadMember(
							WaiterMember.this.getCurrentSort(), 
							WaiterMember.this.getPagination(), true, 
							WaiterMember.this.getCondition());
				} else {
					WaiterMember.this.setCurrentSort("category");
					MemberLevel memberLevel = WaiterMember.this.memberLevelItems.get(selectIndex - 1);
					WaiterMember.this.getCondition().setConStr(GsonUtil.setObject2Gson(memberLevel));
					WaiterMember.this.dataLoader.loadMember(
							WaiterMember.this.getCurrentSort(), 
							WaiterMember.this.getPagination(), true, 
							WaiterMember.this.getCondition());
				}
			}
		};
		
		// When a member-level message arrives, the levels are reloaded so the combo matches the
		// backend.
		this.msgHandler = new MsgHandler(new IMsgListener() {
			
			@Override
			public void msgPerformed(MsgContent msgContent) {
				//这里实现了会员相关后台数据变化后，左上角过滤选项框的类别显示的数据更新
				loadAllMemberLevel();
			}
		});
		
		//载入类别数据到左上角过滤选项下拉框
		this.loadAllMemberLevel();
		
		this.msgMonitor.start();
		
		// Decodes member-level messages from the same module under their own tag, using a
		// MemberLevel prototype and its matching generic type.
		this.msgHandler.start(new MemberLevel(), 
				"waiterModule", "waiterMemberTag_MemberLevel",
				new TypeToken<MsgContent<MemberLevel>>() {}.getType());
	}

	@Override
	public NPanel create() {
		// 加载数据
		if (this.firstLoad) {
			// Guarded by firstLoad, so later create() calls keep the current sort, page and filter
			// instead of reloading by "sn".
			this.setCurrentSort("sn");
			this.dataLoader.loadMember(this.getCurrentSort(), this.getPagination(), true, getCondition());
			this.firstLoad = false;
		}
		
		return this.getOuterMostPanel();
	}
	
	/**
	 * 加载所有的会员等级数据
	 */
	private void loadAllMemberLevel() {
		this.dataLoader.loadAllMemberLevel(new LoaderAdapter(){
			@Override
			public void loadData(ModuleDataType dataType) {
				// The listener is detached while the items are cleared and refilled, so the
				// selection changes this causes do not start member loads against a half-built
				// memberLevelItems. It is attached again at the end.
				WaiterMember.this.getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				WaiterMember.this.getSortCombo().removeAllItems();
				// This heading item is index 0, which the combo listener treats as "sort by sn".
				WaiterMember.this.getSortCombo().addItem("会员等级");
				WaiterMember.this.memberLevelItems = dataType.getMemberLevels();
				for (MemberLevel memberLevel : memberLevelItems) {
					WaiterMember.this.getSortCombo().addItem(memberLevel.getName());
				}
				WaiterMember.this.addSortComboListener(comBoActionListener);
			}
		});
	}

	@Override
	public void initLayout() {
		// The fixed 400x45 size holds the sort button, the search box and the combo, in that
		// order.
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}
	
	@Override
	public void installListener() {
		//会员设置列表框事件的监听
		addGridMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				//获取选中的会员
				int index = WaiterMember.this.getOneLevelList().getSelectedIndex();
				
				// The cache is keyed by the current page number as a string, so the selected index
				// is an offset within the page shown; page 3 reads key "3".
				List<Member> listData = WaiterMember.this.getListDataCache()
						.getListData(String.valueOf(WaiterMember.this.getPagination().getPageNumber()));
				// An index of -1 (nothing selected) or past the cached page is ignored, so nothing
				// is confirmed and the dialog stays open.
				if (index < 0 || index >= listData.size()) {
					return;
				}
				Member member = listData.get(index);
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm(member);
				}
				// Runs whether or not a confirm listener is set.
				TopButton.getInstance().removeTopDialog();
			}
		});
		
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// The raw search text replaces any level JSON the combo left in conStr, and the
				// sort becomes "search".
				WaiterMember.this.getPagination().setPageNumber(1);
				WaiterMember.this.setCurrentSort("search");
				WaiterMember.this.getCondition().setConStr(searchTxt);
				
				WaiterMember.this.dataLoader.loadMember(
						WaiterMember.this.getCurrentSort(), 
						WaiterMember.this.getPagination(), 
						true, WaiterMember.this.getCondition());
			}
		});
		
		addSnBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterMember.this.getPagination().setPageNumber(1);
				// Returns to page 1 sorted by "sn" but leaves conStr unchanged.
				WaiterMember.this.setCurrentSort("sn");
				WaiterMember.this.dataLoader.loadMember(
						WaiterMember.this.getCurrentSort(), 
						WaiterMember.this.getPagination(), 
						true, WaiterMember.this.getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// The add dialog shares this list's loader and opens on a darkened backdrop in add
				// mode.
				WaiterMemberDialog addDialog = new WaiterMemberDialog(
						WaiterMember.this.dataLoader, 
						WaiterMember.this.createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition; the forward button passes "pageup"
				// and the backward button "pagedown" to the loader along with the shared
				// pagination.
				WaiterMember.this.dataLoader.loadPagedMember(
						WaiterMember.this.getCurrentSort(), 
						WaiterMember.this.getPagination(), "pageup", 
						WaiterMember.this.getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				WaiterMember.this.dataLoader.loadPagedMember(
						WaiterMember.this.getCurrentSort(), 
						WaiterMember.this.getPagination(), "pagedown", 
						WaiterMember.this.getCondition());
			}
		});
	}
	
	public void setOnConfirmListener(CustomDialog.OnConfirmListener<Member> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}
	
}
