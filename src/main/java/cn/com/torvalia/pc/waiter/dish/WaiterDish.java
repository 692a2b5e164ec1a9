/*
 * Shows a paged grid of dishes that can be sorted by serial number, filtered by a subcategory
 * chosen in a combo box, or searched by text, and lets a waiter click a dish to add it to the
 * current order through a dialog. The constructor wires a data loader to a WaiterDishDataBinder
 * that shares the list's group list and model, starts a monitor on the dish topic and a handler
 * that reloads the subcategory combo on subcategory messages. Every dish query resets to page 1
 * and rebuilds the shared condition's string list, with the serialized order always as its last
 * entry.
 */
package cn.com.torvalia.pc.waiter.dish;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WaiterDish extends CustomList {

	private Logger log = LoggerUtil.getLogger(WaiterDish.class);
	
	/**
	 * Loader and binder are linked in the constructor: the loader fills the list's data cache and
	 * is given the binder, which writes into this list's group list and model.
	 */
	private WaiterDataLoader dataLoader = null;
	private WaiterDishDataBinder dataBinder = null;
	
	/**
	 * Order that clicked dishes are added to; it is serialized into every query condition, and
	 * while it is null a grid click only shows a toast.
	 */
	private Order order = null;
	
	boolean firstClick = true;
	
	private MsgMonitor<Dish> msgMonitor = null;
	/**
	 * Kept in the same order as the combo entries after the placeholder, so combo index i maps to
	 * element i-1.
	 */
	private List<SubCategory> subcategoryItems = null;
	private ActionListener comBoActionListener = null;
	
	private MsgHandler msgHandler = null;
	
	public WaiterDish(){
		super();
		
		enableGrid();
		expandForCorner();
	    
	    this.dataBinder = new WaiterDishDataBinder();
		this.dataBinder.setGroupList(getGroupList());
		this.dataBinder.setListModel(getListModel());
	
		this.dataLoader = new WaiterDataLoader(WaiterComm.getInstance(), getListDataCache());
		this.dataLoader.setDataBinder(this.dataBinder);
		
		// The monitor is fully configured with pagination, loader, sort and data type before
		// start() is called further down.
		msgMonitor = new MsgMonitor<Dish>();
		msgMonitor.setModuleName("waiterModule");
		msgMonitor.setTopicName("waiter_dish");
		msgMonitor.setPojoType(new Dish());
		msgMonitor.setType(new TypeToken<MsgContent<Dish>>(){}.getType());
		
		//set msgMonitor.pagination at first
		msgMonitor.setPagination(getPagination());
		//set msgMonitor.dataLoader at first
		msgMonitor.setDataLoader(this.dataLoader);
		//set msgMonitor.currentSort at first
		msgMonitor.setCurrentSort(getSortPrototype());
	
		//set msgMonitor.dataType
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCondition(getCondition());
		
		msgMonitor.setDataType(dataType);
		
		// Any message on the subcategory tag reloads the subcategories and rebuilds the sort
		// combo.
		msgHandler = new MsgHandler(new IMsgListener(){
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllDishSubcategory();
			}
		});
		msgMonitor.start();
		msgHandler.start(new SubCategory(), "waiterModule", "waiterDishTag_SubCategory", new TypeToken<MsgContent<SubCategory>>(){}.getType());
		
		// Combo selection restarts at page 1 and builds the condition list according to the
		// selected index.
		this.comBoActionListener = new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	getPagination().setPageNumber(1);
	        	
        		int selectIndex = getSortCombo().getSelectedIndex();
        		// Index 0 is the placeholder entry, so it falls back to serial-number sorting with
        		// only the order as condition.
        		if(selectIndex==0){
        			setCurrentSort("sn");
        			List<String> conStrList = new ArrayList<String>();
        			conStrList.add(GsonUtil.setObject2Gson(order));
        			getCondition().setConStrList(conStrList);
            		dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());	        			 
        		}else{
        			setCurrentSort("category");
        			// Example: selecting combo index 2 uses subcategoryItems.get(1), and the
        			// condition list becomes [subcategory, order].
        			SubCategory subcategory = subcategoryItems.get(selectIndex-1);
        			List<String> conStrList = new ArrayList<String>();
        			conStrList.add(GsonUtil.setObject2Gson(subcategory));
        			conStrList.add(GsonUtil.setObject2Gson(order));
        			getCondition().setConStrList(conStrList);
            		dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition()); 
        		}
	        }
	    };
		
	    // Initial fill of the combo; the combo listener is attached only once this load delivers
	    // the subcategories.
	    loadAllDishSubcategory();
	    
	    try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	   
	}
	
	@Override
	public NPanel create(){
		// Each time the panel is built, old rows are cleared and the first page is reloaded sorted
		// by serial number.
		clearUIData();
		
		getPagination().setPageNumber(1);
		setCurrentSort("sn");
		List<String> conStrList = new ArrayList<String>();
		conStrList.add(GsonUtil.setObject2Gson(order));
		getCondition().setConStrList(conStrList);
		dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
		return super.create();
	}
	
	private void loadAllDishSubcategory(){
		dataLoader.loadAllDishSubcategory(new LoaderAdapter(){
        	public void loadData(ModuleDataType dataType) {
        		// The listener is detached while the items are cleared and re-added, so rebuilding
        		// the combo does not run a dish query, and it is attached again at the end.
        		getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
        		getSortCombo().removeAllItems();
        		// Placeholder at index 0, which is why subcategory i sits at combo index i+1.
        		getSortCombo().addItem("类别");
        		subcategoryItems = dataType.getSubCategorys();
        		for(SubCategory subcategory : subcategoryItems){
        			getSortCombo().addItem(subcategory.getName());
        		}
        		addSortComboListener(comBoActionListener);
            }
 	    });
	}
	
	/**
	 * Wires grid clicks, auto search, the serial-number button and the two paging buttons to the
	 * loader.
	 */
	public void installListener() {
		addGridMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				
				if(WaiterDish.this.order==null){
					Toast.makeText("订单未创建,无法点菜", 1000).showToast();
					return;
				}
				
				// The clicked row is looked up in the cache page keyed by the current page number
				// as a string, e.g. page 3 reads key "3", indexed by the list's selected index.
				int index = WaiterDish.this.getOneLevelList().getSelectedIndex();
				List<Dish> list = WaiterDish.this.getListDataCache().getListData(getPagination().getPageNumber()+"");
				final Dish dish = list.get(index);

				// The dialog is opened in add mode with the clicked dish and the current order.
				WaiterDishDialog dialog = new WaiterDishDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.setDish(dish);
				dialog.setOrder(WaiterDish.this.order);
				dialog.showDialog();
			}
		});
		
		getSearchBox().enableAutoSearch(new AutoSearchListener() {

            public void onSearch(String searchTxt) {
            	// Search restarts at page 1 with the condition list [search text, order].
            	getPagination().setPageNumber(1);
        		setCurrentSort("search");
    			List<String> conStrList = new ArrayList<String>();
    			conStrList.add(searchTxt);
    			conStrList.add(GsonUtil.setObject2Gson(order));
    			getCondition().setConStrList(conStrList);
        		dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition()); 
            }
        });
		addSnBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				List<String> conStrList = new ArrayList<String>();
				conStrList.add(GsonUtil.setObject2Gson(order));
				getCondition().setConStrList(conStrList);
				dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
		    }
		});
		
		addSwitchForwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				// Paging keeps the current sort and condition and only asks the loader for the
				// previous or next page.
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pageup", getCondition());
		    }
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pagedown", getCondition());
		    }
		});
	}
	
	public void initLayout() {

		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * Setting the order does not reload; the new order is serialized into the next query's
	 * condition.
	 */
	public void setOrder(Order order) {
		this.order = order;
	}
}
