/*
 * Holds a CashierDataType passed in through its setter and returns that same object from
 * collectUIData, or null until one is set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.CashierDataType;

public class CashierDataProcessor extends UIDataProcessorTemplate<CashierDataType>{
	private CashierDataType cashierData = null;
	@Override
	public CashierDataType collectUIData(){
		return this.cashierData;
	}
	public void setCashierDataType(CashierDataType cashierData){
		this.cashierData = cashierData;
	}
}
