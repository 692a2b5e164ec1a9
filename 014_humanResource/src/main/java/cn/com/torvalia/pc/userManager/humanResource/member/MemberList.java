/*
 * Shows members as a paged grid list with a combo box that filters by member level. Loading goes
 * through an HRDataLoader, which fills the list model via a MemberDataBinder and caches fetched
 * pages. Two background listeners keep the panel current: a MsgMonitor for the "member" topic and
 * a MsgHandler for the "memberTag_MemberLevel" topic. Each member-level message reloads the levels
 * and rebuilds the combo. Every control sets the shared sort key, pagination and condition before
 * asking the loader to fetch, so those values describe what is shown. create() must run before
 * either listener receives anything.
 */
package cn.com.torvalia.pc.userManager.humanResource.member;

import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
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

	private List<MemberLevel> memberLevelItems = null;
	private ActionListener comBoActionListener = null;

	public MemberList() {
		enableGrid();
		
		memberDataBinder = new MemberDataBinder();
		memberDataBinder.setGroupList(getGroupList());
		memberDataBinder.setListModel(getListModel());

		dataLoader = new HRDataLoader(HRComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(memberDataBinder);

		// The monitor shares this list's pagination, loader, sort prototype and condition, so
		// pushed member messages are applied to the current view.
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

		// Index 0 of the combo is the header item; the rest map to memberLevelItems
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Any change of level restarts at page 1, since the old page number may not exist
				// in the newly filtered result.
				getPagination().setPageNumber(1);
				int selectIndex = getSortCombo().getSelectedIndex();
				if (selectIndex == 0) {
					setCurrentSort("sn");
					dataLoader.loadMember(getCurrentSort(),
							getPagination(), true, getCondition());
				} else {
					setCurrentSort("category");
					// Example: with levels [A, B] the combo holds header, A, B; selecting index 2
					// picks memberLevelItems.get(1), which is B.
					MemberLevel memberLevel = memberLevelItems
							.get(selectIndex - 1);
					// For a level filter, conStr carries the MemberLevel serialized to JSON and
					// pairs with sort key "category". A search instead overwrites conStr with
					// plain text.
					getCondition().setConStr(
							GsonUtil.setObject2Gson(memberLevel));
					dataLoader.loadMember(getCurrentSort(),
							getPagination(), true, getCondition());
				}
			}
		};

		// Any message on the member-level topic reloads all levels, so the combo follows
		// additions, renames and removals.
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllMemberLevel();
			}
		});
	}

	@Override
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadMember(getCurrentSort(),
				getPagination(), true, getCondition());
		loadAllMemberLevel();

		msgMonitor.start();

		// The handler is started after the first level load so that later level changes rebuild
		// the combo.
		msgHandler.start(new MemberLevel(),
				"humanResourceModule",
				"memberTag_MemberLevel", new TypeToken<MsgContent<MemberLevel>>(){}.getType());
		return getOuterMostPanel();
	}

	private void loadAllMemberLevel() {
		dataLoader.loadAllMemberLevel(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// The action listener is detached while the combo is cleared and refilled.
				// Otherwise the selection changes caused by removeAllItems and addItem could fire
				// comBoActionListener and start unwanted member reloads.
				getSortCombo().getRawWidget().removeActionListener(
						comBoActionListener);
				getSortCombo().removeAllItems();
				getSortCombo().addItem("会员等级");
				// memberLevelItems is only assigned here, and the combo listener is only attached
				// after it, so the listener never indexes a null or stale list.
				memberLevelItems = dataType.getMemberLevels();
				for (MemberLevel memberLevel : memberLevelItems) {
					getSortCombo().addItem(memberLevel.getName());
				}
				// The listener is reattached only once the item order matches memberLevelItems
				// again, keeping the index-minus-one mapping valid.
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
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected row index is used directly against the cached list for the current
				// page, keyed by the page number as a string, so grid order must match cache
				// order.
				int index = getOneLevelList().getSelectedIndex();
				List<Member> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				Member member = list.get(index);

				MemberDialog dialog = new MemberDialog(dataLoader,
						createDarkDialog());
				// 102: open the dialog for editing an existing member
				dialog.setUse(102);
				dialog.setMember(member);
				dialog.showDialog();
			}
		});

		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// Resets to page 1 and replaces conStr with the search text under sort key
				// "search", discarding any level filter set from the combo.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadMember(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadMember(getCurrentSort(),
						getPagination(), true, getCondition());
			}
		});

		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MemberDialog addDialog = new MemberDialog(
						dataLoader, createDarkDialog());
				// 101: open the dialog for adding a new member
				addDialog.setUse(101);
				addDialog.showDialog();
			}
		});

		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedMember(getCurrentSort(),
						getPagination(), "pageup", getCondition());
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedMember(getCurrentSort(),
						getPagination(), "pagedown", getCondition());
			}
		});
	}
}
