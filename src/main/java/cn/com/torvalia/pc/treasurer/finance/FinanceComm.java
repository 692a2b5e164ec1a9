/*
 * Gives the finance UI one shared ModuleComm that pairs the module name and client name with
 * FinanceDataType's Gson type. getInstance is synchronized, so concurrent first calls still build
 * only one instance.
 */
package cn.com.torvalia.pc.treasurer.finance;

import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.ui.dataProcess.FinanceDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

public class FinanceComm extends ModuleComm<FinanceDataType, FinanceDataProcessor>{
	private static FinanceComm instance = null;
	private FinanceComm(){
		super("financeModule", "financeClient", 
				new TypeToken<FinanceDataType>(){}.getType());
	}
	public static synchronized FinanceComm getInstance(){
		if(instance == null){
			instance = new FinanceComm();
		}
		return instance;
	}
}
