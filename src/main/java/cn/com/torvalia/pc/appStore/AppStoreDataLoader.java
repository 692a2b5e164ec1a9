/*
 * Loads local and cloud module lists through AppStoreComm and serves them page by page from the
 * shared ListDataCache. It also runs install, uninstall, download and restart requests on
 * LoaderThreadPool threads. The load methods refill the cache and the paged methods only read it.
 * The action methods change a Version's status in place, then rebind the current cached page.
 */
package cn.com.torvalia.pc.appStore;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.modules.update.VersionCompareUtil;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.TipDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.userLogin.module.VersionList;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.UpdateUtil;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据加载类
 */
public class AppStoreDataLoader extends DataLoader<AppStoreComm>{


	public AppStoreDataLoader( AppStoreComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	} 
	
	/*
	 * 加载本地的模块列表，并分页缓存
	 */
	   public void loadVersion( final Pagination pagination ,final boolean withProgressBar){
	    	
			// The cache is cleared before the worker starts, so until the fetch finishes a paged
			// request finds no page and shows the last-page tip.
			getListDataCache().clearCache();
			LoaderThreadPool.getInstance().createThread("loadVersion", new Runnable() {
				
				@Override
				public void run() {
					try {
					AppStoreDataType dataFromServer=null;

					    dataFromServer =getComm().getDataByComm( "getAllVersion",withProgressBar);
						if(dataFromServer != null ){
							//本地服务返回的模块列表
							List<Version> versionsFromServer =dataFromServer.getVersions();
							if(versionsFromServer!= null){
								List<Version> optionalVersions = new ArrayList<Version>();
								for (Version ver : versionsFromServer) {
									if (ver.getType()==2) {
										optionalVersions.add(ver);
									}
								}
								// Unlike the cloud load, the type-2 list also passes through
								// VersionCompareUtil.sepVerForAppStore before paging.
								List<Version> tempList =VersionCompareUtil.sepVerForAppStore(optionalVersions);
								// An empty result still binds the empty list so the view is
								// emptied, then shows the no-data tip and caches nothing.
								if (tempList.size()==0){
									getDataBinder().bindData(tempList);
									TipDialog.hasNotData();
									return;
								}
								// Every local version gets both flags set to 1 with no status
								// check, unlike the cloud load.
								for (Version ver : tempList) {
									ver.setDownloaded(1);
									ver.setUpdated(1);
								}
								/**
								 * 对模块列表进行分页制作
								 */
								HashMap <Integer,List<Version>> map=Pagination.pagingList(tempList,pagination.getPageSize());
								int size=map.size();
								// Pages are cached under the string keys "1" to "size", so this
								// loop relies on pagingList numbering its pages from 1; three
								// pages give the keys "1", "2" and "3".
								for(int pageNum=1;pageNum<=size;pageNum++){
									getListDataCache().setListData(pageNum + "", map.get(pageNum));
								}

								getDataBinder().bindData(getListDataCache().getListData(pagination.getPageNumber() + ""));
								return ;
							}
						}
					} catch ( Exception e) {
						// Any failure is only printed. A null reply or a null version list also
						// ends the thread without binding anything.
						e.printStackTrace();
					}
				
				}
		}
		);
				}
	   
		/**
		 * Reads the cache without sending a request. A missing page shows the last-page tip and
		 * steps the page number back by one, undoing a caller's advance.
		 */
		public void loadPagedVersion(Pagination pagination) {
			List list = getListDataCache().getListData(pagination.getPageNumber() + "");
			if (list != null) {
				@SuppressWarnings("unchecked")
				List<Version> versionList = list;
				getDataBinder().bindData(versionList);
			} else {
				TipDialog.isLastPage();
				pagination.setPageNumber(pagination.getPageNumber() - 1);
			}
		} 
	   
