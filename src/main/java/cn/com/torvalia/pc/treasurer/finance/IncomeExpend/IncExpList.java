/*
 * Shows income/expenditure entries as a paged, sortable list and opens IncExpDialog for adding or
 * editing. The constructor links one IncomeExpendDataBinder to the list's group list and model. It
 * gives a FinanceDataLoader the FinanceComm singleton, the page cache and that binder. It also
 * sets up a MsgMonitor on the financeModule incomeExpend topic with the same pagination and
 * loader. create then sets the sort to sn, requests the first load, registers every button
 * listener, places the buttons and starts the monitor before returning the outer panel.
 */
package cn.com.torvalia.pc.treasurer.finance.IncomeExpend;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class IncExpList extends CustomList{
	/**
	 * Sort keys passed to the loader by the two center buttons; the serial-number button uses
	 * "sn".
	 */
	public static final String SORTBY_INCOME = "income";		// 按收入排序
	public static final String SORTBY_EXPEND = "expend";	// 按支出排序
	private FinanceDataLoader dataLoader = null;
	private IncomeExpendDataBinder dataBinder = null;
	// Message Monitor for incomeExpend topic
	private MsgMonitor<IncomeExpend> msgMonitor = null;
	
	@SuppressWarnings("unchecked")
	public IncExpList(){
		super();
		dataBinder = new IncomeExpendDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<IncomeExpend>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("incomeExpend");
		// The anonymous TypeToken subclass keeps the full generic MsgContent<IncomeExpend> type
		// available at run time rather than erased to MsgContent.
		msgMonitor.setType(new TypeToken<MsgContent<IncomeExpend>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new FinanceDataType());
	}
	
	@Override
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadIncomeExpend(getCurrentSort(), getPagination(), true);
		
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cache is keyed by the page number as a string. Nothing opens when no row is
				// selected or the page is not cached; the visible rows are assumed to match this
				// page's cached list one-to-one.
				List<IncomeExpend> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				int selectedIndex = getOneLevelList().getSelectedIndex();
				if (list == null || selectedIndex < 0) {
					return;
				}
				IncomeExpend incomeExpend = list.get(selectedIndex);
				// Each click builds a fresh dialog that shares this list's loader and is parented
				// to the dark dialog from createDarkDialog.
				IncExpDialog dialog = new IncExpDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);	/* Use = "102" means for click to get into sth. */
				dialog.setIncomeExpend(incomeExpend);
				dialog.showDialog();
			}
		});// addListMouseListener
		
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadIncomeExpend(getCurrentSort(), getPagination(), true);
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				IncExpDialog dialog = new IncExpDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);	/* Use = "101" means for click to Add sth. */
				dialog.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The forward button asks for "pageup" and the backward button for "pagedown";
				// both keep the current sort.
				dataLoader.loadPagedIncomeExpend(getCurrentSort(), getPagination(), "pageup");
			}
		});// addSwitchForwardBtnListener
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedIncomeExpend(getCurrentSort(), getPagination(), "pagedown");
			}
		});// addSwitchBackwardBtnListener
		
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Switching the sort reloads through loadIncomeExpend with the new key, the same
				// call used for the initial load and by the sn button.
				setCurrentSort(SORTBY_INCOME);
				dataLoader.loadIncomeExpend(getCurrentSort(), getPagination(), true);
			}
		});// addCenterBtn1Listener
		
		
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort(SORTBY_EXPEND);
				dataLoader.loadIncomeExpend(getCurrentSort(), getPagination(), true);
			}
		});// addCenterBtn2Listener
		
		// Label settings for the two center buttons are looked up as Spring beans by these ids;
		// the cast throws ClassCastException if a bean is of another type.
		NLabelConfigBean income = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_income");
		NLabelConfigBean expend = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_expend");
		
		setCenterBtn1(income);
		setCenterBtn2(expend);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor starts only after the first load has been requested and every listener is in
		// place.
		msgMonitor.start();
		
		return getOuterMostPanel();
	}
}
