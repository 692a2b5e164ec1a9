/*
 * Loads paged lists of materials, day-to-day records, dish-to-material rules, material
 * subcategories and suppliers, and sends edit or delete operations for them. A full load empties
 * the shared ListDataCache and queues a LoaderRunnable, built for the entity class, on
 * LoaderThreadPool. That runnable carries a map from sort key to command name, plus the current
 * sort, pagination and progress-bar choice. The paged loaders set LOAD_PAGED_DATA and a direction;
 * those for materials, subcategories and suppliers first try the cache. The handle methods call
 * the comm on a worker thread and turn the returned mark into a toast, a restore from backup, or a
 * call to the inherited judgeMark.
 */
package cn.com.torvalia.pc.warehouseman.warehouse;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Work runs on LoaderThreadPool threads, except cache hits in the paged loaders, which bind on the
 * caller's thread; results reach the UI through the data binder, toasts or judgeMark.
 */
public class WarehouseDataLoader extends DataLoader<WarehouseComm>{
	
	public WarehouseDataLoader(WarehouseComm comm, ListDataCache listDataCache){
		super(comm, listDataCache);
	}
	
	/* 原料相关 */
	/* 加载原料 */
	public void loadMaterial(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition){
		//清空缓存
		getListDataCache().clearCache();
		//根据实体类creat相应的线程
		LoaderRunnable runnable = getLoaderRunnable(Material.class);
		
		//映射加载方法
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();//键值对，存储 key：排序方式， value：指令
		// Keys must match the currentSort values callers pass; the runnable receives the whole map
		// together with currentSort.
		cmd2Sort.put("sn", "getMaterialSortedBySn");//按sn排序
		cmd2Sort.put("number", "getMaterialSortedByStorage");//按库存量排序
		cmd2Sort.put("category", "getMaterialByMaterialSubCategory");//按分类排序
		cmd2Sort.put("search", "getMaterialBySearch");//查询
		
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);//设置当前排序方式
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		
		// currentSort must not be null, since equals is called on it. Only the category and search
		// sorts get the Condition and a fresh WarehouseDataType; for sn or number the condition
		// argument is ignored and may be null.
		if(currentSort.equals("category") || currentSort.equals("search")){
			runnable.setCondition(condition);
			runnable.setDataType(new WarehouseDataType());
		}

