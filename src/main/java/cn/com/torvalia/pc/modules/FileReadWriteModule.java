/*
 * Runs a file-transfer worker for UDP sessions on its own thread. setInfo must be called first,
 * because run reads the module name from that info. run then polls ModuleThreadCache for the
 * session IDs listed under that name and pulls each session's UDPInfo from UDPCache.
 * executeCommand passes each UDPInfo to an acceptor or connector file processor, chosen by the
 * session's role and its download or upload operation. Each handled UDPInfo is then moved from
 * UDPCache to UDPData2SendCache, and after enough consecutive misses the thread's entry is removed
 * and run ends.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.ModuleThreadCache;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;
import cn.com.torvalia.pc.modules.udpModules.AcceptorFileProcessor;
import cn.com.torvalia.pc.modules.udpModules.ConnectorFileProcessor;
import cn.com.torvalia.pc.threadsPool.ThreadCacheManager;

import java.util.List;
import java.util.logging.Logger;

/**
 * file read write module
 */
public class FileReadWriteModule implements IModule {
	private Logger log = Logger.getLogger("FileReadWriteModuleLog.properties");
	private void showInfo(String info){
		log.info("FileReadWriteModule . "+info);
	}
	
	//模块配置  软件 ======================================
	//模块数据处理命令
	private String download = "download";
	private String upload = "upload";
	//通信角色
	private String udpConnector = "udpClient";
	private String udpAcceptor = "udpServer";
	//模块配置  软件 end//======================================
	
	//对象
	private UDPCache udpCache = UDPCache.getInstance();
	private UDPData2SendCache udpSendCache = UDPData2SendCache.getInstance();
	private ModuleThreadCache moduleThreadCache = ModuleThreadCache.getInstance();
	
	//变量
	private UDPInfo info = null;
	private FileInfo fileInfo = null;
	
	private FileInfo getFileInfo() {
		FileInfo fileInfo = null;
		if(info!=null){
			fileInfo = info.getFileInfo();
		}
		return fileInfo;
	}

