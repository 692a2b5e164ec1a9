/*
 * Builds the finance screen that lists day-to-day material records for a chosen date, with paging,
 * a date picker and three status buttons. The constructor wires a data binder, a FinanceDataLoader
 * over the shared list cache, and a MsgMonitor on the financeModule/day2dayMaterial topic.
 * create() sets the initial "time" sort, loads the first page, registers the click handlers and
 * then starts the monitor. Every load call passes the current sort, the pagination object and the
 * condition, so the handlers change what is shown only by changing the sort or the condition's
 * date string before reloading.
 */
package cn.com.torvalia.pc.treasurer.finance.day2dayMaterial;

import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

public class Day2dayMaterialList extends CustomList{
	public final static String SORTBY_COST = "cost";
	private FinanceDataLoader dataLoader = null;
	private MsgMonitor<Day2dayMaterial> msgMonitor = null;
	private Day2dayMaterialDataBinder dataBinder = null;
	
	/**
	 * The binder writes into this list's own group list, child list and model, so loader results
	 * show up in this widget. The loader stores fetched pages in getListDataCache(), which the row
	 * click handler reads back.
	 */
	public Day2dayMaterialList(){
		dataBinder = new Day2dayMaterialDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setChildList(getChildList());
		dataBinder.setListModel(getListModel());
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<Day2dayMaterial>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("day2dayMaterial");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Day2dayMaterial> at
		// run time, so Gson can deserialize incoming messages into it.
		msgMonitor.setType(new TypeToken<MsgContent<Day2dayMaterial>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		// The monitor's data type carries the list's condition, the same filter that the load
		// calls pass.
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
	}
	
	@Override
	public NPanel create() {
		setCurrentSort("time");
		// The selected date is stored on the condition as a Gson string. If ParseException is
		// thrown, the stack trace is printed and the load below still runs with whatever date
		// string the condition already held.
		try {
			getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true, getCondition());
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The page cache is keyed by the page number as a string, and the selected row
				// index is used directly into that page, so the rows must stay in the same order
				// as the cached list.
				List<Day2dayMaterial> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				int index = getOneLevelList().getSelectedIndex();
				Day2dayMaterial day2dayMaterial = list.get(index);
				// Passing the same loader ties the dialog to this list's binder and cache.
				Day2dayMaterialDialog dialog = new Day2dayMaterialDialog(dataLoader, createDarkDialog());
				dialog.setDay2dayMaterial(day2dayMaterial);
				dialog.showDialog();
			}
		});
		getLeftBtnPanel().getRawWidget().add(getDatePicker());
		addDatePickerListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Picking a date resets the sort to "time" before reloading, so any status sort
				// chosen from a center button is replaced.
				setCurrentSort("time");
				try {
					getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition; "pageup" and "pagedown" tell the
				// loader which way to move the pagination.
				dataLoader.loadPagedDay2dayMaterial(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDay2dayMaterial(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unaudited");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("correct");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("incorrect");
				dataLoader.loadDay2dayMaterial(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		// The beans are fetched by name and then assigned so that button 1 shows the unaudited
		// config, button 2 correct and button 3 incorrect, matching the sort each listener above
		// sets.
		NLabelConfigBean btnConfigBean1 = (NLabelConfigBean)SpringFactory.getBean("finance_centerBtn_correct");
		NLabelConfigBean btnConfigBean2 = (NLabelConfigBean)SpringFactory.getBean("finance_centerBtn_incorrect");
		NLabelConfigBean btnConfigBean3 = (NLabelConfigBean)SpringFactory.getBean("finance_centerBtn_unaudited");
		setCenterBtn1(btnConfigBean3);
		setCenterBtn2(btnConfigBean1);
		setCenterBtn3(btnConfigBean2);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
		// The monitor starts last, after the first load and all handlers are in place.
		msgMonitor.start();
		return getOuterMostPanel();
	}
}
