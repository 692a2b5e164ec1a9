/*
 * Single shared messaging channel for the cashier module, built lazily under synchronization; the
 * constructor hands the base class the module name, the client name and a Gson type so replies are
 * decoded as CashierDataType.
 */
package cn.com.torvalia.pc.cashier;

import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.ui.dataProcess.CashierDataProcessor;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

import com.google.gson.reflect.TypeToken;

public class CashierComm extends ModuleComm<CashierDataType,CashierDataProcessor>{
	private static CashierComm instance = null;
	private CashierComm() {
		super("cashierModule", "cashierClient", new TypeToken<CashierDataType>(){}.getType());
	}
	
	public synchronized static CashierComm getInstance(){
		if (instance == null) {
			instance = new CashierComm();
		}
		return instance;
	}
}
