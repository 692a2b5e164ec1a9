/*
 * A lazily created singleton ModuleComm typed for PrintDataType and PrintDataProcessor;
 * getInstance is synchronized so concurrent first calls build only one instance.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.modules.dataType.PrintDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.PrintDataProcessor;

import com.google.gson.reflect.TypeToken;

public class PrintComm extends ModuleComm<PrintDataType,PrintDataProcessor>{

	private PrintComm(){
		// The anonymous TypeToken subclass keeps PrintDataType as a runtime Type for Gson.
		super("printModule","settingClient",new TypeToken<PrintDataType>(){}.getType());
	}
	private static PrintComm instance = null;
	public static synchronized PrintComm getInstance(){
		if(instance==null){
			instance = new PrintComm();
		}
		return instance;
	}
}
