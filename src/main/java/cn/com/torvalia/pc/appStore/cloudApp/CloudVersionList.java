/*
 * A paged list of cloud module versions with one action button per row. The constructor links a
 * CloudVersionDataBinder to this list's group list and model, and gives an AppStoreDataLoader the
 * list's page cache and that binder. create loads the first page, registers the paging, refresh
 * and row-button listeners, and starts a thread that rebinds the current page while icons are
 * still missing. Cached pages are keyed by the page number as a string, and the row handler and
 * the thread both read that cache. onShow installs a return handler that may restart the server or
 * offer a restart, but only when no module is downloading or upgrading.
 */
package cn.com.torvalia.pc.appStore.cloudApp;

import cn.com.torvalia.pc.appStore.AppStoreComm;
import cn.com.torvalia.pc.appStore.AppStoreDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CloudVersionList extends CustomList{
	/**
	 * the data loader.
	 */
	private AppStoreDataLoader dataLoader = null;
	/**
	 * the custom app data binder.
	 */
	private CloudVersionDataBinder appDataBinder = null;
	/**
	 * the log.
	 */
	private Logger log = LoggerUtil.getLogger(CloudVersionList.class);
	
	/**
	 * 构造函数
	 */
	public CloudVersionList() {
		// The first right-hand button is shown on every row and sized 85 by 35.
		setRightBtn1Visiable(true);
		getListRenderer().setRightBtn1Width(85);
		getListRenderer().setRightBtn1Height(35);
		appDataBinder = new CloudVersionDataBinder();
		appDataBinder.setGroupList(getGroupList());
		appDataBinder.setListModel(getListModel());
		
		dataLoader = new AppStoreDataLoader(AppStoreComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(appDataBinder);
		
		dataLoader = new AppStoreDataLoader(AppStoreComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(appDataBinder);
		
		// The condition starts as a value other than flag_install, so returning from this list
		// does not restart the server until that value is set.
		this.getCondition().setConStr("");
	}
	
	/**
	 * 是否有某个在下载或者升级的模块
	 * @return boolean
	 */
	public boolean isCloudVersionDoing(){
		// Scans every cached page, not just the current one, and stops at the first downloading or
		// upgrading version; an empty cache gives false.
		List<String> pageNums = this.getListDataCache().getAllKeys();
		for(String pageNum : pageNums){
			List<Version> cloudVers = this.getListDataCache().getListData(pageNum);
			for(Version cloudVersion : cloudVers){
				if(cloudVersion.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADING || cloudVersion.getStatus() == FieldConstant.VERSION_STATUS_UPGRADING){
					log.info("模块"+cloudVersion.getNameCN()+"正在下载或升级,不能重启服务");
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 在自己的return监听器中加入检测，本身的条件是无下载、无安装
	 */
	@Override
	public void onShow() {
		TopButton.CustomReturnListener rListener = new TopButton.CustomReturnListener() {
			
			@Override
			public void onCustomReturn() {
				// While any module is in progress, the handler drops itself and closes the top
				// dialog, skipping both the server restart and the restart prompt.
				if(isCloudVersionDoing()){
					CloudVersionList.this.setCustomReturnListener(null);
					TopButton.getInstance().removeTopDialog();
					return;
				}
				
				// The condition is reset after restarting, so a later return does not restart the
				// server again.
				if(CloudVersionList.this.getCondition().getConStr().equals("flag_install")){
					/**
					 * condition需要设置为""
					 */
					CloudVersionList.this.dataLoader.restartServer();
					CloudVersionList.this.getCondition().setConStr("");
				}
				
				// The first tab of the top dialog's main UI is treated as the local version list;
				// the cast throws if that tab is not a CustomList.
				CustomList localVerTab = (CustomList) TopButton.getInstance().getTopDialog().getCustomMainUI().getTabList().get(0);
				/**
				 * 本地列表模块的条件为flag_install时，弹出重启提醒框
				 */
				if(localVerTab.getCondition().getConStr().equals("flag_install")){
					// Yes starts the update; No closes the top dialog, clears this handler and
					// calls removeTopDialog again.
					ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
					dialog.setTip("重启软件才能使安装的模块生效,是否马上重启？");
					
					SwingHelper.adaptTextlWidth(dialog.getTipLabel().getRawWidget());
					dialog.addYesBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							UpdateEntrance.getInstance().startUpdate();
						}
					});
					
					dialog.addNoBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							TopButton.getInstance().removeTopDialog();
							CloudVersionList.this.setCustomReturnListener(null);
							TopButton.getInstance().removeTopDialog();
						}
					});
					dialog.showDialog();
				}else{
					// The handler is cleared before the dialog closes, so it does not fire again
					// on a later return.
					CloudVersionList.this.setCustomReturnListener(null);
					TopButton.getInstance().removeTopDialog();
				}
				return;
			}
		};
		this.setCustomReturnListener(rListener);
	}
	
	@Override
	public NPanel create(){
		dataLoader.loadCloudVersion(getPagination(), true);
		MouseAdapter forwardListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedCloudVersion(getPagination());
			}
		};
		this.addSwitchForwardBtnListener(forwardListener);
		
		MouseAdapter backWardListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedCloudVersion(getPagination());
			}
		};
		this.addSwitchBackwardBtnListener(backWardListener);
		
		MouseAdapter refreshListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadCloudVersion(getPagination(), true);
			}
		};
		this.addRefreshBtnListener(refreshListener);
		
		// Clicking the row button confirms, then starts a download or upgrade for the selected
		// version on the current page.
		MouseAdapter rightBtn1Listener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is used directly against the cached list for the current page
				// number; an index outside that list makes get throw.
				int index = getOneLevelList().getSelectedIndex();
				List<Version> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				final Version version = list.get(index);
				// Only not-yet-downloaded and upgradable versions go on. These five statuses
				// return with no dialog, and a status in neither group reaches the dialog with an
				// empty tip.
				if (version.getStatus() == FieldConstant.VERSION_STATUS_LATEST || version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADING || version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADING
						|| version.getStatus() == FieldConstant.VERSION_STATUS_DOWNLOADED || version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADED) {
					return;
				}
				
				final ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
				String tipDesc = "";
				if (version.getStatus() == FieldConstant.VERSION_STATUS_NO_DOWNLOADS) {
					// 在没有点击下载按钮之前先弹框确认一次
					tipDesc = "是否下载该模块？";
					dialog.setTip(tipDesc);
				} else if (version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADABLE) {
					// 在没有点击升级按钮之前先弹框确认一次
					tipDesc = "是否升级该模块？";
					dialog.setTip(tipDesc);
				}
				
				// The single chosen version is wrapped in a list inside AppStoreDataType, the form
				// downloadCloudVersion takes.
				final List<Version> updateList = new ArrayList<Version>();
				updateList.add(version);
				
				final AppStoreDataType appData = new AppStoreDataType();
				appData.setVersions(updateList);
				dialog.addYesBtnListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						dialog.closeDialog(); // 不管是下载还是升级先把确认框关掉
						// The Version object is taken from the cache itself, so changing its
						// status here and rebinding shows the in-progress button at once. It also
						// makes isCloudVersionDoing report true before the download call starts.
						if(version.getStatus() == FieldConstant.VERSION_STATUS_NO_DOWNLOADS){
							version.setStatus(FieldConstant.VERSION_STATUS_DOWNLOADING);
						}else if(version.getStatus() == FieldConstant.VERSION_STATUS_UPGRADABLE){
							version.setStatus(FieldConstant.VERSION_STATUS_UPGRADING);
						}
						appDataBinder.bindData(getListDataCache().getListData(getPagination().getPageNumber()+""));
						dataLoader.downloadCloudVersion("downloadCloudVersion", CustomDialog.ACTION_DOWNLOAD, appData,
								dialog, dialog.getRpb(), getPagination(), getCondition());
					}
				});
				dialog.showDialog();
			}
		};
		
		this.addRightBtn1Listener(rightBtn1Listener);
		this.getLeftBtnPanel().add(this.getRefreshBtn());
		this.getRightBtnPanel().add(this.getSwitchForwardBtn());
		this.getRightBtnPanel().add(this.getSwitchBackwardBtn());
		
		// This loop never ends. The wait grows by one second per round (1 s, 2 s, 3 s, …), so the
		// first ten checks span 55 seconds, and it keeps polling even when nothing is missing.
		new Thread(){
			// Counts completed rounds; it sets the next sleep length.
			private int i = 0;
			public void run() {
				/*1.检测appDataBinder对象的“当前页面”未下载完的icon数量是否为0
				2.如果非0,则重新绑定数据；每次检测后等待的时间逐次增加1秒*/
				while(true){
					List<String> notExistAppIcons = appDataBinder.getNotExistAppIcons();
					if(notExistAppIcons.size()>0){
						log.info("<应用馆-云端标签>的当前页面加载完数据时仍有模块图片未下载完成");
						// Rebinding runs bindStaticImage again for the current page, which
						// refreshes the missing-icon list that the next check reads. It runs on the
						// event thread, as the page and button clicks rebind there too.
						UIThreadTools.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								appDataBinder.bindData(getListDataCache().getListData(getPagination().getPageNumber()+""));
							}
						});
					}else{
						log.info("<应用馆-云端标签>的当前页面暂无模块图片未下载完成");
					}
					try {
						// An interrupt is only printed, and the loop carries on with the next
						// check.
						Thread.sleep(1000*(++i));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		
		// The buttons and listeners are added before the superclass builds the panel.
		return super.create();
	}
}
