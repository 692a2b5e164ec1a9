/*
 * Holds a KitchenDataType set by callers and returns that same object, or null if none was set,
 * from collectUIData.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.KitchenDataType;

public class KitchenDataProcessor extends UIDataProcessorTemplate<KitchenDataType> {
	private KitchenDataType kitchenData=null;

	@Override
	public KitchenDataType collectUIData()
	{
		return kitchenData;
	}
	
	public void setKitchenDataType(KitchenDataType kitchenData){
		this.kitchenData=kitchenData;
	}

}
