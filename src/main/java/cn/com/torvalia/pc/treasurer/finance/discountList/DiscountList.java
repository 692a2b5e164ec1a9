/*
 * Builds the finance screen that lists discounts, with a serial-number sort, available and
 * unavailable filters, paging, an add button and click-to-edit rows. The constructor wires a
 * DiscountDataBinder to the list's group list and model, a FinanceDataLoader over the shared list
 * cache, and a MsgMonitor on the financeModule/discount topic. create() loads the first page
 * sorted by "sn" and then starts the monitor. initLayout() places the buttons and
 * installListener() attaches their handlers; each handler either sets a sort name and reloads, or
 * pages with the current sort.
 */
package cn.com.torvalia.pc.treasurer.finance.discountList;

import cn.com.torvalia.pc.dao.pojo.Discount;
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

public class DiscountList extends CustomList {
	private final static String LOG_TAG = "DiscountList";
	private DiscountDataBinder dataBinder = null;
	private FinanceDataLoader dataLoader = null;
	private MsgMonitor<Discount> msgMonitor = null;
	
	public DiscountList(){
		dataBinder = new DiscountDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		// The loader gets the binder, so the pages it fetches are rendered by DiscountDataBinder
		// and stored in the list data cache.
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<Discount>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("discount");
		// The TypeToken subclass keeps MsgContent<Discount> as the run-time type used to
		// deserialize monitor messages.
		msgMonitor.setType(new TypeToken<MsgContent<Discount>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		// No condition is set on this data type, and the discount load calls take no condition
		// either.
		msgMonitor.setDataType(new FinanceDataType());
	}

	@Override
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadDiscount(getCurrentSort(), getPagination(), true);
		msgMonitor.start();
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		// Button 1 takes the enable config and button 2 the disable config, matching the
		// "available" and "unavailable" sorts set in installListener().
		NLabelConfigBean btnConfigBean1 = (NLabelConfigBean)SpringFactory.getBean("finance_centerBtn_enable");
		NLabelConfigBean btnConfigBean2 = (NLabelConfigBean)SpringFactory.getBean("finance_centerBtn_disable");
		setCenterBtn1(btnConfigBean1);
		setCenterBtn2(btnConfigBean2);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
	}

	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is used directly into the cached page for the current page
				// number, so the binder must keep rows in cache order.
				int index = getOneLevelList().getSelectedIndex();
				List<Discount> list = getListDataCache()
						.getListData(getPagination().getPageNumber()+"");
				Discount discount = list.get(index);
				DiscountDialog dialog = new DiscountDialog(dataLoader, createDarkDialog());
				// 102: open the dialog for modifying an existing discount
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setDiscountType(discount.getType());
				dialog.setDiscount(discount);
				dialog.showDialog();
				// rebind the cached page when the dialog reports a modification
				if(dialog.getAction() == CustomDialog.ACTION_MODIFY){
					dataBinder.bindData(list);
				}
			}
		});
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true);
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The entrance dialog gets this list's loader and passes it on to the
				// DiscountDialog it opens.
				DiscountEntrance discountEn = new DiscountEntrance(dataLoader, createDarkDialog());
				discountEn.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort, so a status filter stays in force across pages;
				// "pageup" and "pagedown" pick the direction.
				dataLoader.loadPagedDiscount(getCurrentSort(), getPagination(), "pageup");
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDiscount(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The filter buttons reuse loadDiscount with a status sort name rather than a
				// separate filter field.
				setCurrentSort("available");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true);
			}
		});
		
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unavailable");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true);
			}
		});
	}

}
