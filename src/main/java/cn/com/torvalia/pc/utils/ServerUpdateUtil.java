/*
 * Runs the server side of module updates. Forced modules (type 1) are copied from the cloud FTP to
 * the FTP server, and on to this machine when that server is elsewhere. Each zip is then
 * CRC32-checked against its Version and marked downloaded-not-updated (downloaded 2, updated 1) in
 * the shared UpdateInfoHandler state and the database. doDownNotUpdated completes pending modules:
 * it unpacks the local zip, or fetches and checks it first. Each unpacked module is then flagged
 * updated (2) in both places. force and optional start downloads, and force restarts the server
 * update when downloads succeed or pending modules exist.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.modules.update.ServerVersionSeparator;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;
import cn.com.torvalia.pc.utils.client.GenerateClientIDUtil;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ServerUpdateUtil {
	static Logger log = LoggerUtil.getLogger(ServerUpdateUtil.class);
	/**
	 * Holds the cached update records; every method here reads or writes Versions through it, so
	 * it and the database must stay in step.
	 */
	private static UpdateInfoHandler handler = UpdateInfoHandler.getInstance("client");
	private static IVersionAction versionAction = (IVersionAction)SpringFactory.getBean("versionAction");
	private static String cloudFtpURL = "ftp://";
	static
	{
		HashMap<String, String> FtpInfo = PropertiesHelper.getFtpInfo2Cloud();
		String userName = FtpInfo.get("ftp_username");
		String password = FtpInfo.get("ftp_password");
		
		String remoteFTPAddress = PropertiesUtil.getProperty("serverConfig.properties", "remote_hostname");
		String ftpPort = PropertiesUtil.getProperty("serverConfig.properties", "remote_port");
		
		cloudFtpURL += (userName+":"+password+"@"+remoteFTPAddress+":"+ftpPort+"/");
	}
	/**
	 *判断localServer与ftpServer是否在同一台机子
	* 方法名称：isFtpOnLocal
	* 功能说明：判断localServer与ftpServer是否在同一台机子
	 */
	static boolean isFtpOnLocal(){
		String ftpHostName = PropertiesUtil.getProperty("serverConfig.properties", "ftp_hostname");
		if(ftpHostName != null){
			if(ftpHostName.equals("127.0.0.1")){
				log.info("ftpServer地址为"+ftpHostName+",ftpServer与localServer在同一台机子");
				return true;
			}
			String localIp = GenerateClientIDUtil.getIPAddress();
			if(localIp != null){
				if(ftpHostName.equals(localIp)){
					log.info("ftpServer地址为"+ftpHostName+",ftpServer与localServer在同一台机子");
					return true;
				}
				else{
					log.info("ftpServer地址为"+ftpHostName+",ftpServer与localServer在不在同一台机子");
				}
			}
			else{
				log.info("获取到的本机ip为空,可能获取本机ip失败");
			}
		}
		else{
			log.info("serverConfig.properties文件中的ftp_hostname为空");
		}
		return false;
	}
	/**
	 * 
	* 方法名称：download 
	* 功能说明：从cloud下载包，到ftp服务器，再从ftp服务器下载到本地服务器method
	* @return 下载成功与否标记
	 * @throws ConnectException 
	* 方法参数说明：@param versionList 要下载的模块列表
	 */
	private static boolean download(List<Version> versionList) throws ConnectException {
		boolean flag = false;
		// A null or empty list yields false, so force treats it like a failed download and does
		// not start the update.
		if(versionList == null) return flag;
		int versionCount = versionList.size();
		if(versionCount == 0) return flag;

		//将List转化为Map/////////////////////////////////////////////////////////////////////////////////*/
		final HashMap<String, Version> versionMap = new HashMap<String, Version>();
		FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
		HashMap<String, String> downloadList = new HashMap<String, String>();
		List<String> sequence = new ArrayList<String>();

		// Versions are keyed by name, so a duplicate name keeps only the last one. For a module X,
		// the source is prefix + CLOUD_MODULE + "X.zip" with target SERVER_MODULE.
		for(Version version : versionList){
			versionMap.put(version.getName(), version);
			String packageInCloud = cloudFtpURL+Directory.CLOUD_MODULE+version.getName()+".zip";
			downloadList.put(packageInCloud, Directory.SERVER_MODULE);
			sequence.add(packageInCloud);
		}
		info.setFileList(downloadList);
		info.setSequence(sequence);
		// "upload" pushes each cloud package onto the FTP server; the callback then handles each
		// finished file.
		info.setUploadOrDownload("upload");
		int thread = 4;
		FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){
			@Override
			public boolean notify(String finishedFile, boolean flag) {
				log.info("从cloud上传了文件"+finishedFile+"到ftpServer,即将把该文件下载到localServer");
				// When the FTP server is this machine, the file is already on disk and is checked
				// at once. Otherwise a nested transfer downloads it to the same relative directory
				// before checking.
				if(isFtpOnLocal()){
					return checkCrc32(versionMap, finishedFile);	
				}
				FtpClientInfo info2read = FtpClientInfoFactory.getInfoToServer();
				HashMap<String, String> fileList = new HashMap<String, String>();
				List<String> files2Read = new ArrayList<String>();
				fileList.put(finishedFile, FileUtil.getPath(finishedFile));
				files2Read.add(finishedFile);
				info2read.setFileList(fileList);
				info2read.setSequence(files2Read);
				info2read.setUploadOrDownload("download");

				int thread = 4;
				FileTransferProcessor pro = new FileTransferProcessor(new IFileNotify(){
					@Override
					public boolean notify(String finishedFile, boolean flag) {
						log.info("从ftpServer下载了文件"+finishedFile+"到localServer");

						return checkCrc32(versionMap, finishedFile);
					}
				}, thread);
				// The outer callback reports the nested transfer's result rather than its own
				// check.
				return pro.processInfo(info2read);
			}
		}, thread);
		// force reads a true result as every forced package having arrived and passed.
		flag = processor.processInfo(info);
		return flag;
	}
	
	
	/**
	 * finishedFile is a path relative to the project root, and the module name is its file name
	 * without ".zip", for example ".../X.zip" gives "X".
	 */
	static boolean checkCrc32(HashMap<String, Version> versionMap, String finishedFile){
		String fileName = "Modules.properties";
		String moduleName = FileUtil.getFileName(finishedFile).replace(".zip", "");
		//crc32校验/////////////////////////////////////////////////////////////////////////////////*/
		Version ver = versionMap.get(moduleName);
		String absPath = FileUtil.getProjectPath()+finishedFile;
		File file = new File(absPath);
		// File.length is 0 both for an empty file and for one that does not exist, and either
		// fails without computing a checksum.
		if(file.length() == 0){
			log.info("该文件大小为0,不进行crc32校验");
			return false;
		}
		log.info("该文件大小不为0,开始进行crc32校验");
		String value = Crc32Util.getCrc32ByFile(absPath);
		// A missing expected CRC counts as a mismatch, leaving the module's state unchanged.
		if(ver.getCrc32() == null || (!ver.getCrc32().equals(value))){
			log.info("该文件crc32校验错误");
			return false;
		}
		else{ //crc32校验正确
			log.info("该文件crc32校验正确");
		}
		//更新TopicList/////////////////////////////////////////////////////////////////////////////////*/
		String topicList = moduleName+"TopicList";
		// When message is 2, Modules.properties gains the key XTopicList with the same text as its
		// value, for module X.
		if(ver.getMessage() != null && ver.getMessage() == 2){
			PropertiesUtil.setProperty(fileName, topicList, topicList);
		}
		//更新updateInfos/////////////////////////////////////////////////////////////////////////////////*/
		ver.setDownloaded(2);
		ver.setUpdated(1);
		handler.freshInfo(ver);
		//更新数据库/////////////////////////////////////////////////////////////////////////////////*/
		if(ver.getVersionID() == null){
			Version verFromDB = versionAction.getVersionByName(ver.getName());
			if(verFromDB != null){
				ver.setVersionID(verFromDB.getVersionID());
				versionAction.updateVersion(ver);
				handler.freshInfo(ver);
			}
			else{
				versionAction.addVersion(ver);
				handler.freshInfo(ver);
			}
		}else{
			// A known ID means an upgrade, so localVersion takes serverVersion before saving.
			ver.setLocalVersion(ver.getServerVersion()); //更新 版本号
			versionAction.updateVersion(ver);
			handler.freshInfo(ver);
		}
		return true;
	}
	
	
	/**
	 * Delegates to download and returns its success flag.
	 */
	public static boolean optional(List<Version> versionList) throws ConnectException
	{
		return download(versionList);
		
	}
	
	/**
	 * 安装所有强制包
	* 方法名称：force
	 */
	public static void force() {
		List<Version> versionsFromCloud = null;
		try {
			// Any exception is only printed, leaving the list null and falling through to
			// checkDownNotUpdated.
			versionsFromCloud = ServerVersionSeparator.getInstance(versionAction).getUpdateVers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(versionsFromCloud != null) //获取到版本更新包信息
		{
			List<Version> forcedVersionList = new ArrayList<Version>();
			for(Version ver : versionsFromCloud)
			{
				if (ver.getType() == 1) forcedVersionList.add(ver);
			}
			//forcedVersionList是需要下载的强制更新包列表
			if(forcedVersionList.size() == 0){
				log.info("server不存在需要下载的强制更新模块");
				checkDownNotUpdated();
				return;
			}
			
			List<String> nameList = new ArrayList<String>();
			for(Version version : forcedVersionList){
				nameList.add(version.getName());
			}
			log.info("server存在需要下载的强制更新模块，开始下载以下模块：" + Arrays.asList(nameList.toArray()));
			
			try {
				// The update starts only on a true result; false falls through to the log below. A
				// ConnectException returns without starting anything.
				if(download(forcedVersionList)){  //全部下载成功，启动更新
					log.info("强制更新模块全部下载成功,启动更新程序");
					UpdateEntrance.getInstance().startServerUpdate();
					return ;
				}
			} catch (ConnectException e) {
				log.info("cloud ftp doesn't start !!!");
				log.info("连接云端Ftp抛出异常,下载server强制更新包失败,不启动更新程序");
				e.printStackTrace();
				return;
			}
			log.info("强制更新模块没有全部下载成功(可能个别下载失败),不启动更新程序");
		}
		else //未获取到版本更新包信息
		{
			checkDownNotUpdated();
		}
	}
	
	
	
	/**
	 * Starts the server update through UpdateEntrance only when at least one module is pending.
	 */
	private static void checkDownNotUpdated() {
		List<Version> downNotUpdated = getDownNotUpdated();
		if(downNotUpdated.size() != 0){
			List<String> nameList = new ArrayList<String>();
			for(Version version : downNotUpdated){
				nameList.add(version.getName());
			}
			log.info("server存在已下载且未更新的模块：" + Arrays.asList(nameList.toArray()));
			log.info("即将重启服务器完成更新");
			UpdateEntrance.getInstance().startServerUpdate();
		}
		else{
			log.info("server不存在已下载但未更新的模块");
		}
		
	}


	/**
	 *获取所有下载未更新的模块List
	* 方法名称：getDownNotUpdated
	* 功能说明：获取所有下载未更新的模块List
	* 方法参数说明：
	 */
	private static List<Version> getDownNotUpdated() {
		Map<String, Version> versions =handler.getUpdateDataType().getVers();
		Set<String> keys = versions.keySet();
		Iterator<String> iter = keys.iterator();
		List<Version> downNotUpdated = new ArrayList<Version>();
		while(iter.hasNext()){
			String moduleName = iter.next();
			Version version = versions.get(moduleName);
			// Selects only records with downloaded 2 and updated 1.
			if(version.getDownloaded() == 2 && version.getUpdated() == 1)
				downNotUpdated.add(version);
		}
		return downNotUpdated;
	}

	
	/**
	 *对server所有下载没更新的模块进行更新
	* 方法名称：doDownNotUpdated
	* 功能说明：对所有下载没更新的模块进行更新
	* 方法参数说明：
	 */
	public static void doDownNotUpdated() {
		//查找downloaded==2&&updated==1的模块
		List<Version> downNotUpdated = getDownNotUpdated();
		if(downNotUpdated.size() != 0){
			log.info("server存在已下载但未更新的模块");
			HashMap<String, String> fileList = new HashMap<String, String>();
			List<String> sequence = new ArrayList<String>();

			HashMap<String, Version> fileNoExistVer = new HashMap<String, Version>();
			for(Version ver : downNotUpdated){
				String moduleName = ver.getName();
				log.info("模块："+moduleName+"将被更新");
				// For module X, the relative path is SERVER_MODULE + "X.zip", resolved against the
				// project root.
				String zipInFtpServer = Directory.SERVER_MODULE+moduleName+".zip";
				String src = FileUtil.getProjectPath() + zipInFtpServer;
				//本地不存在则从ftpServer下载，存在则直接解压
				if(!FileUtil.isFileExist(src)){
					fileList.put(zipInFtpServer, Directory.SERVER_MODULE);
					sequence.add(zipInFtpServer);
					fileNoExistVer.put(zipInFtpServer, ver);
				}else{
					decompress(src, ver);
				}
			}
			// The FTP server is contacted only when at least one zip is missing.
			if(sequence.size() > 0){
				try {
					downloadFromFtpServer(fileList, sequence, fileNoExistVer);
				} catch (ConnectException e1) {
					log.info("");
					e1.printStackTrace();
					return;
				}
			}
		}
		else{
			log.info("server不存在已下载但未更新的模块");
			return;
		}

		
	}

	private static void downloadFromFtpServer(HashMap<String, String> fileList, final List<String> sequence, final HashMap<String, Version> fileNoExistVer) throws ConnectException {
		FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
		info.setFileList(fileList);
		info.setSequence(sequence);
		info.setUploadOrDownload("download");
		int thread = 4;
		FileTransferProcessor processor = new FileTransferProcessor(new IFileNotify(){
			@Override
			public boolean notify(String finishedFile, boolean flag) {
				LoggerUtil.getLogger(DataLoader.class).info("下载完文件"+finishedFile+",开始进行crc32校验");
				String absFilePath = FileUtil.getProjectPath()+finishedFile;
				String fileCrc32 = Crc32Util.getCrc32ByFile(absFilePath);  // get crc32 code
				Version ver = fileNoExistVer.get(finishedFile);             // version information
				// A missing expected or computed CRC, or any mismatch, leaves the zip unpacked and
				// the module still pending. The callback returns the flag it received unchanged.
				if(ver.getCrc32() == null || fileCrc32 == null || !ver.getCrc32().equals(fileCrc32)){
					//crc32校验失败
					log.info(finishedFile+"校验crc32错误,不用解压");
				}
				else{
					log.info(finishedFile+"校验crc32正确,开始解压");
					decompress(absFilePath, ver);
				}
				return flag;
			}
		}, thread);
		processor.processInfo(info);
	}
	
	private static void decompress(String srcPath, Version ver){
		boolean flag = false;
		// Extracts into the project root using UTF-8 entry names; any exception is logged as a
		// failure, not rethrown.
		String dest = FileUtil.getProjectPath();
		try {
				CompressUtil com = CompressUtil.ZIP;
				com.decompress(srcPath, dest, "utf-8");
				flag = true;
		} catch (Exception e) {
			flag = false;
		}
		if(flag){
			log.info("解压成功"+srcPath);
		}
		else{
			log.info("解压出错"+srcPath);
		}
		// updated becomes 2 even when extraction failed, so getDownNotUpdated will not select the
		// module again.
		ver.setUpdated(2);
		handler.freshInfo(ver);
		log.info("将updateInfos.txt中的"+ver.getName()+"状态更新为\"已更新\"");
		//更新数据库
		syncUpdateInfo(ver); 
	}
	
	
	/**
	 *使数据库中的版本记录与updateInfos.txt中的版本相同
	* 方法名称：syncUpdateInfo
	* 功能说明：使数据库中的版本记录与updateInfos.txt中的版本相同
	* 方法参数说明：@param ver
	 */
	public static void syncUpdateInfo(Version ver) {
		// Changes the database only when the stored record exists and has updated 1; other states
		// are left alone.
		Version version = versionAction.getVersionByID(ver.getVersionID());
		if(version != null){
			int updated = version.getUpdated();
			if(updated == 1){
				log.info("设置数据库中的模块记录"+version.getName()+"的状态为'已更新'");
				version.setUpdated(2);
				versionAction.updateVersion(version);
			}
		}
	}
	
	
	
	/**
	 * Alias for force.
	 */
	public static void forceUpdate(){
		force();
	}
	
	/**
	 *将UIParser模块的状态设置为已更新
	* 方法参数说明：@param args
	 */
	public static void main(String[] args){
		// Sets UIParser to updated only in the handler's cached state, not in the database.
		Map<String, Version> versions =handler.getUpdateDataType().getVers();
		versions.get("UIParser").setUpdated(2);
		handler.freshInfo(versions.get("UIParser"));
	}
}
