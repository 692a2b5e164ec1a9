/*
 * Pulls table data from the cloud into local tables on a polling thread. The constructor first
 * reads the local restaurant GUID and builds an FTP URL with credentials; run stops at once if
 * either the GUID or the cloud's list of tables is missing. Each round pairs every cloud table
 * with its last local sync time, stores the list in the static syncs, and calls synchronization,
 * which asks the cloud for that table's newer rows and saves them through the table's DAO. The
 * sync time moves forward only after the save is confirmed. For Image and Restaurant rows it moves
 * only after the linked picture files have been copied from the cloud FTP. State shared across
 * these steps is guid, cloudFtpUrl, syncs and delay.
 */
package cn.com.torvalia.pc.utils.download;

import cn.com.torvalia.pc.action.ILatestSynchronizeAction;
import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.DownloadDataType;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.service.IRestaurantManager;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.dataProcess.DownloadDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.FtpClientInfoFactory;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <pre>
 * 作用：下行线程处理类
 * </pre>
 * 
 *
 */
public class DownloadHandler implements Runnable {
	// 日志
	Logger log = LoggerUtil.getLogger(DownloadHandler.class);

	// 下行数据处理类
	private DownloadDataProcessor downProc = new DownloadDataProcessor();

	// 保存请求云端表的同步时间
	private static List<LatestSynchronize> syncs = new ArrayList<LatestSynchronize>();

	// 保存本地餐馆的GUID
	String guid = "";

	// 线程间隔时间
	private long delay = 1000;
	//cloudFtpUrl
 	String cloudFtpUrl = "ftp://";
	/**
	 * Both values must be ready before run; with no local restaurant guid stays empty and run
	 * returns without syncing.
	 */
	public DownloadHandler(){
		this.initGUID();
		this.initFtpURL();
	}
	
