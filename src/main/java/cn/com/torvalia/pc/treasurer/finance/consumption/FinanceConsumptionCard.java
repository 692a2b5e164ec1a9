/*
 * Shows a paged list of consumption cards in the finance module and keeps it refreshed from a
 * message topic. The constructor links three helpers. A data binder writes rows into this list's
 * own group list and model. A FinanceDataLoader fills the shared list cache and passes results to
 * that binder. A MsgMonitor receives the same pagination object, loader and sort prototype.
 * create() clears the UI, loads the first "time"-sorted page and only then starts the monitor.
 * Each button, the card-number button and the search box set a sort key or condition and call the
 * loader again, while clicking a row opens that card's records in a full-screen dialog.
 */
package cn.com.torvalia.pc.treasurer.finance.consumption;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.consumptionRecord.FinanceConsumptionCardRecord;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.consumptionCardUtil.ConsumptionCardUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class FinanceConsumptionCard extends CustomList {

	/**
	 * Used by the constructor, create() and every listener, so all loads go through one loader
	 * writing into the same list cache.
	 */
	private FinanceDataLoader dataLoader = null;

	private FinanceConsumptionCardDataBinder dataBinder = null;

	/**
	 * Built in the constructor but started only in create(), after the first page has been
	 * requested.
	 */
	private MsgMonitor<ConsumptionCard> msgMonitor = null;

	public FinanceConsumptionCard() {
		this.dataBinder = new FinanceConsumptionCardDataBinder();
		// The binder works on this widget's own group list and model, so whatever bindData
		// produces appears in this list directly.
		this.dataBinder.setGroupList(getGroupList());
		this.dataBinder.setListModel(getListModel());

		this.dataLoader = new FinanceDataLoader(FinanceComm.getInstance(), getListDataCache());
		this.dataLoader.setDataBinder(this.dataBinder);

		msgMonitor = new MsgMonitor<ConsumptionCard>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("finance_ConsumptionCard");
		msgMonitor.setPojoType(new ConsumptionCard());
		// The anonymous TypeToken subclass keeps the full generic type
		// MsgContent<ConsumptionCard>, which a plain class literal loses to erasure, so the
		// monitor can deserialize generic message content with Gson.
		msgMonitor.setType(new TypeToken<MsgContent<ConsumptionCard>>() {
		}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(this.dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());

		FinanceDataType dataType = new FinanceDataType();
		msgMonitor.setDataType(dataType);
	}

	@Override
	public NPanel create() {
		this.clearUIData();

		// Every call to create() resets the sort key to "time", so a reopened list starts
		// time-ordered whatever button was pressed last.
		this.setCurrentSort("time");
		this.dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());

		this.msgMonitor.start();

		return this.getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		this.getLeftBtnPanel().setPreferredSize(new Dimension(450, 45));
		this.getRightBtnPanel().setPreferredSize(new Dimension(450, 45));

		this.getLeftBtnPanel().add(this.getSortTimeBtn());
		this.getLeftBtnPanel().add(this.getSearchBox());
		this.getLeftBtnPanel().add(this.getGetCardNum());

		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());

		// The three center button configs come from Spring beans; their listeners below set the
		// matching sort keys "normal", "locked" and "logout".
		NLabelConfigBean go = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_normal");
		NLabelConfigBean stay = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_locked");
		NLabelConfigBean back = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_logout");

		this.setCenterBtn1(go);
		this.setCenterBtn2(stay);
		this.setCenterBtn3(back);

		this.getCenterBtnPanel().add(this.getCenterBtn1());
		this.getCenterBtnPanel().add(this.getCenterBtn2());
		this.getCenterBtnPanel().add(this.getCenterBtn3());
	}

	@Override
	public void installListener() {
		addTextMouseListener(getGetCardNum(), new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// An empty result from ConsumptionCardUtil counts as a failed read and only shows
				// the failure toast.
				String cardNum = ConsumptionCardUtil.getCardNum();
				if (cardNum.length() > 0) {
					FinanceDataType dataType = new FinanceDataType();
					dataType.setPhysicalNumber(cardNum);
					// The server maps the physical number to a card: a null response shows a
					// failure toast, and a response without a card shows that the card does not
					// exist.
					FinanceDataType dateFromServer = FinanceComm.getInstance().doInBackstage("getCardNumberByPhy", dataType);

					if (dateFromServer != null) {
						ConsumptionCard cardFromServer = dateFromServer.getConsumptionCard();

						if (cardFromServer != null) {
							// Example: if the server returns card number "A1", the search box
							// shows "A1" and page 1 of a "search" load with "A1" as the condition
							// is requested.
							getSearchBox().setText(cardFromServer.getConsumptionCardNumber());
							// Going back to page 1 stops the new search from using a page number
							// left over from earlier browsing.
							getPagination().setPageNumber(1);
							setCurrentSort("search");
							getCondition().setConStr(cardFromServer.getConsumptionCardNumber());
							dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
						} else {
							Toast.makeText("此卡不存在", 1000L).showToast();
						}
					} else {
						Toast.makeText("获取失败", 1000L).showToast();
					}
				} else {
					Toast.makeText("获取失败", 1000L).showToast();
				}
			}
		});

		this.addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// The cache is keyed by the current page number as a string, and the selected
				// index is used directly as a position in that page's list, so the cache order
				// must match the displayed row order.
				List<ConsumptionCard> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
				ConsumptionCard card = list.get(index);
				String moduleImgPath = getModuleImgPath();

				FullScreenDialog dialog = new FullScreenDialog();

				FinanceConsumptionCardRecord cardRecord = null;

				// The record view is fetched from Spring and given the clicked card before it is
				// placed in the dialog.
				cardRecord = (FinanceConsumptionCardRecord) SpringFactory.getBean("consumptionCardRecordForFinance");
				cardRecord.setConsumptionCard(card);

				dialog.setCustomList(cardRecord, moduleImgPath);

				dialog.show();
			}
		});

		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort key and condition; the forward button sends
				// "pageup" and the backward button sends "pagedown".
				dataLoader.loadPagedConsumptionCard(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedConsumptionCard(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});

		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The status buttons change only the sort key; the pagination and the condition
				// are passed to the loader as they are.
				setCurrentSort("normal");
				dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("locked");
				dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("logout");
				dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		getSearchBox().enableAutoSearch(new AutoSearchListener() {

			@Override
			public void onSearch(String searchTxt) {
				// The same steps as a card lookup, but with the typed text as the condition.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadConsumptionCard(getCurrentSort(), getPagination(), true, getCondition());
			}

		});

	}
}
