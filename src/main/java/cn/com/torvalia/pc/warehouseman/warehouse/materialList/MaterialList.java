/*
 * Shows warehouse materials as a paged grid and keeps it in step with the server. The constructor
 * links a data binder to this list's group list and model. It hands that binder to a
 * WarehouseDataLoader, which also fills the page cache, and configures a MsgMonitor for the
 * "material" topic with this list's pagination, sort and condition. create() requests the first
 * page sorted by "sn" and builds the sort, search, add and paging controls. It then starts the
 * monitor, plus a MsgHandler that refills the subcategory combo when a "materialTag_SubCategory"
 * message arrives. Every load passes the current sort name, pagination and condition, so each
 * control sets those before loading.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.materialList;

import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * 材料列表界面
 *
 */
public class MaterialList extends CustomList{
	private Logger log = LoggerUtil.getLogger(MaterialList.class);
	/**
	 * 数据载入器，帮助从服务端获取数据
	 */
	private WarehouseDataLoader dataLoader = null;
	
	/**
	 * 数据绑定器，负责将获取到的数据绑定到UI控件上
	 */
	private MaterialDataBinder dataBinder = null;
	
	/**
	 * Configured in the constructor but started only at the end of create(), after every control
	 * and listener exists.
	 */
	private MsgMonitor<Material> msgMonitor = null;
	
	/**
	 * Subcategories in combo order: combo item i was added from element i, which is how the combo
	 * listener maps a selected index back to a SubCategory. It stays null until the first
	 * subcategory load returns data.
	 */
	private List<SubCategory> subcategoryItems = null;
	/**
	 * Kept in a field so loadAllMaterialSubcategory can detach and reattach this same instance
	 * around each combo rebuild.
	 */
	private ActionListener comBoActionListener = null;
	private MsgHandler msgHandler = null;
	
	public MaterialList(){
		enableGrid();
		//绑定数据与UI列表
		dataBinder = new MaterialDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
				
		//构造数据载入器
		dataLoader = new WarehouseDataLoader(WarehouseComm.getInstance(),getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		
		msgMonitor = new MsgMonitor<Material>();
		msgMonitor.setModuleName("warehouseModule");
		msgMonitor.setTopicName("material");
		msgMonitor.setType(new TypeToken<MsgContent<Material>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		WarehouseDataType dataType = new WarehouseDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
		
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				// A subcategory change message refills the combo at once, with no delay.
				loadAllMaterialSubcategory(0);
			}
		});
	}
	
	@Override
	public NPanel create() {
		//向服务端请求最新数据
		setCurrentSort("sn");
		dataLoader.loadMaterial(getCurrentSort(),getPagination(),true,getCondition());

		// Fetches the subcategories on a pool thread after a 500 ms sleep.
		loadAllMaterialSubcategory(500);
		
		
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected grid index is looked up in the cached page keyed by the page number
				// as text, e.g. page 2 reads key "2". A click with nothing selected or on an
				// uncached page does nothing.
				int index = getOneLevelList().getSelectedIndex();
				List<Material> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				if(index < 0 || list == null){
					return;
				}
				Material material = list.get(index);
				MaterialDialog dialog = new MaterialDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setMaterial(material);
				dialog.showDialog();
			}
		});
		
		getLeftBtnPanel().setPreferredSize(new Dimension(450, 45));
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSortNumberBtn());
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());	
		comBoActionListener = new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				// Picking a category restarts at page 1 and sends the chosen SubCategory,
				// serialized by GsonUtil.setObject2Gson, as the condition string under sort
				// "category".
				getPagination().setPageNumber(1);
				setCurrentSort("category");
				int subcategory_selectedIndex = getSortCombo().getSelectedIndex();
				SubCategory subcategory = subcategoryItems.get(subcategory_selectedIndex);
				getCondition().setConStr(GsonUtil.setObject2Gson(subcategory));
				dataLoader.loadMaterial(getCurrentSort(),getPagination(),true,getCondition());
			}
		};
		
		addSnBtnListener(new MouseAdapter() {			
			@Override
			public void mouseClicked(MouseEvent e) {
				// The sn and number sorts start again at page 1. They keep whatever condition
				// string the last category pick or search left.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadMaterial(getCurrentSort(),getPagination(),true,getCondition());
			}
		});
		
		addNumberBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getPagination().setPageNumber(1);
				setCurrentSort("number");
				dataLoader.loadMaterial(getCurrentSort(),getPagination(),true,getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MaterialDialog dialog = new MaterialDialog(dataLoader,createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		
		getSearchBox().enableAutoSearch(new AutoSearchListener() {

			@Override
			public void onSearch(String searchTxt) {
				// A search also restarts at page 1, replaces the condition string with the typed
				// text and uses sort "search".
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadMaterial(getCurrentSort(),getPagination(),true,getCondition());
			}
			
		});
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition and only asks the loader to step
				// "pageup" or "pagedown" from the shared pagination.
				dataLoader.loadPagedMaterial(getCurrentSort(),getPagination(),"pageup",getCondition());
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedMaterial(getCurrentSort(),getPagination(),"pagedown",getCondition());
			}
		});
		
		msgMonitor.start();
		
		// Each message on this topic runs the listener set up in the constructor, which reloads
		// the combo.
		msgHandler.start(new SubCategory(), "warehouseModule", "materialTag_SubCategory",new TypeToken<MsgContent<SubCategory>>(){}.getType());
		
		return getOuterMostPanel();
	}
	
	private void loadAllMaterialSubcategory(long millis){
		LoaderThreadPool.getInstance()
		.createThread("getAllMaterialSubcategory", new Runnable() {
			
			@Override
			public void run() {
				try {
					// millis is 500 from create() and 0 from a subcategory message. An interrupt
					// only prints the trace, and the fetch still runs.
					Thread.sleep(millis);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				WarehouseDataType dataFromServer = 
						WarehouseComm.getInstance()
						.getDataByComm("getAllMaterialSubcategory", false);
				// A null reply leaves both the combo and subcategoryItems unchanged.
				if(dataFromServer != null){
					// The combo listener is detached while items are removed and added, so these
					// changes cannot start a category load. It is reattached once the combo
					// matches subcategoryItems again.
					getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
					getSortCombo().removeAllItems();
					subcategoryItems =  dataFromServer.getSubCategorys();
					for(SubCategory subcategory : subcategoryItems){
						getSortCombo().addItem(subcategory.getName());
					}
					addSortComboListener(comBoActionListener);
				}
			}
		});
	}

}
