/*
 * Gives one lazily created WarehouseComm, a ModuleComm typed to WarehouseDataType and
 * WarehouseDataProcessor, which the warehouse data loader reaches through getComm() to send its
 * requests.
 */
package cn.com.torvalia.pc.warehouseman.warehouse;

import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.WarehouseDataProcessor;

import com.google.gson.reflect.TypeToken;

public class WarehouseComm extends ModuleComm<WarehouseDataType, WarehouseDataProcessor>{
	
	private static WarehouseComm instance = null;
	
	private WarehouseComm(){
		// The anonymous TypeToken subclass captures the Type of WarehouseDataType, which is handed
		// to the ModuleComm constructor.
		super("warehouseModule", "warehouseClient", new TypeToken<WarehouseDataType>(){}.getType());
	}
	
	/**
	 * Synchronized so two first calls cannot build two instances; the private constructor makes
	 * this the only way to obtain one.
	 */
	public static synchronized WarehouseComm getInstance() {
		if(instance == null)
			instance = new WarehouseComm();
		return instance;
	}

}
