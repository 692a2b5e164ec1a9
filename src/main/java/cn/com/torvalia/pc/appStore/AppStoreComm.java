/*
 * Lazily creates one shared app store channel, giving the ModuleComm base both module identifiers
 * and AppStoreDataType as the type that replies are read into.
 */
package cn.com.torvalia.pc.appStore;

import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.ui.dataProcess.AppStoreDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

/**
 * 软件商店模块（模块管理模块）的数据交互类
 */
public class AppStoreComm extends ModuleComm<AppStoreDataType,AppStoreDataProcessor> {

	private static AppStoreComm instance = null;

	private AppStoreComm(){
	   super("appStoreModule", "appStoreModuleClient", new TypeToken<AppStoreDataType>() {}.getType());
   }
	  
	  /**
	   * The method is synchronized so that concurrent first calls still create only one instance.
	   */
	  public static synchronized AppStoreComm getInstance() {
			if(instance==null){
				instance=new AppStoreComm();
			}
			return instance;
		}
}
