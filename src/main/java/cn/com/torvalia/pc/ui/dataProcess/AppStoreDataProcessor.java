/*
 * Holds an AppStoreDataType passed in through its setter and returns that same object from
 * collectUIData, or null until one is set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;

public class AppStoreDataProcessor  extends UIDataProcessorTemplate<AppStoreDataType> {	
	private AppStoreDataType appStoreData = null;
	@Override
	public AppStoreDataType collectUIData(){
		return this.appStoreData;
	}
	public void setAppStoreDataType(AppStoreDataType appStoreData){
		this.appStoreData = appStoreData;
	}
}
