/*
 * Builds the member-level grid page and keeps it in step with the server. The constructor wires
 * the binder, the data loader and the message monitor to this list's own group list, model, cache
 * and pagination, so all of them share that state. create loads the first page sorted by sn, adds
 * the grid, sort, add and page buttons, and starts the monitor on the humanResourceModule
 * memberLevel topic.
 */
package cn.com.torvalia.pc.userManager.humanResource.memberLevel;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.userManager.humanResource.HRDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.List;

public class MemberLevelList extends CustomList
{
	private HRDataLoader dataLoader = null;
	private MemberLevelDataBinder dataBinder = null;
	private MsgMonitor<MemberLevel> msgMonitor = null;
	
	/**
	 * The binder, the loader and the monitor all receive this list's group list, model, cache and
	 * pagination, so a load through any of them updates what the grid shows.
	 */
	public MemberLevelList()
	{
		enableGrid();
		dataBinder = new MemberLevelDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new HRDataLoader(HRComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<MemberLevel>();
		msgMonitor.setModuleName("humanResourceModule");
		msgMonitor.setTopicName("memberLevel");

		// The anonymous TypeToken subclass keeps the generic type MsgContent<MemberLevel> at
		// runtime, so Gson can decode topic messages into MemberLevel content.
		Type type = new TypeToken<MsgContent<MemberLevel>>() {}.getType();
		msgMonitor.setType(type);

		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new HRDataType());
	}

	@Override
	public NPanel create()
	{
		setCurrentSort("sn");
		dataLoader.loadMemberLevel(getCurrentSort(), getPagination(), true);
		addGridMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The selected grid index is used directly on the cached page, keyed by the
				// current page number as a string. This works because the binder adds one row per
				// level in list order.
				int index = getOneLevelList().getSelectedIndex();
				List<MemberLevel> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				MemberLevel memberLevel = list.get(index);

				MemberLevelDialog dialog = new MemberLevelDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setMemberLevel(memberLevel);
				dialog.showDialog();
			}
		});

		getLeftBtnPanel().add(getSortSnBtn());
		addSnBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				setCurrentSort("sn");
				dataLoader.loadMemberLevel(getCurrentSort(), getPagination(), true);
			}
		});

		addAddBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				MemberLevelDialog dialog = new MemberLevelDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		addSwitchForwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Forward asks for pageup and backward asks for pagedown; both keep the current
				// sort.
				dataLoader.loadPagedMemberLevel(getCurrentSort(), getPagination(), "pageup");
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				dataLoader.loadPagedMemberLevel(getCurrentSort(), getPagination(), "pagedown");
			}
		});

		msgMonitor.start();

		return getOuterMostPanel();
	}
}
