/*
 * Watches one server topic for change notices and keeps a paged cache of list data in step with
 * them. Callers fill the fields through the setters, then call start(), which builds a
 * cached-getter name, skips messages already waiting and launches a polling thread. Each second
 * the thread takes at most one message: an update without reload swaps matching objects into
 * cached pages and rebinds the visible page, while add, delete and reloading updates fill the data
 * type with the cached page numbers, page size and sort, then ask the data loader to reload. The
 * thread changes the cache, pagination and data type objects, which are shared with whoever
 * supplied them.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.community.message.MsgFetcher;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 消息提醒监听--处理服务端通知来的数据
 * @param <T>---数据类型
 */
public class MsgMonitor<T> {
	
    private Logger log = LoggerUtil.getLogger(MsgMonitor.class);
	
	private String moduleName = null; 
	private Type type = null; // 数据类型Type
	private String topicName = null;
	private Pagination pagination = null; 
	private DataLoader dataLoader = null;
	/**
	 * Shared with the caller and read at each reload, so sort changes made by its owner apply to
	 * the next notification.
	 */
	private StringBuffer currentSort = null;
	private ModuleDataType dataType = null;
	/**
	 * Only the simple name of this object's class is used, to build the cached getter name.
	 */
	private T pojoType = null; // POJO对象实例
	
	/**
	 * Passed twice to reloadCachedData, in both the first and last argument positions.
	 */
	private String cachedGetter = null;
	
	private MsgFetcher msgFetcher = null;
	
	/**
	 * 开启监听线程
	 */
	public void start() {
		// Without a POJO instance the name comes from the topic with its first letter upper-cased,
		// e.g. topic "user" gives "getCachedUser"; topicName must then be non-empty or substring
		// throws.
		if (pojoType == null) {
			String upperTopic = new StringBuilder(String.valueOf(topicName.substring(0, 1).toUpperCase()))
					.append(topicName.substring(1)).toString();
			cachedGetter = new StringBuilder("getCached").append(upperTopic).toString();
		}else {
			cachedGetter = new StringBuilder("getCached")
					.append(pojoType.getClass().getSimpleName()).toString();
		}
		msgFetcher = new MsgFetcher(moduleName);
		// Messages queued before start are fetched here and only counted in the log, so the
		// polling thread never handles them.
		List<MsgContent<T>> mapList = msgFetcher.fetchAllMsg(topicName, type);
		if (mapList != null) {
			log.info(new StringBuilder(String.valueOf(topicName)).append("启动前已有")
					.append(mapList.size()).append("条消息,忽略不处理").toString());
		}
		// Must follow the msgFetcher assignment because the polling thread reads that field.
		execute();
	}
	