		//开辟线程，加载原料
		LoaderThreadPool.getInstance().createThread("loadMaterial", runnable);
	}
	
	/* 改变当前页 */
	public void loadPagedMaterial(String currentSort, Pagination pagination, String direction, Condition condition) {
		//从缓存中获取所需页面数据
		List<Material> materialList = getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
		// Pages are looked up under the page number as a string, e.g. page 3 under "3". A hit
		// binds that list at once with no request; a miss falls through to a paged load. One cache
		// serves every entity kind here, so the matching full load must run first to clear pages
		// of another kind or an earlier sort.
		if(materialList != null){ //如果缓存中有数据，直接绑定到UI
			getDataBinder().bindData(materialList);
		}else{//如果缓存中没有数据，加载数据
			LoaderRunnable runnable = getLoaderRunnable(Material.class);
			
			// Same sort-to-command map as loadMaterial; the two must be kept in step or a page
			// change would use a different command than the first load.
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getMaterialSortedBySn");
			cmd2Sort.put("number", "getMaterialSortedByStorage");
			cmd2Sort.put("category", "getMaterialByMaterialSubCategory");
			cmd2Sort.put("search", "getMaterialBySearch");
			
			runnable.setCmd2Sort(cmd2Sort);
			// LOAD_PAGED_DATA with a direction marks this as a page move; loadMaterial leaves the
			// load type at the runnable's default.
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			// Page changes always show the progress bar, whatever the caller chose for the first
			// load.
			runnable.setWithProgressBar(true);
			
			if(currentSort.equals("category") || currentSort.equals("search")){
				runnable.setCondition(condition);
				runnable.setDataType(new WarehouseDataType());
			}
			
			LoaderThreadPool.getInstance().createThread("loadPagedMaterial", runnable);
		}
	}
	
	/* 处理原料 */
	public void handleMaterial(final String operation,final int action,final WarehouseDataType dataType,final CustomDialog dialog,final RoundProgressBar rpb){
		// The request and the mark check both run off the caller's thread; a null reply from
		// handleDataType ends the work with no toast and no dialog handling.
		LoaderThreadPool.getInstance().createThread("handleMaterial", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if(dataFromServer != null){
					String mark = dataFromServer.getMark();
					judgeMaterial(mark, dialog, action, dataType);
				}
			}
		});
	}
	

	/* 原料具体业务逻辑判断 */
	private void judgeMaterial(String mark,CustomDialog dialog,int action, WarehouseDataType dataType){
		// A null mark does nothing. repeat and is_using only warn and leave the dialog alone; any
		// other mark goes to judgeMark.
		if(mark != null){
			if(mark.equals("repeat")){
				Toast.makeText("该原料已存在", 1000L).showToast();
				// On a rejected modify the backup's properties are copied onto the edited
				// material, returning it to its pre-edit values; a rejected add keeps the user's
				// input.
				if(action == CustomDialog.ACTION_MODIFY){
					BeanUtils.copyProperties(dataType.getBackupMaterial(), dataType.getMaterial());
				}
			}else if(mark.equals("is_using")){
				Toast.makeText("该原料正在被使用", 1000L).showToast();
			}else{
				judgeMark(mark, dialog, action);
			}
		}
	}
	
	
	/* 日结数据相关 */
	/* 加载日结记录 */
	public void loadDay2dayMaterial(String currentSort, Pagination pagination, boolean withProgressBar){
		getListDataCache().clearCache();

		LoaderRunnable runnable = getLoaderRunnable(Day2dayMaterial.class);
		
		// Day-to-day records offer four views and take no filter, so no Condition or data type is
		// set.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayMaterialForWarehouse");//按时间排序
		cmd2Sort.put("unaudited", "getPagedUnauditedDay2dayMaterialForWarehouse");//未审核记录
		cmd2Sort.put("correct", "getPagedCorrectDay2dayMaterial");//审核正确记录
		cmd2Sort.put("incorrect", "getPagedIncorrectDay2dayMaterial");//审核不正确记录
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);//设置当前排序方式
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		LoaderThreadPool.getInstance().createThread("loadDay2dayMaterial", runnable);
	}
	
	/* 改变当前页 */
	public void loadPagedDay2dayMaterial(String currentSort, Pagination pagination, String direction) {
		// Unlike loadPagedMaterial, this skips the page cache, so every page change sends a
		// request.
		LoaderRunnable runnable = getLoaderRunnable(Day2dayMaterial.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedDay2dayMaterialForWarehouse");
		cmd2Sort.put("unaudited", "getPagedUnauditedDay2dayMaterialForWarehouse");
		cmd2Sort.put("correct", "getPagedCorrectDay2dayMaterial");
		cmd2Sort.put("incorrect", "getPagedIncorrectDay2dayMaterial");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		
		LoaderThreadPool.getInstance().createThread("loadPagedDay2dayMaterial", runnable);
	}
	
	/* 处理日结数据 */
	public void handleDay2dayMaterial(final String operation,final int action,final WarehouseDataType dataType,final CustomDialog dialog,final RoundProgressBar rpb){
		LoaderThreadPool.getInstance().createThread("handleDay2dayMaterial", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if(dataFromServer != null){
					String mark = dataFromServer.getMark();
					// check, less_zero and can_not_delete each only show a toast; the dialog and
					// dataType are left untouched and judgeMark is reached only for other marks.
					if(mark != null){
						if(mark.equals("check")){
							Toast.makeText("已审核", 1000L).showToast();
						}else if(mark.equals("less_zero")){
							Toast.makeText("库存不够减了", 1000L).showToast();
						}else if(mark.equals("can_not_delete")){
							Toast.makeText("无法删除", 1000L).showToast();
						}else {
							judgeMark(mark, dialog, action);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Here less_zero depends on the action: add only warns, modify warns and restores the record
	 * from its backup, and any other action does nothing.
	 */
	private void judgeDay2dayMaterial(String mark,CustomDialog dialog,int action, WarehouseDataType dataType){
		if(mark != null){
			if(mark.equals("less_zero")){
				if(action == CustomDialog.ACTION_ADD){
					Toast.makeText("存量不够减了", 1000L).showToast();
				}else if(action == CustomDialog.ACTION_MODIFY){
					Toast.makeText("存量不够操作", 1000L).showToast();
					BeanUtils.copyProperties(dataType.getBackupDay2dayMaterial(), dataType.getDay2dayMaterial());
				}
			}else{
				judgeMark(mark, dialog, action);
			}
		}
	}
	
	
	
	/* 菜品对应原料规则关联 */
	/* 加载关联规则 */
	public void loadDish2Material(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition){
		getListDataCache().clearCache();

		LoaderRunnable runnable = getLoaderRunnable(Dish2Material.class);
		
		// Rules have only the sn and search views; search is the one that takes a Condition.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedDish2Material");//按sn排序
		cmd2Sort.put("search", "getDish2MaterialBySearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);//设置当前排序方式
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		
		if(currentSort.equals("search")){
			runnable.setCondition(condition);
			runnable.setDataType(new WarehouseDataType());
		}

		LoaderThreadPool.getInstance().createThread("loadDish2Material", runnable);
	}
	
	/* 改变当前页 */
	public void loadPagedDish2Material(String currentSort, Pagination pagination, String direction, Condition condition) {
		// No cache lookup here either, so each page change requests again.
		LoaderRunnable runnable = getLoaderRunnable(Dish2Material.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedDish2Material");
		cmd2Sort.put("search", "getDish2MaterialBySearch");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		
		if(currentSort.equals("search")){
			runnable.setCondition(condition);
			runnable.setDataType(new WarehouseDataType());
		}
		
		LoaderThreadPool.getInstance().createThread("loadPagedDish2Material", runnable);
	}
	
	/* 处理关联规则 */
	public void handleDish2Material(final String operation,final int action,final WarehouseDataType dataType,final CustomDialog dialog,final RoundProgressBar rpb){
		LoaderThreadPool.getInstance().createThread("handleDish2Material", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if(dataFromServer != null){
					String mark = dataFromServer.getMark();
					judgeDish2Material(mark, dialog, action, dataType);
				}
			}
		});
	}
	
	/**
	 * not_exist and repeat both warn and, for a modify, copy the backup rule over the edited one;
	 * judgeMark is reached only for other non-null marks.
	 */
	private void judgeDish2Material(String mark,CustomDialog dialog,int action, WarehouseDataType dataType){
		if(mark != null){
			if(mark.equals("not_exist")){
				Toast.makeText("所选规格未配置存量", 1000L).showToast();
				if(action == CustomDialog.ACTION_MODIFY){
					BeanUtils.copyProperties(dataType.getBackupDish2Material(), dataType.getDish2Material());
				}
			}else if(mark.equals("repeat")) {
				Toast.makeText("该关联规则已存在", 1000L).showToast();
				if(action == CustomDialog.ACTION_MODIFY){
					BeanUtils.copyProperties(dataType.getBackupDish2Material(), dataType.getDish2Material());
				}
			}else{
				judgeMark(mark, dialog, action);
			}
		}
	}

	
	
	/* 原料分类相关 */
	/* 加载原料分类 */
	public void loadMaterialSubCategory(String currentSort, Pagination pagination, boolean withProgressBar){
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(SubCategory.class);
		
		// Only the sn sort has a command for subcategories.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedMaterialSubCategorySortedBySn");//按sn排序
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);//设置当前排序方式
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		
		LoaderThreadPool.getInstance().createThread("loadMaterialSubCategory", runnable);
	}
	
	/* 改变当前页 */
	public void loadPagedMaterialSubCategory(String currentSort, Pagination pagination, String direction) {
		// Same cache-first path as loadPagedMaterial, keyed by page number and relying on
		// loadMaterialSubCategory having cleared pages of other kinds.
		List<SubCategory> subCategoryList = getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
		if(subCategoryList != null){
			getDataBinder().bindData(subCategoryList);
		}else{
			LoaderRunnable runnable = getLoaderRunnable(SubCategory.class);
			
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedMaterialSubCategorySortedBySn");
			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			runnable.setWithProgressBar(true);
			
			LoaderThreadPool.getInstance().createThread("loadPagedMaterialSubCategory", runnable);
		}
	}
	
	public void handleSubCategory(final String operation, final int action, final WarehouseDataType dataType, 
			final CustomDialog dialog, final RoundProgressBar rpb){
		LoaderThreadPool.getInstance().createThread("handleSubCategory", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if(dataFromServer != null){
					String mark = dataFromServer.getMark();
					judgeIfSubCategoryExist(mark, dialog, action, dataType);
				}
			}
		});
	}
	
	private void judgeIfSubCategoryExist(String mark,CustomDialog dialog,int action , WarehouseDataType dataType){
		if(mark != null){
			// A duplicate name warns and, on modify, restores the subcategory from its backup;
			// other marks go to judgeMark.
			if(mark.equals("repeat")){
				Toast.makeText("该分类已存在", 1000L).showToast();
				if(action == CustomDialog.ACTION_MODIFY){
					BeanUtils.copyProperties(dataType.getBackupSubCategory(), dataType.getSubCategory());
				}
			}else{
				judgeMark(mark, dialog, action);
			}
		}
	}
	
	public void deleteMaterialSubCategory(final String operation, final int action, final SubCategory subCategory, 
			final CustomDialog dialog, final RoundProgressBar rpb){
		LoaderThreadPool.getInstance().createThread("deleteMaterialSubCategory", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				// The bare SubCategory is sent through handleData instead of a WarehouseDataType.
				dataFromServer = getComm().handleData(operation, subCategory, rpb);
				if(dataFromServer != null){
					// The in-use flag is checked before the mark, so a subcategory still in use
					// only warns and never reaches judgeMark.
					boolean ifMaterialSubCategoryUsed = dataFromServer.isMaterialSubCategoryUsed();
					if(ifMaterialSubCategoryUsed){
						Toast.makeText("该分类正在被使用", 1000L).showToast();
					}else{
						// Unlike the other handlers, the mark is passed on even when null.
						judgeMark(dataFromServer.getMark(), dialog, action);
					}
				}
			}
		});
	}
	
	
	/* 供应商相关 */
	/* 加载供应商 */
	public void loadSupplier(String currentSort, Pagination pagination, boolean withProgressBar){
		getListDataCache().clearCache();
		
		LoaderRunnable runnable = getLoaderRunnable(Supplier.class);
		
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// Only the sn sort has a command for suppliers.
		cmd2Sort.put("sn", "getPagedSupplierSortedBySn");//按sn排序
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);//设置当前排序方式
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		
		LoaderThreadPool.getInstance().createThread("loadSupplier", runnable);
	}
	
	/* 改变当前页 */
	public void loadPagedSupplier(String currentSort, Pagination pagination, String direction) {
		// Same cache-first path as the material and subcategory pagers; a miss queues a paged load
		// with the progress bar on.
		List<Supplier> supplierList = getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
		if(supplierList != null){
			getDataBinder().bindData(supplierList);
		}else{
			LoaderRunnable runnable = getLoaderRunnable(Supplier.class);
			
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedSupplierSortedBySn");
			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			runnable.setWithProgressBar(true);
			
			LoaderThreadPool.getInstance().createThread("loadPagedSupplier", runnable);
		}
	}
	
	public void handleSupplier(final String operation, final int action, final WarehouseDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb){
		LoaderThreadPool.getInstance().createThread("handleSupplier", new Runnable(){
			@Override
			public void run() {
				WarehouseDataType dataFromServer = null;
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);
				if(dataFromServer != null){
					String mark = dataFromServer.getMark();
					if(mark != null){
						// Same repeat handling as materials, written inline: warn, restore the
						// supplier from its backup on modify, otherwise hand the mark to
						// judgeMark.
						if(mark.equals("repeat")){
							Toast.makeText("该供应商已存在", 1000L).showToast();
							if(action == CustomDialog.ACTION_MODIFY){
								BeanUtils.copyProperties(dataType.getBackupSupplier(), dataType.getSupplier());
							}
						}else{
							judgeMark(mark, dialog, action);
						}
					}
				}
			}
		});
	}
}
