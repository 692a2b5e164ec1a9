/*
 * Shows a paged grid of versions and opens a full-screen main UI for the clicked one. The
 * constructor hands this list's group list and list model to its binder, so whatever the binder
 * writes lands in this list's model. create caches the versions page by page and binds the current
 * page, so setVersions must be called before create. The paging buttons rebind whichever page
 * number the pagination then holds. A grid click looks its version up in that same cached page.
 */
package cn.com.torvalia.pc.userLogin.module;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.TipDialog;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class VersionList extends CustomList {
	private Logger log = LoggerUtil.getLogger(VersionList.class);
	private VersionDataBinder versionDataBinder = null;
	private List<Version> versions = null;

	public VersionList() {

		this.versionDataBinder = new VersionDataBinder();
		this.versionDataBinder.setGroupList(getGroupList());
		this.versionDataBinder.setListModel(getListModel());
	}

	@Override
	public void initLayout() {

		getHeaderPanel().setBorder(null);
		// 隐藏上方空白
		this.setTopSpaceVisiable(false);
		// 开启九宫格样式
		this.enableGrid();
		// 设置每个表格的高宽
		int width = 64;
		int height = 64;
		getGridRenderer().setImgSize(width, height);
		getGridRenderer().setImgPanelSize(width, 64);
	}

	@Override
	public NPanel create() {

		// 清空历史缓存数据
		this.clearUIData();
		// 设置数据缓存(分页数据缓存)
		if (versions.size() > this.getPagination().getPageSize()) {
			// With more versions than one page holds, the list is split and each page is stored
			// under its number as a string key, counting from "1".
			HashMap<Integer, List<Version>> map = Pagination.pagingList(versions,this.getPagination().getPageSize());
			int size = map.size();
			// 实现每页显示指定数量的版本
			for (int pageNum = 1; pageNum <= size; pageNum++) {
				getListDataCache().setListData(pageNum + "", map.get(pageNum));
			}
		} else {
			// Otherwise the whole list is stored under the current page number, so the lookup just
			// below finds it under the same key.
			getListDataCache().setListData(this.getPagination().getPageNumber() + "", versions);
		}
		// 将分页数据放到数据绑定器中进行绑定
		this.versionDataBinder.bindData(getListDataCache().getListData(this.getPagination().getPageNumber() + ""));

		// 数据量超过每页数量时显示翻页按钮
		int versionSum = versions.size();
		// Paging buttons show only when versions outnumber the page size; with a page size of 8, 8
		// versions hide them and 9 show them.
		if (versionSum > this.getPagination().getPageSize()) {
			this.getSwitchForwardBtn().setVisible(true);
			this.getSwitchBackwardBtn().setVisible(true);
		} else {
			this.getSwitchForwardBtn().setVisible(false);
			this.getSwitchBackwardBtn().setVisible(false);
		}

		getRightBtnPanel().add(this.getSwitchForwardBtn());
		getRightBtnPanel().add(this.getSwitchBackwardBtn());

		return this.getOuterMostPanel();
	}

	@Override
	public void installListener() {

		// 给版本表格添加点击事件
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 获取被选中的版本
				int index = getOneLevelList().getSelectedIndex();
				// 选中序号是当前页内的序号，从当前页数据中取版本
				List<Version> pageVersions = getListDataCache()
						.getListData(VersionList.this.getPagination().getPageNumber() + "");
				// The selected index counts from the start of the current page, so it indexes the
				// cached page list and not the full versions list.
				Version version = pageVersions.get(index);
				String versionName = version.getName();
				String imagePath = version.getImagePath();
				FullScreenDialog dialog = new FullScreenDialog();
				
				// The bean name drops every "Module" from the version name and appends "_MainUI",
				// so "OrderModule" gives "Order_MainUI". The version's image path is relative and
				// gets the project path as its prefix.
				CustomMainUI mainUI = (CustomMainUI)SpringFactory.getBean(versionName.replace("Module", "") + "_MainUI");
				mainUI.getTabPanel().setModuleImgPath(FileUtil.getProjectPath() + imagePath);
				dialog.setCustomMainUI(mainUI);
				dialog.show();
			}
		});

		// 分页相关按钮加事件
		this.addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				loadPagedVersion();
			}
		});
		this.addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				loadPagedVersion();
			}
		});
	}

	/**
	 * When no page is cached under the current number, the last-page tip is shown and the page
	 * number steps back by one instead of binding anything.
	 */
	private void loadPagedVersion() {
		// 将分页数据放到数据绑定器中进行绑定
		List<Version> list = getListDataCache().getListData(this.getPagination().getPageNumber() + "");
		if (list != null) {
			this.versionDataBinder.bindData(list);
		} else {
			TipDialog.isLastPage();
			// 没有该页数据时进行回退操作
			this.getPagination().setPageNumber(this.getPagination().getPageNumber() - 1);
		}
	}

	public List<Version> getVersions() {
		return versions;
	}

	public void setVersions(List<Version> versions) {
		this.versions = versions;
	}

	public VersionDataBinder getVersionDataBinder() {
		return versionDataBinder;
	}
}
