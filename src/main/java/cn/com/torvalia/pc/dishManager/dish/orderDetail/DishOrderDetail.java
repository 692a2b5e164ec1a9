/*
 * Shows order-detail records as a paged list that can be filtered by status (deleted, recovered,
 * invalid) or sorted by time. A DishDataLoader fetches records into the list data cache, and a
 * DishOrderDetailDataBinder renders them into the list model. A MsgMonitor on the
 * "dish_orderDetail" topic reloads when the server pushes changes. Clicking an entry opens a
 * detail dialog. The settings button first fetches the current recovery settings asynchronously
 * and only then opens the dialog.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class DishOrderDetail extends CustomList {
	private DishDataLoader dataLoader = null;
	private DishOrderDetailDataBinder dataBinder = null;
	private MsgMonitor<OrderDetail> msgMonitor = null;

	public DishOrderDetail() {
		this.dataBinder = new DishOrderDetailDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
	
		this.dataLoader = new DishDataLoader(DishComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(dataBinder);
	
		msgMonitor = new MsgMonitor<OrderDetail>();
		this.msgMonitor.setModuleName("dishModule");
		// The monitor gets an OrderDetail instance as its pojo type, which DishList does not set.
		this.msgMonitor.setPojoType(new OrderDetail());
		this.msgMonitor.setTopicName("dish_orderDetail");
		this.msgMonitor.setType(new TypeToken<MsgContent<OrderDetail>>() {
		}.getType());
		this.msgMonitor.setPagination(getPagination());
		this.msgMonitor.setDataLoader(dataLoader);
		this.msgMonitor.setCurrentSort(getSortPrototype());
		// A fresh DishDataType with no condition is used, because order-detail loads here take no
		// filter string.
		this.msgMonitor.setDataType(new DishDataType());
		// Unlike DishList, the monitor starts in the constructor, before create() makes the first
		// load.
		msgMonitor.start();
	}

	@Override
	public void installListener() {
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is treated as a position in the cached current page, keyed by
				// the page number as a string.
				int index = getOneLevelList().getSelectedIndex();
				List<OrderDetail> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				OrderDetail orderDetail = list.get(index);
	
				DishOrderDetailDialog dialog = new DishOrderDetailDialog(
						dataLoader, createDarkDialog());
				dialog.setOrderDetail(orderDetail);
				dialog.showDialog();
			}
		});
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each sort or filter button stores its key in the current sort and reloads,
				// replacing the list.
				setCurrentSort("time");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(),
						true);
			}
		});
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging reuses the current sort key, so it stays inside the status filter chosen
				// last.
				dataLoader.loadPagedOrderDetail(getCurrentSort(),
						getPagination(), "pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrderDetail(getCurrentSort(),
						getPagination(), "pagedown");
			}
		});
		addSettingBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The dialog opens only inside the loader callback, so it always shows values just
				// read from the server.
				dataLoader.getRecoverSetting(new LoaderAdapter() {
					@Override
					public void loadData(ModuleDataType dataType) {
						// The loader is expected to deliver a DishDataType here; the cast fails
						// for any other ModuleDataType.
						DishDataType dataFromServer = (DishDataType) dataType;
						RecoverSetDialog dialog = new RecoverSetDialog(
								dataLoader, createDarkDialog());
						dialog.setSmartRecover(dataFromServer.getSmartRecover());
						dialog.setIfCannotRecover(dataFromServer
								.getIfCannotRecover());
						dialog.showDialog();
					}
				});
			}
		});
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The three center buttons select "deleted", "recovered" and "invalid", the same
				// statuses that the binder colours.
				setCurrentSort("deleted");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(),
						true);
			}
		});
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("recovered");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(),
						true);
			}
		});
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("invalid");
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(),
						true);
			}
		});
	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortTimeBtn());
		getRightBtnPanel().add(getSettingBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		// The label configs for the center buttons come from Spring beans by name, so their text
		// and look are set outside this class.
		NLabelConfigBean deleted = (NLabelConfigBean) SpringFactory
				.getBean("dish_centerBtn_deleted");
		NLabelConfigBean recovered = (NLabelConfigBean) SpringFactory
				.getBean("dish_centerBtn_recovered");
		NLabelConfigBean invalid = (NLabelConfigBean) SpringFactory
				.getBean("dish_centerBtn_invalid");
		setCenterBtn1(deleted);
		setCenterBtn2(recovered);
		setCenterBtn3(invalid);
		
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public NPanel create() {
		// Time order is the default, so the first load and later pushed reloads both start from
		// it.
		setCurrentSort("time");
		dataLoader.loadOrderDetail(getCurrentSort(), getPagination(), true);
		// Building the panel is left to CustomList.create after the first load request is made.
		return super.create();
	}
}