	/**
	 * The table list is fetched once per thread start, while local sync times are reread every
	 * round, so tables the cloud adds later are not picked up until the thread is restarted.
	 */
	@Override
	public void run() {
		//逻辑为：
		//①在线程开始的时候请求云端需要下行的码表
		//②每轮循环重新从本地拉取一遍各个表最近一次同步的时间
		//③根据码表和同步时间逐表请求云端的下行数据
		//④每轮结束后挂起十秒再进行下一轮
		
		//没有初始化好GUID的 话 直接停
		if (guid == null || guid.length() <= 0) {
			log.info("餐馆的GUID还没初始化，下行线程停止。");
			return;
		}

		// 请求云端需要下行的表
		DownloadDataType dataFromCloud = downProc.getData("getDownloadTables", null);
		
		//云端接口没返回或者返回为空就退出
		if (dataFromCloud == null) {
			log.info("请求下行列表返回值为空,下行线程停止。");
			return;
		}
		
		// 云端的表
		List<String> allTables = dataFromCloud.getTables();
		//云端接口返回的表的列表如果为空那就也直接停了，因为这证明没有码表需要下行
		if (allTables == null || allTables.size() == 0) {
			log.info("云端返回的下行列表为空，没有需要下行的表，线程停止。");
			return;
		}

		//开始循环
		while(true) {
			// 获取本地的最新同步时间点表
			ILatestSynchronizeAction action = (ILatestSynchronizeAction) SpringFactory.getBean("latestSyncAction");
			// 访问数据库获取本地所有的最近一次同步的内容
			List<LatestSynchronize> allLatestSyncs = action.getAll();
			// 保存下一步要与云端交互的同步点数据
			List<LatestSynchronize> syncTables = new ArrayList<LatestSynchronize>();
			// Builds one sync point per cloud table; for example a cloud table "Dish" with no
			// local row is sent with latestTime 0, so the cloud returns all of its rows.
			for (int i = 0; i < allTables.size(); i++) {
				// 拿到码表数据
				String tableName = allTables.get(i);
				LatestSynchronize sync = new LatestSynchronize();
				// 更新表名字
				sync.setTableName(tableName);
				
				// 用于匹配最新的同步时间
				for (int j = 0; j < allLatestSyncs.size(); j++) {

					// No break here: if several local rows share the table name, the last match's
					// time is used.
					LatestSynchronize ls = allLatestSyncs.get(j);
					// 如果本地数据库中找到这张表最近的同步时间就放到对应表名的同步点中
					if (tableName.equals(ls.getTableName())) {
						sync.setLatestTime(ls.getLatestTime());
					}
				}
				// 如果本地同步时间为空，设置为1970年
				if (sync.getLatestTime() == null) {
					sync.setLatestTime(0l);
				}
				syncTables.add(sync);
			}

			// syncs is static, so every DownloadHandler instance shares and replaces the same list
			// that synchronization reads.
			syncs = syncTables;

			// 开始对应表的同步
			synchronization();
			
			//本轮操作完成后挂起十秒
			try {
				// Interruption is only printed, so the loop carries on and has no exit.
				Thread.sleep(10*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 逐表请求云端下行数据并保存到本地
	 */
	public void synchronization() {
		
		// Each table gets one request per round, with the delay pause after it whether it succeeds
		// or not.
		for (int i = 0; i < syncs.size(); i++) {
			DownloadDataType toCloud = new DownloadDataType();
			//拿到同步点数据：码表和最新一次同步时间
			LatestSynchronize ls = syncs.get(i);
			String tableName = ls.getTableName();
			
			toCloud.setLatestSync(ls);
			toCloud.setGuid(guid);
			//请求云端的下行数据
			DownloadDataType dataFromCloud = downProc.getData("getDownloadData", toCloud);
				//当前的表名
				String curTable = tableName;
				// A null reply, a "failure" mark (nothing new) or any other mark skips the table;
				// its sync point is unchanged, so the same time is sent again next round.
				if(null == dataFromCloud || !"success".equals(dataFromCloud.getMark()) ){
					if(null != dataFromCloud && "failure".equals(dataFromCloud.getMark())){
					//被标记成失败说明没有需要下行的数据
					log.info(curTable + "表没有需要下行的数据");
				}
					delay();
					continue;
				}else{
					HashMap<String, String> tableData = dataFromCloud.getSyncMap();
					// From here the table name comes from the cloud reply, not from the request,
					// and it keys the data map, the DAO lookup and TypeFactory.
					curTable = dataFromCloud.getCurTable();
					Long latestTime = dataFromCloud.getLatestTime();
					// 每张表的json字符串
					String json = tableData.get(curTable);
					log.info("从云端拿到了"+curTable+"表返回的下行数据："+json);
						if (json != null) {
							// 表名首字母小写
							String lowerTab = StringUtil.first2Lower(curTable);
							// 获取相应表的dao
							BaseDaoImp baseDao = (BaseDaoImp)SpringFactory.getBean(lowerTab+"Dao");
							// 获取表对应的type
							Type pojoType = TypeFactory.valueOf(curTable).getType();
							// 保存数据到本地表
							try {
								// When the save throws, the sync point is left untouched and the
								// rows are requested again in the next round.
								baseDao.saveDownloadData(curTable, json, pojoType);
							} catch (RuntimeException e) {
								log.error(curTable + "表下行失败，稍后将重新尝试。", e);
								delay();
								continue;
							}
							// 验证同步时间
							Object object = baseDao.loadObjectByRecordTime(latestTime);
							// 同步时间一致
							if (object != null) {
								// These two tables defer the sync-point update to their picture
								// transfers; other tables update at once.
								if (curTable.equals("Image")) {
									downloadImg(json, baseDao, pojoType, latestTime);
								}else if (curTable.equals("Restaurant")) {
									downloadRestaurantImg(json, baseDao, pojoType, latestTime);
								}else {
									// 更新同步点表
									updateLatestSynchronize(curTable, latestTime);
								}
							}else {
								log.info(curTable + "表下行失败，稍后将重新尝试。");
							}
						}else {
							log.info("  请求下行数据失败，json为null");
						}
				}
				// 休眠一秒后下一张表
				delay();
			}

		}
	
	/**
	 *根据回传的json数组下载相应的restaurant图片到指定位置，并修改同步时间
	 * @param json
	 * @param baseDao
	 * @param type
	 * @param latestTime
	 */
	private void downloadRestaurantImg(String json, BaseDaoImp baseDao,
			Type type, final Long latestTime) {
		// Builds a single-file transfer: the cloud FTP URL maps to the local server path, and the
		// update is done in the transfer callback.
		FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
		HashMap<String, String> fileList = new HashMap<String, String>();
		List<String> squence = new ArrayList<String>();
		//解析JSON数据
		List<Restaurant>  restaurants = (List<Restaurant>)GsonUtil.getObjectFromGson(json, type);
		// Only the first restaurant in the reply is used for the picture.
		Restaurant restaurant = restaurants.get(0);
		//下载图片
		String imgPath = restaurant.getImagePath();
		if(imgPath != null){
			// replace changes every "client" in the path. For example "a/client/" + BUSINESS +
			// "x.jpg" becomes cloud path "a/cloud/" + BUSINESS + guid + "/x.jpg", so each
			// restaurant's files sit under its own GUID folder.
			String path = imgPath.replace("client", "cloud");
			String[] s = path.split(Directory.BUSINESS); 
			if(s.length == 2){//路径有效性判断
				String cloudImgPath = s[0] + Directory.BUSINESS +guid+"/"+ s[1];	//云端图片路径
				String absoluteImgPath = cloudFtpUrl + cloudImgPath;
				boolean fileExist = FileUtil.isCloudFtpFileExist(cloudImgPath,ServIPSupplior.REMOTE_FTP_CLIENT);//云端是否存在图片的表示，存在则下行
				if(fileExist){	//如果存在
					log.info("餐馆图片在云端FTP上存在,即将下行  "+cloudImgPath);
					//替换成本地路径
					String address = FileUtil.getPath(imgPath);
					// The local target is the directory from FileUtil.getPath with "client"
					// swapped for "server".
					String serverImgPath = address.replace("client","server");
					fileList.put(absoluteImgPath, serverImgPath);
					squence.add(absoluteImgPath);
					info.setFileList(fileList);
					info.setSequence(squence);
					info.setUploadOrDownload("upload");
					FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
						@Override
						public boolean notify(String finishedFile, boolean state) {
							// A failed copy leaves the old sync time, so the Restaurant row and
							// its picture are fetched again next round.
							if(state){//图片下行成功再进行数据库表修改
								updateLatestSynchronize("Restaurant", latestTime);
								log.info("餐馆图片下行成功 " + finishedFile);
							}else{
								log.info("餐馆图片下行失败 " + finishedFile);
							}
							return state;
						}
					},ServIPSupplior.SERVER_TO_SERVER );
					processor.processInfo(info);
				}else{          //云端不存在也更新本地同步时间
					log.info("餐馆图片在云端FTP上不存在,不下行  "+cloudImgPath);
					updateLatestSynchronize("Restaurant", latestTime);
				}
			}else{  //路径无效 也更新本地同步时间
				log.info(path+" 图片路径无效，已跳过");
				updateLatestSynchronize("Restaurant", latestTime);
			}
		}else{
			updateLatestSynchronize("Restaurant", latestTime);
		}

	}

	/**
	 *根据回传的json数组下载相应的图片到指定位置，并修改同步时间
	 * @param json
	 * @param baseDao
	 * @param type
	 * @param latestTime
	 */
	private void downloadImg(final String json, final BaseDaoImp baseDao, final Type type, final Long latestTime){
		// The picture work runs on a pool thread, so synchronization goes on to the next table,
		// and the Image sync point is updated later from this thread or its callback.
		TCPThreadPool.getInstance().createThread("uploadSyncImg", new Runnable() {
			int downloadSuccess = 0;
			int need2download = 0;
			@Override
			public void run() {
				List<Image>  images = (List<Image>) GsonUtil.getObjectFromGson(json,type);
				//遍历每个图片对象，判断表内图片是否需要下载，将需要下载的放入集合
				FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
				HashMap<String, String> fileList = new HashMap<String, String>();
				List<String> squence = new ArrayList<String>();
				for (Image image : images) {
					String fileName = image.getFileName();
					String address = image.getAddress();
					// Rows with no file name or address, or whose address starts with
					// Directory.IMAGES, are skipped and count as needing no download.
					if(fileName != null &&  address != null && !address.startsWith(Directory.IMAGES)){
						//只有在图片存在并且图片在本地表中路径不为image时进行下载，其他情况跳过
						//拼接图片路径
						String path = address.replace("client", "cloud");
						String[] s = path.split(Directory.BUSINESS);
						if(s.length != 2){//路径无效则不下行
							log.info(path + " 图片路径无效，已跳过");
							continue;
						}
						// Unlike the restaurant path, the file name is appended after the
						// split-and-GUID path.
						String cloudImgPath = s[0] + Directory.BUSINESS + guid + "/" + s[1] + fileName;
						String absoluteImgPath = cloudFtpUrl + cloudImgPath;
						//判断云端图片是否存在
						boolean fileExist = FileUtil.isCloudFtpFileExist(cloudImgPath,ServIPSupplior.REMOTE_FTP_CLIENT);
						if(fileExist){	//如果存在
							log.info("图片在云端FTP上存在,即将下行："+ cloudImgPath);
							//替换成本地路径
							String serverImgPath = address.replace("client","server");
							// The map is keyed by cloud URL, so rows pointing to the same file add
							// one entry, and need2download counts distinct files.
							fileList.put(absoluteImgPath, serverImgPath);
							squence.add(absoluteImgPath);
						}else{
							log.info("图片在云端FTP上不存在,不下行："+ cloudImgPath);
						}
					}
				}
				info.setFileList(fileList);
				info.setSequence(squence);
				info.setUploadOrDownload("upload");
				need2download = fileList.size();
				// 没有需要下行的图片，直接更新同步时间
				if(need2download == 0){
					updateLatestSynchronize("Image", latestTime);
					return;
				}
				FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify() {
					@Override
					public boolean notify(String finishedFile, boolean state) {
						// Each successful file adds one for every image row with that name; once
						// the counter equals need2download the sync time moves, and failed files
						// never add, so the table is retried next round.
						String fileName = FileUtil.getFileName(finishedFile);
						if(state){
							log.info("图片"+fileName + "成功下行到服务器");
							 //只支持一张图片一个fileName
							 for (Image image : images) {
							        if(image.getFileName() != null && image.getFileName().equals(fileName)){
								       downloadSuccess = downloadSuccess +1;
							        }
							 }
						}

						if(downloadSuccess == need2download){
							//只有在所有下载工作都完成时才更新同步时间
							updateLatestSynchronize("Image", latestTime);
							log.info("Image表所有记录对应的图片都下行完毕");
						}

						return state;
					}
				},ServIPSupplior.SERVER_TO_SERVER );
				processor.processInfo(info);
			}
		});
	}

	/**
	 * 更改本地最新的同步时间 
	 * @param tableName  哪个表
	 * @param latestTime 更改的最新时间
	 */
	final void updateLatestSynchronize(String tableName, Long latestTime) {
		// Works as an upsert on the table name: an existing row keeps its ID and is overwritten,
		// otherwise a new row is added.
		ILatestSynchronizeAction action = (ILatestSynchronizeAction) SpringFactory.getBean("latestSyncAction");
		
		//设置新建同步表
		LatestSynchronize latestSync = new LatestSynchronize();
		latestSync.setLatestTime(latestTime);
		latestSync.setTableName(tableName);
		
		// 获取本地同步表
		LatestSynchronize ls = action.getByTbName(tableName);
		// 找到该表更新
		if (ls != null) {
			latestSync.setLatestSynchronizeID(ls.getLatestSynchronizeID());
			action.update(latestSync);
		}else {
			action.add(latestSync);
		}
	}
	
	/**
	 * 初始化带用户名密码的ftp路径
	 */
	private void initFtpURL() {
		String userName = PropertiesUtil.getProperty(
				"ftpAccount2cloud.properties", "ftp_username");
		String password = PropertiesUtil.getProperty(
				"ftpAccount2cloud.properties", "ftp_password");
		try {
			// The properties hold encrypted values, decrypted here to UTF-8 text before they go
			// into the URL.
			userName = new String(AESEncrypter.decrypt(userName), "utf-8");
			password = new String(AESEncrypter.decrypt(password), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String remoteFTPAddress = PropertiesUtil.getProperty("serverConfig.properties", "remote_hostname");
		String ftpPort = PropertiesUtil.getProperty("serverConfig.properties", "remote_port");
		cloudFtpUrl = cloudFtpUrl + userName +":"+ password + "@" + remoteFTPAddress+":"+ftpPort+"/";
	}

	/**
	 * 初始化本地餐馆GUID
	 * 用于下行线程
	 */
	public void initGUID() {
		
		IRestaurantManager manager = (IRestaurantManager) SpringFactory.getBean("restaurantManager");
		// Only the first restaurant's GUID is used, and guid keeps its empty default when there is
		// none.
		List<?> restaurants = manager.getFirstRestaurant();
		if (restaurants == null || restaurants.isEmpty()) {
			return;
		}
		Restaurant res = (Restaurant) restaurants.get(0);
		guid = res.getGUID();
	}

	/**
	 * 用于控制休眠
	 * 
	 */
	public void delay() {
		
		try {
			// Pause between tables, 1000 ms unless setDelay changes it; an interruption is printed
			// and the pause ends early.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public long getDelay() {
		
		return delay;
	}

	/**
	 * 让用户控制休眠时间
	 * 
	 * @param delay
	 */
	public void setDelay(long delay) {
		
		this.delay = delay;
	}

}
