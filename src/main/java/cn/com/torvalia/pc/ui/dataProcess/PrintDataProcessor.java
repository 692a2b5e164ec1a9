/*
 * Supplies print data to the processor template: collectUIData returns the PrintDataType last set,
 * or null if none was set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.PrintDataType;

/**
 * 打印相关数据处理器
 *
 */
public class PrintDataProcessor extends UIDataProcessorTemplate<PrintDataType>{

	private PrintDataType printDataType = null;
	

	@Override
	public PrintDataType collectUIData() {
		return printDataType;
	}


	public void setPrintDataType(PrintDataType printDataType) {
		this.printDataType = printDataType;
	}

}
