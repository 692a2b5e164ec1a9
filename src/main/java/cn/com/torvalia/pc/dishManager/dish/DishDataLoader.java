/*
 * Drives the data traffic behind the dish-management screens for units, dishes, attributes,
 * tastes, categories, subcategories, deleted order details and discounts. Each request becomes a
 * LoaderRunnable or an anonymous Runnable, handed to LoaderThreadPool under a job name. Full-load
 * methods clear the shared ListDataCache and send a sort key, which the runnable's cmd2Sort map
 * turns into a server command. Most paged methods first look for the page in that cache and bind
 * it directly, submitting a paged job only on a miss. Handle and delete methods send one operation
 * through the inherited comm and read the reply's mark or in-use flag: known rejections get a
 * toast and, on a modify, the edited bean is restored from its backup, while all other marks go to
 * the inherited judgeMark.
 */
package cn.com.torvalia.pc.dishManager.dish;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;

/**
 * The DishComm type argument makes the inherited getComm() return the dish comm object, whose
 * handleDataType, handleData and doGetData calls all reply with a DishDataType read below.
 */
public class DishDataLoader extends DataLoader<DishComm>{
	private Logger log = LoggerUtil.getLogger(DishDataLoader.class);
	/**
	 * Both arguments go straight to DataLoader; the cache passed here is the one the load methods
	 * clear and the paged methods read by page number.
	 */
	public DishDataLoader(DishComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}
	
	
    /**
     * 加载所用的单位
     * @param currentSort
     * @param pagination
     * @param withProgressBar
     */
    public void loadUnit(String currentSort, Pagination pagination, boolean withProgressBar) {
        // The cache is cleared before a new listing because the paged methods look pages up by
        // page number alone. Without this, asking for page 2 after a sort change could bind rows
        // cached under the previous sort.
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Unit.class);
        // Maps the currentSort key the screen passes to the server command name for that listing;
        // units have only the "sn" key, so any other currentSort finds no entry here.
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedUnitSortedBySn");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        // The first argument names the job in the pool; every setting above rides on the runnable,
        // so all of them must be set before it is submitted.
        LoaderThreadPool.getInstance().createThread("loadUnit", runnable);
    }
    
    public void loadPagedUnit(String currentSort, Pagination pagination, String direction){
        // The page is looked up by its number as text, so page 3 is read from key "3"; the
        // unchecked cast relies on this loader's cache holding Unit lists only.
        List<Unit> unitList = (List<Unit>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(unitList != null){
        	// Cache hit: the stored list is bound at once on the calling thread, with no server
        	// request and no progress bar.
        	this.getDataBinder().bindData(unitList);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(Unit.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedUnitSortedBySn");
            runnable.setCmd2Sort(cmd2Sort);
            // Marks this job as a paged fetch in the given direction, as opposed to the fresh load
            // loadUnit submits; the progress bar is forced on whatever the caller wants.
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedUnit", runnable); 
        }
    }
    
    /**
     * 处理单位 add/modify
     */
    public void handleUnit(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// The add/modify round trip runs as a pool job; a null reply from handleDataType ends the
    	// job silently, with no toast and no call to judgeMark.
    	LoaderThreadPool.getInstance().createThread("handleUnit", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            // rpb is passed through to the comm call along with dataType, which holds both the
	            // unit being saved and the backup copy judgeIfUnitExist restores from.
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeIfUnitExist(mark, dialog, action, dataType);
	            }
	        }
    	});
    }   
    
    /**
     * Deletion sends the Unit itself through handleData rather than a DishDataType, and the
     * reply's unit-in-use flag is checked before its mark.
     */
    public void deleteUnit(final String operation, final int action, final Unit unit, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("deleteUnit", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleData(operation, unit, rpb);
	            if(dataFromServer != null){
	            	boolean isUnitUsed = dataFromServer.isUnitUsed();
	            	if(isUnitUsed){
	            		// An in-use unit only gets this toast ("this unit is in use"); judgeMark
	            		// is skipped, so the dialog is not passed on in this case.
	            		Toast.makeText("该单位正在被使用", 1000).showToast();
	            	}else{
	            		judgeMark(dataFromServer.getMark(), dialog, action);
	            	}
	            }
	        }
    	});
    }   
    
    /**
     * A null mark does nothing. "repeat" means the unit already exists: a toast says so and, for a
     * modify, the edited unit is rolled back to its backup values; an add has nothing to roll
     * back. Every other mark, success included, goes to the inherited judgeMark along with the
     * dialog and action.
     */
    private void judgeIfUnitExist(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("repeat")){
        		Toast.makeText("该单位已存在", 1000).showToast();
        		if(action == CustomDialog.ACTION_MODIFY){
        			// Spring's copyProperties copies from its first argument to its second, so the
        			// backup overwrites the rejected edit; swapping the arguments would instead
        			// overwrite the backup with the rejected values.
        			BeanUtils.copyProperties(dataType.getBackupUnit(), dataType.getUnit());
        		}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
    
    /**
     * Fetches every subcategory in one request, with no cache or paging, reaching the comm through
     * the DishComm singleton rather than getComm(). The listener is called from the pool job only
     * for a non-null reply, so a failed request never calls it back.
     */
    public void loadAllDishSubcategory(final ILoaderListener listener){
		LoaderThreadPool.getInstance().createThread("getAllDishSubcategory", new Runnable() {
			public void run() {
				DishDataType dataFromServer = DishComm.getInstance().getDataByComm("getAllDishSubcategory", false);
				if(dataFromServer != null){
					listener.loadData(dataFromServer);
				}
			}
		});
    }
    
    /**
     * Dishes can be listed by serial number, by search or by category; the last two need a filter,
     * so the condition and a fresh DishDataType are attached to the runnable only for those keys.
     */
    public void loadDish(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition) {
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Dish.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedDishSortedBySn");
        cmd2Sort.put("search", "getPagedDishSortedBySearch");
        cmd2Sort.put("category", "getPagedDishByDishCategory");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        // currentSort must not be null here, since equals is called on it; for "sn" the condition
        // argument is ignored and no DishDataType is attached.
        if(currentSort.equals("category") || currentSort.equals("search")){
        	runnable.setCondition(condition);
            runnable.setDataType(new DishDataType());
        }
        LoaderThreadPool.getInstance().createThread("loadDish", runnable);
    }
    
    /**
     * Unlike the unit, attribute and taste paged loaders, this one never reads the cache: every
     * call submits a new LOAD_PAGED_DATA job. Pass the same condition loadDish used, since each
     * page request carries it anew.
     */
    public void loadPagedDish(String currentSort, Pagination pagination, String direction, Condition condition){
            LoaderRunnable runnable = getLoaderRunnable(Dish.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedDishSortedBySn");
            cmd2Sort.put("search", "getPagedDishSortedBySearch");
            cmd2Sort.put("category", "getPagedDishByDishCategory");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            // The same category/search check as loadDish, so paging through a search keeps its
            // filter while "sn" paging drops it.
            if(currentSort.equals("category") || currentSort.equals("search")){
            	runnable.setCondition(condition);
                runnable.setDataType(new DishDataType());
            }
            LoaderThreadPool.getInstance().createThread("loadPagedDish", runnable);
    }
    
    /**
     * Add or modify a dish as a pool job; a non-null reply's mark is read by judgeDish, which
     * knows more rejection marks than the other entity types.
     */
    public void handleDish(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("handleDish", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeDish(mark, dialog, action, dataType);
	            }
	        }
    	});
    }
    
    /**
     * Three marks reject the change: "repeat" (the dish exists), "is_using" (its specification is
     * in use) and "can_not_set_sell" (it cannot be made sellable). Each shows its toast and, for a
     * modify, copies the backup dish back over the edited one; an add only gets the toast. A null
     * mark does nothing, and any other mark goes to judgeMark.
     */
    private void judgeDish(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("repeat")){
        		Toast.makeText("该菜式已存在", 1000).showToast();
        		if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupDish(), dataType.getDish());
        		}
        	}else if(mark.equals("is_using")){
        		Toast.makeText("菜式规格使用中", 1000).showToast();
    			if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupDish(), dataType.getDish());
    			}
        	}else if(mark.equals("can_not_set_sell")){
        		Toast.makeText("菜式无法设为可售", 1000).showToast();
    			if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupDish(), dataType.getDish());
    			}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
    
    /**
     * Attributes have three listings, "sn", "available" and "unavailable", each mapped to its own
     * server command; the cache is cleared first so paging cannot return rows from the previous
     * listing.
     */
    public void loadAttribute(String currentSort, Pagination pagination, boolean withProgressBar) {
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Attribute.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedAttributeSortedBySn");
        cmd2Sort.put("available", "getPagedEnableAttribute");
        cmd2Sort.put("unavailable", "getPagedDisableAttribute");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        LoaderThreadPool.getInstance().createThread("loadAttribute", runnable);
    }
    
    /**
     * 加载规格
     * @param currentSort
     * @param pagination
     * @param direction
     */
    public void loadPagedAttribute(String currentSort, Pagination pagination, String direction){
        // Same cache-first paging as loadPagedUnit: page 2, for example, is bound straight from
        // key "2" if present, and a paged job is submitted only on a miss.
        List<Attribute> attributeList = (List<Attribute>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(attributeList != null){
        	this.getDataBinder().bindData(attributeList);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(Attribute.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedAttributeSortedBySn");
            cmd2Sort.put("available", "getPagedEnableAttribute");
            cmd2Sort.put("unavailable", "getPagedDisableAttribute");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedAttribute", runnable); 
        }
    }
    
    /**
     * 处理规格
     * @param operation
     * @param action
     * @param dataType
     * @param dialog
     * @param rpb
     */
    public void handleAttribute(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// Add/modify round trip for an attribute; a null reply ends the job, otherwise
    	// judgeAttribute reads the mark against the attribute and its backup in dataType.
    	LoaderThreadPool.getInstance().createThread("handleAttribute", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeAttribute(mark, dialog, action, dataType);
	            }
	        }
    	});
    }  
    
    /**
     * The reply's attribute-in-use flag is checked first: when set, only the toast appears;
     * otherwise the mark goes to judgeMark. A null reply ends the job with no feedback.
     */
    public void deleteAttribute(final String operation, final int action, final Attribute attribute, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("deleteAttribute", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleData(operation, attribute, rpb);
	            if(dataFromServer != null){
	            	boolean isAttributeUsed = dataFromServer.isAttributeUsed();
	            	if(isAttributeUsed){
	            		Toast.makeText("该规格正在被使用", 1000).showToast();
	            	}else{
	            		judgeMark(dataFromServer.getMark(), dialog, action);
	            	}
	            }
	        }
    	});
    }   
    
    /**
     * "repeat" works as in judgeIfUnitExist, but "is_using" differs: only a modify gets the toast
     * (the attribute is in use and cannot be disabled) and the rollback from backup. For any other
     * action that mark shows nothing, and judgeMark is not called either.
     */
    private void judgeAttribute(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("repeat")){
        		Toast.makeText("该规格已存在", 1000).showToast();
        		if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupAttribute(), dataType.getAttribute());
        		}
        	}else if(mark.equals("is_using")){
    			if(action == CustomDialog.ACTION_MODIFY){
        			Toast.makeText("规格使用中,不可停用", 1000).showToast();
        			BeanUtils.copyProperties(dataType.getBackupAttribute(), dataType.getAttribute());
    			}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
 
    /**
     * Tastes use the same three sort keys as attributes, mapped to taste-specific commands, and
     * the cache is cleared before each full load for the same reason.
     */
    public void loadTaste(String currentSort, Pagination pagination, boolean withProgressBar) {
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Taste.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedTasteSortedBySn");
        cmd2Sort.put("available", "getPagedEnableTaste");
        cmd2Sort.put("unavailable", "getPagedDisableTaste");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        LoaderThreadPool.getInstance().createThread("loadTaste", runnable);
    }
    
    /**
     * 加载口味
     * @param currentSort
     * @param pagination
     * @param direction
     */
    public void loadPagedTaste(String currentSort, Pagination pagination, String direction){
        // A cache hit binds at once; a miss submits a paged job. Right after loadTaste has cleared
        // the cache, every page takes the miss path until pages are stored again.
        List<Taste> tasteList = (List<Taste>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(tasteList != null){
        	this.getDataBinder().bindData(tasteList);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(Taste.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedTasteSortedBySn");
            cmd2Sort.put("available", "getPagedEnableTaste");
            cmd2Sort.put("unavailable", "getPagedDisableTaste");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedTaste", runnable); 
        }
    }
    
    /**
     * Same flow as deleteAttribute, keyed on the taste-in-use flag: if it is set, only the toast
     * appears and judgeMark is skipped.
     */
    public void deleteTaste(final String operation, final int action, final Taste taste, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("deleteTaste", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleData(operation, taste, rpb);
	            if(dataFromServer != null){
	            	boolean isTasteUsed = dataFromServer.isTasteUsed();
	            	if(isTasteUsed){
	            		Toast.makeText("该口味正在被使用", 1000).showToast();
	            	}else{
	            		judgeMark(dataFromServer.getMark(), dialog, action);
	            	}
	            }
	        }
    	});
    }   
    
    /**
     * 处理口味
     * @param operation
     * @param action
     * @param dataType
     * @param dialog
     * @param rpb
     */
    public void handleTaste(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// Add/modify round trip for a taste; judgeTaste reads the mark of a non-null reply.
    	LoaderThreadPool.getInstance().createThread("handleTaste", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeTaste(mark, dialog, action, dataType);
	            }
	        }
    	});
    }  
    
    /**
     * Differs from judgeAttribute on "is_using": here the toast (the taste is in use and cannot be
     * disabled) appears for every action, and only the rollback from backup is limited to a
     * modify. A null mark does nothing; other marks go to judgeMark.
     */
    private void judgeTaste(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("repeat")){
        		Toast.makeText("该口味已存在", 1000).showToast();
        		if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupTaste(), dataType.getTaste());
        		}
        	}else if(mark.equals("is_using")){
        		Toast.makeText("口味使用中,不可停用", 1000).showToast();
    			if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupTaste(), dataType.getTaste());
    			}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
 
    /**
     * Categories here are time periods, as the toasts about overlapping times show; "sn",
     * "available" and "unavailable" each map to a category command, and the cache is cleared
     * before the load.
     */
    public void loadCategory(String currentSort, Pagination pagination, boolean withProgressBar) {
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Category.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedCategorySortedBySn");
        cmd2Sort.put("available", "getPagedCategorySortedByAvailable");
        cmd2Sort.put("unavailable", "getPagedCategorySortedByUnavailable");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        LoaderThreadPool.getInstance().createThread("loadCategory", runnable);
    }
    
    /**
     * 加载时段
     * @param currentSort
     * @param pagination
     * @param direction
     */
    public void loadPagedCategory(String currentSort, Pagination pagination, String direction){
        // Holds the Category rows for the requested page, looked up by page number as in the other
        // cache-first paged loaders.
        List<Category> tasteList = (List<Category>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(tasteList != null){
        	this.getDataBinder().bindData(tasteList);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(Category.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedCategorySortedBySn");
            cmd2Sort.put("available", "getPagedCategorySortedByAvailable");
            cmd2Sort.put("unavailable", "getPagedCategorySortedByUnavailable");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedCategory", runnable); 
        }
    }
    
    /**
     * The category-in-use flag decides the path: if it is set, only the toast appears; otherwise
     * the mark goes to judgeMark together with the dialog and action.
     */
    public void deleteCategory(final String operation, final int action, final Category category, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("deleteCategory", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleData(operation, category, rpb);
	            if(dataFromServer != null){
	            	boolean isCategoryUsed = dataFromServer.isCategoryUsed();
	            	if(isCategoryUsed){
	            		Toast.makeText("该时段正在被使用", 1000).showToast();
	            	}else{
	            		judgeMark(dataFromServer.getMark(), dialog, action);
	            	}
	            }
	        }
    	});
    }   
    
    /**
     * 处理时段
     * @param operation
     * @param action
     * @param dataType
     * @param dialog
     * @param rpb
     */
    public void handleCategory(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// Add/modify round trip for a time period; judgeIfCategoryExist reads the mark of a
    	// non-null reply.
    	LoaderThreadPool.getInstance().createThread("handleCategory", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeIfCategoryExist(mark, dialog, action, dataType);
	            }
	        }
    	});
    }  
    
    /**
     * Two marks reject the change: "time_repeat" when the period overlaps an existing one, and
     * "repeat" when the name is taken. Both show a toast and, on a modify, restore the category
     * from its backup. A null mark does nothing, and all other marks go to judgeMark.
     */
    private void judgeIfCategoryExist(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("time_repeat")){
        			Toast.makeText("与已有的时间重叠", 1000).showToast();
        			if(action == CustomDialog.ACTION_MODIFY){
        				BeanUtils.copyProperties(dataType.getBackupCategory(), dataType.getCategory());
        			}
        	}else if(mark.equals("repeat")){
        			Toast.makeText("时段名称已存在", 1000).showToast();
        			if(action == CustomDialog.ACTION_MODIFY){
        				BeanUtils.copyProperties(dataType.getBackupCategory(), dataType.getCategory());
        			}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
    
    /**
     * Subcategories have only the "sn" listing. Unlike loadAllDishSubcategory, this goes through
     * the cache and paging path and clears the cache first.
     */
    public void loadDishSubCategory(String currentSort, Pagination pagination, boolean withProgressBar){
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(SubCategory.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedDishSubCategorySortedBySn");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        LoaderThreadPool.getInstance().createThread("loadDishSubCategory", runnable);
    }
    
    
    public void loadPagedDishSubCategory(String currentSort, Pagination pagination, String direction){
        // Cache-first as in the other paged loaders: the list stored under the page number is
        // bound at once, and a paged job is submitted only on a miss.
        List<SubCategory> subCategoryList = (List<SubCategory>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(subCategoryList != null){
        	this.getDataBinder().bindData(subCategoryList);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(SubCategory.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedDishSubCategorySortedBySn");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedDishSubCategory", runnable); 
        }
    }
    
    
    /**
     * 处理分类
     * @param operation
     * @param action
     * @param dataType
     * @param dialog
     * @param rpb
     */
    public void handleDishSubCategory(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// Add/modify round trip for a subcategory; judgeIfSubCategoryExist reads the mark of a
    	// non-null reply.
    	LoaderThreadPool.getInstance().createThread("handleDishSubCategory", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeIfSubCategoryExist(mark, dialog, action, dataType);
	            }
	        }
    	});
    }
    
    /**
     * "repeat" is the only rejection mark here: it shows the toast and, on a modify, rolls the
     * subcategory back from its backup. A null mark does nothing; any other mark goes to
     * judgeMark.
     */
    private void judgeIfSubCategoryExist(String mark, CustomDialog dialog, int action, DishDataType dataType){
        if(mark != null){
        	if(mark.equals("repeat")){
        		Toast.makeText("该分类已存在", 1000).showToast();
        		if(action == CustomDialog.ACTION_MODIFY){
        			BeanUtils.copyProperties(dataType.getBackupSubCategory(), dataType.getSubCategory());
        		}
        	}else{
        		judgeMark(mark, dialog, action);
        	}	    	  
        }
    }
    
    /**
     * Deletion checks the subcategory-in-use flag before the mark; an in-use subcategory only gets
     * the toast, and judgeMark is not reached.
     */
    public void deleteDishSubCategory(final String operation, final int action, final SubCategory subCategory, final CustomDialog dialog, final RoundProgressBar rpb) {
    	LoaderThreadPool.getInstance().createThread("deleteDishSubCategory", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleData(operation, subCategory, rpb);
	            if(dataFromServer != null){
	            	boolean ifDishlSubCategoryUsed = dataFromServer.isDishSubCategoryUsed();
	            	if(ifDishlSubCategoryUsed){
	            		Toast.makeText("该分类正在被使用", 1000).showToast();
	            	}else{
	            		judgeMark(dataFromServer.getMark(), dialog, action);
	            	}
	            }
	        }
    	});
    }   
    
    /**
     *  加载已删除的单据
     * @param currentSort
     * @param pagination
     * @param withProgressBar
     */
    public void loadOrderDetail(String currentSort, Pagination pagination, boolean withProgressBar){
        // Lists deleted order details for recovery; the keys "time", "deleted", "recovered" and
        // "invalid" each select a separate server command, with "time" mapping to the recoverable
        // list.
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("time", "getPagedOrderDetailToRecover");
        cmd2Sort.put("deleted", "getPagedOrderDetailSortedByDeleted");
        cmd2Sort.put("recovered", "getPagedOrderDetailSortedByRecovered");
        cmd2Sort.put("invalid", "getPagedOrderDetailSortedByInvalid");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        LoaderThreadPool.getInstance().createThread("loadOrderDetail", runnable);
    }
    
    
    public void loadPagedOrderDetail(String currentSort, Pagination pagination, String direction){
        // Cache-first paging as for units: a stored list for this page number is bound directly,
        // and otherwise a paged job is submitted with the progress bar on.
        List<OrderDetail> orderDetailist = (List<OrderDetail>)this.getListDataCache().getListData(String.valueOf(pagination.getPageNumber()));
        if(orderDetailist != null){
        	this.getDataBinder().bindData(orderDetailist);
        }else{
            LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("time", "getPagedOrderDetailToRecover");
            cmd2Sort.put("deleted", "getPagedOrderDetailSortedByDeleted");
            cmd2Sort.put("recovered", "getPagedOrderDetailSortedByRecovered");
            cmd2Sort.put("invalid", "getPagedOrderDetailSortedByInvalid");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            LoaderThreadPool.getInstance().createThread("loadPagedOrderDetail", runnable); 
        }
    }
    
    /**
     * 回收已删除数据
     * @param operation
     * @param action
     * @param dataType
     * @param dialog
     * @param rpb
     */
    public void handleOrderDetail(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// Recovers or voids an order-detail record. Unlike the judge helpers, a null mark is
    	// passed on to judgeMark here rather than ignored.
    	LoaderThreadPool.getInstance().createThread("handleOrderDetail",new Runnable() {
    		public void run() {
    			DishDataType dataFromServer = null;
    			dataFromServer = getComm().handleDataType(operation, dataType, rpb);
    			if(dataFromServer != null){
    				String mark = dataFromServer.getMark();
    				if(mark == null){
                        // Five marks only show a toast: recovered, voided, cannot be recovered,
                        // dish stock abnormal and material stock abnormal. None of them calls
                        // judgeMark, so those paths skip whatever judgeMark does with the dialog.
                        judgeMark(mark, dialog, action);
    				}else if(mark.equals("recover")){
    					Toast.makeText("该记录已恢复", 1000).showToast();
    				}else if(mark.equals("invalid")){
    					Toast.makeText("该记录已作废", 1000).showToast();
    				}else if(mark.equals("cannot_recover")){
    					Toast.makeText("该记录无法恢复", 1000).showToast();
    				}else if(mark.equals("dish_storage_abnormal")){
    					Toast.makeText("该菜式存量异常", 1000).showToast();
    				}else if(mark.equals("material_storage_abnormal")){
    					Toast.makeText("原料存量异常", 1000).showToast();
    				}else{
                        judgeMark(mark, dialog, action);
    				}
    			}
    		}
    	});
    }
    
    /**
     * Fetches the recovery settings with a fresh DishDataType as the request object and hands the
     * reply to the listener; on a null reply the listener is not called.
     */
    public void getRecoverSetting(final ILoaderListener listener){
    	LoaderThreadPool.getInstance().createThread("getRecoverSetting", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().doGetData("getRecoverSetting", true, new DishDataType());
	            if(dataFromServer != null){
	            	listener.loadData(dataFromServer);
	            }
	        }
    	});
    }
    
    
    /*
     * 修改智能设置
     */
    public void updateSmartSetting(final String operation, final int action, final DishDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
    	// No marks are special-cased here: the mark of every non-null reply, null or not, goes
    	// straight to judgeMark, so the mark-specific toasts and rollbacks above never apply.
    	LoaderThreadPool.getInstance().createThread("updateSmartSetting", new Runnable() {
	        public void run() {
	        	DishDataType dataFromServer = null;
	            dataFromServer = getComm().handleDataType(operation, dataType, rpb);
	            if(dataFromServer != null){
	    	        String mark = dataFromServer.getMark();
	    	        judgeMark(mark, dialog, action);
	            }
	        }
    	});
    }
    
    /**
     * 先加载所有的折扣
     * @param currentSort
     * @param pagination
     * @param withProgressBar
     * @param condition
     */
    public void loadDiscount(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition) {
        // Unlike loadDish, the condition and a fresh DishDataType are attached whatever the sort
        // key, so every discount listing carries the caller's filter.
        this.getListDataCache().clearCache();
    	LoaderRunnable runnable = getLoaderRunnable(Discount.class);
        HashMap<String, String> cmd2Sort = new HashMap<String, String>();
        cmd2Sort.put("sn", "getPagedDiscountForDish");
        cmd2Sort.put("available", "getPagedEnableDiscountForDish");
        cmd2Sort.put("unavailable", "getPagedDisableDiscountForDish");
        runnable.setCmd2Sort(cmd2Sort);
        runnable.setCurrentSort(currentSort);
        runnable.setPagination(pagination);
        runnable.setWithProgressBar(withProgressBar);
        runnable.setCondition(condition);
        runnable.setDataType(new DishDataType());
        LoaderThreadPool.getInstance().createThread("loadDiscount", runnable);
    }
    
    /**
     * 加载折扣
     * @param currentSort
     * @param pagination
     * @param direction
     * @param condition
     */
    public void loadPagedDiscount(String currentSort, Pagination pagination, String direction, Condition condition){
            // As in loadPagedDish, there is no cache lookup; each page request is a new
            // LOAD_PAGED_DATA job carrying the condition again.
            LoaderRunnable runnable = getLoaderRunnable(Discount.class);
            HashMap<String, String> cmd2Sort = new HashMap<String, String>();
            cmd2Sort.put("sn", "getPagedDiscountForDish");
            cmd2Sort.put("available", "getPagedEnableDiscountForDish");
            cmd2Sort.put("unavailable", "getPagedDisableDiscountForDish");
            runnable.setCmd2Sort(cmd2Sort);
            runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
            runnable.setDirection(direction);
            runnable.setCurrentSort(currentSort);
            runnable.setPagination(pagination);
            runnable.setWithProgressBar(true);
            runnable.setCondition(condition);
            // A new DishDataType is created for each page request, so no request object is shared
            // with an earlier job.
            runnable.setDataType(new DishDataType());
            LoaderThreadPool.getInstance().createThread("loadPagedDiscount", runnable);
    }
    
}
