/*
 * Handles data arriving from a server over the TCP client connection: processInfo logs the
 * server's configuration, passes any carried Message to processMsg, then stores the whole info in
 * the shared TCPCache. processMsg tags the message content with a session-based suffix, files it
 * under its topic in TopicCache, and records it in MsgAccessedHistory together with a copy of the
 * topic's subscriber modules taken from TopicGroupMember. All four caches are process-wide
 * singletons fetched once when the single helper instance is built.
 */
package cn.com.torvalia.pc.community.tcpClient.handler;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.cache.message.MsgAccessedHistory;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.cache.message.TopicGroupMember;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.community.IHelper;
import cn.com.torvalia.pc.utils.SessionUtil;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class TCPClientHandlerHelper implements IHelper{
	private Logger log = Logger.getLogger("TCPClientHandlerHelperLog.properties");
	private TCPCache cache = TCPCache.getInstance();
	private TopicCache topicCache = TopicCache.getInstance();
	private MsgAccessedHistory mah = MsgAccessedHistory.getInstance();
	private TopicGroupMember tgm =  TopicGroupMember.getInstance();
	private TCPClientHandlerHelper(){}
	private static TCPClientHandlerHelper instance = null;
	/**
	 * Created lazily on the first call; every later call returns that same object, so its cache
	 * fields are shared by all callers.
	 */
	public static TCPClientHandlerHelper getInstance(){
		if(instance == null){
			instance = new TCPClientHandlerHelper();
		}
		return instance;
	}
	public TCPCache getCache() {
		return cache;
	}
	public void setCache(TCPCache cache) {
		this.cache = cache;
	}
	
	
	/**
	 * Expects a TCPInfo; any other IInfo fails the cast with ClassCastException, which reaches the
	 * caller because it is thrown before any catch.
	 */
	public void processInfo(IoSession session , IInfo iinfo) throws Throwable{
				
		TCPInfo info = (TCPInfo)iinfo;
		
		Message msg = info.getMessage();
		String clientSessionID = info.getClientSessionID();
		
		String serverIp = null;
		String serverHostName = null;
		String serverSystem = null;
		// Without a server configuration these stay null and 0, so the log line then reads, for
		// example, 0 x 0 for the resolution.
		int screenWidth = 0;
		int screenHeight = 0;
		
		if(info.getServerConf()!=null){
			serverIp = info.getServerConf().getIp();		
			serverHostName = info.getServerConf().getHostName();		
			serverSystem = info.getServerConf().getSystem();
			screenWidth = info.getServerConf().getScreenWidth();
			screenHeight = info.getServerConf().getScreenHeight();
		}
		
		log.info("服务器信息：ip = "+serverIp+", 主机名  = "+
				serverHostName+", 操作系统  = "+serverSystem+", 分辨率  = "+screenWidth+" x "+screenHeight);
		
		if(msg!=null){
				
			log.info("收到服务器"+info.getServerModuleName()+"模块发送过来的消息"+msg.getTopicName());
			
			log.info("开始处理消息"+msg.getTopicName());
			processMsg(msg);
			log.info("结束处理消息"+msg.getTopicName());
			
		}		
		
		// The info is cached under its data type ID only when a non-empty client session ID is
		// present; errors from the cache are printed and swallowed.
		if(clientSessionID!=null && !clientSessionID.equals("") && clientSessionID!=null){
			try {
				cache.setCacheInfo(info.getDataTypeID(),info);
				log.info("将服务器"+info.getServerModuleName()+"模块发过来的info存入TCPCache中");
			} catch (Throwable e) {				
				e.printStackTrace();
			}
		}


		
	}
	
	

	
	/**
	 * Synchronized on the singleton so the exists-then-add on TopicCache and on MsgAccessedHistory
	 * is not interleaved by concurrent calls through this helper.
	 */
	private synchronized void processMsg(Message msg){
		if(msg!=null){
			
			String topicName = msg.getTopicName();
			
			log.info("消息的内容为：" + msg.getContent());
			
			//给消息内容content加上唯一标识作后缀，用来区分内容相同的消息
			String content = msg.getContent()+"__The_Unique_Flag__" + SessionUtil.getSessionID();
			
			log.info("加工(加上唯一标识后缀)后内容为：" + content);

			try
			{
				// The first message of topic A creates a Topic holding one suffixed content; a
				// second message of A is appended to that same Topic's contents.
				if (topicCache.isExist(topicName))
				{
					//取出其对应的Topic对象
					log.info("TopicCache中已存在" + topicName + ",取出其对应的Topic对象,"
							+ "将该消息内容content追加到该Topic的contents集合中");
					topicCache.getCacheInfo(topicName).
						getContents().add(content);
				}

				else
				{
					log.info("TopicCache中不存在" + topicName);
					log.info("创建一个Topic对象");
					Topic topic = new Topic();

					log.info("将该消息内容content加入到该Topic对象的contents集合中");
					topic.getContents().add(content);

					log.info("以" + topicName + "为key，将该Topic对象存入TopicCache");
					topicCache.setCacheInfo(topicName, topic);
				}

				//查找其对应的订阅者列表对象GroupMember
				log.info("开始查找" + topicName+"对应的的GroupMember(客户端启动时就已为每个消息初始化了对应的GroupMember,GroupMember记录了哪些模块订阅了该消息)");

				// Returns a fresh copy, so the stored history entry does not share the GroupMember
				// object kept in TopicGroupMember.
				GroupMember gm = getGroupMember(topicName);

				log.info("查找结束");
				if(gm !=null)
				{
					log.info("成功查找到" + topicName + "对应的的GroupMember");
					//MsgAccessedHistory中没有该条消息记录（已被处理过的）

					if(!mah.isExist(content)){
						log.info("MsgAccessedHistory中不存在加工后的" + topicName+"消息内容：" + content);
						//则记录处理历史
						log.info("以消息内容为key,刚才查找到的GroupMember为value,存入MsgAccessedHistory中");
						mah.setCacheInfo(content,gm);
					}
					
					else{
						log.info("MsgAccessedHistory中已存在加工后的" + topicName+"消息内容：" + content);
					}
				}
				else{
					log.info("查找不到" + topicName + "对应的的GroupMember");
				}
			} catch (Exception ex){
				ex.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}


		}
	}

	private GroupMember getGroupMember(String topicName){
		GroupMember gm = new GroupMember();
		log.info("先创建一个新的GroupMember对象gm");
		GroupMember gm1 = null;
		try {
			
			gm1 = tgm.getCacheInfo(topicName);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		// A topic with no entry yields null; an entry with no modules yields an empty, non-null
		// copy.
		if(gm1 != null)
		{log.info("从TopicGroupMember中找到" + topicName + "对应的GroupMember");
			Iterator<String> it = gm1.getAllCaches().keySet().iterator();
			while(it.hasNext()){
				String moduleName = it.next();
				log.info("遍历到该GroupMember中的key：" + moduleName);
				try {
					log.info("将" + moduleName + "既为key又作为value存入刚才新创建的GroupMember对象gm");
					gm.setCacheInfo(moduleName, moduleName);
				} catch (Throwable e) {
					
					e.printStackTrace();
				}

			} 
			return gm;
		}
		log.info("从TopicGroupMember中找不到" + topicName + "对应的GroupMember");
		return null;
	}
	
	private void showGroupMember(GroupMember gm){
		Iterator<String> it = gm.getAllCaches().keySet().iterator();
		while(it.hasNext()){
			String moduleName = it.next();
			log.info("showGroupMember . moduleName : " + moduleName);
		}
	}
	
}
