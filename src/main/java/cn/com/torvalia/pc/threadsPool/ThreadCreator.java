package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.modules.IModule;
import cn.com.torvalia.pc.modulesFactory.ModuleFactory;

import java.util.logging.Logger;

public class ThreadCreator {
	private ThreadInfoManager tdhInfoManager = new ThreadInfoManager();
	private Logger log = Logger.getLogger("ThreadCreatorLog.properties");
	private void showInfo(String info){
		log.info("ThreadCreator . " + info);
	}
	private int countor = 0;
	/**
	 * create thread according to the current session of the info.
	 * first put the info into the cache under its sessionID,
	 * then create the thread if no thread exists for the module yet
	 * @param info
	 * @param cache
	 * @return the new thread, or null if none was created
	 * @throws Exception 
	 */
	public synchronized Thread createThreadFromInfo(IInfo info, UDPCache cache) throws Exception{
		Thread thd = null;
		if(info != null){
			String moduleName = info.getCurrentInfoDetails().getCurrentModule();
			String currentSessionID = info.getCurrentInfoDetails().getCurrentSessionID();
				
			showInfo("createThreadFromInfo moduleName : " + moduleName);
			boolean cacheAdded = false;
			try {
				if(!cache.isExist(currentSessionID)){
					cache.setCacheInfo(currentSessionID, (UDPInfo)info);
					cacheAdded = true;
				}
				if(!tdhInfoManager.threadIsExist(moduleName)){
					
					IModule rwModule = ModuleFactory.getModule(info);
					if(rwModule != null){
						countor ++ ;
						showInfo("createThreadFromInfo countor : " + countor);
						thd = new Thread(rwModule);
						thd.setName(moduleName + currentSessionID);
						tdhInfoManager.addModuleThread(moduleName, currentSessionID);
					}else{
						cache.removeCacheInfo(currentSessionID);
					}
				}else{
					tdhInfoManager.addModuleThread(moduleName, currentSessionID);
					return null;
				}
				
				return thd;
				
			} catch (Throwable e) {
				e.printStackTrace();
				if(cacheAdded){
					try {
						cache.removeCacheInfo(currentSessionID);
					} catch (Throwable removeError) {
						removeError.printStackTrace();
					}
				}
			}
		}else{
			showInfo("createThread requestID error !!! the specified sessionID doesn't exist!!!");
			throw new Exception("the fileInfo of specified sessionID doesn't exist!!!!");
		}
		
		
		return thd;
	}
	
	
}
