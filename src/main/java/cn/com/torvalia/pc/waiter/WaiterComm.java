/*
 * Lazily creates one shared communication object for the waiter module, built with fixed module
 * and client names and the runtime WaiterDataType type.
 */
package cn.com.torvalia.pc.waiter;

import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.WaiterDataProcessor;

import com.google.gson.reflect.TypeToken;

/**
 * 服务员模块的通信单例：
 * 
 * 模块名为waiterModule，客户端名为waiterClient，数据类型为WaiterDataType。
 * 
 * */
public class WaiterComm extends ModuleComm<WaiterDataType, WaiterDataProcessor>
{
	private static WaiterComm instance = null;

	private WaiterComm()
	{
		super("waiterModule", "waiterClient", new TypeToken<WaiterDataType>()
		{
		}.getType());
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances; every later call
	 * returns the same object.
	 */
	public static synchronized WaiterComm getInstance()
	{
		if (instance == null)
			instance = new WaiterComm();
		return instance;
	}

}
