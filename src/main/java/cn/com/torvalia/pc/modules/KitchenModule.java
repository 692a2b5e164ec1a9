/*
 * Routes a kitchen command name to the matching OrderDetailResp handler and returns true when one
 * matched. Unknown names are reported and return false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.modules.response.kitchen.OrderDetailResp;
import cn.com.torvalia.pc.utils.LoggerUtil;

import org.apache.log4j.Logger;

public class KitchenModule extends ModuleTemplate<KitchenDataType>
{
	private Logger log = LoggerUtil.getLogger(KitchenModule.class);
	
	/**
	 * Handler object built with this module as its argument when the module is constructed; each
	 * recognised command calls one of its no-argument methods.
	 */
	private OrderDetailResp orderDetailResp = new OrderDetailResp(this);
	
	@Override
	public boolean executeCommand(String command) {
		log.info("厨房模块收到请求："+command);
		// Names are compared in order with equals, so a null command throws NullPointerException
		// before any match; the first equal name runs its handler and returns.
		if(command.equals("getPagedOrderDetailSortedByOrderTime"))
		{
			orderDetailResp.getPagedOrderDetailSortedByOrderTime();
			return true;
		}
		
		if(command.equals("getPagedUnfinishedOrderDetail"))
		{
			orderDetailResp.getPagedUnfinishedOrderDetail();
			return true;
		}
		
		if(command.equals("getPagedFinishedOrderDetail"))
		{
			orderDetailResp.getPagedFinishedOrderDetail();
			return true;
		}
		
		if(command.equals("getPagedOrderDetailByBarcode"))
		{
			orderDetailResp.getPagedOrderDetailByBarcode();
			return true;
		}
		
		if(command.equals("getPagedUrgedOrderDetail"))
		{
			orderDetailResp.getPagedUrgedOrderDetail();
			return true;
		}
		
		if(command.equals("updateOrderDetail"))
		{
			orderDetailResp.updateOrderDetail();
			return true;
		}
		
		if(command.equals("getDeskNumByOrderDetail"))
		{
			orderDetailResp.getDeskNumByOrderDetail();
			return true;
		}
		
		if(command.equals("getCachedOrderDetail"))
		{
			orderDetailResp.getCachedOrderDetail();
			return true;
		}
		
		// An unknown command is reported by throwing and catching an exception only to print its
		// stack trace, then the method returns false instead of propagating anything.
		try {
			throw new Exception("没有找到" + command +"这个方法！！");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
