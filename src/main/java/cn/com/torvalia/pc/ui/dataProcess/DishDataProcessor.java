/*
 * Holds a DishDataType set from outside and returns it as the collected UI data; the result is
 * null until the setter runs.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.DishDataType;

public class DishDataProcessor extends UIDataProcessorTemplate<DishDataType> {
	private DishDataType dishData;

	@Override
	public DishDataType collectUIData() {
		return dishData;
	}

	public void setDishDataType(DishDataType dishData) {
		this.dishData = dishData;
	}

}