	   public void loadCloudVersion( final Pagination pagination ,final boolean withProgressBar){
	    	
			// The cloud list replaces any local pages, because both loads share this one cache.
			getListDataCache().clearCache();
			LoaderThreadPool.getInstance().createThread("loadCloudVersion", new Runnable() {
				
				@Override
				public void run() {
					try {
					AppStoreDataType dataFromServer=null;

					    dataFromServer =getComm().getDataByComm( "getCloudVersion",withProgressBar);
						if(dataFromServer!= null ){
							//服务返回的云端模块列表
							List<Version> versionsFromServer =dataFromServer.getVersions();
							if(versionsFromServer!= null){
								List<Version> optionalVersions = new ArrayList<Version>();
								for (Version ver : versionsFromServer) {
									if (ver.getType()==2) {
										optionalVersions.add(ver);
									}
								}
								List<Version> tempList = optionalVersions;
								if (tempList.size()==0){
									getDataBinder().bindData(tempList);
									TipDialog.hasNotData();
									return;
								}
								for (Version ver : tempList) { 
									// Only versions with status VERSION_STATUS_NO_DOWNLOADS or
									// VERSION_STATUS_UPGRADABLE get both flags set to 1. All
									// others keep the values from the reply.
									if(ver.getStatus()==FieldConstant.VERSION_STATUS_NO_DOWNLOADS||ver.getStatus()==FieldConstant.VERSION_STATUS_UPGRADABLE){
										ver.setDownloaded(1);
										ver.setUpdated(1);
									}
								}
								/**
								 * 对模块列表进行分页制作
								 */
								HashMap <Integer,List<Version>> map=Pagination.pagingList(tempList,pagination.getPageSize());
								int size=map.size();
								for(int pageNum=1;pageNum<=size;pageNum++){
									getListDataCache().setListData(pageNum + "", map.get(pageNum));
								}

								//将分页好的云端模块列表绑定显示
								getDataBinder().bindData(getListDataCache().getListData(pagination.getPageNumber() + ""));
								return ;
							}
						}
					} catch ( Exception e) {
						e.printStackTrace();
					}
				}
		});
				}
	   
		/**
		 * Same as loadPagedVersion: it reads the single shared cache, so it pages whichever list
		 * was loaded last.
		 */
		public void loadPagedCloudVersion(Pagination pagination) {
			List list = getListDataCache().getListData(pagination.getPageNumber() + "");
			if (list != null) {
				@SuppressWarnings("unchecked")
				List<Version> versionList = list;
				getDataBinder().bindData(versionList);
			} else {
				TipDialog.isLastPage();
				pagination.setPageNumber(pagination.getPageNumber() - 1);
			}
		} 

	
		/**
		 * Sends the operation with dataType in the background. On a "success" mark it sets the
		 * condition and advances the statuses of the versions in dataType, not those in the reply.
		 */
		public void downloadCloudVersion( final String operation,final int action,final AppStoreDataType dataType,final CustomDialog dialog, final RoundProgressBar rpb ,final Pagination pagination ,final Condition condition){
			LoaderThreadPool.getInstance().createThread("downloadCloudVersion", new Runnable() {
				@Override
				public void run() {
					AppStoreDataType dataFromServer =null;

					dataFromServer =getComm().doInBackstage( operation, dataType,3000);
					if (dataFromServer!= null){
						String mark =dataFromServer.getMark();
						if (mark.equals("success")){
							condition.setConStr("flag_install");
							List<Version> versions =dataType.getVersions();
							for (Version version : versions){
								 if(version.getStatus()==FieldConstant.VERSION_STATUS_DOWNLOADING){
									 version.setStatus(FieldConstant.VERSION_STATUS_DOWNLOADED);
								 }
								 else if (version.getStatus()==FieldConstant.VERSION_STATUS_UPGRADING){
									 version.setStatus(FieldConstant.VERSION_STATUS_UPGRADED);
								 }
								 // Rebinding from the cache shows the new statuses only where
								 // these Version objects are the ones held on the current page.
								 getDataBinder().bindData(getListDataCache().getListData(pagination.getPageNumber() + ""));
								 }

						}
					}
				}
			}
			);
		}
		
		/**
		 * Installs one version through UpdateUtil.optional while the progress bar shows. Each
		 * handled outcome hides the bar, but only success closes the dialog, marks the version
		 * installed and sets the condition.
		 */
		public void installLocalVersion( final Version version,final CustomDialog dialog, final Pagination pagination,final Condition condition){
			LoaderThreadPool.getInstance().createThread("installLocalVersion", new Runnable() {
				
				@Override
				public void run() {
					List<Version> updateList = new ArrayList<Version>();
					updateList.add(version);
					dialog.getRpb().setVisible(true);
					try {
						// A false result is reported as a damaged install file and a
						// ConnectException as a failed install. Other exceptions are not caught
						// here.
						if (UpdateUtil.optional(updateList)){
							dialog.getRpb().setVisible(false);
							version.setStatus(FieldConstant.VERSION_STATUS_INSTALLED);
							getDataBinder().bindData(getListDataCache().getListData(pagination.getPageNumber() + ""));
							dialog.closeDialog();
							condition.setConStr("flag_install");
							Toast.makeText("安装成功", 1000L).showToast();
						}
						else {
							dialog.getRpb().setVisible(false);
							Toast.makeText("安装文件损坏", 1000L).showToast();
						}
					} catch (ConnectException e) {
						e.printStackTrace();
						dialog.getRpb().setVisible(false);
						Toast.makeText("安装失败", 1000L).showToast();
					}
				}
			}
			);
		}
		
