/*
 * Loads, refreshes and submits list data for one screen by calling methods, through reflection, on
 * the class given as DataLoader's type argument. Each such call runs on a worker thread rather
 * than the calling one. reloadCachedData fetches every cached page again, replaces the shared
 * ListDataCache when the page count matches, and passes the current page to the UIDataBinder.
 * handleData sends one record and turns the returned mark into a toast through judgeMark. The
 * static uploadFile and downloadImg hand an FtpClientInfo to FileTransferProcessor, and
 * downloadImg refreshes a list model after each finished file.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.listModel.CustomListModel;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Instances must be created as a subclass that fixes T, for example an anonymous subclass written
 * with braces, because both constructors read T from the generic superclass. A plain new
 * DataLoader<X>(...) has Object as its superclass, so the cast to ParameterizedType throws
 * ClassCastException.
 */
public class DataLoader<T> {
	private Logger log = LoggerUtil.getLogger(DataLoader.class);
	
	/**
	 * The group list, child list and list model are only held for callers through the accessors;
	 * none of the loading methods here read or change them.
	 */
	private List<HashMap<String, Object>> groupDataList = null;
	private List<List<HashMap<String, Object>>> childDataList = null;
	private CustomListModel listModel = null;
	
	/**
	 * Only getLoaderRunnable uses this object; the reflective calls below fetch a fresh instance
	 * through getInstance instead.
	 */
	private T comm;
	private Class<T> commClazz = null;
	
	private ListDataCache listDataCache = null;
	
	/**
	 * No method here changes this flag; callers set and clear it around their own loads.
	 */
	private boolean isLoading = false;
	/**
	 * These page-direction constants are not read anywhere in this class.
	 */
	public static final String PAGE_UP = "pageup";		// 向前翻页
	public static final String PAGE_DOWN = "pagedown";	// 向后翻页
	
	private UIDataBinder dataBinder = null;
	