	//过程
	private AcceptorFileProcessor acptFilePro = null;
	private ConnectorFileProcessor cnctFilePro = null;
	//睡眠时间
	private int sleepTime = 5;
	//重试次数
	private int tryTimes = 100;
	/**
	 * 模块的主驱动程序，在新线程中调用该函数
	 */
	@Override
	public void run() {
		// Reads the field set by setInfo; without that call this line throws NullPointerException.
		showInfo("run info moduleName : "+info.getCurrentInfoDetails().getCurrentModule());
		showInfo("run info sessionID : "+info.getCurrentInfoDetails().getCurrentSessionID());
		String moduleName = info.getCurrentInfoDetails().getCurrentModule();
		int times = 0;
		
		// The loop exits only on timeout or interrupt. A null key list restarts the loop at once
		// without sleeping. An empty list skips the for loop, so neither the miss counter nor the
		// sleep advances until keys appear.
		while(true){
			UDPInfo info = null;
			List<String> keys = null;
			try {
				keys = moduleThreadCache.getCacheInfo(moduleName);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if(keys==null){
				continue;
			}
			for(int i = 0;i<keys.size();i++){
				String sessionID = keys.get(i);
				try {
					info = getCacheInfo(sessionID);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(info!=null){
					//have info
					boolean flag = executeCommand(info);
					showInfo("run . flag : "+flag);
					setInfo2SendCache(info);
					// Any hit resets the miss counter. The counter is shared by all session IDs
					// rather than kept per session.
					times =0;
				}else{
					//wait time
					times = times+1;
					showInfo("run . tryTimes : "+times);
					// The session removed is the one whose lookup produced the hundredth
					// consecutive miss, which need not be the session given to setInfo.
					if(times==tryTimes){
						//thread time out
						try {
							removeThreadInfo(sessionID);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						return;
					}
				}
				try {
					showInfo("run "+"线程睡眠"+sleepTime+"毫秒！！");
					// sleep is static, so this pauses the calling thread. An interrupt is logged,
					// the interrupt status is restored, and run returns.
					Thread.currentThread().sleep(sleepTime);
				} catch (InterruptedException e) {
					showInfo("run 线程无法休眠，中断了。");
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return;
				}
				
			}
		}
	}

	private UDPInfo getCacheInfo(String sessionID) throws Throwable {
		showInfo("getCacheInfo . id : "+sessionID);
		return udpCache.getCacheInfo(sessionID);
	}
	
	/**
	 * 处理客户端
	 * 将UDPInfo对象解析成IO操作 
	 * @param info
	 */
	private boolean processConnector(UDPInfo info){
		boolean flag = false;
		showInfo("processConnector ");
		String operation = info.getCurrentInfoDetails().getOperation();
		showInfo("processConnector . operation : "+operation);
		String udpRole = info.getCurrentInfoDetails().getCurrentCommunity();
		showInfo("processConnector . udpRole : "+udpRole);
		if(operation.equals(download)){
			flag = connectorDownload(info);
		}else if(operation.equals(upload)){
			flag = connectorUpload(info);
		}
		
		return flag;
	}

	/**
	 * 处理服务器端
	 * 将UDPInfo对象解析成IO操作或调用其他模块
	 * @param info
	 */
	private boolean processAcceptor(UDPInfo info){
		boolean flag = false;
		showInfo("processAcceptor  ");
		// Keeps the session's FileInfo in the field, overwriting it for each session handled.
		fileInfo = info.getFileInfo();
		String operation = info.getCurrentInfoDetails().getOperation();
		showInfo("processAcceptor . operation : "+operation);
		String udpRole = info.getCurrentInfoDetails().getCurrentCommunity();
		showInfo("processAcceptor . udpRole : "+udpRole);
		if(operation.equals(download)){
			flag = acceptorDownload(info);
		}else if(operation.equals(upload)){
			flag = acceptorUpload(info);
		}
		return flag;
	}
	
	/**
	 * 设置模块信息，该函数在使用模块时必须首先调用
	 * @param info IInfo
	 */
	@Override
	public void setInfo(IInfo info) {
		this.info = (UDPInfo)info;
	}

	/**
	 * 返回模块包含的信息
	 * @return IInfo
	 */
	@Override
	public IInfo getInfo() {
		return this.info;
	}

	/**
	 * 当前模块（服务端）下载文件的方法
	 * @param info
	 * @return 执行结果标志
	 */
	private boolean acceptorDownload(UDPInfo info){
		boolean flag =  false;
		flag = acptFilePro.acceptorDownload(info);
		
		return flag;
	}
	
	/**
	 * 当前模块（服务端）上传文件的方法
	 * @param info
	 * @return 执行结果标志
	 */
	private boolean acceptorUpload(UDPInfo info){
		boolean flag =  false;
		flag = acptFilePro.acceptorUpload(info);
		
		return flag;
	}
	
	/**
	 * 当前模块（客户端）下载文件的方法
	 * @param info
	 * @return 执行结果标志
	 */
	private boolean connectorDownload(UDPInfo info){
		boolean flag =  false;
		flag = cnctFilePro.connectorDownload(info);
		return flag;
	}
	
	/**
	 * 当前模块（客户端）上传文件的方法
	 * @param info
	 * @return 执行结果标志
	 */
	private boolean connectorUpload(UDPInfo info){
		boolean flag =  false;
		flag = cnctFilePro.connectorUpload(info);
		
		return flag;
	}
	
	/**
	 * 执行模块指令
	 * @param udpInfo
	 * @return 执行结果标志
	 */
	@Override
	public boolean executeCommand(IInfo udpInfo){
		UDPInfo info = (UDPInfo)udpInfo;
		showInfo("----------executeCommand--------------");
		boolean flag= false;
		String operation = info.getCurrentInfoDetails().getOperation();
		showInfo("executeCommand . operation : "+operation);
		String udpRole = info.getCurrentInfoDetails().getCurrentCommunity();
		showInfo("executeCommand . udpRole : "+udpRole);
		//test getFileInfo
		showFileInfo(info.getFileInfo());
		
		
		// A role other than udpServer or udpClient, or an operation other than download or upload,
		// leaves flag false. A null role or operation throws NullPointerException here or in the
		// process methods.
		if(udpRole.equals(udpAcceptor)){
			//process acceptor file
			if(this.acptFilePro==null){
				acptFilePro = new AcceptorFileProcessor();
			}
			flag = processAcceptor(info);
		}else if(udpRole.equals(udpConnector)) {
			//process connector file
			if(this.cnctFilePro==null){
				cnctFilePro = new ConnectorFileProcessor();
			}
			flag = processConnector(info);
		}
		return flag;
	}
	
	/**
	 * 将数据由缓存传送到发送缓存
	 * @param udpCacheInfo
	 * @return
	 */
	private boolean setInfo2SendCache(UDPInfo udpCacheInfo){
		String udpCacheID = udpCacheInfo.getCurrentInfoDetails().getCurrentSessionID();
		boolean flag = false;
		try {
			// The move happens only if the session is still in UDPCache. If an exception occurs,
			// it is printed and the flag keeps whatever value the steps so far had set.
			if(udpCache.isExist(udpCacheID)){
				flag = udpSendCache.setCacheInfo(udpCacheID, udpCacheInfo);
				// On success this overwrites the result of setCacheInfo, so the method reports the
				// removal only.
				if(flag){
					flag = udpCache.removeCacheInfo(udpCacheID);
				}
				
			}
			showInfo("setInfo2SendCache isReady2Send ： "+udpCacheInfo.getReady2Send());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * 删除线程信息
	 * @param sessionID 会话ID
	 */
	private void removeThreadInfo(String sessionID) {
		// Removal goes through the static ThreadCacheManager, keyed by session ID.
		boolean flag = ThreadCacheManager.removeThread(sessionID);
		showInfo("removeThreadInfo . flag  : "+flag);
	}
	
	/**
	 * 控制台输出，查看文件信息
	 * @param fileInfo 文件信息
	 */
	private void showFileInfo(FileInfo fileInfo) {
		if(fileInfo!=null){
			String fileName = fileInfo.getFileName();
			showInfo("executeCommand . fileName  : "+fileName);
			String fileMd5Value = fileInfo.getFileMd5Value();
			showInfo("executeCommand . fileMd5Value  : "+fileMd5Value);
		}
	}

	/**设置执行方式，可忽略
	 * @param operation 操作名
	 * @return 执行结果
	 */
	@Override
	public boolean executeCommand(String operation) {
		
		return false;
	}
}
