/*
 * Shows the locally known app versions as a paged list with an install or uninstall button on each
 * row. The constructor links a VersionDataBinder to this list's group list and model and gives it
 * to an AppStoreDataLoader, which loads pages and performs installs and uninstalls. create wires
 * the paging, refresh and row-button listeners, does the first load and starts a background
 * monitor that reloads the list when a reload message arrives. The condition string holds
 * "flag_install" after an install, and onShow's return handler reads it to offer a restart.
 */
package cn.com.torvalia.pc.appStore.application;

import cn.com.torvalia.pc.appStore.AppStoreComm;
import cn.com.torvalia.pc.appStore.AppStoreDataLoader;
import cn.com.torvalia.pc.appStore.cloudApp.CloudVersionList;
import cn.com.torvalia.pc.community.message.MsgFetcher;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SwingHelper;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class VersionList extends CustomList{
	
	private Logger log = LoggerUtil.getLogger(VersionList.class);

	private AppStoreDataLoader dataLoader = null;
	
	private VersionDataBinder appDataBinder = null;
	
	private VersionMsgMonitor msgMonitor = null;
	
	/**
	 * The right-button size is set on the renderer before any rows are bound, so every row's
	 * button uses 85 by 35.
	 */
	public VersionList(){
		setRightBtn1Visiable(true);
		getListRenderer().setRightBtn1Width(85);
		getListRenderer().setRightBtn1Height(35);
		
		appDataBinder = new VersionDataBinder();
		// The binder writes into this list's own group list and model, so its output shows up in
		// this widget directly.
		appDataBinder.setGroupList(getGroupList());
		appDataBinder.setListModel(getListModel());
		
		dataLoader = new AppStoreDataLoader(AppStoreComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(appDataBinder);
		
		dataLoader = new AppStoreDataLoader(AppStoreComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(appDataBinder);
		
		msgMonitor = new VersionMsgMonitor();
		msgMonitor.setModuleName("appStoreModule");
		msgMonitor.setTopicName("localApp");
		
		// An empty condition means no install is pending; the return handler compares it with
		// "flag_install".
		getCondition().setConStr("");
	}
	
	/**
	 * The handler installed here runs when the user leaves the app-store view through the top
	 * button.
	 */
	public void onShow(){
		setCustomReturnListener(new TopButton.CustomReturnListener() {
			@Override
			public void onCustomReturn() {
				
				// The second tab is assumed to be a CloudVersionList; while it is still working,
				// the view closes at once without any restart prompt.
				CustomList cloudVerTab = (CustomList) TopButton.getInstance().getTopDialog().getCustomMainUI().getTabList().get(1);
				if(((CloudVersionList) cloudVerTab).isCloudVersionDoing()){
					
					setCustomReturnListener(null);
					TopButton.getInstance().removeTopDialog();
					
					return;
				}
				
				// An install done on the cloud tab restarts the server and clears that tab's flag
				// so it is not acted on twice.
				if(cloudVerTab.getCondition().getConStr().equals("flag_install")){
					dataLoader.restartServer();
					cloudVerTab.getCondition().setConStr("");
				}

				// An install on this tab asks the user to restart; Yes starts the updater and No
				// closes the view.
				if(getCondition().getConStr().equals("flag_install")){
					ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
					dialog.setTip("重启软件才能使安装的模块生效,是否马上重启？");
					SwingHelper.adaptTextlWidth(dialog.getTipLabel().getRawWidget());
					
					dialog.addYesBtnListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							// 执行更新
							UpdateEntrance.getInstance().startUpdate();
						}
					});
					dialog.addNoBtnListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							TopButton.getInstance().removeTopDialog();
							setCustomReturnListener(null);
							TopButton.getInstance().removeTopDialog();
						}
					});
					dialog.showDialog();
				}else{
					setCustomReturnListener(null);
					TopButton.getInstance().removeTopDialog();
				}
			}
		});
	}
	
	@Override
	public NPanel create() {
		
		// Loads the first page as soon as the panel is built.
		dataLoader.loadVersion(getPagination(), true);
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Both paging buttons reload through the same call, which reads the page number
				// already set in the pagination.
				dataLoader.loadPagedVersion(getPagination());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedVersion(getPagination());
			}
		});
		
		addRefreshBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadVersion(getPagination(), true);
			}
		});
		
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// The selected index is used on the cached list for the current page number, so
				// selection and cache must refer to the same page.
				int index = getOneLevelList().getSelectedIndex();
				List<Version> list = (List<Version>) getListDataCache().getListData(""+getPagination().getPageNumber());
				final Version version = list.get(index);
				
				final ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
				
				// For any other status the dialog opens with no tip and no Yes action.
				if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_NOT_INSTALLED){
					dialog.setTip("是否安装该模块？");
					
					dialog.addYesBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							// 安装
							dataLoader.installLocalVersion(version, dialog, getPagination(), getCondition());
						}
					});
				}else if(version.getStatus().intValue() == FieldConstant.VERSION_STATUS_INSTALLED){
					dialog.setTip("是否卸载该模块？");
					
					dialog.addYesBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							// 卸载
							dataLoader.uninstallLocalVersion(version, dialog, getPagination());
						}
					});
				}
				
				dialog.showDialog();
			}
		});
		
		getLeftBtnPanel().add(getRefreshBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// 启动消息监听器
		msgMonitor.start();
		
		return super.create();
	}
	
	
	
	
	/**
	 * Polls a message topic once a second on a pool thread and reloads the current page when a
	 * message has its reload flag set.
	 */
	private class VersionMsgMonitor{
		
		private String moduleName = null;
		private String topicName = null;

		public void start(){
			LoaderThreadPool.getInstance().createThread("VersionMsgMonitor", new Runnable() {
				
				@Override
				public void run() {
				
					// 创建消息获取器
					MsgFetcher msgFetcher = new MsgFetcher(moduleName);
					while (true) {
						// 每秒轮询一次
						try {
							// An interrupt is printed and the loop goes on, so the thread never
							// ends by itself.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						// 接收信息
						MsgContent<Version> map = (MsgContent<Version>) msgFetcher.fetcheMsg(topicName, new TypeToken<MsgContent<Version>>(){}.getType());
						
						// A null result means no message arrived during this poll.
						if(map != null){
							log.info(topicName+"收到消息了");
							if(map.isReload()){
								log.info("应用馆本地应用列表重新加载数据");
								// The false argument differs from the true used for the first load
								// and for refresh.
								dataLoader.loadVersion(getPagination(), false);
							}
						}
					}
				}
			});
		}

		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}

		public void setTopicName(String topicName) {
			this.topicName = topicName;
		}
		
	}

}
