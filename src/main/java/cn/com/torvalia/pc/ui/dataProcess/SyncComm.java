/*
 * Lazily created single controller for the sync module; the synchronized getInstance makes
 * concurrent first calls share one instance built with the module name, server name and
 * SyncDataType type.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.SyncDataType;

import com.google.gson.reflect.TypeToken;

/**
 * 同步控制器--单例
 *
 */
public class SyncComm extends CloudModuleComm<SyncDataType, SyncDataProcessor>{
	
	private static SyncComm instance = null;
	
	private SyncComm() {
		super("syncModule", "SyncServer", new TypeToken<SyncDataType>(){}.getType());
	}
	
	public static synchronized SyncComm getInstance() {
		if (instance == null) {
			instance = new SyncComm();
		}
		return instance;
	}

}
