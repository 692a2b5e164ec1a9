/*
 * Lazily created singleton client for the "downloadModule" module and "DownloadServer" server. It
 * passes its base class the Gson type of DownloadDataType.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.DownloadDataType;

import com.google.gson.reflect.TypeToken;

public class DownloadDataComm extends CloudModuleComm<DownloadDataType, DownloadDataProcessor> {
	private static DownloadDataComm instance = null;
	
	private DownloadDataComm() {
		// The anonymous TypeToken subclass captures DownloadDataType as a runtime Type for Gson.
		super("downloadModule", "DownloadServer", new TypeToken<DownloadDataType>(){}.getType());
	}
		
	/**
	 * synchronized keeps concurrent first calls from building two instances; the private
	 * constructor makes this the only way to get one.
	 */
	public static synchronized DownloadDataComm getInstance() {
		if (instance == null) {
			instance = new DownloadDataComm();
		}
		return instance;
	}
}
