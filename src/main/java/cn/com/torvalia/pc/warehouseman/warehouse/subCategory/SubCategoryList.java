/*
 * Shows material subcategories as a paged grid, on the same pattern as the material list but
 * without search, category filter or condition. The constructor links a SubCategoryDataBinder and
 * a WarehouseDataLoader to this list's model and page cache, and prepares a MsgMonitor for the
 * "materialSubCategory" topic. create() loads the first page sorted by "sn", attaches the grid,
 * sort, add and paging listeners, and starts the monitor last.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.subCategory;

import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class SubCategoryList extends CustomList{
	private WarehouseDataLoader dataLoader = null;
	private SubCategoryDataBinder dataBinder = null;
	
	private MsgMonitor<SubCategory> msgMonitor = null;
	
	public SubCategoryList(){
		enableGrid();
		//绑定数据与UI列表
		dataBinder = new SubCategoryDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
			
		//构造数据载入器
		dataLoader = new WarehouseDataLoader(WarehouseComm.getInstance(),getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<SubCategory>();
		msgMonitor.setModuleName("warehouseModule");
		msgMonitor.setTopicName("materialSubCategory");
		msgMonitor.setType(new TypeToken<MsgContent<SubCategory>>() {}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		// The data type is left without a condition, since subcategory loads take none.
		msgMonitor.setDataType(new WarehouseDataType());
	}
	
	@Override
	public NPanel create() {
		//向服务端请求最新数据
		setCurrentSort("sn");
		dataLoader.loadMaterialSubCategory(getCurrentSort(), getPagination(), true);
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The row is read from the cached page whose key is the page number as text, e.g.
				// "1" for the first page, and opened in edit/delete mode.
				int index = getOneLevelList().getSelectedIndex();
				List<SubCategory> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				SubCategory subCategory = list.get(index);
				SubCategoryDialog dialog = new SubCategoryDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setSubCategory(subCategory);
				dialog.showDialog();
			}
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		
		addSnBtnListener(new MouseAdapter() {			
			@Override
			public void mouseClicked(MouseEvent e) {
				// Unlike the material list, re-sorting by sn here does not reset the page number
				// to 1.
				setCurrentSort("sn");
				dataLoader.loadMaterialSubCategory(getCurrentSort(),getPagination(),true);
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A new dialog is built for each click, in add mode with no subcategory set.
				SubCategoryDialog dialog = new SubCategoryDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging passes only the sort and pagination, stepping "pageup" or "pagedown".
				dataLoader.loadPagedMaterialSubCategory(getCurrentSort(),getPagination(),"pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedMaterialSubCategory(getCurrentSort(),getPagination(),"pagedown");
			}
		});
		
		msgMonitor.start();
		return getOuterMostPanel();
	}
}
