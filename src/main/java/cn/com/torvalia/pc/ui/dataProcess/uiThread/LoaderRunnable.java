/*
 * Loads one page of list data for a module on a worker thread and binds it to the UI. run chooses
 * a full load or a page turn from loadType. Both build a request from pagination, the command
 * looked up in cmd2Sort and, when condition is set, the dataType object, then send it through
 * comm. The reply's list is read by reflection, cached under the page number, bound through
 * dataBinder, and the binder's loader listener is told. A null reply is retried every three
 * seconds.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.TipDialog;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 加载器，此类只是个模板
 */
public class LoaderRunnable implements Runnable {
	private Logger log = LoggerUtil.getLogger(LoaderRunnable.class);

	/**
	 * Values for loadType; with any other value run does nothing.
	 */
	public static int LOAD_DATA = 1;
	public static int LOAD_PAGED_DATA = 2;
	private String currentSort = null;// 当前排序
	private Pagination pagination = null;/*
										 * 当前分页（这是一个通用的实现，每页显示数据长度是衡量的一个属性）
										 */
	private Date date = null;/* 模块数据查询的时间维度 */
	private boolean withProgressBar = false;/*
											 * 是否要使用过度动画
											 */
	private String direction = null;// 分页方向(上一页/下一页)
	private ModuleComm comm = null;// 网络通讯
	private UIDataBinder dataBinder = null;// 数据绑定器
	/**
	 * Keys are page numbers as strings, so page 4 is stored under "4".
	 */
	private ListDataCache listDataCache = null;// 数据缓冲控制器
	/**
	 * Maps currentSort to the operation string sent to the server. A sort with no entry, or a null
	 * currentSort, gives a null command.
	 */
	private HashMap<String, String> cmd2Sort = new HashMap<String, String>();
	/**
	 * Its simple name forms the reflected accessor names: a class named Order gives getOrders on
	 * the reply and setOrders on ModuleDataType.
	 */
	private Class<?> clazz = null;
	private int loadType = LOAD_DATA;/* 加载方式 */
	private Condition condition = null;/* 模块条件 */
	private ModuleDataType dataType = null;/* 模块数据 */

