/*
 * Builds the main tabbed screen from a list of tabs. It fills in the tab names once and creates
 * each tab's content only when that tab is first selected. A change listener, registered only if
 * the panel has none, ignores a repeated selection of the same tab and refreshes the selected tab.
 * It also sizes the tab's list or grid to the screen and then asks its list for focus. Every entry
 * of tabList must be a CustomList, and setTabList must be called before create.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.UIFrameInit.IMainUI;
import cn.com.torvalia.pc.ui.UIFrameInit.IUserTab;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.GridRenderer;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OneLevelListRenderer;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * 主页面框架，只需配置要用到的标签
 * 
 */
public class CustomMainUI implements IMainUI {
	private Logger log = LoggerUtil.getLogger(CustomMainUI.class);
	// 主页面面板
	private NTabPanel tabPanel = null;
	// 切换标签
	private java.util.List<IUserTab> tabList = null;

	/**
	 * Index of the last accepted tab selection; it is -1 until the first change event after
	 * create.
	 */
	private int lastSelectedIndex;

	public CustomMainUI() {
		tabPanel = new NTabPanel();
	}

	/**
	 * 创建MainUI
	 */
	public NTabPanel create() {
		// 设置初始值
		lastSelectedIndex = -1;

		if (tabPanel.getChangeListener() == null) {
			tabPanel.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					int index = tabPanel.getSelectedIndex();

					// create resets the index to -1, so the first event after each create is
					// accepted even if it repeats the old index.
					if (lastSelectedIndex == -1) {
						lastSelectedIndex = index;
					} else if (index == lastSelectedIndex) {
						log.info("重复选择同一个标签" + index + "不响应");
						return;
					} else {
						lastSelectedIndex = index;
					}

					CustomList customList = (CustomList) tabList.get(index);
					customList.updateComponents();

					// Content is null only for a tab that has not been shown yet, so adaptView and
					// create run once per tab.
					if (tabPanel.getSelectedContent() == null) {
						// 首次切换标签时，动态适配界面
						adaptView(customList);
						tabPanel.setContentAt(index, customList.create());
					}

					// 标签面板显示完毕
					customList.onShow();

					// Sleeping 100 ms on a separate thread delays the focus request without
					// blocking the event thread. An interrupt only ends the wait early.
					new Thread() {
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
							log.info("该标签对应的面板" + index + "获取焦点");
							customList.getOneLevelList().getRawWidget()
									.requestFocusInWindow();
						};
					}.start();

				}
			});
		}

		// 将数据放入标签面板
		if (tabPanel.getTabListData() == null
				|| tabPanel.getTabListData().length == 0) {
			// Names are filled only while the panel has no tab data, so later create calls keep
			// the first names. A null name becomes an empty string, which keeps the indexes
			// aligned with tabList.
			java.util.List<String> tabNames = new ArrayList<String>();
			for (IUserTab tab : tabList) {
				if (tab.getTabName() == null) {
					tabNames.add("");
				} else {
					tabNames.add(tab.getTabName());
				}
			}
			tabPanel.setTabListData(tabNames.toArray());
		}

		// 设置选中第一个标签
		tabPanel.setSelectedIndex(0);

		return tabPanel;
	}

	/**
	 * 封装数据初始化完毕后，完成对界面的适配
	 * 
	 * @param customList
	 */
	private void adaptView(CustomList customList) {
		// 判断该标签当前到底是用list模式还是grid模式
		if (customList.getGridRenderer() != null) {
			adaptGridView(customList);
		} else {
			adaptListView(customList);
		}
	}

	/**
	 * 适配列表模式
	 * 
	 * @param customList
	 */
	private void adaptListView(CustomList customList) {
		/** 适配oneLevelList */
		int tabBarHeight = 0;
		int headerHeight = 0;
		int titlePanelHeight = 0;

		if (tabPanel.isTabBarVisible()) {
			tabBarHeight = NTabPanel.TABBAR_HEIGHT;
		}

		if (customList.isHeaderVisible()) {
			headerHeight = CustomList.HEADER_HEIGHT;
		}

		if (customList.isTitlePanelVisible()) {
			titlePanelHeight = CustomList.TITLE_HEIGHT;
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		int contentHeight = screenSize.height - tabBarHeight - headerHeight
				- titlePanelHeight;
		// The page holds as many whole ITEM_HEIGHT rows as fit, and the leftover height is spread
		// over them. For example, 700 pixels with a height of 60 gives 11 items and 40 spare
		// pixels, so each item grows by 3.
		int itemCount = contentHeight / OneLevelListRenderer.ITEM_HEIGHT;
		int listBottomSpa = contentHeight
				- itemCount * OneLevelListRenderer.ITEM_HEIGHT;
		int itemSpace = listBottomSpa / itemCount;

		int itemHeight = customList.getListRenderer().getItemHeight()
				+ itemSpace;
		customList.getListRenderer().setItemHeight(itemHeight);
		customList.getPagination().setPageSize(itemCount);

		log.info("该界面使用列表模式,列表项高度:" + itemHeight + ",分页大小:" + itemCount);
	}

	/**
	 * 适配小图模式
	 * 
	 * @param customList
	 */
	private void adaptGridView(CustomList customList) {
		/** 适配小图 */
		int tabBarHeight = 0;
		int headerHeight = 0;
		int titlePanelHeight = 0;
		if (tabPanel.isTabBarVisible()) {
			tabBarHeight = NTabPanel.TABBAR_HEIGHT;
		}
		if (customList.isHeaderVisible()) {
			headerHeight = CustomList.HEADER_HEIGHT;
		}
		if (customList.isTitlePanelVisible()) {
			titlePanelHeight = CustomList.TITLE_HEIGHT;
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Leftover width is spread over the columns in the same way. For example, a 1920-wide
		// screen with a width of 250 gives 7 columns, and the 170 spare pixels add 24 to each
		// column.
		int column = screenSize.width / GridRenderer.GRID_WIDTH;
		int rightSpace = screenSize.width - column * GridRenderer.GRID_WIDTH;
		int columnSpace = rightSpace / column;
		int gridWidth = customList.getGridRenderer().getGridWidth()
				+ columnSpace;

		int contentHeight = screenSize.height - tabBarHeight - headerHeight
				- titlePanelHeight;
		int row = contentHeight / GridRenderer.GRID_HEIGHT;
		int bottomSpace = contentHeight - row * GridRenderer.GRID_HEIGHT;
		int rowSpace = bottomSpace / row;
		int gridHeight = customList.getGridRenderer().getGridHeight()
				+ rowSpace;

		customList.getGridRenderer().setGridSize(gridWidth, gridHeight);

		// Page size is columns times rows, so one page fills the grid computed for the screen.
		int pageSize = column * row;
		customList.getPagination().setPageSize(pageSize);
		log.info("该界面使用小图模式,单元格宽度:" + gridWidth + "、高度:" + gridHeight + ",分页大小:"
				+ pageSize);
	}

	public java.util.List<IUserTab> getTabList() {
		return tabList;
	}

	public void setTabList(java.util.List<IUserTab> tabList) {
		this.tabList = tabList;
	}

	public NTabPanel getTabPanel() {
		return tabPanel;
	}

	public void setTabPanel(NTabPanel tabPanel) {
		this.tabPanel = tabPanel;
	}

	public void updateUI() {
		tabPanel.getTabBarPanel().getRawWidget().updateUI();
		tabPanel.getRootContent().getRawWidget().updateUI();
	}

}