	@SuppressWarnings("unchecked")
	public DataLoader(T comm, ListDataCache listDataCache, List<HashMap<String, Object>> groupDataList, CustomListModel listModel) {
		this.comm = comm;
		this.listDataCache = listDataCache;
		this.groupDataList = groupDataList;
		this.listModel = listModel;
		// Takes the first type argument of the direct superclass, so a subclass declared as
		// DataLoader<DownloadDataComm> gets DownloadDataComm.class here.
		this.commClazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	@SuppressWarnings("unchecked")
	public DataLoader(T comm, ListDataCache listDataCache) {
		this.comm = comm;
		this.listDataCache = listDataCache;
		this.commClazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	
	/**
	 * Copies the current binder, cache and comm into a new runnable, so setDataBinder must come
	 * first. comm must also be a ModuleComm, otherwise the cast throws ClassCastException.
	 */
	public LoaderRunnable getLoaderRunnable(Class<?> pojoClass) {
		LoaderRunnable lr = new LoaderRunnable();
		lr.setDataBinder(this.getDataBinder());
		lr.setComm((ModuleComm) this.comm);
		lr.setListDataCache(this.getListDataCache());
		lr.setClazz(pojoClass);
		return lr;
	}
	
	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	
	public List<HashMap<String, Object>> getGroupDataList() {
		return groupDataList;
	}

	public List<List<HashMap<String, Object>>> getChildDataList() {
		return childDataList;
	}

	public void setChildDataList(List<List<HashMap<String, Object>>> childDataList) {
		this.childDataList = childDataList;
	}

	public void setGroupDataList(List<HashMap<String, Object>> groupDataList) {
		this.groupDataList = groupDataList;
	}

	public CustomListModel getListModel() {
		return listModel;
	}

	public void setListModel(CustomListModel listModel) {
		this.listModel = listModel;
	}

	public T getComm() {
		return comm;
	}

	public void setComm(T comm) {
		this.comm = comm;
	}

	public ListDataCache getListDataCache() {
		return listDataCache;
	}

	public void setListDataCache(ListDataCache listDataCache) {
		this.listDataCache = listDataCache;
	}

	public UIDataBinder getDataBinder() {
		return dataBinder;
	}

	public void setDataBinder(UIDataBinder dataBinder) {
		this.dataBinder = dataBinder;
	}

	/**
	 * Re-requests all pages for dataType on a pool thread and, when the page count agrees with the
	 * cache, rewrites the cache and rebinds the page that pagination currently shows.
	 */
	public void reloadCachedData(final String operation, final boolean withProgressBar, final ModuleDataType dataType, final Pagination pagination, final String getterName) {
		LoaderThreadPool.getInstance().createThread("DataLoader.reloadCachedData", new Runnable() {
			@Override
			public void run() {
				// Only the page keys listed by the request are written back, so extra keys in the
				// response are ignored.
				List<String> keyList = dataType.getPageNumList();
				
				T commInstance = null;
				ModuleDataType dataFromServer = null;
				try {
					// getInstance is static, so the target argument passed to invoke is ignored
					// and the singleton of commClazz is returned.
					commInstance = (T)
							commClazz.getMethod("getInstance").invoke(commClazz);
					dataFromServer = (ModuleDataType)commClazz.getMethod("doGetData", String.class, boolean.class, Object.class)
							.invoke(commInstance, operation, withProgressBar, dataType);

					// A null response leaves both the cache and the screen unchanged.
					if (dataFromServer == null)
						return;
					
					// 收到新的数据，则缓存所有数据，然后更新界面
					log.info(operation + "收到重新请求的数据了");
					HashMap<String, List> cachedPojos = null;	// 缓存的数据
					
					// getterName must name a public no-argument method on the response that
					// returns a map from page-number strings to record lists.
					cachedPojos = (HashMap<String, List>) dataFromServer.getClass().getMethod(getterName).invoke(dataFromServer);

					// Example: if the cache holds 3 pages and the server returns 3, the cache is
					// replaced. If the server returns 2, only the log lines run and the old pages
					// stay.
					if (cachedPojos.size() == getListDataCache().getCacheSize()) {
						// Clearing first means the cache afterwards holds exactly the keys from
						// keyList, including pages whose value is null.
						getListDataCache().clearCache();	// 先清空当前缓存的数据，再统一设置所有数据
						
						log.info("重新请求到的数据中，一共有" + cachedPojos.size() + "页");
						for (String key : keyList) {
							if (cachedPojos.get(key) == null) {
								log.info("重新请求到的数据中，页码" + key + "对应的数据为null");
							} else {
								log.info("重新请求到的数据中，页码" + key + "对应的数据不为null");
							}
							getListDataCache().setListData(key, cachedPojos.get(key));
						}
						
						// The page number is turned into a string key, so page 2 is looked up as
						// "2". A null list is still bound, and the log counts it as 0 records.
						List list = getListDataCache().getListData(pagination.getPageNumber() + "");
						
						// bindData runs directly on this loader thread, so dataBinder must be set
						// before the call.
						dataBinder.bindData(list);
						
						log.info("当前页码为" + pagination.getPageNumber() + ", 记录数为：" + (list == null ? 0 : list.size()) + ", 界面已更新");
						
						// The listener receives the whole response, not just the current page.
						if (dataBinder.getLoaderListener() != null) {
							dataBinder.getLoaderListener().loadData(dataFromServer);
						}
						log.info("当前界面所在页码为：" + pagination.getPageNumber() + ",该页对应的界面更新成功");
					} else {	// 收到的数据页数与界面缓存的页数不一致，不执行该刷新操作
						log.info("收到重新加载的数据" + cachedPojos.size() + "页，界面缓存的数据" + getListDataCache().getCacheSize() + "页");
						log.info("收到数据页数与当前界面缓存页数不一致,检查Server端getCachedXXX方法加载数据时依据的排序是否与Client端不对应");
						log.info("自动刷新失败,请手动刷新");
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 描述：新增、修改、删除、作废所有过台的处理都通过该方法
	 * @param operation
	 * @param action
	 * @param pojo
	 * @param dialog
	 * @param rpb
	 */
	public void handleData(
			final String operation, 
			final int action,
			final Object pojo,
			final CustomDialog dialog,
			final RoundProgressBar rpb) {
		// Sends pojo to the comm class's three-argument handleData on a pool thread, then reports
		// the outcome through judgeMark on that same thread.
		LoaderThreadPool.getInstance().createThread("DataLoader.handleData", new Runnable() {
			@Override
			public void run() {
				T commInstance = null;
				ModuleDataType dataFromServer = null;
				try {
					commInstance = (T)
							commClazz.getMethod("getInstance").invoke(commClazz);
					dataFromServer = (ModuleDataType)commClazz.getMethod("handleData", String.class, Object.class, RoundProgressBar.class)
							.invoke(commInstance, operation, pojo, rpb);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// dataFromServer stays null when reflection failed or the server returned nothing;
				// then no toast appears and the dialog stays open.
				if (dataFromServer != null) {
					final String mark = dataFromServer.getMark();
					judgeMark(mark, dialog, action);
				}
			}
		});
	}
	
	/**
	 * Only the marks "success" and "failure" lead to any effect. A null or other mark does
	 * nothing, and an action code missing from the chains below gets no toast.
	 */
	public void judgeMark(String mark, CustomDialog dialog, int action) {
		if (mark == null)
			return;
		if (mark.equals("success")) {
			// The action is recorded on the dialog before it closes, so whatever reads it on close
			// sees the operation that succeeded.
			dialog.setAction(action);
			dialog.closeDialog();
			if (action == CustomDialog.ACTION_ADD) {
				Toast.makeText("添加成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_MODIFY) {
				Toast.makeText("修改成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_CHECK_OK || action == CustomDialog.ACTION_CHECK_NO) {
				Toast.makeText("审核成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_DELETE) {
				Toast.makeText("删除成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_DOWNLOAD) {
				Toast.makeText("下载成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_RECOVER) {
				Toast.makeText("恢复成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_INVALID) {
				Toast.makeText("作废成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_PAY) {
				Toast.makeText("埋单成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_UNDO) {
				Toast.makeText("撤销成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_REFUND) {
				Toast.makeText("退现成功", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_CREATENUM) {
				Toast.makeText("生成卡号成功", 1000l).showToast();
			}
		} 
		else if (mark.equals("failure")){	// 不满足数据操作
			if (action == CustomDialog.ACTION_ADD) {
				Toast.makeText("添加失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_MODIFY) {
				Toast.makeText("修改失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_CHECK_OK || action == CustomDialog.ACTION_CHECK_NO) {
				Toast.makeText("审核失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_DELETE) {
				Toast.makeText("删除失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_DOWNLOAD) {
				Toast.makeText("下载失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_RECOVER) {
				Toast.makeText("恢复失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_INVALID) {
				Toast.makeText("作废失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_PAY) {
				Toast.makeText("埋单失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_UNDO) {
				Toast.makeText("撤销失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_REFUND) {
				Toast.makeText("退现失败", 1000l).showToast();
			} else if (action == CustomDialog.ACTION_CREATENUM) {
				Toast.makeText("生成卡号失败", 1000l).showToast();
			}
		}
	}
		
	/**
	 * Variant that starts a new Thread directly instead of using LoaderThreadPool. It calls the
	 * two-argument handleData and builds the toast text from the action label.
	 */
	public void handleData(final String operation, final Object pojo, final String action) {
		new Thread() {
			@Override
			public void run() {
				T commInstance = null;
				ModuleDataType dataFromServer = null;
				try {
					commInstance = (T)
							commClazz.getMethod("getInstance").invoke(commClazz);
					dataFromServer = (ModuleDataType)commClazz.getMethod("handleData", String.class, Object.class)
							.invoke(commInstance, operation, pojo);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				if (dataFromServer != null) {
					final String mark = dataFromServer.getMark();
					// Writing the constant first makes a null mark fall through both branches.
					// Example: action "X" shows "X" followed by the success suffix.
					if ("success".equals(mark)) {
						Toast.makeText(action + "成功", 1000l).showToast();
					} else if ("failure".equals(mark)) {
						Toast.makeText(action + "失败", 1000l).showToast();
					}
				}
			};
		}.start();
	}
	
	/**
	 * 传文件
	 * @param fileAbsolutePath
	 * @param deskFileDir
	 */
	public static void uploadFile(final String fileAbsolutePath, final String deskFileDir) {
		// Maps the single local file path to its target directory and marks the transfer as an
		// upload.
		LoaderThreadPool.getInstance().createThread("uploadFile", new Runnable() {
			@Override
			public void run() {
				FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
				HashMap<String, String> fileList = new HashMap<String, String>();
				fileList.put(fileAbsolutePath, deskFileDir);
				info.setFileList(fileList);
				info.setUploadOrDownload("upload");
				
				// The callback passes each file's flag back unchanged, and the boolean from
				// processInfo is discarded.
				FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {	
					@Override
					public boolean notify(String finishedFile, boolean flag) {
						return flag;
					}
				});
				processor.processInfo(info);
			}
		});
	}
	
	/**
	 * Downloads the files in fileList in the given sequence on a pool thread, resetting
	 * listModel's group list after each finished file.
	 */
	public static void downloadImg(final HashMap<String, String> fileList, final List<String> sequence, final CustomListModel listModel,
			final List<HashMap<String, Object>> groupList){
		LoaderThreadPool.getInstance().createThread("downloadImg", new Runnable() {
			@Override
			public void run() {
				FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
				info.setFileList(fileList);
				info.setSequence(sequence);
				info.setUploadOrDownload("download");
				FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
					@Override
					public boolean notify(String finishedFile, boolean flag) {
						Logger logger = LoggerUtil.getLogger(DataLoader.class);
						logger.info("下载完一张图片：" + finishedFile);
						// invokeAndWait blocks the transfer thread until the model is updated, so
						// updates follow the download order. The same groupList object is passed
						// each time, so the model sees whatever that list holds at that moment.
						UIThreadTools.invokeAndWait(new Runnable() {	
							@Override
							public void run() {
								listModel.setGroupList(groupList);	// 每下载完一张菜的图片，就改变model
							}
						});
						return flag;
					}
				});
				processor.processInfo(info);
			}
		});
	}
}
