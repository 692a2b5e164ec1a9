/*
 * Shows a paged list of finance card types and reacts to its buttons and row clicks. The
 * constructor links one data binder to the inherited group list and list model. It gives a data
 * loader that binder and the list data cache, then registers the loader with a message monitor for
 * the finance_CardType topic and starts it. create clears the list and loads the first page sorted
 * "normal". The listeners reload pages or open CardTypeDialog instances that all share the same
 * loader.
 */
package cn.com.torvalia.pc.treasurer.finance.cardType;

import cn.com.torvalia.pc.dao.pojo.CardType;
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
import java.lang.reflect.Type;
import java.util.List;

public class FinanceCardType extends CustomList{
	
	private FinanceDataLoader dataLoader = null;
	
	private FinanceCardTypeDataBinder dataBinder = null;
	
	private MsgMonitor<CardType> msgMonitor = null;
	
	public FinanceCardType(){
		setRightBtn4Visiable(true);
		
		// The binder gets the group list and list model before the loader is built, because the
		// loader writes loaded data into the view only through this binder.
		dataBinder = new FinanceCardTypeDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(),getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<CardType>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("finance_CardType");
		msgMonitor.setPojoType(new CardType());
		// An anonymous TypeToken subclass keeps the generic type MsgContent<CardType>, which
		// erasure would drop from a plain class literal, so Gson can parse message content into
		// card types.
		Type type = new TypeToken<MsgContent<CardType>>(){}.getType();
		msgMonitor.setType(type);
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		msgMonitor.setDataType(dataType);
		// start comes after every setter, so the monitor begins with its topic, type, loader and
		// paging already set.
		msgMonitor.start();
		
	}

	@Override
	public NPanel create() {
		// Earlier rows are cleared and the sort is reset to normal, so later paging buttons
		// continue in normal order.
		clearUIData();
		this.setCurrentSort("normal");
		this.dataLoader.loadPagedCardType("normal",getPagination(), true, getCondition());
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		// Time sort sits on the left, the enable and disable buttons configured by Spring beans in
		// the center, and add plus the two page switches on the right.
		this.getLeftBtnPanel().add(this.getSortTimeBtn());
		NLabelConfigBean enable = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_enable");
		NLabelConfigBean disable = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_disable");
		this.setCenterBtn1(enable);
		this.setCenterBtn2(disable);
		this.getCenterBtnPanel().add(this.getCenterBtn1());
		this.getCenterBtnPanel().add(this.getCenterBtn2());
		this.getRightBtnPanel().add(this.getAddBtn());
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		
	}

	@Override
	public void installListener() {
		this.addListMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The selected row index is used directly as a position in the cached list for the
				// current page number, so rows and cached entries must keep the same order.
				int index = getOneLevelList().getSelectedIndex();
				List<CardType> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
				CardType cardType = list.get(index);
				CardTypeDialog dialog = new CardTypeDialog(dataLoader,createDarkDialog());
				dialog.setCardType(cardType);
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.showDialog();
			}
		});
		
		// Right button 4 also takes the selected row's card type, but opens the dialog in create
		// mode with it.
		this.addRightBtn4Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				List<CardType> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
				CardType cardType = list.get(index);
				CardTypeDialog dialog = new CardTypeDialog(dataLoader,createDarkDialog());
				dialog.setCardType(cardType);
				dialog.setUse(CustomDialog.USE_CREATE);
				dialog.showDialog();
			}
		});
		
		this.addTimeBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("normal");
				dataLoader.loadPagedCardType("normal",getPagination(), true, getCondition());
			}
		});
		
		// Add mode opens the dialog without setting any card type.
		this.addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				CardTypeDialog dialog = new CardTypeDialog(dataLoader,createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		
		// Paging reuses the current sort and passes a direction string instead of the boolean the
		// sort buttons use; backward sends pagedown and forward sends pageup.
		this.addSwitchBackwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedCardType(getCurrentSort(),getPagination(), "pagedown", getCondition());
			}
		});
		
		this.addSwitchForwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedCardType(getCurrentSort(),getPagination(), "pageup", getCondition());
			}
		});
		
		this.addCenterBtn1Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Loads with sort "enable" and keeps it as the current sort for paging.
				setCurrentSort("enable");
				dataLoader.loadPagedCardType("enable",getPagination(), true, getCondition());
			}
		});
		this.addCenterBtn2Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("disable");
				dataLoader.loadPagedCardType("disable",getPagination(), true, getCondition());
			}
		});
		
	}

}
