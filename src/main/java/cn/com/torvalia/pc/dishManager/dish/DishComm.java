/*
 * Provides one lazily created, shared communicator for dish data, passing the "dishModule" and
 * "dishClient" names and the DishDataType element type to ModuleComm.
 */
package cn.com.torvalia.pc.dishManager.dish;

import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.ui.dataProcess.DishDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

public class DishComm extends ModuleComm<DishDataType, DishDataProcessor> {
	private static DishComm instance = null;
	
	private DishComm() {
		super("dishModule","dishClient", new TypeToken<DishDataType>() {}.getType());
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two instances.
	 */
	public static synchronized DishComm getInstance() {
		if(instance == null) {
			instance = new DishComm();
		}
		return instance;
	}
}
