/*
 * Runs one endless loop that takes JSON responses from the ResponseCache singleton and delivers
 * each to the client session it names. A response is parsed into a TCPInfo and its current session
 * ID is looked up in SessionCache. Only when that session exists is the response handed to
 * sendData and then removed from the cache. Responses whose session is absent stay cached for
 * later passes. The session field is shared state: run points it at each response's session and
 * sendData writes to it.
 */
package cn.com.torvalia.pc.threadsPool.tcp.tcpServer;

import cn.com.torvalia.pc.beans.LocalConf;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.TCPServerHandlerConfig;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.cache.tcpCache.ResponseCache;
import cn.com.torvalia.pc.community.message.MsgProcessor;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 
 * 说明 TCPServerSendThread判断响应缓存中是否有要发送的响应，如果有，就将响应发送给对应的客户端连接。
 * 
 */
public class TCPServerSendThread extends Thread {
	
	
	private Logger log=Logger.getLogger("TCPServerSendThreadLog.properties");
	private MsgProcessor mp=new MsgProcessor();
	/**
	 * Milliseconds between write attempts; at 0 a retry follows at once.
	 */
	private int resendWaitingTime = 0;
	/**
	 * Maximum write attempts per response: 10 unless the config given to the two-argument
	 * constructor sets another value.
	 */
	private int tryTimes = 10;
	private SessionCache sessions = SessionCache.getInstance();
	private ResponseCache respCache=ResponseCache.getInstance();
	private Type type = new TypeToken<TCPInfo>(){}.getType();

	private IoSession session = null;

	public TCPServerSendThread() {

	}

	public TCPServerSendThread(IoSession session,TCPServerHandlerConfig config) {
		this.session = session;
		tryTimes = config.getTryTimes();
	}

	/**
	 * Synchronized on the thread object, so the lock is held for the whole life of this loop, and
	 * the nested sendData call re-enters it.
	 */
	@Override
	synchronized public void run() {
		
		
		boolean sent = true;
		while (true) {
			
			// When the response cache is empty, or the last pass sent nothing because the clients
			// of the cached responses have left, it is polled every 200 ms; the loop never ends.
			if(respCache.getAllKeys().size()==0 || !sent){
				sent = true;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				continue;
			}
			sent = false;
			List<String> resps=respCache.getAllKeys();
			for(String resp : resps){
				// Each response has its own try, so a malformed entry only prints its error; it is
				// not removed and is parsed again on every pass.
				try {
					String respContent=respCache.getCacheInfo(resp);
					TCPInfo respInfo =(TCPInfo)  GsonUtil.getObjectFromGson(respContent, type);
					String id=respInfo.getCurrentInfoDetails().getCurrentSessionID();
					if(sessions.isExist(id)){
						session=sessions.getCacheInfo(id);
						String clientIp=null;
						if(respInfo.getClientConf()!=null){
							clientIp=respInfo.getClientConf().getIp();
						}
						log.info("TCPServerSendThread从SessionCache获取当前与请求"+
						respInfo.getCurrentInfoDetails().getOperation()+"对应的客户端"+clientIp+"的连接");
						sendData(respInfo);
						respCache.removeCacheInfo(resp);
						sent = true;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
		    	
			}
		}
	}
	
	synchronized private void sendData(TCPInfo tcpInfo){
		String data = null;
		int times = 0;
		
		try {
			if(tcpInfo!=null){
				// The message first goes to MsgProcessor with the target session, and the result
				// is ignored; anything is written only when the info then carries Gson data,
				// otherwise the method returns here.
				sendMsg(tcpInfo, session);
				data=tcpInfo.getGsonData();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if(data==null){
			return;
		}
		else {
			while (true) {
				try{
					//为了信息不要太多，就重置部分属性
					tcpInfo.setMessages(null);
					tcpInfo.setServerConf(new LocalConf());
					String info2Str = GsonUtil.setObject2Gson(tcpInfo);
					String clientIp=null;
					if(tcpInfo.getClientConf()!=null){
						clientIp=tcpInfo.getClientConf().getIp();
					}
					log.info("TCPServerSendThread即将把业务数据发送给客户端"+clientIp+"的"+tcpInfo.getClientModuleName()+"模块");
					session.write(info2Str);
					log.info("业务数据发送完毕");
					break;
				}catch (Exception ex) {
					// Each failed write counts one attempt. When the count equals tryTimes (the
					// tenth failure at the default of 10), the Exception thrown below is caught by
					// the next handler and ends the loop. If the sleep is interrupted, that
					// attempt's check is skipped and the write is tried again.
					times++;
					ex.printStackTrace();
					Thread.currentThread();
					try {
						Thread.sleep(resendWaitingTime);
					if (times == tryTimes) {
						throw new Exception("fail to send data!!!");
					}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	private boolean sendMsg(TCPInfo tcpInfo, IoSession session){
		boolean flag=false;
		flag=mp.processMsg(tcpInfo, session);
		return flag;
	}

}
