/*
 * Startup task that prepares configuration files in two steps. It first asks the UpdateEntrance
 * singleton to create the server update batch file. It then makes sure Modules.properties holds
 * the app store, setting and user login topic list keys. Any key that is missing is added with its
 * own name as its value, and keys that are already present keep their values.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.utils.PropertiesUtil;

public class InitConfigFile implements Istartup {
	private String level = "2";
	
	
	private boolean open = true;
	
	
	@Override
	public void start() {
		checkServerUpdateBat();
		
		checkModulesProperties();
		

	}
	

	
	
	
	@Override
	public String getLevel() {
		return level;
	}




	public void setLevel(String level) {
		this.level = level;
	}




	@Override
	public boolean isOpen() {
		return open;
	}




	public void setOpen(boolean open) {
		this.open = open;
	}

	
/** 创建ServerUpdate.bat文件 */	
	private void checkServerUpdateBat(){
		UpdateEntrance.getInstance().createServerUpdateBat();
	}
	
/**检查Modules.properties文件*/	
	private void checkModulesProperties() {
		String fileName = "Modules.properties";
		String appStoreTopicList = "appStoreModuleTopicList";
		String settingTopicList = "settingModuleTopicList";
		String userLoginTopicList = "userLoginModuleTopicList";
		// The key set is read again before each check, so a key added here shows up on the next
		// read. A missing key is written as, for example,
		// appStoreModuleTopicList=appStoreModuleTopicList.
		if(!PropertiesUtil.getKeySet(fileName).contains(appStoreTopicList)){
			PropertiesUtil.setProperty(fileName, appStoreTopicList, appStoreTopicList);
		}
		if(!PropertiesUtil.getKeySet(fileName).contains(settingTopicList)){
			PropertiesUtil.setProperty(fileName, settingTopicList, settingTopicList);
		}
		if(!PropertiesUtil.getKeySet(fileName).contains(userLoginTopicList)){
			PropertiesUtil.setProperty(fileName, userLoginTopicList, userLoginTopicList);
		}
	}
}
