/*
 * Paged list of tastes. The constructor shares this list's group list and model with a
 * TasteDataBinder, gives the binder to a DishDataLoader backed by the list's page cache, and sets
 * up a MsgMonitor on the "taste" topic of "dishModule" with the same loader, pagination and sort.
 * create loads the first view sorted by serial number and starts the monitor. Button listeners
 * reload with another sort key or page, and row clicks or Add open a TasteDialog that saves
 * through the same loader.
 */
package cn.com.torvalia.pc.dishManager.dish.taste;

import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class TasteList extends CustomList {

	private Logger log = LoggerUtil.getLogger(TasteList.class);

	private DishDataLoader dataLoader = null;

	/**
	 * Writes rows into the same group list and list model that this widget displays, so loader
	 * results reach the screen through it.
	 */
	private TasteDataBinder dataBinder = null;

	private MsgMonitor<Taste> msgMonitor = null;

	public TasteList() {
		dataBinder = new TasteDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());

		dataLoader = new DishDataLoader(DishComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);

		msgMonitor = new MsgMonitor<Taste>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("taste");
		// The anonymous TypeToken subclass gives the monitor the full generic MsgContent<Taste>
		// type, which a class literal cannot express.
		msgMonitor.setType(new TypeToken<MsgContent<Taste>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
	}

	@Override
	public NPanel create() {
		// The initial view is sorted by serial number, and the monitor is started only after this
		// first load has been requested.
		setCurrentSort("sn");
		dataLoader.loadTaste(getCurrentSort(), getPagination(), true);
		msgMonitor.start();
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// The center buttons take their look from these Spring beans and act as filters: button 1
		// reloads with "available" and button 2 with "unavailable".
		NLabelConfigBean enable = (NLabelConfigBean) SpringFactory.getBean("dish_centerBtn_enable");
		NLabelConfigBean disable = (NLabelConfigBean) SpringFactory.getBean("dish_centerBtn_disable");

		setCenterBtn1(enable);
		setCenterBtn2(disable);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
	}

	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// The cache is keyed by page number as a string. Nothing opens unless a row is
				// selected and the current page is cached.
				List<Taste> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				if (index < 0 || list == null) {
					return;
				}
				// The selected index is a row within the current page, so it indexes that page's
				// cached list directly; the dialog then edits this cached Taste object itself.
				Taste taste = list.get(index);
				TasteDialog dialog = new TasteDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setTaste(taste);
				dialog.showDialog();
			}
		});

		addSnBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				// Every sort change reloads through loadTaste with true, the same call create
				// makes, while the paging buttons use loadPagedTaste with "pageup" or "pagedown"
				// and keep the current sort.
				dataLoader.loadTaste(getCurrentSort(), getPagination(), true);
			}
		});

		addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TasteDialog dialog = new TasteDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});

		addSwitchForwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedTaste(getCurrentSort(), getPagination(), "pageup");
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedTaste(getCurrentSort(), getPagination(), "pagedown");
			}
		});

		addCenterBtn1Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("available");
				dataLoader.loadTaste(getCurrentSort(), getPagination(), true);
			}
		});

		addCenterBtn2Listener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unavailable");
				dataLoader.loadTaste(getCurrentSort(), getPagination(), true);
			}
		});
	}
}
