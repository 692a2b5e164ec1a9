/*
 * A paged list screen of dish attributes that loads pages through a DishDataLoader and keeps them
 * in the inherited page cache. The constructor wires a binder, the loader and a MsgMonitor for the
 * "attribute" topic of "dishModule" over the same list model, cache and pagination. create then
 * loads the first view sorted by serial and starts the monitor. Toolbar buttons change the current
 * sort or filter key and reload, paging keeps that key, and clicks open an AttributeDialog that
 * shares this list's loader.
 */
package cn.com.torvalia.pc.dishManager.dish.attribute;

import cn.com.torvalia.pc.dao.pojo.Attribute;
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

public class AttributeList extends CustomList {
	
	private Logger log = LoggerUtil.getLogger(AttributeList.class);
	
	private DishDataLoader dataLoader = null;
	private AttributeDataBinder dataBinder = null;
	private MsgMonitor<Attribute> msgMonitor = null;
	
	public AttributeList(){
		// The binder gets the inherited group list and model, and the loader gets the page cache,
		// so the loader, the binder and the click handler below all work on the same model and
		// cache.
		dataBinder = new AttributeDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new DishDataLoader(DishComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<Attribute>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("attribute");
		// TypeToken captures the generic MsgContent<Attribute> type, which a class literal cannot
		// express.
		msgMonitor.setType(new TypeToken<MsgContent<Attribute>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
	}
	
	@Override
	public NPanel create() {
		// The initial key is "sn"; the center buttons later swap it for "available" or
		// "unavailable", and the paging buttons keep passing whichever key is current.
		setCurrentSort("sn");
		dataLoader.loadAttribute(getCurrentSort(), getPagination(), true);
		msgMonitor.start();
		return getOuterMostPanel();
	}
	
	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		NLabelConfigBean enablePrototype = (NLabelConfigBean)SpringFactory.getBean("dish_centerBtn_enable");
		NLabelConfigBean disablePrototype = (NLabelConfigBean)SpringFactory.getBean("dish_centerBtn_disable");
		
		setCenterBtn1(enablePrototype);
		setCenterBtn2(disablePrototype);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
	}
	
	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is a position within the current page, so it indexes the
				// cached list for that page number; the dialog receives that cached object, which
				// its alter handler edits in place.
				int index = getOneLevelList().getSelectedIndex();
				List<Attribute> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Attribute attribute = list.get(index);
				AttributeDialog dialog = new AttributeDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setAttribute(attribute);
				dialog.showDialog();
			}
		});

		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadAttribute(getCurrentSort(), getPagination(), true);
			}
		});

		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				AttributeDialog dialog = new AttributeDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});

		// Forward sends "pageup" and backward sends "pagedown", both with the current sort, so a
		// filter stays applied across pages.
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedAttribute(
						getCurrentSort(),
						getPagination(), "pageup");
			}
		});

		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedAttribute(
						getCurrentSort(),
						getPagination(), "pagedown");
			}
		});

		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("available");
				dataLoader.loadAttribute(getCurrentSort(), getPagination(), true);
			}
		});

		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unavailable");
				dataLoader.loadAttribute(getCurrentSort(), getPagination(), true);
			}
		});

	}
	
}
