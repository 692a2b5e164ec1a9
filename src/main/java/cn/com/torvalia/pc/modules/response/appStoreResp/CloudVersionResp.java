/*
 * Answers app-store requests about cloud module versions: getCloudVersion replies with the
 * versions that fit the local restaurant, downloadCloudVersion applies the versions the client
 * picked, and restartServer starts a server update. Work the reply does not wait for runs on
 * LoaderThreadPool threads: checking version icons on the FTP server, uploading the missing ones
 * from the cloud, and recording downloads. Each reply is an AppStoreDataType handed to the module
 * with setData2Info and then sent with ready2Send, in that order.
 */
package cn.com.torvalia.pc.modules.response.appStoreResp;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.record.RecordHelper;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.modules.update.ServerVersionSeparator;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.ServerUpdateUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class CloudVersionResp extends ResponseTemplate<AppStoreDataType> {
	private Logger log = LoggerUtil.getLogger(CloudVersionResp.class);
	protected IVersionAction versionAction = (IVersionAction) SpringFactory
			.getBean("versionAction");
	/**
	 * 本方法只为泛型用
	 */
	private Type TYPE = new TypeToken<AppStoreDataType>() {
	}.getType();
	/**
	 * json字符串解析工具
	 */
	private Gson gson = new Gson();

	public CloudVersionResp(ModuleTemplate<AppStoreDataType> module) {
		super(module);
	}
	
	/**
	 * Asks FileUtil whether the path exists on the server reached through SERVER_TO_SERVER, logs
	 * the outcome and returns that boolean unchanged.
	 */
	private boolean existInServerFtp(String imgPath){
		boolean exist = FileUtil.isFtpFileExist(imgPath, ServIPSupplior.SERVER_TO_SERVER);
		if(exist){
			log.info("模块图标"+imgPath+"在ftpServer上存在");
		}else{
			log.info("模块图标"+imgPath+"在ftpServer上不存在");
		}
		return exist;
	}

	/**
	 * 返回适用于本饭馆的cloud端版本给客户端；
	 * 图标是否存在于ftp server的检查在独立线程中进行。
	 */
	public void getCloudVersion(){
		// A reply is always sent. final_versions stays null when the separator returns null, and
		// after an exception no versions go out and the reply is marked "failure".
		List<Version> versions = null;
		List<Version> final_versions = null;
		boolean failed = false;
		try {
			// The version list comes from the ServerVersionSeparator singleton, built on the
			// versionAction bean; a null list skips filtering, the icon check and the pause.
			versions = ServerVersionSeparator.getInstance(versionAction).getVersForAppStore();
			//为了不导致getCloudVersion阻塞，保证每次都能及时返回给客户端版本信息
			//对于图标判断我采取启动一个线程独立来做，所以不会影响服务端返回信息给客户端
			if(versions!=null){
				final_versions = new ArrayList<Version>();
				for(Version ver:versions){
					//只判定版本信息符合条件的饭馆
					IRestaurantAction restaurantAction = (IRestaurantAction) SpringFactory.getBean("restaurantAction");
					// The restaurant lookup runs once per version, and each check compares against
					// the first restaurant returned.
					List<Restaurant> restaurants = restaurantAction.getFirstRestaurant();
					// Throws if no restaurant is returned; the catch below then sends no versions
					// and a failure mark.
					Restaurant restaurant = restaurants.get(0);
					// A version with a null or empty GUID is kept for any restaurant; otherwise
					// its GUID must equal the restaurant's. Example: versions with GUIDs null, "A"
					// and "B" and a restaurant GUID of "A" keep the first two.
					if(ver.getGUID()==null||ver.getGUID().equals("")||ver.getGUID().equals(restaurant.getGUID())){
						final_versions.add(ver);
					}
				}
				// The icon check walks the unfiltered list, so icons of versions not sent to this
				// client are checked too; the final copy lets the anonymous Runnable read it.
				final List<Version> tempVers = versions;
				
				// The check runs on a pool thread, so slow FTP lookups do not hold back the reply.
				LoaderThreadPool.getInstance().createThread("handleNotExistVersionImgs", new Runnable() {
					
					@Override
					public void run() {
						List<String> notExistVersionImg = new ArrayList<String>(); //记录服务器端不存在的图标列表
						for(Version ver:tempVers){
							String imagePath = ver.getImagePath();
							// Versions without an image path are skipped, so they never reach the
							// upload list.
							if(imagePath==null||imagePath.equals("")){
								log.info(ver.getName()+"的imagePath为null,不判断其图片在ftpServer上是否存在");
								continue;
							}
							if(!existInServerFtp(imagePath)){
								notExistVersionImg.add(imagePath);
							}
						}
						// The upload step starts only when at least one icon is missing.
						if(notExistVersionImg.size()>0){
							handleNotExistVersionImgs(notExistVersionImg);
						}
					}
				});
				// Holds the request for one second after starting the check thread; an
				// InterruptedException lands in the catch below and turns the reply into a
				// failure.
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			final_versions = null;
			failed = true;
		}
		AppStoreDataType appData = new AppStoreDataType();
		appData.setVersions(final_versions);
		// On success no mark is set, unlike downloadCloudVersion, which sets "success".
		if(failed){
			appData.setMark("failure");
		}
		getModule().setData2Info(appData);
		getModule().ready2Send();
	}
	
	/**
	 * 将所有在cloud服务器存在，但在ftp server服务器端不存在的图片，
	 * 先从cloud上传到ftp server上。
	 */
	private void handleNotExistVersionImgs(final List<String> notExistVersionImgs){
		
		if(notExistVersionImgs.size()!=0){
			//启动线程，将列表中这些图标文件从cloud上传至ftp server
			HashMap<String, String> FtpInfo = PropertiesHelper.getFtpInfo2Cloud();
			// The FTP user and password come from PropertiesHelper; the host and port come from
			// serverConfig.properties.
			final String userName = FtpInfo.get("ftp_username");
			final String password = FtpInfo.get("ftp_password");
			final String remoteFTPAddress = PropertiesUtil.getProperty("serverConfig.properties", "remote_hostname");
			final String ftpPort = PropertiesUtil.getProperty("serverConfig.properties", "remote_port");
			final String ftpURL = "ftp://"+userName+":"+password+"@"+remoteFTPAddress + ":" + ftpPort+"/";
			// The upload runs on a further pool thread, so this method returns at once; this
			// thread uses the same name as the check thread.
			LoaderThreadPool.getInstance().createThread("handleNotExistVersionImgs", new Runnable() {
				
				@Override
				public void run() {
					// fileList maps each cloud URL to the local destination from FileUtil.getPath,
					// and sequence keeps the input order, which a HashMap does not.
					HashMap<String,String> fileList = new HashMap<String,String>();
					List<String> sequence = new ArrayList<String>();
					for(String imagePath:notExistVersionImgs){
						String destPath = FileUtil.getPath(imagePath);
						String imgInCloud = ftpURL+imagePath;
						fileList.put(imgInCloud, destPath);
						sequence.add(imgInCloud);
					}
					// Transfer settings come from the server-side factory and are switched to
					// upload mode with this file list and order.
					FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
					info.setFileList(fileList);
					info.setSequence(sequence);
					info.setUploadOrDownload("upload");
					FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
						
						@Override
						public boolean notify(String finishedFile, boolean isFinished) {
							// Called per file by the processor; it only logs and returns
							// isFinished unchanged.
							if (isFinished) {
								log.info("从cloud上传模块图标"+finishedFile+"到ftpServer成功");
							} else {
								log.info("从cloud上传模块图标"+finishedFile+"到ftpServer失败");
							}
							return isFinished;
						}
					}, ServIPSupplior.SERVER_TO_SERVER);
					// Starts the transfer, with notify reporting each finished file.
					processor.processInfo(info);
				}
			});
			
		}
	}
	/**
	 * 下载客户端传来的要更新的版本，成功后记录这次下载，
	 * 并通知localApp重新加载。
	 */
	public void downloadCloudVersion(){
		// Starts with no mark and no versions; a null or empty client list is answered with this
		// empty object.
		AppStoreDataType appData = new AppStoreDataType();
		//得到所有要更新的 过渡版本----> 最新版本
		AppStoreDataType dataFromClient = getModule().getDataFromInfo(TYPE);
		// TYPE supplies the generic type Gson needs to rebuild the client's AppStoreDataType.
		List<Version> versions = dataFromClient.getVersions();
		//如果有要更新的版本
		if(versions!=null&&versions.size()!=0){
			// Only ConnectException is caught; any unchecked exception leaves the method before
			// setData2Info, so no reply is sent.
			try {
				// The result of ServerUpdateUtil.optional decides the mark; a ConnectException
				// from it skips the reload message below and marks failure.
				boolean result = ServerUpdateUtil.optional(versions);
				if(result){
					// The download is recorded only after a successful update, and on a pool
					// thread, so the reply does not wait for it.
					addDownloadRecord(versions);
					appData.setMark("success");
				}else{
					appData.setMark("failure");
				}
				//无论更新是否成功，都广播到localApp，让受影响的模块重新加载
				Message msg = new Message();
				// The message goes to the localApp topic, with a MsgContent whose reload flag is
				// set, serialized to JSON as its content.
				msg.setTopicName("localApp");
				MsgContent<Version> content = new MsgContent<Version>();
				content.setReload(true);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
			} catch (ConnectException e) {
				e.printStackTrace();
				appData.setMark("failure");
			}
		}
		// Set the data before ready2Send, since the send uses what the module holds.
		getModule().setData2Info(appData);
		getModule().ready2Send();
	}
	
	
	/**
	 * Hands the version list to RecordHelper.callCloud4AppDownload on a pool thread named
	 * addDownloadRecord.
	 */
	private void addDownloadRecord(final List<Version> versions){
		LoaderThreadPool.getInstance().createThread("addDownloadRecord", new Runnable() {
			
			@Override
			public void run() {
				RecordHelper record = new RecordHelper();
				record.callCloud4AppDownload(versions);
			}
		});
	}
	
	/**
	 * Starts the update through the UpdateEntrance singleton and sends no reply, unlike the other
	 * handlers here.
	 */
	public void restartServer() {
		UpdateEntrance instance = UpdateEntrance.getInstance();
		instance.startServerUpdate();
	}
}
