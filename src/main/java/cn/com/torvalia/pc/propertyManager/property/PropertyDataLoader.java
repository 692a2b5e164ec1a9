/*
 * Starts background loads and edits of floors, rooms, restaurants, desks and kitchens on
 * LoaderThreadPool, reaching the server through getComm() and, once, the PropertyComm singleton.
 * List loads clear the inherited ListDataCache and queue a LoaderRunnable holding a map from sort
 * key to server command. Paged loads look the page up in that cache first and bind a hit directly,
 * else they queue a paged LoaderRunnable. Edit methods send data on a worker thread and act on the
 * reply's mark: "repeat" shows a toast and sometimes restores the edited bean from a backup, and
 * other marks go to the inherited judgeMark.
 */
package cn.com.torvalia.pc.propertyManager.property;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Most public methods only queue work on LoaderThreadPool and return before the server replies, so
 * callers cannot expect data or marks to be handled when the call ends.
 */
public class PropertyDataLoader extends DataLoader<PropertyComm> {

	public PropertyDataLoader(PropertyComm comm, ListDataCache cache) {
		super(comm, cache);
	}

	/**
	 * 楼层加载
	 * @param sort
	 * @param pagination
	 * @param withProgressBar
	 */
	public void loadFloor(String sort, Pagination pagination, boolean withProgressBar) {
		// Clearing first is needed because paged lookups key the cache only by page number, so
		// pages cached under an earlier sort would otherwise be bound for the new one.
		getListDataCache().clearCache();
		LoaderRunnable lr = getLoaderRunnable(Layout.class);
		// Pairs each accepted sort value with a server command, e.g. sort "sn" with getPagedFloor;
		// only these two keys are given for floors.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedFloor");
		cmd2Sort.put("deskQuantity", "getPagedFloorSortedByDeskQuantity");
		lr.setCmd2Sort(cmd2Sort);
		lr.setCurrentSort(sort);
		lr.setPagination(pagination);
		lr.setWithProgressBar(withProgressBar);
		// Only queues the runnable; this method returns before any data is loaded.
		LoaderThreadPool.getInstance().createThread("loadFloor", lr);
	}
	
	/**
	 * 楼层加载（翻页）
	 * @param sort
	 * @param pagination
	 * @param direction
	 */
	public void loadPagedFloor(String sort, Pagination pagination, String direction) {
		// The cache key is the page number as a string, e.g. page 3 looks up "3"; a hit is bound
		// at once on the calling thread, with no server round trip and no progress bar.
		List pagedfloorList = getListDataCache().getListData(pagination.getPageNumber() + "");
		if(pagedfloorList != null) {
			getDataBinder().bindData(pagedfloorList);
		} else {
			LoaderRunnable lr = getLoaderRunnable(Layout.class);
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedFloor");
			cmd2Sort.put("deskQuantity", "getPagedFloorSortedByDeskQuantity");
			lr.setCmd2Sort(cmd2Sort);
			// LOAD_PAGED_DATA and direction mark this as a page turn rather than the initial load;
			// the progress bar is always on here, since there is no withProgressBar parameter.
			lr.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			lr.setDirection(direction);
			lr.setCurrentSort(sort);
			lr.setPagination(pagination);
			lr.setWithProgressBar(true);
			LoaderThreadPool.getInstance().createThread("loadPagedFloor", lr);
		}
	}
	
