/*
 * Fills the shared exception handler cache from configuration. init gets the handler list from a
 * new InitExceptionConfig and passes every entry through addException, which forwards to the cache
 * instance fetched when this class is loaded.
 */
package cn.com.torvalia.pc.exceptions.udpExceptions;

import cn.com.torvalia.pc.cache.ExceptionHandlerCache;
import cn.com.torvalia.pc.configBeans.InitExceptionConfig;

import java.util.List;

public class InitExceptionCache {
	
	private static ExceptionHandlerCache exceptionCache=ExceptionHandlerCache.getInstance();
	
	public static void init(){
		InitExceptionConfig exceptionConfig=new InitExceptionConfig();
		List<IExceptionDealing>list=exceptionConfig.getList();
		
		for(int i=0;i<list.size();i++){
			// The key is the handler's runtime class name, e.g. a UDPSendDataException entry is
			// stored under cn.com.torvalia.pc.exceptions.udpExceptions.UDPSendDataException.
			String exceptionName=list.get(i).getClass().getName();
			addException(exceptionName, list.get(i));
		}
	}
	
	public static void addException(String exceptionName,IExceptionDealing exce){
		exceptionCache.addException(exceptionName, exce);
	}
}