		/**
		 * Deletes the version through the client UpdateInfoHandler and drops its topic list from
		 * Modules.properties when needed. It then marks the version not installed, refreshes this
		 * page and removes it from the module list dialog.
		 */
		public void uninstallLocalVersion(final Version version, final CustomDialog dialog, final Pagination pagination) {
			LoaderThreadPool.getInstance().createThread("installLocalVersion", new Runnable() {
				
				@Override
				public void run() {
					dialog.getRpb().setVisible(true);
					try {
						UpdateInfoHandler handler =UpdateInfoHandler.getInstance("client");
						handler.deleteVersion(version);

						/**
						 * 模块message为2时,对properties文件里记录的其topiclist进行清理
						 */
						String fileName = "Modules.properties";
						String moduleName = version.getName();
						String topicList = moduleName + "TopicList";
						// getMessage is checked for null first, so a missing value is never
						// unboxed.
						if (version.getMessage()!= null && version.getMessage() == 2) {
							PropertiesUtil.removeProperties(fileName, topicList);
						}

						dialog.getRpb().setVisible(false);
						version.setStatus(FieldConstant.VERSION_STATUS_NOT_INSTALLED);
						getDataBinder().bindData(getListDataCache().getListData(pagination.getPageNumber() + ""));
						dialog.closeDialog();
						Toast.makeText("卸载成功", 1000L).showToast();
						// This call runs after the success toast, so an exception here also shows
						// the failure toast.
						updateModuleList(version);
					} catch (Exception e) {
						e.printStackTrace();
						dialog.getRpb().setVisible(false);
						Toast.makeText("卸载失败", 1000L).showToast();
					} 
				}
			}
			);
			
		}
	
	/**
	 * Casts the first tab of the second-to-last dialog in TopButton's list to VersionList, so it
	 * needs at least two dialogs. It then removes the first version with the same name and
	 * rebuilds that list's cache.
	 */
	private void updateModuleList(Version uninstallVersion){
		int index=TopButton.getInstance().getDialogList().size()-2;
		VersionList moduleList=(VersionList) TopButton.getInstance().getDialogList().get(index)
				.getCustomMainUI().getTabList().get(0);
		List<Version> versions = moduleList.getVersions();
		for(Version ver : versions){
			if(ver.getName().equals(uninstallVersion.getName())){
				versions.remove(ver);
				break;
			}
		}
		Pagination pagination = moduleList.getPagination();
		ListDataCache listDataCache = moduleList.getListDataCache();
		listDataCache.clearCache();
		// For more than one page, the list is repaged and the page number clamped to the last
		// page. For example, with page size 10, going from 21 to 20 versions gives two pages, so
		// page 3 becomes page 2.
		if(versions.size()>pagination.getPageSize()){
			HashMap <Integer,List<Version>> map=Pagination.pagingList(versions,pagination.getPageSize());
			int size=map.size();
			for(int pageNum=1;pageNum<=size;pageNum++){
				listDataCache.setListData(pageNum+"", map.get(pageNum));
			}
			if(pagination.getPageNumber()>size){
				pagination.setPageNumber(size);
			}
		}else{
			// For one page or less, the whole list is stored under the current page number, so the
			// bind below finds it even when that number is not 1.
			listDataCache.setListData(pagination.getPageNumber()+"", versions);
		}
		moduleList.getVersionDataBinder().bindData(listDataCache.getListData(pagination.getPageNumber()+""));
		
	}

	/**
	 * Asks the server to restart on a pool thread and ignores the reply.
	 */
	public void restartServer(){
		LoaderThreadPool.getInstance().createThread("restartServer",new Runnable() {

			@Override
			public void run() {
				getComm().doInBackstage("restartServer");
			}
		});
	}

}