	/**
	 * 包房加载
	 * @param sort
	 * @param pagination
	 * @param withProgressBar
	 */
	public void loadRoom(String sort, Pagination pagination, boolean withProgressBar) {
		// Same steps as loadFloor with room commands; rooms also use Layout as their element type,
		// so the two differ only in the commands in the map.
		getListDataCache().clearCache();
		LoaderRunnable lr = getLoaderRunnable(Layout.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedRoom");
		cmd2Sort.put("deskQuantity", "getPagedRoomSortedByDeskQuantity");
		lr.setCmd2Sort(cmd2Sort);
		lr.setCurrentSort(sort);
		lr.setPagination(pagination);
		lr.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadRoom", lr);
	}
	
	/**
	 * 包房加载（翻页）
	 * @param sort
	 * @param pagination
	 * @param direction
	 */
	public void loadPagedRoom(String sort, Pagination pagination, String direction) {
		// 在缓存中找数据
		List pagedroomList = getListDataCache().getListData(pagination.getPageNumber() + "");
		if(pagedroomList != null) {
			// 绑定缓存中的数据
			getDataBinder().bindData(pagedroomList);
		} else {
			// 缓存中找不到数据，开启线程加载
			// 获得一个配置完毕的LoaderRunnable的线程
			LoaderRunnable lr = getLoaderRunnable(Layout.class);
			// Must match the map in loadRoom so that page turns use the same command as the first
			// load for a given sort.
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedRoom");
			cmd2Sort.put("deskQuantity", "getPagedRoomSortedByDeskQuantity");
			lr.setCmd2Sort(cmd2Sort);
			lr.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			lr.setDirection(direction);
			lr.setCurrentSort(sort);
			lr.setPagination(pagination);
			lr.setWithProgressBar(true);
			LoaderThreadPool.getInstance().createThread("loadPagedRoom", lr);
		}
	}
	
	/**
	 * Only one sort key, the empty string, has a command here: getAllRestaurant.
	 */
	public void loadRestaurant(String sort, Pagination pagination, boolean withProgressBar) {
		getListDataCache().clearCache();
		LoaderRunnable lr = getLoaderRunnable(Restaurant.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getAllRestaurant");
		lr.setCmd2Sort(cmd2Sort);
		lr.setCurrentSort(sort);
		lr.setPagination(pagination);
		lr.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadRestaurant", lr);
	}
	
	/**
	 * 加载所有的楼层和包房
	 */
	public void loadAllFloorNRoom(final ILoaderListener listener) {
		// Bypasses LoaderRunnable, cache and data binder: the reply goes only to the listener, on
		// the pool thread, and the listener is never called when getDataByComm returns null.
		LoaderThreadPool.getInstance().createThread("getAllFloorNRoom", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = PropertyComm.getInstance().getDataByComm("getAllFloorNRoom", false);
				if(pdt != null) {
					listener.loadData(pdt);
				}
			}
		});
	}
	
