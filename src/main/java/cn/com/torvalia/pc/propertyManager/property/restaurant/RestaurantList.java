/*
 * Displays the paged restaurant list and opens an edit dialog for a clicked entry. The constructor
 * connects a data binder to the group list and list model, a data loader over the shared
 * PropertyComm instance and the list cache, and a message monitor for the "restaurant" topic of
 * "propertyModule". create loads the current page, registers the click handler, starts the monitor
 * and returns the panel.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class RestaurantList extends CustomList {

	private String tabName = null;
	private PropertyDataLoader dataLoader = null;
	private RestaurantDataBinder dataBinder = null;
	private MsgMonitor<Restaurant> msgMonitor = null;

	public RestaurantList() {
		dataBinder = new RestaurantDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new PropertyDataLoader(PropertyComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<Restaurant>();
		msgMonitor.setModuleName("propertyModule");
		msgMonitor.setTopicName("restaurant");
		// An anonymous TypeToken subclass keeps the full generic type MsgContent<Restaurant>,
		// which a plain Class object would lose to erasure.
		msgMonitor.setType(new TypeToken<MsgContent<Restaurant>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		msgMonitor.setDataType(new PropertyDataType());
	}

	@Override
	public NPanel create() {
		dataLoader.loadRestaurant(getCurrentSort(), getPagination(), true);
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// The cache is keyed by the page number as a string, e.g. page 3 is stored under
				// "3"; the selected index points into that page's list.
				List<Restaurant> list = getListDataCache().getListData(String.valueOf(getPagination().getPageNumber()));
				System.out.println("list : " + list);
				Restaurant restaurant = list.get(index);
				RestaurantDialog dialog = new RestaurantDialog(dataLoader, createDarkDialog());
				dialog.setRestaurant(restaurant);
				dialog.showDialog();
				if (dialog.getAction() == CustomDialog.ACTION_MODIFY) {
					// The dialog edits the listed Restaurant object in place, so rebinding the
					// same list shows the saved values.
					dataBinder.bindData(list);
				}
			}
		});
		// Started only after the initial load and listener setup, just before the panel is
		// returned.
		msgMonitor.start();
		return getOuterMostPanel();
	}

}
