/*
 * Shows suppliers as a paged image grid and opens SupplierDialog to add, edit or delete one. The
 * constructor wires the binder to the inherited group list and list model. It gives the loader the
 * list data cache and the binder, and sets up a message monitor on the supplier topic of the
 * warehouse module. create then loads the first page sorted by serial number, attaches the grid,
 * sort, add and paging listeners, starts the monitor and returns the panel. Calling create a
 * second time would register every listener again.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.supplier;

import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class SupplierList extends CustomList
{
	private WarehouseDataLoader dataLoader = null;
	private SupplierDataBinder dataBinder = null;

	private MsgMonitor<Supplier> msgMonitor = null;
	
	public SupplierList()
	{
		super();
		enableGrid();
		
		dataBinder = new SupplierDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		dataLoader = new WarehouseDataLoader(WarehouseComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<Supplier>();
		msgMonitor.setModuleName("warehouseModule");
		msgMonitor.setTopicName("supplier");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Supplier> at runtime,
		// which Gson needs to parse generic content.
		msgMonitor.setType(new TypeToken<MsgContent<Supplier>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new WarehouseDataType());
	}

	@Override
	public NPanel create()
	{
		// The sort is set before the first load, and the sort button later restores this same sort
		// and reloads.
		setCurrentSort("sn");
		dataLoader.loadSupplier(getCurrentSort(), getPagination(), true);

		addGridMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The clicked index is looked up in the cached list for the current page number,
				// so grid order and cache order must match.
				int index = getOneLevelList().getSelectedIndex();
				
				List<Supplier> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				Supplier supplier = list.get(index);
				
				// The dialog shares this loader, so its saves go through the same binder and cache
				// that feed this grid.
				SupplierDialog dialog = new SupplierDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setSupplier(supplier);
				dialog.showDialog();
			}
		});

		getLeftBtnPanel().add(getSortSnBtn());
		addSnBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				setCurrentSort("sn");
				dataLoader.loadSupplier(getCurrentSort(), getPagination(), true);
			}
		});

		addAddBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				SupplierDialog dialog = new SupplierDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});

		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		addSwitchForwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The forward button sends "pageup" and the backward button sends "pagedown", with
				// the current sort kept.
				dataLoader.loadPagedSupplier(getCurrentSort(), getPagination(), "pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				dataLoader.loadPagedSupplier(getCurrentSort(), getPagination(), "pagedown");
			}
		});

		// The monitor starts only after the first load has been requested and all listeners are
		// attached.
		msgMonitor.start();
		
		return getOuterMostPanel();
	}
}