	/**
	 * Every collaborator must be set before this runs, since the loaders use pagination, comm,
	 * dataBinder, listDataCache and clazz without null checks.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (loadType == LOAD_DATA) {
			loadData();
		} else if (loadType == LOAD_PAGED_DATA) {
			loadPagedData();
		}
	}
	/**
	 * A full reload clears the cache first, so afterwards only the freshly loaded page is cached.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private void loadData(){
		listDataCache.clearCache();
		try {
			ModuleDataType dataFromServer = null;
			String cmd = cmd2Sort.get(currentSort);

			// The exception is thrown and caught here only to print a stack trace; loading then
			// continues with the null command.
			if (cmd == null) {
				try {
					throw new Exception("排序方式" + currentSort
							+ "找不到对应的operation,即将发送给server的operation是空的");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Without a condition, the page number and size go straight to getDataByComm. With
			// one, they are copied into dataType, which doGetData sends whole.
			if (condition == null) {
				dataFromServer = (ModuleDataType) comm.getDataByComm(cmd,
						pagination.getPageNumber(), pagination.getPageSize(),
						withProgressBar, "加载失败,正在重新加载");
			} else {
				dataType.setCurrentPageNo(pagination.getPageNumber());
				dataType.setPageSize(pagination.getPageSize());
				dataType.setCondition(condition);
				dataFromServer = (ModuleDataType) comm.doGetData(cmd, dataType,
						withProgressBar, "加载失败,正在重新加载");
			}
			if (dataFromServer != null) {
				// For a clazz named Order this calls getOrders(). A missing method throws
				// NoSuchMethodException, which the outer catch prints, ending the load.
				Object obj = dataFromServer.getClass()
						.getMethod("get" + clazz.getSimpleName() + "s")
						.invoke(dataFromServer);
				List tempList = null;
				if (obj != null) {
					tempList = (List) obj;
				}
				if (tempList != null) {
					log.info("加载到" + tempList.size() + "条"
							+ clazz.getSimpleName() + "记录");
					// An empty list is still passed to the binder but is not cached, and a no-data
					// tip is shown.
					if (tempList.size() == 0) {
						dataBinder.bindData(tempList);
						TipDialog.hasNotData();
					} else {
						listDataCache.setListData(pagination.getPageNumber()
								+ "", tempList);
						dataBinder.bindData(tempList);
					}
				}

				// The listener gets the whole reply and is told even when the reply held no list.
				if (dataBinder.getLoaderListener() != null) {
					dataBinder.getLoaderListener().loadData(dataFromServer);
				}
			} else {
				// Every three seconds this clears the cache and repeats the request without a
				// progress bar or failure message. It leaves only after a non-null reply is
				// handled, or when an interrupted sleep throws to the outer catch.
				while (true) {
					Thread.sleep(3000);
					listDataCache.clearCache();
					if (condition == null) {
						dataFromServer = (ModuleDataType) comm.getDataByComm(
								cmd, pagination.getPageNumber(),
								pagination.getPageSize(), false, null);
					} else {
						dataType.setCurrentPageNo(pagination.getPageNumber());
						dataType.setPageSize(pagination.getPageSize());
						dataType.setCondition(condition);
						dataFromServer = (ModuleDataType) comm.doGetData(cmd,
								dataType, false, null);
					}
					if (dataFromServer != null) {
						Object obj = dataFromServer.getClass()
								.getMethod("get" + clazz.getSimpleName() + "s")
								.invoke(dataFromServer);
						List tempList = null;
						if (obj != null) {
							tempList = (List) obj;
						}
						if (tempList != null) {
							log.info("加载到" + tempList.size() + "条"
									+ clazz.getSimpleName() + "记录");
							if (tempList.size() == 0) {
								dataBinder.bindData(tempList);
								TipDialog.hasNotData();
							} else {
								listDataCache.setListData(
										pagination.getPageNumber() + "",
										tempList);
								dataBinder.bindData(tempList);
							}
						}

						if (dataBinder.getLoaderListener() != null) {
							dataBinder.getLoaderListener().loadData(
									dataFromServer);
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	/**
	 * pagination must already hold the target page, since a page that returns no rows moves the
	 * number back by one. The cache is read first, and the server only on a miss.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private void loadPagedData(){
		try {
			List list = getListDataCache().getListData(
					pagination.getPageNumber() + "");
			// On a cache hit the list is bound, then wrapped in a new ModuleDataType through the
			// reflected set<clazz>s(List) setter so the listener gets module data.
			if (list != null) {
				// 绑定数据
				getDataBinder().bindData(list);

				ModuleDataType data = new ModuleDataType();
				data.getClass()
						.getMethod("set" + clazz.getSimpleName() + "s",
								java.util.List.class).invoke(data, list);
				if (dataBinder.getLoaderListener() != null) {
					dataBinder.getLoaderListener().loadPagedData(data,
							direction);
				}
			} else {
				ModuleDataType moduleData = null;
				// The request is built as in loadData, but a missing cmd2Sort entry is not
				// reported here.
				String cmd = cmd2Sort.get(currentSort);

				if (condition == null) {
					moduleData = (ModuleDataType) comm.getDataByComm(cmd,
							pagination.getPageNumber(),
							pagination.getPageSize(), withProgressBar,
							"加载失败,正在重新加载");
				} else {
					dataType.setCurrentPageNo(pagination.getPageNumber());
					dataType.setPageSize(pagination.getPageSize());
					dataType.setCondition(condition);
					moduleData = (ModuleDataType) comm.doGetData(cmd, dataType,
							withProgressBar, "加载失败,正在重新加载");
				}
				if (moduleData != null) {
					Object data = moduleData.getClass()
							.getMethod("get" + clazz.getSimpleName() + "s")
							.invoke(moduleData);
					List tempList = null;
					if (data != null) {
						tempList = (List) data;
					}

					if (tempList != null) {
						// direction must be "pageup" or "pagedown". Any other value skips binding
						// and caching but still tells the listener, and a null direction throws
						// into the catch below.
						if (direction.equals("pageup")) {
							// No rows on the earlier page, so the page number is raised by one to
							// the previous value.
							if (tempList.size() == 0) {
								TipDialog.hasNotData();
								pagination.setPageNumber(pagination
										.getPageNumber() + 1);
							} else {
								// The cache keeps three pages. When full, paging up evicts the
								// page three above the new one: loading page 4 with 5, 6 and 7
								// cached drops 7.
								if (listDataCache.getCacheSize() == 3) {
									listDataCache.removeListData(pagination
											.getPageNumber() + 3 + "");
								}
								listDataCache.setListData(
										pagination.getPageNumber() + "",
										tempList);
								dataBinder.bindData(tempList);
							}
						} else if (direction.equals("pagedown")) {
							// An empty page after the last one shows a last-page tip and lowers
							// the page number by one.
							if (tempList.size() == 0) {
								TipDialog.isLastPage();
								pagination.setPageNumber(pagination
										.getPageNumber() - 1);
							} else {
								// Mirrors the page-up eviction: loading page 8 with 5, 6 and 7
								// cached drops 5.
								if (listDataCache.getCacheSize() == 3) {
									listDataCache.removeListData(pagination
											.getPageNumber() - 3 + "");
								}
								listDataCache.setListData(
										pagination.getPageNumber() + "",
										tempList);
								dataBinder.bindData(tempList);
							}
						}
					}
					// The listener gets the raw reply and the direction for every non-null reply,
					// including empty pages whose number was reverted.
					if (dataBinder.getLoaderListener() != null) {
						dataBinder.getLoaderListener().loadPagedData(
								moduleData, direction);
					}
				} else {
					// Every three seconds this rechecks the cache for the page, then re-requests
					// without a progress bar. It ends once the cache has the page or a non-null
					// reply has been handled.
					while (true) {
						Thread.sleep(3000);
						List list2 = getListDataCache().getListData(
								pagination.getPageNumber() + "");
						if (list2 != null) {
							// 绑定数据
							getDataBinder().bindData(list2);

							ModuleDataType data = new ModuleDataType();
							data.getClass()
									.getMethod(
											"set" + clazz.getSimpleName() + "s",
											java.util.List.class).invoke(data,
											list2);
							if (dataBinder.getLoaderListener() != null) {
								dataBinder.getLoaderListener().loadPagedData(
										data, direction);
							}
							break;
						}
						if (condition == null) {
							moduleData = (ModuleDataType) comm
									.getDataByComm(cmd,
											pagination.getPageNumber(),
											pagination.getPageSize(), false,
											null);
						} else {
							dataType.setCurrentPageNo(pagination
									.getPageNumber());
							dataType.setPageSize(pagination.getPageSize());
							dataType.setCondition(condition);
							moduleData = (ModuleDataType) comm.doGetData(cmd,
									dataType, false, null);
						}
						if (moduleData != null) {
							Object data = moduleData
									.getClass()
									.getMethod(
											"get" + clazz.getSimpleName() + "s")
									.invoke(moduleData);
							List tempList = null;
							if (data != null) {
								tempList = (List) data;
							}

							if (tempList != null) {
								// Same direction handling and three-page eviction as the first
								// attempt.
								if (direction.equals("pageup")) {
									if (tempList.size() == 0) {
										TipDialog.hasNotData();
										pagination.setPageNumber(pagination
												.getPageNumber() + 1);
									} else {
										if (listDataCache.getCacheSize() == 3) {
											listDataCache.removeListData(pagination
													.getPageNumber() + 3 + "");
										}
										listDataCache.setListData(
												pagination.getPageNumber() + "",
												tempList);
										dataBinder.bindData(tempList);
									}
								} else if (direction.equals("pagedown")) {
									if (tempList.size() == 0) {
										TipDialog.isLastPage();
										pagination.setPageNumber(pagination
												.getPageNumber() - 1);
									} else {
										if (listDataCache.getCacheSize() == 3) {
											listDataCache.removeListData(pagination
													.getPageNumber() - 3 + "");
										}
										listDataCache.setListData(
												pagination.getPageNumber() + "",
												tempList);
										dataBinder.bindData(tempList);
									}
								}
							}
							if (dataBinder.getLoaderListener() != null) {
								dataBinder.getLoaderListener().loadPagedData(
										moduleData, direction);
							}
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public String getCurrentSort() {
		return currentSort;
	}

	public void setCurrentSort(String currentSort) {
		this.currentSort = currentSort;
	}

	public Pagination getPagination() {
		return pagination;
	}

	/**
	 * The reference is stored, so page-number changes made during a load are visible to whoever
	 * holds this Pagination.
	 */
	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public boolean isWithProgressBar() {
		return withProgressBar;
	}

	public void setWithProgressBar(boolean withProgressBar) {
		this.withProgressBar = withProgressBar;
	}

	public ModuleComm getComm() {
		return comm;
	}

	public void setComm(ModuleComm comm) {
		this.comm = comm;
	}

	public UIDataBinder getDataBinder() {
		return dataBinder;
	}

	public void setDataBinder(UIDataBinder dataBinder) {
		this.dataBinder = dataBinder;
	}

	public ListDataCache getListDataCache() {
		return listDataCache;
	}

	public void setListDataCache(ListDataCache listDataCache) {
		this.listDataCache = listDataCache;
	}

	public HashMap<String, String> getCmd2Sort() {
		return cmd2Sort;
	}

	/**
	 * With the default empty map every sort gives a null command.
	 */
	public void setCmd2Sort(HashMap<String, String> cmd2Sort) {
		this.cmd2Sort = cmd2Sort;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * Must be set before run, because its simple name is read without a null check.
	 */
	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public ModuleDataType getDataType() {
		return dataType;
	}

	/**
	 * Read only when condition is non-null; its page number, page size and condition are
	 * overwritten on each request.
	 */
	public void setDataType(ModuleDataType dataType) {
		this.dataType = dataType;
	}
}
