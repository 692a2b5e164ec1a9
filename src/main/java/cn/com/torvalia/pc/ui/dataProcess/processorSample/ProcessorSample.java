/*
 * Singleton sample UI data processor. collectUIData creates an empty FinanceDataType and runs the
 * stored command through executeCollecttingCommand. That method dispatches on the command string
 * to one of two collectors, each of which returns a new plain Object. Because the command field
 * starts empty, a first call, or any unrecognised command, yields a fresh Object.
 */
package cn.com.torvalia.pc.ui.dataProcess.processorSample;

import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

/**
 * UI数据处理样例，此类只是个参考
 */
public class ProcessorSample extends UIDataProcessorTemplate<FinanceDataType> {
	private String command = "";

	private ProcessorSample() {
	}

	private static ProcessorSample instance = null;

	public static ProcessorSample getInstance() {
		if (instance == null) {
			instance = new ProcessorSample();
		}
		return instance;
	}

	@Override
	public FinanceDataType collectUIData() {
		FinanceDataType data = new FinanceDataType();
		executeCollecttingCommand(command);
		return data;
	}

	public Object executeCollecttingCommand(String command) {
		// Stores the command so that later collectUIData calls reuse the last one given here.
		this.command = command;
		Object retObj = new Object();

		// A null command throws NullPointerException here, since equals is called on it.
		if (command.equals("collectConditions")) {
			retObj = collectConditions();
		} else if (command.equals("collectOrderInfo")) {
			retObj = collectOrderInfo();
		}
		return retObj;
	}

	public Object collectConditions() {
		Object obj = new Object();

		return obj;
	}

	public Object collectOrderInfo() {
		Object obj = new Object();

		return obj;
	}
}
