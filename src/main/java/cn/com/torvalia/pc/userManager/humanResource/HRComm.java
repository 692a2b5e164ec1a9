/*
 * Lazily creates and hands out one shared ModuleComm bound to "humanResourceModule" and
 * "humanResourceClient" that exchanges HRDataType.
 */
package cn.com.torvalia.pc.userManager.humanResource;

import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.ui.dataProcess.HRDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

public class HRComm extends ModuleComm<HRDataType, HRDataProcessor>{
	
	private static HRComm instance = null;

	private HRComm() {
		super("humanResourceModule", "humanResourceClient",
				new TypeToken<HRDataType>() {
				}.getType());
	}

	/**
	 * synchronized makes the null check and construction atomic, so concurrent first callers share
	 * one instance.
	 */
	public synchronized static HRComm getInstance() {
		if (instance == null)
			instance = new HRComm();
		return instance;
	}
	
}
