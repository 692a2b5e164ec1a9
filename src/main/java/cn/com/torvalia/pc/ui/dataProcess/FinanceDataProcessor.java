/*
 * Holds a FinanceDataType set from outside and returns it as the collected UI data; it stays null
 * until setFinanceDataType is called.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.FinanceDataType;

/**
 * 财务数据处理器
 */
public class FinanceDataProcessor extends UIDataProcessorTemplate<FinanceDataType> {
	
	private FinanceDataType financeData = null;
	
	public FinanceDataProcessor()
	{
		
	}

	@Override
	public FinanceDataType collectUIData() {
		return financeData;
	}
	
	public void setFinanceDataType(FinanceDataType financeData)
	{
		this.financeData = financeData;
	}
	
}
