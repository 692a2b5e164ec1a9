/*
 * Startup step that runs on the calling thread. It first has the update entrance create its update
 * batch files. It then makes sure Modules.properties holds three topic-list keys. Each missing key
 * is added with its own name as its value, and keys that are already present keep their values.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup.thread;

import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.ui.UIFrameInit.startup.Istartup;
import cn.com.torvalia.pc.utils.PropertiesUtil;

/**
 * 此类的作用是 初始化客户端的配置文件
 */
public class InitClientConfigFile implements Istartup {

	private String level = "2";
	private boolean open = true;

	@Override
	public void start() {
		checkClientUpdateBat();
		checkModulesProperties();
	}

	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
	/**
	 * 创建客户端更新的相关文件
	 */
	private void checkClientUpdateBat(){
		UpdateEntrance.getInstance().createUpdateBat();
	}
	
	/**
	 * 检测前台各模块订阅的主题列表，若各模块的主题列表不存在，则创建
	 */
	private void checkModulesProperties(){
		String fileName = "Modules.properties";
		String appStoreTopicList = "appStoreModuleTopicList";
		String settingTopicList = "settingModuleTopicList";
		String userLoginTopicList = "userLoginModuleTopicList";
		
		// Example: if only settingModuleTopicList exists, the other two branches write
		// appStoreModuleTopicList=appStoreModuleTopicList and
		// userLoginModuleTopicList=userLoginModuleTopicList. If all three keys exist, nothing is
		// written.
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
