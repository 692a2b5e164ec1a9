/*
 * Shows dishes as a paged grid: a DishDataLoader loads pages into the list data cache, and a
 * DishDataBinder fills this widget's group list and model from them. The constructor wires the
 * loader, binder and a MsgMonitor for module "dishModule", topic "dish", handing it this list's
 * pagination, sort prototype and condition. create() sets sort "sn", runs the first load, fills
 * the subcategory combo, attaches the listeners and widgets, and starts the monitor and a handler
 * on tag "dishTag_SubCategory" whose messages rebuild the combo. Each user action sets the current
 * sort, and sometimes the condition, before calling the loader.
 */
package cn.com.torvalia.pc.dishManager.dish.dishList;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class DishList extends CustomList{
	
	private Logger log = LoggerUtil.getLogger(DishList.class);
	
	/**
	 * One loader serves the first load, every listener and the dialogs; its data goes into
	 * getListDataCache(), which the grid click handler reads back per page.
	 */
	private DishDataLoader dataLoader = null;
	private DishDataBinder dataBinder = null;
	private MsgMonitor<Dish> msgMonitor = null;
	
	//下拉框数据
	private List<SubCategory> subcategoryItems = null;
	//下拉框监听器
	private ActionListener comBoActionListener = null;
	//接收监控器
	private MsgHandler msgHandler = null;
	
	public DishList(){
		//默认开启grid设计
		enableGrid();
		
		// The binder is given this widget's own group list and list model, so whatever the loader
		// binds shows up in this grid.
		dataBinder = new DishDataBinder();
		dataBinder.setGroupList(this.getGroupList());
		dataBinder.setListModel(this.getListModel());
		
		dataLoader = new DishDataLoader(DishComm.getInstance(), this.getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		// The monitor is handed the same pagination, loader and sort prototype as the buttons use,
		// and a DishDataType built from this list's condition.
		msgMonitor = new MsgMonitor<Dish>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("dish");
		msgMonitor.setType(new TypeToken<MsgContent<Dish>>(){}.getType());
		msgMonitor.setPagination(this.getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(this.getSortPrototype());
		DishDataType dataType = new DishDataType();
		dataType.setCondition(this.getCondition());
		msgMonitor.setDataType(dataType);
		
		//添加dish subcategory update监视器
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				//重新获取
				loadAllDishSubcategory();
			}
		});
	}
	
	@Override
	public NPanel create() {
		//默认按照创建顺序排列
		setCurrentSort("sn");
		//首次加载
		dataLoader.loadDish(getCurrentSort(), this.getPagination(), true, this.getCondition());
		
		//获取所有的subcategory
		//下拉框事件中-绑定数据
		loadAllDishSubcategory();
		
		//自定义监听器
		addGridMouseListener(new MouseAdapter(){
			//鼠标点击事件
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is a row within the current page, and the cache is keyed by
				// the page number as a string, so on page 2 the dish comes from entry "2" at that
				// index.
				int index = getOneLevelList().getSelectedIndex();
				List<Dish> dishs = (List<Dish>) getListDataCache().getListData(getPagination().getPageNumber()+"");
				Dish dish = dishs.get(index);
				
				DishDialog dialog = new DishDialog(dataLoader,createDarkDialog());
				// Use code 102 goes with setDish for the clicked dish, while the add button opens
				// the same dialog with 101 and no dish.
				dialog.setUse(102);
				dialog.setDish(dish);
				dialog.showDialog();
			}
		});
		
		//添加控件
		
		//1、添加前缀控件
		this.getLeftBtnPanel().add(this.getSortSnBtn());
		//2、绑定搜索监听器
		this.getSearchBox().enableAutoSearch(new AutoSearchListener(){
			@Override
			public void onSearch(String searchTxt) {
				// A new search always starts from page 1 under sort "search", with the raw search
				// text as the condition string.
				getPagination().setPageNumber(1);
				//排序种类设为search
                setCurrentSort("search");
                getCondition().setConStr(searchTxt);
                dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		
		//-----------下拉框点击事件绑定-----start-----
		//创建下拉框选择事件
		comBoActionListener = new ActionListener(){
			// Index 0 is the fixed "类别" header item, so subcategories are offset by one: picking
			// index 3 sets sort "category" and serialises subcategoryItems.get(2) to JSON as the
			// condition string, while index 0 goes back to sort "sn". Either way the load starts
			// from page 1.
			@Override
			public void actionPerformed(ActionEvent e) {
				//从第一页开始
				getPagination().setPageNumber(1);
				//获取下拉框的序号
				int selectIndex = getSortCombo().getSelectedIndex();
				//下标为0加载所有
				if(selectIndex == 0){
					//排序种类sn
					setCurrentSort("sn");//发起加载事件
					dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
				}else{
					//排序种类subcategory
					setCurrentSort("category");
					//获取下标对应的Subcategory
					SubCategory subcategory = subcategoryItems.get(selectIndex-1);
					//设置进条件中
					getCondition().setConStr(GsonUtil.setObject2Gson(subcategory));
					//发起加载新数据的事件
					dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};
		//-----------下拉框点击事件绑定-----end-----
		
		//添加搜索框和下拉框
		this.getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		// The search box and combo follow the sn sort button, in a left panel given a preferred
		// size of 400 by 45.
		this.getLeftBtnPanel().add(this.getSearchBox());
		this.getLeftBtnPanel().add(this.getSortCombo());
		
		//绑定排序监听器
		addSnBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				//点击则发起加载事件
				setCurrentSort("sn");
				// Unlike the combo and search, this keeps the current page number and condition
				// and only switches the sort to "sn".
				dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		//绑定添加监听器
		addAddBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				DishDialog dialog = new DishDialog(dataLoader, createDarkDialog());
				dialog.setUse(101);
				dialog.showDialog();
			}
		});
		// The add button and both paging buttons go into the right panel.
		this.getRightBtnPanel().add(this.getAddBtn());
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		
		//绑定翻页监听器
		addSwitchForwardBtnListener(new MouseAdapter(){
			// Paging passes the current sort and condition, so the next page follows the same
			// search or category query; "pageup" goes forward and "pagedown" goes back.
			@Override
			public void mouseClicked(MouseEvent e) {
				//前翻页
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				//后翻页
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		//启动监听
		msgMonitor.start();
		//启动subcategory更新监视
		msgHandler.start(new SubCategory(), "dishModule", "dishTag_SubCategory", new TypeToken<MsgContent<SubCategory>>(){}.getType());
		
		// The monitors are started just before the panel is returned, so pushed updates are
		// handled only once create() has run.
		return this.getOuterMostPanel();
	}
	
	//-----------绑定下拉框数据-----
	private void loadAllDishSubcategory(){
		// The combo's action listener is removed while its items are rebuilt, so clearing and
		// refilling the items does not start loads. subcategoryItems is replaced with the fresh
		// list, so the combo's index minus one keeps pointing into the current data.
		dataLoader.loadAllDishSubcategory(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				//移除监听器
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				//移除下拉框数据
				getSortCombo().removeAllItems();
				//添加第一项
				getSortCombo().addItem("类别");
				//将获取到的对象集合赋予成员变量，以便于点击事件中使用
				subcategoryItems = dataType.getSubCategorys();
				// Items are added in list order, which the index-minus-one lookup in the combo
				// listener depends on.
				for(SubCategory subcategory : subcategoryItems){
					getSortCombo().addItem(subcategory.getName());
				}
				//重新添加监听器
				addSortComboListener(comBoActionListener);
			}
		});
	}
}
