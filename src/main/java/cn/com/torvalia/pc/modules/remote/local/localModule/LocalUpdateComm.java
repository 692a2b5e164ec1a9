package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.remoteData.UpdateVers;
import cn.com.torvalia.pc.ui.dataProcess.CloudModuleComm;

import com.google.gson.reflect.TypeToken;

/**
 * local update is used when you want to update the local files, then
 * you can choose this class to do it. <br/>
 */
public class LocalUpdateComm extends
		CloudModuleComm<UpdateVers, LocalUpdateProcessor> {

	private static LocalUpdateComm instance = null;

	/**
	 * super(String moduleName, String className, Type typeForJson) 这个函数的各参数的含义是：<br/>
	 *       moduleName : 模块的名称<br/>
	 *       className : 类的名称<br/>
	 *       typeForJson : UpdateVers类的Type格式<br/>
	 */
	private LocalUpdateComm() {
		// The second argument is the class name string LocalUpdateExecutor, and replies are read
		// as UpdateVers.
		super("cloudUpdateModule", "LocalUpdateExecutor",
				new TypeToken<UpdateVers>() {
				}.getType());
	}

	/**
	 * Synchronized so concurrent first calls build only one instance, which every later call
	 * returns.
	 */
	public static synchronized LocalUpdateComm getInstance() {
		if (instance == null) {
			instance = new LocalUpdateComm();
		}

		return instance;
	}

}
