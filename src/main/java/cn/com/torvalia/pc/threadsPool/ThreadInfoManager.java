/*
 * Keeps, for each module name, a list of session IDs in the shared ModuleThreadCache singleton.
 * threadIsExist reports whether a module already has an entry. addModuleThread appends a session
 * ID to that entry, creating the list when the module is seen for the first time.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.cache.ModuleThreadCache;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ThreadInfoManager {
	private ModuleThreadCache moduleThreadCache = ModuleThreadCache.getInstance();
	private Logger log = Logger.getLogger("ThreadInfoManagerLog.properties");
	private void showInfo(String info){
		log.info("ThreadInfoManager . " + info);
	}
	
	
	public boolean threadIsExist(String moduleName){
		boolean flag = true;
		flag = moduleThreadCache.isExist(moduleName);
		if(flag){
			showInfo("threadIsExist module thread is existed!!");
		}else{
			showInfo("threadIsExist module thread is not existed!!");
		}
		
		return flag;
	}
	public void addModuleThread(String moduleName,String sessionID){
		List<String> keys = null;
		try {
			if(moduleThreadCache.isExist(moduleName)){
				
				keys = moduleThreadCache.getCacheInfo(moduleName);
				
				// Session IDs are not de-duplicated, so adding the same ID twice lists it twice.
				keys.add(sessionID);
				showInfo("addModuleThread module thread list is existed!!");
			}else{
				keys = new ArrayList<String>();
				keys.add(sessionID);
				moduleThreadCache.setCacheInfo(moduleName, keys);
				showInfo("addModuleThread module thread list is not existed!!");
			}
		} catch (Throwable e) {
			
			// Cache errors are printed and swallowed; the caller gets no signal that the session
			// was not recorded.
			e.printStackTrace();
		}
	}
}
