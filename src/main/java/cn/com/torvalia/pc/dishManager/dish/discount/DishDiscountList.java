/*
 * Shows a paged, sortable list of discounts for one dish, with its subcategory and category list
 * held as context. The constructor connects three parts to the list's own model, cache,
 * pagination, sort and condition: a binder that writes into the model, a loader that fills the
 * cache through that binder, and a message monitor for the "dish_discount" topic that uses the
 * same loader. The monitor starts at construction. create() turns the context into the query
 * condition and loads the first page, so setDish, setSubCategory and setCategorys must be called
 * before create(). Button listeners reload with a new sort key or page direction, and clicking an
 * entry opens a dialog to modify or delete it.
 */
package cn.com.torvalia.pc.dishManager.dish.discount;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DishDiscountList extends CustomList {
	private DishDiscountDataBinder dataBinder = null;
	private DishDataLoader dataLoader = null;
	private MsgMonitor<Discount> msgMonitor = null;
	/**
	 * Dish, subCategory and categorys stay null until their setters are called; both create() and
	 * the dialogs opened from the list read them.
	 */
	private Dish dish = null;
	private SubCategory subCategory = null;
	private List<Category> categorys = null;
	
	/**
	 * 构造函数
	 */
	public DishDiscountList(){
		this.dataBinder = new DishDiscountDataBinder();
		// The binder gets the list's group list and model, so loaded rows appear in the displayed
		// list.
		this.dataBinder.setGroupList(getGroupList());
		this.dataBinder.setListModel(getListModel());
		
		// The loader writes pages into the list data cache, and the click listener reads that
		// cache back to find the clicked discount.
		this.dataLoader = new DishDataLoader(DishComm.getInstance(), getListDataCache());
		this.dataLoader.setDataBinder(this.dataBinder);
		
		this.msgMonitor = new MsgMonitor<Discount>();
		this.msgMonitor.setModuleName("dishModule");
		this.msgMonitor.setTopicName("dish_discount");
		this.msgMonitor.setPojoType(new Discount());
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Discount>, which
		// erasure would otherwise lose, so Gson can deserialize the message payload as Discount.
		Type messageType = new TypeToken<MsgContent<Discount>>(){}.getType();
		this.msgMonitor.setType(messageType);
		this.msgMonitor.setPagination(getPagination());
		this.msgMonitor.setDataLoader(this.dataLoader);
		this.msgMonitor.setCurrentSort(getSortPrototype());
		DishDataType dataType = new DishDataType();
		dataType.setCondition(getCondition());
		this.msgMonitor.setDataType(dataType);
		// The monitor starts here, before create() has put any dish context into the condition.
		this.msgMonitor.start();	
	}
	
	@Override
	public NPanel create() {
		clearUIData();
		setCurrentSort("sn");// 创建折扣列表时将sort属性设置为“sn”，先按照点餐顺序加载折扣条目；
		List<String> conStrList = new ArrayList<String>();
		// The condition holds three JSON strings in a fixed order: dish first, then subCategory,
		// then categorys.
		conStrList.add(GsonUtil.setObject2Gson(this.dish));
		conStrList.add(GsonUtil.setObject2Gson(this.subCategory));
		conStrList.add(GsonUtil.setObject2Gson(this.categorys));
		getCondition().setConStrList(conStrList);
		this.dataLoader.loadDiscount(getCurrentSort(), getPagination(), true, getCondition());// 加载折扣条目
		return getOuterMostPanel();
	}


	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The two centre buttons take their configuration from Spring beans; their listeners
		// switch the list between available and unavailable discounts.
		NLabelConfigBean enable = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_enable");
		NLabelConfigBean disable = (NLabelConfigBean) SpringFactory.getBean("finance_centerBtn_disable");
		setCenterBtn1(enable);
		setCenterBtn2(disable);
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
	}

	@Override
	public void installListener() {
		// 折扣列表点击后打开折扣修改dialog
		addListMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				// The cache is keyed by the page number as a string, so page 2 reads key "2". The
				// selected row index is then used as a position within that page's list.
				List<Discount> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Discount discount = list.get(index);
				DishDiscountDialog discountDialog = new DishDiscountDialog(dataLoader, createDarkDialog());
				discountDialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				discountDialog.setDiscount(discount);
				discountDialog.setDish(dish);
				// Unlike the add dialog, the edit dialog gets no subCategory.
				discountDialog.setCategorys(categorys);
				discountDialog.showDialog();
			}
		});
		
		// 以点餐顺序加载折扣条目
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		// 创建折扣dialog
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				DishDiscountDialog discountDialog = new DishDiscountDialog(dataLoader, createDarkDialog());
				// A new discount is tied to this list's dish, subCategory and categorys. An edit
				// gets the clicked discount, the dish and categorys.
				discountDialog.setDish(dish);
				discountDialog.setSubCategory(subCategory);
				discountDialog.setCategorys(categorys);
				discountDialog.setUse(CustomDialog.USE_ADD);
				discountDialog.showDialog();
			}
		});
		
		// 加载上一页折扣条目
		addSwitchForwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort key and condition, so moving to another page stays
				// inside the chosen filter.
				dataLoader.loadPagedDiscount(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		// 加载下一页折扣条目
		addSwitchBackwardBtnListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				System.out.println("加载第" + getPagination().getPageNumber() + "页数据");
				dataLoader.loadPagedDiscount(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		// 加载可用条目
		addCenterBtn1Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The sort key also acts as a filter, so "available" and "unavailable" each reload
				// the list from the start with only those entries.
				setCurrentSort("available");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		// 加载不可用条目
		addCenterBtn2Listener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unavailable");
				dataLoader.loadDiscount(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
	}

	public Dish getDish() {
		return dish;
	}

	/**
	 * The new value only takes effect on the next call to create(), which builds the condition
	 * from it.
	 */
	public void setDish(Dish dish) {
		this.dish = dish;
	}

	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}

	public List<Category> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	
}