	/**
	 * 不断获取消息通知----轮询
	 */
	private void execute() {
		// Each pass sleeps one second and then polls; an interrupt is printed and polling goes on.
		new Thread(){
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void run() {
				while (true){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					MsgContent<T> map = (MsgContent<T>)msgFetcher
							.fetcheMsg(topicName, type);
					if(map != null){
						log.info(new StringBuilder("模块").append(moduleName)
								.append("收到消息").append(topicName).toString());
						log.info(new StringBuilder("Msg . Command---")
								.append(map.getCommand()).toString());
						// An empty cache gets an empty page "1", so the key lists used below hold
						// at least one page.
						if(dataLoader.getListDataCache().getCacheSize() == 0) {
							dataLoader.getListDataCache()
								.setListData("1", new ArrayList<T>());
						}
						// Update, add and delete are handled; any other command is only logged.
						if(map.getCommand().intValue() == MsgConstant.MSG_COM_UPDATE){
							log.info(new StringBuilder(String.valueOf(topicName))
									.append("通知更新数据").toString());
							List<T> msgPojos = map.getUpdateList();
							List<String> keyList = dataLoader.getListDataCache().getAllKeys();
							// A reload hands every cached page number to the data type so the
							// loader refetches them all instead of patching objects.
							if (map.isReload()) {
								log.info(new StringBuilder(String.valueOf(topicName))
										.append("重新加载数据").toString());
								// The data type receives its own list of keys rather than the
								// cache's key list.
								List<String> listCopy = new ArrayList<>();
								listCopy.addAll(keyList);
								for (String s : listCopy) {
									log.info(new StringBuilder("page-----------------")
											.append(s).toString());
								}
								dataType.setPageNumList(listCopy);
								dataType.setPageSize(pagination.getPageSize());
								dataType.setCurrentSort(getCurrentSort().toString());
								log.info(new StringBuilder("当前排序").append(currentSort).toString());
								dataLoader.reloadCachedData(cachedGetter, false, dataType, 
										getPagination(), cachedGetter);
							}else {
								log.info(new StringBuilder(String.valueOf(topicName))
										.append("不重新加载数据").toString());
								log.info(new StringBuilder(String.valueOf(topicName))
										.append("需要更新pojo个数：").append(msgPojos.size()).toString());
								// For each cached page and each received object, both are compared
								// by calling get<SimpleName>ID, e.g. a User object uses getUserID,
								// and an equal ID replaces the cached entry in place.
								for (String key : keyList) {
									log.info(new StringBuilder("页码 ").append(key).toString());
									List<T> pagedList = (List<T>) dataLoader.
											getListDataCache().getListData(key);
									int pageSize = pagedList.size();
									for (T msgPojo : msgPojos) {
										String getterName = new StringBuilder("get")
												.append(msgPojo.getClass().getSimpleName())
												.append("ID").toString();
										for (int i = 0; i < pageSize; i++) {
											// A reflection failure for one pair is printed and the
											// loop moves on to the next index.
											try {
												String msgPojoID = (String) 
														msgPojo.getClass().getMethod(getterName).invoke(msgPojo);
												T cachePojo = (T) pagedList.getClass().getMethod("get", int.class)
														.invoke(pagedList, i); 
												String cachePojoID = (String) 
														cachePojo.getClass().getMethod(getterName).invoke(cachePojo);
												if (msgPojoID.equals(cachePojoID)) {
													pagedList.set(i, msgPojo);
												}
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											} catch (IllegalArgumentException e) {
												e.printStackTrace();
											} catch (InvocationTargetException e) {
												e.printStackTrace();
											} catch (NoSuchMethodException e) {
												e.printStackTrace();
											} catch (SecurityException e) {
												e.printStackTrace();
											}
										}
									}
								}
								// Only the page now on screen is rebound; its number becomes the
								// cache key as a string, e.g. 3 becomes "3".
								dataLoader.getDataBinder().bindData(dataLoader
					            		.getListDataCache().getListData(""+pagination.getPageNumber()));
								log.info("消息通知更新--界面更新成功");
							}
						}else if(map.getCommand().intValue() == MsgConstant.MSG_COM_ADD){
							log.info(new StringBuilder(String.valueOf(topicName))
									.append("通知添加数据").toString());
							List<String> keyList = dataLoader.getListDataCache().getAllKeys();
							List<String> listCopy = new ArrayList<>();
							listCopy.addAll(keyList);
							for (String s : listCopy) {
								log.info(new StringBuilder("page-----------------")
										.append(s).toString());
							}
							dataType.setPageNumList(listCopy);
							dataType.setPageSize(pagination.getPageSize());
							dataType.setCurrentSort(getCurrentSort().toString());
							log.info(new StringBuilder("当前排序").append(currentSort).toString());
							dataLoader.reloadCachedData(cachedGetter, false, dataType, 
									getPagination(), cachedGetter);
						}else if(map.getCommand().intValue() == MsgConstant.MSG_COM_DELETE){
							log.info(new StringBuilder(String.valueOf(topicName))
									.append("通知删除数据").toString());
							List<String> keyList = dataLoader.getListDataCache().getAllKeys();
							List<String> listCopy = new ArrayList<>();
							listCopy.addAll(keyList);
							for (String s : listCopy) {
								log.info(new StringBuilder("当前缓存的页码有：")
										.append(s).toString());
							}
							// With more than one page cached, a last page holding a single item is
							// dropped from the cache and from the reload list; if that page is on
							// screen the page number steps back, e.g. from 4 to 3. Cache keys must
							// be numeric strings for parseInt.
							if (listCopy.size() > 1) {
								String lastPageNum = listCopy.get(listCopy.size()-1);
								List lastPage = dataLoader.getListDataCache().getListData(lastPageNum);
								if (lastPage.size() == 1) {
									log.info("最后一页中只剩下一条数据");
									if (pagination.getPageNumber() == Integer.parseInt(lastPageNum)) {
										log.info("当前界面为缓存的最后一页");
										int pageNum = getPagination().getPageNumber() - 1;
										getPagination().setPageNumber(pageNum);
										listCopy.remove(listCopy.size()-1);
										dataLoader.getListDataCache().removeListData(lastPageNum);
									}else {
										log.info("当前界面不在缓存的最后一页");
										listCopy.remove(listCopy.size()-1);
										dataLoader.getListDataCache().removeListData(lastPageNum);
									}
								}
							}
							// The reload uses the list that may have been trimmed above.
							dataType.setPageNumList(listCopy);
							dataType.setPageSize(pagination.getPageSize());
							dataType.setCurrentSort(getCurrentSort().toString());
							log.info(new StringBuilder("当前排序").append(currentSort).toString());
							dataLoader.reloadCachedData(cachedGetter, false, dataType, 
									getPagination(), cachedGetter);
						}
					}
				}
			}
		}.start(); 
	}
	
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public DataLoader getDataLoader() {
		return dataLoader;
	}

	public void setDataLoader(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public StringBuffer getCurrentSort() {
		return currentSort;
	}

	public void setCurrentSort(StringBuffer currentSort) {
		this.currentSort = currentSort;
	}

	public ModuleDataType getDataType() {
		return dataType;
	}

	public void setDataType(ModuleDataType dataType) {
		this.dataType = dataType;
	}

	public T getPojoType() {
		return pojoType;
	}

	public void setPojoType(T pojoType) {
		this.pojoType = pojoType;
	}
}
