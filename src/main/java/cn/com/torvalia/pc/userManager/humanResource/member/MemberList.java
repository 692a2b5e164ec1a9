/*
 * Builds the member grid page, wired like the employee list: a binder sharing the group list and
 * model, an HRDataLoader over the list cache, and a MsgMonitor on the "member" topic. It adds a
 * level combo. loadAllMemberLevel fills the combo with a placeholder and then each level name, and
 * caches the levels in memberLevelItems; choosing an entry reloads members by "sn" or by
 * "category" with that level as the condition. A MsgHandler on "memberTag_MemberLevel" reloads the
 * levels on each message. create() makes the first sn load, loads the levels and starts both
 * listeners.
 */
package cn.com.torvalia.pc.userManager.humanResource.member;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;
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

public class MemberList extends CustomList {

	private HRDataLoader dataLoader = null;
	private Logger log = LoggerUtil.getLogger(MemberList.class);

	private MemberDataBinder memberDataBinder = null;

	private MsgMonitor<Member> msgMonitor = null;
	private MsgHandler msgHandler = null;

	/**
	 * Position i here matches combo index i + 1, because combo item 0 is the placeholder.
	 */
	private List<MemberLevel> memberLevelItems = null;

	/** 会员等级切换作用 **/
	private ActionListener comBoActionListener = null;

	public MemberList() {
		enableGrid();

		memberDataBinder = new MemberDataBinder();
		memberDataBinder.setGroupList(getGroupList());
		memberDataBinder.setListModel(getListModel());
		/** 设置数据加载器 **/
		dataLoader = new HRDataLoader(HRComm.getInstance(), getListDataCache());
		/** 为各个Loader设置对应的DataBinder **/
		dataLoader.setDataBinder(memberDataBinder);

		/** 设置消息监听者 **/
		msgMonitor = new MsgMonitor<Member>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("member");
		msgMonitor.setType(new TypeToken<MsgContent<Member>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		HRDataType dataType = new HRDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);

		/** 会员分类切换点击事件 **/
		comBoActionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				getPagination().setPageNumber(1);
				/** 获取选中的index **/
				int selectIndex = getSortCombo().getSelectedIndex();
				// Index 0 is the "会员等级" placeholder, so it means no level filter and returns to sn
				// order.
				if (selectIndex == 0) {
					/** 如果是初始化状态 重新加载会员 **/
					setCurrentSort("sn");
					dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
				} else {
					/** 改变当前Member请求数据库的操作 name=category **/
					setCurrentSort("category");
					// The index is offset by one for the placeholder, so combo index 2 selects
					// memberLevelItems.get(1).
					MemberLevel memberLevel = memberLevelItems.get(selectIndex - 1);
					// The level is serialized to JSON and stored as the condition string,
					// replacing any search text.
					getCondition().setConStr(GsonUtil.setObject2Gson(memberLevel));

					dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};

		/** 订阅会员等级消息 改变变动 **/
		msgHandler = new MsgHandler(new IMsgListener() {

			// Any level message triggers a full reload of the levels; the message content itself
			// is not read.
			@Override
			public void msgPerformed(MsgContent msgContent) {
				/****** 重新加载会员等级 *******/
				loadAllMemberLevel();
			}
		});
	}

	@Override
	public NPanel create() {
		/** 初始化页面 **/
		setCurrentSort("sn");
		dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
		// Levels load after the first member request, and comBoActionListener is attached only
		// inside this load's callback.
		loadAllMemberLevel();

		/** 开始监听服务器消息 **/
		msgMonitor.start();
		/** 开始监听操作消息 **/
		msgHandler.start((new MemberLevel()), "humanResourceModule", "memberTag_MemberLevel",
				new TypeToken<MsgContent<MemberLevel>>() {
				}.getType());
		return getOuterMostPanel();
	}

	/**
	 * 加载所有会员等级
	 */
	private void loadAllMemberLevel() {
		dataLoader.loadAllMemberLevel(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// Detaching first stops the selection changes caused by removing and re-adding
				// items from firing member reloads; the listener is reattached after the combo is
				// rebuilt.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				getSortCombo().removeAllItems();
				getSortCombo().addItem("会员等级");
				// Items are added in memberLevelItems order after the placeholder, which keeps the
				// index offset used by the combo listener valid.
				memberLevelItems = dataType.getMemberLevels();
				for (MemberLevel memberLevel : memberLevelItems)
					getSortCombo().addItem(memberLevel.getName());
				addSortComboListener(comBoActionListener);
			}
		});
	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());

		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	@Override
	public void installListener() {

		/** 双击查看事件 **/
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				/** 获取当前选中条目的Index **/
				int index = getOneLevelList().getSelectedIndex();
				/** 获取集合数据 **/
				List<Member> list = getListDataCache().getListData(new StringBuilder().append(getPagination().getPageNumber()).toString());
				Member member = list.get(index);
				MemberDialog dialog = new MemberDialog(dataLoader, createDarkDialog());
				/** 102: 查看/修改 **/
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setMember(member);
				dialog.showDialog();
			}
		});

		/** 搜索框监控点击事件 **/
		getSearchBox().enableAutoSearch(new AutoSearchListener() {

			@Override
			public void onSearch(String searchTxt) {
				// Search restarts at page 1 and overwrites the condition string, replacing any
				// level JSON set by the combo.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				/** 保存当前条件到临时ModuleDataType **/
				getCondition().setConStr(searchTxt);
				dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Like the combo, the sn button starts again at page 1; it leaves the condition
				// as it is.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				/** 新建会员信息 **/
				MemberDialog addDialog = new MemberDialog(dataLoader, createDarkDialog());
				/** 101: 新建 **/
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});

		/** 向左切换 触发事件 **/
		addSwitchForwardBtnListener(new MouseAdapter() {
			// Paging keeps the current sort and condition, so a category filter or a search stays
			// applied across pages.
			@Override
			public void mouseClicked(MouseEvent e) {
				/** 加载指定页的数据 **/
				dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		/** 向右切换 触发事件 **/
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				dataLoader.loadPagedMember(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
	}

}
