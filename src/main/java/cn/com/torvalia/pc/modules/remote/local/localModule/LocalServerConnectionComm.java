/*
 * Lazily created single channel binding the local server connection module and server names to the
 * Gson type of LocalServerConnectionDataType; LocalServerConnectionProcessor sends its requests
 * through it.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.LocalServerConnectionDataType;
import cn.com.torvalia.pc.ui.dataProcess.CloudModuleComm;

import com.google.gson.reflect.TypeToken;

/**
 * 和本地服务器进行联系的通道类。<br/>
 */
public class LocalServerConnectionComm
		extends
		CloudModuleComm<LocalServerConnectionDataType, LocalServerConnectionProcessor> {

	/**
	 * local service connection's unique instance. <br/>
	 */
	private static LocalServerConnectionComm instance = null;

	private LocalServerConnectionComm() {
		super("localServerConnectionModule", "LocalServerConnectionServer",
				new TypeToken<LocalServerConnectionDataType>() {
				}.getType());
	}

	/**
	 * The synchronized check-then-create means the constructor runs at most once, even when
	 * several threads ask first.
	 */
	public static synchronized LocalServerConnectionComm getInstance() {
		if (instance == null) {
			instance = new LocalServerConnectionComm();
		}

		return instance;
	}
}
