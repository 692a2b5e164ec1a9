/*
 * Provides one lazily created, shared PropertyComm, set up through ModuleComm with two fixed
 * string identifiers and PropertyDataType as its data type.
 */
package cn.com.torvalia.pc.propertyManager.property;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.PropertyDataProcessor;

import com.google.gson.reflect.TypeToken;

public class PropertyComm extends ModuleComm<PropertyDataType, PropertyDataProcessor> {
	
	private static PropertyComm instance = null;

	private PropertyComm() {
		super("propertyModule", "propertyClient", new TypeToken<PropertyDataType>() {}.getType());
	}
	
	/**
	 * synchronized stops two first callers from each building their own instance.
	 */
	public static synchronized PropertyComm getInstance() {
		if(instance == null) {
			instance = new PropertyComm();
		}
		return instance;
	}

}