	/**
	 * 桌位加载（默认加载）
	 * @param sort
	 * @param pagination
	 * @param withProgressBar
	 * @param condition
	 */
	public void loadDesk(String sort, Pagination pagination, boolean withProgressBar, Condition condition) {
		this.getListDataCache().clearCache();
		LoaderRunnable lr = this.getLoaderRunnable(Desk.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The empty key pairs with getPagedDesk and "category" with getDeskByLayout, the only desk
		// command that is also given a Condition.
		cmd2Sort.put("", "getPagedDesk");
		cmd2Sort.put("sn", "getPagedDeskSortedBySn");
		cmd2Sort.put("available", "getPagedDeskSortedByAvailable");
		cmd2Sort.put("unavailable", "getPagedDeskSortedByUnavailable");
		cmd2Sort.put("category", "getDeskByLayout");
		lr.setCmd2Sort(cmd2Sort);
		lr.setCurrentSort(sort);
		lr.setPagination(pagination);
		lr.setWithProgressBar(withProgressBar);
		// sort must be non-null; only for "category" are the condition and a fresh
		// PropertyDataType attached, so condition is ignored for every other sort and may then be
		// null.
		if(sort.equals("category")) {
			lr.setCondition(condition);
			lr.setDataType(new PropertyDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadDesk", lr);
	}
	
	/**
	 * 桌位加载（翻页）
	 * @param sort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedDesk(String sort, Pagination pagination, String direction, Condition condition) {
		// Same cache-first lookup as loadPagedFloor; on a hit the condition is not used at all.
		List pageList = this.getListDataCache().getListData(pagination.getPageNumber() + "");
		if(pageList != null) {
			this.getDataBinder().bindData(pageList);
		} else {
			LoaderRunnable lr = this.getLoaderRunnable(Desk.class);
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("", "getPagedDesk");
			cmd2Sort.put("sn", "getPagedDeskSortedBySn");
			cmd2Sort.put("available", "getPagedDeskSortedByAvailable");
			cmd2Sort.put("unavailable", "getPagedDeskSortedByUnavailable");
			cmd2Sort.put("category", "getDeskByLayout");
			lr.setCmd2Sort(cmd2Sort);
			lr.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			lr.setDirection(direction);
			lr.setCurrentSort(sort);
			lr.setPagination(pagination);
			lr.setWithProgressBar(true);
			// Repeats loadDesk's category handling so a page turn passes the same condition as the
			// first load.
			if(sort.equals("category")) {
				lr.setCondition(condition);
				lr.setDataType(new PropertyDataType());
			}
			LoaderThreadPool.getInstance().createThread("loadPagedDesk", lr);
		}
	}
	
	/**
	 * 桌台的增删改
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void handleDesk(final String operation, final int action, final PropertyDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		// 开启子线程与服务器交互并处理
		LoaderThreadPool.getInstance().createThread("handleDesk", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = null;
				// rpb is handed to the communicator with the request; a null reply ends the task
				// with no toast and no judgeMark call.
				pdt = getComm().handleDataType(operation, dataType, rpb);
				if(pdt != null) {
					String mark = pdt.getMark();
					if(mark != null) {
						// A "repeat" mark is caught before judgeMark, so judgeMark never receives
						// it from this method.
						if(mark.equals("repeat")) {
							Toast.makeText("该桌台已存在", 1000L).showToast();
							// 需要把原始数据从备份里面拿回来
							if(action == CustomDialog.ACTION_MODIFY) {
								// copyProperties(source, target) writes the backup's property
								// values onto the live desk, undoing the rejected edits; on an add
								// the desk is left as it was sent.
								BeanUtils.copyProperties(dataType.getBackupDesk(), dataType.getDesk());
							}
						} else {
							judgeMark(mark, dialog, action);
						}
					}
				}
			}
		});
	}
	
	/**
	 * 更新楼层或包房
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void updateData(final String operation, final int action, final PropertyDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("updateData", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = null;
				// 与服务器交互获取数据
				pdt = getComm().handleDataType(operation, dataType, rpb);
				if(pdt != null) {
					// The layout is read from the request, not the reply, so restores apply to the
					// object that was sent; a layout type other than 1 or 2 skips all handling,
					// judgeMark included.
					Layout layout = dataType.getLayout();
					String mark = pdt.getMark();
					if(mark != null) {
						// 修改楼层的情况
						if(layout.getLayoutType() == 1) {
							if(mark.equals("repeat")) {
								Toast.makeText("该楼层已存在", 1000L).showToast();
								// Unlike handleDesk, the backup is copied back on every "repeat"
								// here, whatever the action.
								BeanUtils.copyProperties(dataType.getBackupFloor(), layout);
							} else {
								judgeMark(pdt.getMark(), dialog, action);
							}
						// 修改包房的情况
						} else if(layout.getLayoutType() == 2) {
							if(mark.equals("repeat")) {
								Toast.makeText("该包房已存在", 1000L).showToast();
								BeanUtils.copyProperties(dataType.getBackupRoom(), layout);
							} else {
								judgeMark(pdt.getMark(), dialog, action);
							}
						}
					}
				}
			}
		});
	}
	
	public void addLayout(final String operation, final int action, final Layout layout, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("addLayout", new Runnable(){
			@Override
			public void run() {
				PropertyDataType pdt = null;
				// handleData sends the bare Layout rather than a PropertyDataType; a "repeat" only
				// shows a toast, as a new layout has no backup to restore.
				pdt = getComm().handleData(operation, layout, rpb);
				if(pdt != null) {
					String mark = pdt.getMark();
					if(mark != null) {
						// 添加楼层的情况
						if(layout.getLayoutType() == 1) {
							if(mark.equals("repeat")) {
								Toast.makeText("该楼层名称已存在", 1000L).showToast();
							} else {
								judgeMark(pdt.getMark(), dialog, action);
							}
						// 添加包房的情况
						} else if(layout.getLayoutType() == 2) {
							if(mark.equals("repeat")) {
								Toast.makeText("该包房名称已存在", 1000L).showToast();
							} else {
								judgeMark(pdt.getMark(), dialog, action);
							}
						}
					}
				}
			}
		});
	}
	
	public void deleteLayout(final String operation, final int action, final Layout layout, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("deleteLayout", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = null;
				pdt = getComm().handleData(operation, layout, rpb);
				if(pdt != null) {
					// 楼层类型的场合
					if(layout.getLayoutType() == 1) {
						// Deletion checks the reply's in-use flags instead of a "repeat" mark; the
						// mark reaches judgeMark only when the layout is unused, and may be null
						// there.
						boolean isFloorUsed = pdt.isFloorUsed();
						if(isFloorUsed) {
							Toast.makeText("该楼层正在被使用", 1000L).showToast();
						} else {
							judgeMark(pdt.getMark(), dialog, action);
						}
					// 包房类型的场合	
					} else if(layout.getLayoutType() == 2) {
						boolean isRoomUsed = pdt.isRoomUsed();
						if(isRoomUsed) {
							Toast.makeText("该包房正在被使用", 1000L).showToast();
						} else {
							judgeMark(pdt.getMark(), dialog, action);
						}
					}
				}
			}
		});
	}
	
	public void loadKitchen(String sort, Pagination pagination, boolean withProgressBar) {
		// Only the empty key and "sn" have kitchen commands.
		this.getListDataCache().clearCache();
		LoaderRunnable lr = this.getLoaderRunnable(Kitchen.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getPagedKitchen");
		cmd2Sort.put("sn", "getPagedKitchenSortedBySn");
		lr.setCmd2Sort(cmd2Sort);
		lr.setCurrentSort(sort);
		lr.setPagination(pagination);
		lr.setWithProgressBar(withProgressBar);
		LoaderThreadPool.getInstance().createThread("loadKitchen", lr);
	}
	
	public void loadPagedKitchen(String sort, Pagination pagination, String direction) {
		// Same cache-first lookup by page number as the other paged loads.
		List pageList = this.getListDataCache().getListData(pagination.getPageNumber() + "");
		if(pageList != null) {
			this.getDataBinder().bindData(pageList);
		} else {
			LoaderRunnable lr = this.getLoaderRunnable(Kitchen.class);
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("", "getPagedKitchen");
			cmd2Sort.put("sn", "getPagedKitchenSortedBySn");
			lr.setCmd2Sort(cmd2Sort);
			lr.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			lr.setDirection(direction);
			lr.setCurrentSort(sort);
			lr.setPagination(pagination);
			lr.setWithProgressBar(true);
			LoaderThreadPool.getInstance().createThread("loadPagedKitchen", lr);
		}
	}
	
	public void handleKitchen(final String operation, final int action, final PropertyDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleKitchen", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = null;
				pdt = getComm().handleDataType(operation, dataType, rpb);
				if(pdt != null) {
					String mark = pdt.getMark();
					// Mark handling goes to judgeIfKitchenExist, which also needs the request
					// dataType to restore the backup kitchen.
					judgeIfKitchenExist(mark, dialog, action, dataType);
				}
			}
		});
	}
	
	/**
	 * 判定数据是否存在
	 * @param mark
	 * @param dialog
	 * @param action
	 * @param dataType
	 */
	private void judgeIfKitchenExist(String mark, CustomDialog dialog, int action, PropertyDataType dataType) {
		// Null marks are dropped here; "repeat" and "is_using" are answered with toasts before
		// judgeMark, so judgeMark never sees them from this path, and only a repeat on
		// ACTION_MODIFY restores the backup.
		if(mark != null) {
			if(mark.equals("repeat")) {
				Toast.makeText("该出品已存在", 1000L).showToast();
				// 需要把原始数据从备份里面拿回来
				if(action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupKitchen(), dataType.getKitchen());
				}
			} else if(mark.equals("is_using")) {
				Toast.makeText("该出品使用中", 1000L).showToast();
			} else {
				judgeMark(mark, dialog, action);
			}
		}
	}
	
	public void handleRestaurant(final String operation, final int action, final PropertyDataType dataType, final CustomDialog dialog, final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleRestaurant", new Runnable() {
			@Override
			public void run() {
				PropertyDataType pdt = null;
				pdt = getComm().handleDataType(operation, dataType, rpb);
				if(pdt != null) {
					String mark = pdt.getMark();
					// No duplicate check for restaurants: every mark, null included, goes straight
					// to judgeMark.
					judgeMark(mark, dialog, action);
				}
			}
		});
	}

	public void restartServer(String operation) {
		// Runs on the caller's thread, not queued on LoaderThreadPool like the other methods here.
		getComm().doInBackstage(operation);
	}
}
