/*
 * Base class for modules that run as polling threads: run loops forever, reads the session IDs
 * queued for this module from ModuleThreadCache, loads each request from TCPCache into the shared
 * info field, passes its operation to the subclass's executeCommand, then removes that session ID
 * from TCPCache. While a handler runs, getDataFromInfo, setData2Info, setMessage and ready2Send
 * all act on that current info: handlers decrypt and parse the JSON payload, write an encrypted
 * reply into the same info, and queue it in ResponseCache with ready2Send. setInfo must be called
 * before run, because run reads the module name from that info.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.beans.ICurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.ModuleThreadCache;
import cn.com.torvalia.pc.cache.tcpCache.ResponseCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SessionUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class ModuleTemplate<T> implements IModule{

	/**
	 * Current request; setInfo gives the first one and run replaces it for each session ID, so the
	 * data helpers below act on whichever request run loaded last.
	 */
	private IInfo info = null;
	private ResponseCache respCache = ResponseCache.getInstance();
	private TCPCache tcpCache = TCPCache.getInstance();
	private TCPData2SendCache sendCache = TCPData2SendCache.getInstance(); 
	private Logger log = LoggerUtil.getLogger(ModuleTemplate.class);
	/**
	 * Static, so one cache reference is shared by every module instance.
	 */
	private static ModuleThreadCache moduleThreadCache = ModuleThreadCache.getInstance();
	/**
	 * Filled once at the start of run and used as the key into ModuleThreadCache.
	 */
	private String moduleName = "";
	
	@Override
	public void run() {
		//记载当前模块的名称
		moduleName = this.getInfo().getCurrentInfoDetails().getCurrentModule();
		while(true)
		{
			List<String> modules = null;
			try {
				// A failing lookup leaves modules null, which is handled like an empty list.
				modules = moduleThreadCache.getCacheInfo(moduleName);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if(modules == null || modules.size() == 0)
			{
				//do nothing
			}else
			{
				for(int i = 0 ; i < modules.size() ; i++)
				{
					try {
						String sessionID = modules.get(i);
						// Overwrites the shared info so the handler called below sees this
						// request; a null result is skipped and nothing is removed.
						info = tcpCache.getCacheInfo(sessionID);
						if (info != null) 
						{
							ICurntInfoDetails details = this.info.getCurrentInfoDetails();
							if (details != null) {
								String operation = details.getOperation();
								if (operation != null)
								{
									log.info("模块" + moduleName +"线程从TCPCache中取出请求" + operation + "并开始进行处理");
									try {
										// The reconnect operation is only logged and never
										// dispatched, but its session ID is still removed below
										// like any other.
										if(operation.equals("makeServerToInitModuleMsg"))//为了批量处理刚重连的客户端对特定模块订阅的跨线程变量
										{
											log.info("模块"+moduleName+"的本次请求仅为了使服务器重新初始化该模块订阅的所有消息(该请求是在服务器断开后客户端重连成功时自动发送的)");
										}else
										{
											// Exceptions from the handler are caught and logged so
											// the removal below still runs.
											this.executeCommand(operation);
										}
										log.info("模块" + moduleName +"完成处理请求" + operation );
									} catch (Exception e) {
										log.info("模块" + moduleName +"处理请求" + operation +"时抛出异常,以下是异常信息", e);
									}
									// After removal a later pass gets null from TCPCache for this
									// ID and skips it, so the request is not handled twice.
									this.removeSessionIdFromTcpCache(sessionID);
									log.info("模块"+moduleName+"将请求" + operation + "在tcpCache中对应的key删除");
								}else {
									try 
									{
										throw new Exception("模块" + moduleName +"正在处理的请求operation是空的");
									} catch (Exception e) 
									{
										e.printStackTrace();
										this.removeSessionIdFromTcpCache(sessionID);
										log.info("模块"+moduleName+"将该空的请求operation在tcpCache中对应的key删除");
									}
								}
							}else {
								try {
									throw new Exception("ModuleTemplate . run . details is null!!!");
								} catch (Exception e) {
									e.printStackTrace();
									this.removeSessionIdFromTcpCache(sessionID);
								}
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			
			try {
				Thread.currentThread();
				// The 10 ms pause between passes keeps the loop from spinning at full speed when
				// nothing is queued.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Checks existence first and only prints removal errors, so an absent key does nothing.
	 */
	private void removeSessionIdFromTcpCache(String sessionID)
	{
		if(tcpCache.isExist(sessionID))
		{
			try {
				tcpCache.removeCacheInfo(sessionID);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setInfo(IInfo info)
	{
		this.info = info;
	}
	
	public IInfo getInfo()
	{
		return this.info;
	}
	
	/**
	 * Decrypts the stored payload with AESEncrypter, decodes it as UTF-8 and parses the JSON into
	 * type; returns null for a null type and also when the encoding fails.
	 */
	public T getDataFromInfo(Type type)
	{
		if(type == null)
		{
			return null;
		}else
		{
			T t = null;
			try {
				t = GsonUtil.getObjectFromGson(new String(AESEncrypter.decrypt(this.info.getGsonData()),"utf-8"), type);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return t;
		}
	}

	public Message getMessage() 
	{
		return info.getMessage();
	}
	
	/**
	 * A null message is ignored rather than clearing the current one.
	 */
	public void setMessage(Message msg)
	{
		if(msg == null)
		{
			return;
		}else 
		{
			log.info("setMessage . msg.getContent : " + msg.getContent());
			this.info.setMessage(msg);
		}
	}
	
	/**
	 * Inverse of getDataFromInfo: serialises t to JSON, encrypts it and replaces the current
	 * payload; a null t leaves the payload as it was received.
	 */
	public void setData2Info(T t)
	{
		if(t == null)
		{
			return;
		}else 
		{
			String gson = GsonUtil.setObject2Gson(t);
			gson = AESEncrypter.encrypt(gson);
			info.setGsonData(gson);
		}
	}
	
	/**
	 * Call after setData2Info so the queued reply carries the new payload.
	 */
	public void ready2Send()
	{
		this.set2Cache(this.info);
	}
	
	/**
	 * Only a TCPInfo is queued, serialised whole to JSON and stored in ResponseCache under the ID
	 * from SessionUtil.getSessionID; any other info type gets a printed stack trace and is
	 * dropped.
	 */
	private void set2Cache(IInfo info) {
		if (info instanceof TCPInfo) {
			String gson = GsonUtil.setObject2Gson((TCPInfo) info);
			String id = SessionUtil.getSessionID();
			try {
				respCache.setCacheInfo(id, gson);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else {
			try {
				throw new Exception("sorry,there is no method 2 process info now.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * UDPInfo goes to UDPData2SendCache; TCPInfo goes to TCPData2SendCache after any entry already
	 * held for the same session ID is removed, so each session keeps only its latest TCPInfo;
	 * other types are ignored.
	 */
	private void set2Cache(String sessionID, IInfo info) {
		if (info instanceof UDPInfo) 
		{
			try {
				UDPData2SendCache.getInstance().setCacheInfo(sessionID, (UDPInfo) info);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if(info instanceof TCPInfo) 
		{
			log.info("set2Cache . info . operation :" + info.getCurrentInfoDetails().getOperation());
			
			try {
				if(sendCache.isExist(sessionID))
				{
					sendCache.removeCacheInfo(sessionID);
					log.info("info . remove info");
				}
				sendCache.setCacheInfo(sessionID,(TCPInfo) info);
			} catch (Throwable e) 
			{
				e.printStackTrace();
			}
			
		}
	}

	public abstract boolean executeCommand(String command);
	
	/**
	 * The IInfo overload does nothing and reports false.
	 */
	@Override
	public boolean executeCommand(IInfo info) {
		return false;
	}
}
