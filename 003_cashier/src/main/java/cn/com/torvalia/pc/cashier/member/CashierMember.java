/*
 * Shows members as a selectable grid for the cashier: clicking a member passes it to an optional
 * confirm listener and closes the top dialog. The constructor links a data binder to the list's
 * group list and model, and hands it to a CashierDataLoader that fills the list's data cache. It
 * also starts a message monitor on topic "cashierMember" and a handler that rebuilds the
 * member-level combo each time a level message arrives. The combo, search box, sn button and page
 * buttons each set a sort key and call the loader again. create() performs the first load only
 * once and returns the panel.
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
 * 收银收银-会员页面
 */
public class CashierMember extends CustomList {
	/**
	 * Loads members and member levels for this page; it writes into the list's data cache and is
	 * given memberDataBinder as its binder.
	 */
	private CashierDataLoader dataLoader = null;
	private Logger log = LoggerUtil.getLogger(CashierMember.class);
	private CashierMemberDataBinder memberDataBinder = null;
	private MsgMonitor<Member> msgMonitor = null;
	private MsgHandler msgHandler = null;
	/**
	 * Levels in the same order as the combo entries that follow the "会员等级" header; null until the
	 * first level load callback runs.
	 */
	private List<MemberLevel> memberLevelItems = null;
	private ActionListener comBoActionListener = null;
	private CustomDialog.OnConfirmListener<Member> onConfirmListener = null;

	/**
	 * Lets create() run the initial load only on its first call; later calls return the panel with
	 * whatever it already shows.
	 */
	private boolean firstLoad = true;

	public CashierMember() {

		// 设定显示样式(Grid)
		enableGrid();

		// 会员Main List数据绑定
		memberDataBinder = new CashierMemberDataBinder();
		memberDataBinder.setGroupList(getGroupList());
		memberDataBinder.setListModel(getListModel());

		// 实例化Dataloader
		dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(memberDataBinder);

		// 实例化收银MsgMonitor
		msgMonitor = new MsgMonitor<Member>();
		msgMonitor.setModuleName("cashierModule");
		msgMonitor.setTopicName("cashierMember");
		msgMonitor.setPojoType(new Member());
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Member> at runtime so
		// Gson can parse incoming messages into members.
		msgMonitor.setType(new TypeToken<MsgContent<Member>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());// Pagination设定
		msgMonitor.setDataLoader(dataLoader);// dataLoader设定(Push data to UI)
		msgMonitor.setCurrentSort(getSortPrototype());

		CashierDataType dataType = new CashierDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);

		// 排序Combo事件
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new sort choice always starts again from page 1.
				getPagination().setPageNumber(1);
				int selectIndex = getSortCombo().getSelectedIndex();
				if (selectIndex == 0) {
					setCurrentSort("sn");
					dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
				} else {
					setCurrentSort("category");
					// Combo index 0 is the "会员等级" header, so index n maps to level n-1; for
					// example, selecting index 2 picks memberLevelItems.get(1). The list is set
					// before this handler is attached, so it is not null here.
					MemberLevel memberLevel = memberLevelItems.get(selectIndex - 1);
					// The chosen level is stored as JSON in the condition string, and the loader
					// receives it together with the "category" sort.
					getCondition().setConStr(GsonUtil.setObject2Gson(memberLevel));
					dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};

		// 开启消息监听{获取会员等级消息}
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllMemberLevel();
			}
		});

		// Fills the level combo once at construction; the message handler repeats this whenever a
		// level message arrives.
		loadAllMemberLevel();

		msgMonitor.start();
		msgHandler.start(new MemberLevel(), "cashierModule", "cashierMemberTag_MemberLevel",
				new TypeToken<MsgContent<MemberLevel>>() {
				}.getType());
	}

	/**
	 * 生成收银－会员内容
	 * 
	 */
	public NPanel create() {
		if (firstLoad) {
			setCurrentSort("sn");
			dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			firstLoad = false;
		}
		return getOuterMostPanel();
	}

	/**
	 * 获取所有会员等级
	 */
	private void loadAllMemberLevel() {
		dataLoader.loadAllMemberLevel(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// Detaches the sort handler while the combo is rebuilt, so removing and adding
				// items does not trigger member reloads.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				getSortCombo().removeAllItems();
				getSortCombo().addItem("会员等级");
				memberLevelItems = dataType.getMemberLevels();

				for (MemberLevel memberLevel : memberLevelItems) {
					getSortCombo().addItem(memberLevel.getName());
				}

				// Reattached only after memberLevelItems matches the new combo entries, keeping
				// the index mapping valid.
				addSortComboListener(comBoActionListener);
			}
		});
	}

	/**
	 * 界面布局初始化
	 */
	@Override
	public void initLayout() {

		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));

		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());

		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	/**
	 * 界面控件事件设定
	 */
	@Override
	public void installListener() {
		// 点击list行
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A negative index means no row is selected, so the click does nothing.
				int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				// Page data is cached under the page number as a string (page 3 is key "3"), and
				// the selected index is the row position within that page.
				List<Member> list = (List<Member>) getListDataCache().getListData(getPagination().getPageNumber() + "");
				Member member = list.get(index);
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm(member);
				}
				// The top dialog closes even when no confirm listener was set.
				TopButton.getInstance().removeTopDialog();
			}
		});

		// 查询事件设定(DelayExcutor)
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// Each search goes back to page 1 and sends the typed text as the condition, with
				// sort "search".
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// 排序事件设定
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Unlike the combo and the search box, this button keeps the current page number.
				setCurrentSort("sn");
				dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// 前页按钮事件设定
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition and passes only a direction string;
				// the loader receives the pagination object.
				dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});

		// 后页按钮事件设定
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
	}

	public void setOnConfirmListener(CustomDialog.OnConfirmListener<Member> onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}
}
