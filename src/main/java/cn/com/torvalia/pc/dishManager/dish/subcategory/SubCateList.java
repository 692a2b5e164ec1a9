/*
 * Shows dish subcategories as a paged thumbnail grid and opens the settings dialog to add or edit
 * them. The constructor links a SubCateDataBinder, a DishDataLoader and a message monitor to the
 * list's shared group list, model, cache and pagination. create then loads the first page sorted
 * by serial, registers the grid, sort, add and paging listeners, and starts the monitor last.
 */
package cn.com.torvalia.pc.dishManager.dish.subcategory;

import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

//====================================
// DESC:菜品子类别缩览图列表
//====================================
public class SubCateList extends CustomList{

	private DishDataLoader dataLoader = null;
	private SubCateDataBinder dataBinder = null;

	/**
	 * Set up with the same loader, pagination and current sort as the list, for messages on the
	 * dishSubCategory topic of dishModule.
	 */
	private MsgMonitor<SubCategory> msgMonitor = null;

	/** 业务逻辑层 */
	public SubCateList()
	{
		// 缩览图设置
		enableGrid();
		dataBinder = new SubCateDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		// 数据层
		dataLoader = new DishDataLoader(DishComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		// 消息监听器
		msgMonitor = new MsgMonitor<SubCategory>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("dishSubCategory");
		// The Gson type token lets message bodies be parsed as MsgContent holding SubCategory
		// values.
		msgMonitor.setType(new TypeToken<MsgContent<SubCategory>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
	}
	
	@Override
	public NPanel create() 
	{
		setCurrentSort("sn");
		dataLoader.loadDishSubCategory(getCurrentSort(),getPagination() ,true);

		// 打开子类别设置对话框
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected grid position indexes the cached list for the current page, whose
				// cache key is the page number as a string: on page 2 the list stored under "2" is
				// used.
				int index = getOneLevelList().getSelectedIndex();
				List<SubCategory> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				SubCategory subCategory = list.get(index);

				SubCateDialog dialog = new SubCateDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setSubCategory(subCategory);
				dialog.showDialog();
			}
		});

		// 标题按钮区
		getLeftBtnPanel().add(getSortSnBtn());
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadDishSubCategory(getCurrentSort(), getPagination(),true);
			}
		});
		// 右按钮区
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The add dialog gets no subcategory; only the modify dialog is given one.
				SubCateDialog dialog = new SubCateDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		getRightBtnPanel().add(getAddBtn());
		// 翻页区
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				dataLoader.loadPagedDishSubCategory(getCurrentSort(), getPagination(), "pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				dataLoader.loadPagedDishSubCategory(getCurrentSort(), getPagination(), "pagedown");
			}
		});

		// 监听器启动
		msgMonitor.start();

		return getOuterMostPanel();
	}
}
