/*
 * Builds the category list panel and ties it to a data loader and a message monitor. The
 * constructor gives a CategoryDataBinder the list's group list and list model, hands that binder
 * to a DishDataLoader over the list's data cache, and configures a MsgMonitor for the
 * dishModule/category topic. create() runs after that: it loads data sorted by serial number,
 * registers handlers that reload through the same loader or open a CategoryDialog, fills the
 * button panels and starts the monitor.
 */
package cn.com.torvalia.pc.dishManager.dish.category;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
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
import java.util.List;

public class CategoryList extends CustomList{

	//数据源
	private DishDataLoader dataLoader = null;
	
	//数据绑定
	private CategoryDataBinder categoryDataBinder = null;
	
	//事件监控
	private MsgMonitor<Category> msgMonitor = null;
	
	
	
	/**
	 * 构造函数
	 */
	public CategoryList() {
		
		//UI
		categoryDataBinder = new CategoryDataBinder();
		// The binder writes into the same group list and model this widget holds, so bindData
		// output lands in this list.
		categoryDataBinder.setGroupList(getGroupList());
		categoryDataBinder.setListModel(getListModel());

		//数据源
		dataLoader = new DishDataLoader(DishComm.getInstance(),getListDataCache());
		dataLoader.setDataBinder(categoryDataBinder);
		
		
		//MsgMonitor
		msgMonitor = new MsgMonitor<Category>();
		msgMonitor.setModuleName("dishModule");
		msgMonitor.setTopicName("category");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Category> available
		// at runtime, which Gson needs to parse messages.
		msgMonitor.setType(new TypeToken<MsgContent<Category>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		msgMonitor.setDataType(new DishDataType());
		
	}

	
	@Override
	public NPanel create() {
		
		this.setCurrentSort("sn");
		
		// The sort key is set first because the loader receives getCurrentSort().
		dataLoader.loadCategory(this.getCurrentSort(),getPagination(), true);
		
		//列表点击事件监听
		addListMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// The cache is keyed by the page number as a string, so the selected index is a
				// position within the current page.
				int index = getOneLevelList().getSelectedIndex();
				List<Category> list = 
						getListDataCache().getListData(getPagination().getPageNumber()+"");
				Category category = list.get(index);
				CategoryDialog dialog = new CategoryDialog(dataLoader
						,createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setCategory(category);
				dialog.showDialog();
				
			}
		});
		
		//序号排序
		addSnBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				setCurrentSort("sn");
				dataLoader.loadCategory(getCurrentSort(),getPagination(),true);
				
			}
		});
		
		//添加分类
		addAddBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				CategoryDialog addDialog = new CategoryDialog(dataLoader
						,createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
				
			}
		});
		
		//切换上一页
		addSwitchForwardBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
			
				// Forward passes "pageup" and backward passes "pagedown" to the same paged loader,
				// keeping the current sort.
				dataLoader.loadPagedCategory(getCurrentSort(),getPagination(),"pageup");
				
			}
		});
		
		//切换下一页
		addSwitchBackwardBtnListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				dataLoader.loadPagedCategory(getCurrentSort(),getPagination(),"pagedown");
				
			}
		});
		
		//可用
		addCenterBtn1Listener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// Switching the filter calls loadCategory with true, just like the initial load
				// and the serial-number sort.
				setCurrentSort("available");
				dataLoader.loadCategory(getCurrentSort(),getPagination(), true);

				
			}
		});	
		
		//停用
		addCenterBtn2Listener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				setCurrentSort("unavailable");
				dataLoader.loadCategory(getCurrentSort(),getPagination(), true);

				
			}
		});
	
	
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The center buttons' configuration comes from Spring beans looked up by name.
		NLabelConfigBean nLabelConfigBean1 = (NLabelConfigBean) SpringFactory.getBean
				("dish_centerBtn_available");
		NLabelConfigBean nLabelConfigBean2 = (NLabelConfigBean) SpringFactory.getBean
				("dish_centerBtn_unavailable");
		setCenterBtn1(nLabelConfigBean1);
		setCenterBtn2(nLabelConfigBean2);
		
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		
		//开始监听
		msgMonitor.start();
		
		// The monitor has been started by this point, after the loader and all panels are set up.
		return getOuterMostPanel();
	}

}
