/*
 * A paged list of units whose rows open a modify/delete dialog, with buttons to add a unit, sort
 * by serial number and change page. The constructor wires a UnitDataBinder to this list's group
 * list and model, and a DishDataLoader to the list's data cache using that binder. A MsgMonitor
 * gets the same loader, pagination and sort for the unit topic of the dish module. create performs
 * the first load, registers all button and row listeners, and starts the monitor last.
 */
package cn.com.torvalia.pc.dishManager.dish.unit;

import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class UnitList extends CustomList {
	private Logger log = LoggerUtil.getLogger(UnitList.class);
	
	private DishDataLoader dataLoader = null;
	private UnitDataBinder dataBinder = null;
	private MsgMonitor<Unit> msgMonitor = null;
	
	public UnitList(){
		dataBinder = new UnitDataBinder();
		// The binder writes straight into this list's own group list and model, so loads done by
		// dataLoader show up in this widget.
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());

		dataLoader = new DishDataLoader(DishComm.getInstance(), this.getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<Unit>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("unit");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Unit> at runtime,
		// which a plain class literal would lose.
		msgMonitor.setType(new TypeToken<MsgContent<Unit>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
	}

	@Override
	public NPanel create() {
		//创建界面时初始加载一次
		this.setCurrentSort("sn");
		// Sort is set to "sn" before the load because the load reads getCurrentSort().
		dataLoader.loadUnit(this.getCurrentSort(), this.getPagination(), true);

		this.addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected row index is used directly against the cached page, whose key is
				// the current page number as a string. This relies on the visible rows matching
				// that cached list's order.
				int index = getOneLevelList().getSelectedIndex();
				List<Unit> list = getListDataCache().getListData(""+getPagination().getPageNumber());
				Unit unit = list.get(index);
				
				// Each click builds a new dialog that shares this list's loader.
				UnitDialog dialog = new UnitDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setUnit(unit);
				dialog.showDialog();
			}
		});
		this.getLeftBtnPanel().add(this.getSortSnBtn());
		
		this.addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadUnit(getCurrentSort(), getPagination(), true);
			}
		});
		this.addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				UnitDialog dialog = new UnitDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		this.getRightBtnPanel().add(this.getAddBtn());
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		
		this.addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Page moves pass the current sort, so paging keeps whatever order was last
				// chosen.
				dataLoader.loadPagedUnit(getCurrentSort(), getPagination(), "pageup");
			}
		});

		this.addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedUnit(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		// Started after the first load and listener setup, so it runs only once the widget is
		// fully built.
		msgMonitor.start();
		
		return this.getOuterMostPanel();
	}
}
