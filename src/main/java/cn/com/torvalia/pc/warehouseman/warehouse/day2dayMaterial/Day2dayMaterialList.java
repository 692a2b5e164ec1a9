/*
 * Shows day-to-day material records as a paged list and opens dialogs to add or edit them. The
 * constructor wires three helpers together: a data binder that writes into this list's group list
 * and model, a loader that fetches through the shared WarehouseComm instance into the list's page
 * cache, and a message monitor that reloads through that same loader when the warehouse topic
 * pushes updates. Every button calls the loader with the current sort key, so that key acts as the
 * active filter. `create` runs the first load, then starts the monitor, and returns the panel to
 * embed.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.day2dayMaterial;

import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class Day2dayMaterialList extends CustomList {
	/**
	 * Shared by all listeners and both dialogs so that every load fills the same page cache and
	 * binder.
	 */
	private WarehouseDataLoader dataLoader = null;
	private Day2dayMaterialDataBinder dataBinder = null;
	private MsgMonitor<Day2dayMaterial> msgMonitor = null;

	public Day2dayMaterialList() {
		dataBinder = new Day2dayMaterialDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		// The loader writes each fetched page into `getListDataCache()`, which the row-click
		// listener reads back by page number.
		dataLoader = new WarehouseDataLoader(WarehouseComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<>();
		msgMonitor.setModuleName("warehouseModule");
		msgMonitor.setTopicName("warehouse_day2dayMaterial");
		// The POJO prototype and the Gson `TypeToken` let the monitor deserialize pushed JSON as
		// `MsgContent<Day2dayMaterial>`; an anonymous subclass is needed to keep the generic
		// argument at runtime.
		msgMonitor.setPojoType(new Day2dayMaterial());
		msgMonitor.setType(new TypeToken<MsgContent<Day2dayMaterial>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		WarehouseDataType dataType = new WarehouseDataType();
		msgMonitor.setDataType(dataType);
	}
	
	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortTimeBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		// Button looks and texts come from Spring beans. Slot 1 is unaudited, slot 2 correct and
		// slot 3 incorrect, matching the sort keys set by the center button listeners.
		NLabelConfigBean correct = (NLabelConfigBean)SpringFactory.getBean("warehouse_centerBtn_correct");
		NLabelConfigBean incorrect = (NLabelConfigBean)SpringFactory.getBean("warehouse_centerBtn_incorrect");
		NLabelConfigBean unaudited = (NLabelConfigBean)SpringFactory.getBean("warehouse_centerBtn_unaudited");
		setCenterBtn1(unaudited);
		setCenterBtn2(correct);
		setCenterBtn3(incorrect);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}
	
	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter(){
			// Maps the selected row to its record through the cache page stored under the current
			// page number as a string, so page 2 reads key "2". The row index is used directly as
			// the position in that page's list.
			public void mouseClicked(MouseEvent e) {
				int index = Day2dayMaterialList.this.getOneLevelList().getSelectedIndex();
				List<Day2dayMaterial> list = Day2dayMaterialList.this.getListDataCache().getListData(new StringBuilder().append(Day2dayMaterialList.this.getPagination().getPageNumber()).toString());
				Day2dayMaterial day2dayMaterial = list.get(index);
				// The dialog gets the same loader, so saving from it can refresh this list.
				D2dMaterialEditDialog dialog = new D2dMaterialEditDialog(dataLoader, createDarkDialog());
				dialog.setDay2dayMaterial(day2dayMaterial);
				dialog.showDialog();
			}
		});
		
		addTimeBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), true);
			}
		});
		
		addAddBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				D2dMaterialEntrance entrance = new D2dMaterialEntrance(Day2dayMaterialList.this.dataLoader, createDarkDialog());
				entrance.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort or filter key and only tells the loader the
				// direction, "pageup" here and "pagedown" below.
				dataLoader.loadPagedDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), "pageup");
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), "pagedown");
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each center button replaces the current sort key with its filter and reloads
				// with the `true` flag, the same call used for the time sort.
				setCurrentSort("unaudited");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), true);
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("correct");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), true);
			}
		});
		
		addCenterBtn3Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("incorrect");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), Day2dayMaterialList.this.getPagination(), true);
			}
		});
	}

	@Override
	public NPanel create() {
		// Sets the default time sort before the first load so that paging and the monitor start
		// from a known key.
		setCurrentSort("time");
		dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true);
		// Starts the monitor only after the first load has been requested, so pushed updates
		// arrive on a list that is already loading data.
		msgMonitor.start();
		return getOuterMostPanel();
	}

}
