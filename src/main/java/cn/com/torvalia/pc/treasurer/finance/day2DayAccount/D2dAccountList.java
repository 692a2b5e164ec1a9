/*
 * Builds the daily-account tab. The constructor connects a data binder to the list's own group
 * list and model, and a FinanceDataLoader over FinanceComm and the list cache. It also sets up a
 * message monitor for the "financeModule"/"day2dayAccount" topic that shares the pagination,
 * loader, sort and condition. create() sets the sort to "time" and the date condition, loads once,
 * registers the button listeners, lays out the buttons and starts the monitor last. Sort and date
 * changes reload through loadDay2DayAccount, while paging goes through loadPagedDay2dayAccount
 * with the current sort and condition.
 */
package cn.com.torvalia.pc.treasurer.finance.day2DayAccount;

import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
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

/**
 * 金融模块中日常账目tab内容
 */
public class D2dAccountList extends CustomList {
	/**
	 * Sort keys passed to the loader when the income or expend centre button is clicked.
	 */
	public static final String SORTBY_INCOME = "income";
	public static final String SORTBY_EXPEND = "expend";
	
	private MsgMonitor<Day2dayAccount> msgMonitor = null;
	private Day2dayAccountDataBinder dataBinder = null;
	private FinanceDataLoader dataLoader = null;
	
	public D2dAccountList() {
		dataBinder = new Day2dayAccountDataBinder();
		// The binder writes into the same group list and model this list shows, so binding updates
		// the tab directly.
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("day2dayAccount");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Day2dayAccount> at
		// runtime, so the monitor's messages can be turned into typed content.
		msgMonitor.setType(new TypeToken<MsgContent<Day2dayAccount>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
	}

	@Override
	public NPanel create() {
		setCurrentSort("time");
		try {
			// The picked date is stored in the condition as JSON; if conversion throws, the trace
			// is printed and the load below still runs with the date string the condition already
			// held.
			getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		dataLoader.loadDay2DayAccount(getCurrentSort(), getPagination(), true, getCondition());
		
		addDatePickerListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Picking a date resets the sort to "time" and reloads from the first page with
				// the new date.
				setCurrentSort("time");
		        try {
		        	getCondition().setDateStr(GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));

				} catch (ParseException pe) {
					pe.printStackTrace();
				}
		        dataLoader.loadDay2DayAccount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addSumBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Sorting by amount keeps the current date condition.
				setCurrentSort("sum");
				dataLoader.loadDay2DayAccount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The entrance gets this tab's loader, so an entry added through it goes through
				// the same loader that fills this list.
				D2dAccountEntrance d2dAccountEn = new D2dAccountEntrance(dataLoader, createDarkDialog());
				d2dAccountEn.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// "pageup" and "pagedown" page through the results with the current sort and
				// condition.
				dataLoader.loadPagedDay2dayAccount(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDay2dayAccount(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort(SORTBY_INCOME);
				dataLoader.loadDay2DayAccount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort(SORTBY_EXPEND);
				dataLoader.loadDay2DayAccount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		// The centre button settings come from Spring beans and are set before the buttons are
		// added to their panel.
		NLabelConfigBean income = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_income");
		NLabelConfigBean expend = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_expend");
		setCenterBtn1(income);
		setCenterBtn2(expend);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getLeftBtnPanel().getRawWidget().add(getDatePicker());
		getLeftBtnPanel().add(getSortSumBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor starts only after the first load request and after all listeners and buttons
		// are in place.
		msgMonitor.start();
		return getOuterMostPanel();
	}
}
