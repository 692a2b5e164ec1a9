/*
 * A single shared processor for warehouse data. Callers set the payload through the setter, and
 * collectUIData returns it, or null until it is set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;

/**
 * 
 * @ClassName: WarehouseDataProcessor
 * 
 */
public class WarehouseDataProcessor

extends UIDataProcessorTemplate<WarehouseDataType> {

	private WarehouseDataType warehouseData;

	private static WarehouseDataProcessor instance = null;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized WarehouseDataProcessor getInstance() {

		if (instance == null)
			instance = new WarehouseDataProcessor();

		return instance;
	}

	@Override
	public WarehouseDataType collectUIData() {

		return warehouseData;
	}

	public void setWarehouseDataType(WarehouseDataType warehouseData) {
		this.warehouseData = warehouseData;
	}

}
