/*
 * Holds a single shared instance over three static caches: TopicCache (topic name to a Topic of
 * contents), TopicGroupMember (topic name to a GroupMember of subscribed session IDs) and
 * SessionCache (session ID to IoSession). Connections register through addSession, subscriptions
 * through addMember2Group, and published messages through processTopic. The check methods answer
 * lookups against the same caches. Most cache calls are wrapped so that any Throwable is printed
 * and false or null is returned. checkMsg and replaceModuleTopic return false without touching any
 * cache.
 */
package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.cache.message.TopicGroupMember;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class InitMsgInfrastructure implements IInitMsgFrastructure {
	private static InitMsgInfrastructure instance = null;
	
	private InitMsgInfrastructure(){
		
	}
	
	private Logger log = LoggerUtil.getLogger(InitMsgInfrastructure.class);
	
	/**
	 * The method is synchronized, so callers that race on the first call still end up with one
	 * instance.
	 */
	public static synchronized InitMsgInfrastructure getInstance(){
		if(instance == null){
			instance = new InitMsgInfrastructure();
		}
		
		return instance;
	}
	
	@Override
	public TopicCache getTopicCache(){
		return topicCache;
	}
	
	@Override
	public TopicGroupMember getTopicGroupMember(){
		return topicGroupMember;
	}
	
	@Override
	public SessionCache getSessionCache(){
		return sessionCache;
	}
	
	@Override
	public boolean checkSessionList(String sessionID){
		log.info("InitMsgInfrastructure . checkSessionList sessionID : " + sessionID);
		// Unlike most methods here, this lookup is not wrapped, so exceptions from SessionCache
		// reach the caller.
		return sessionCache.isExist(sessionID);
	}
	
	@Override
	public boolean checkTopics(String topicName){
		return topicCache.isExist(topicName);
	}
	
	@Override
	public boolean checkTopicGroupMember(String topicName, String sessionID){
		log.info("InitMsgInfrastructure . checkTopicGroupMember topicName : " + topicName 
				+ " , sessionID : " + sessionID);
		
		// getGroupMember returns null when topicName has no GroupMember or the lookup throws;
		// in that case the session is not a member.
		GroupMember gm = getGroupMember(topicName);
		return gm != null && gm.isExist(sessionID);
	}
	
	/**
	 * Returns null when the lookup throws, which callers treat the same as an unsubscribed topic.
	 */
	public GroupMember getGroupMember(String topicName){
		log.info("InitMsgInfrastructure . getGroupMember topicName : " + topicName );
		GroupMember gm = null;
		
		try{
			gm = topicGroupMember.getCacheInfo(topicName);
		}catch(Throwable e){
			e.printStackTrace();
		}
		
		return gm;
	}
	
	
	public boolean addSession(String sessionID, IoSession session){
		boolean flag = false;
		
		try{
			// The result is whatever SessionCache.setCacheInfo returns; a Throwable gives false.
			flag = sessionCache.setCacheInfo(sessionID, session);
		}catch(Throwable e){
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * Both branches build a new Topic holding only this message's content. An existing topic is
	 * therefore passed to replaceCacheInfo with that single-item Topic, and its old Topic is not
	 * extended.
	 */
	public boolean processTopic(Message msg){
		boolean flag = false;
		String topicName = msg.getTopicName();
		log.info("判断TopicCache中是否存在" + topicName);
		if(!checkTopics(topicName)){
			//不存在
			log.info("TopicCache中不存在" + topicName);
			log.info("创建一个Topic对象" );
			Topic topic = new Topic();
			log.info("将消息内容" + msg.getContent() + "添加到该Topic对象的contents集合中");
			topic.getContents().add(msg.getContent());
			try{
				log.info("以" + topicName + "为key,将该Topic对象存入TopicCache");
				flag = topicCache.setCacheInfo(msg.getTopicName(), topic);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}else{
			//存在
			log.info("消息" + topicName + "在TopicCache中已存在");
			Topic topic = new Topic();
			topic.getContents().add(msg.getContent());
			try{
				flag = topicCache.replaceCacheInfo(msg.getTopicName(), topic);
				log.info("替换TopicCache中已存在的消息" + topicName);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		
		return flag;
	}
	
	public boolean setGroupMember(String topicName, GroupMember gm){
		boolean flag = false;
		try{
			log.info("以" + topicName + "为key，将GroupMember对象存入TopicGroupMember中");
			flag = topicGroupMember.setCacheInfo(topicName, gm );
		}catch(Throwable e){
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * The group is looked up by module name in the topic-keyed cache; if there is no group, the
	 * resulting exception is caught and false is returned.
	 */
	public boolean clearDefaultMoudleTopics(String moduleName){
		boolean flag = false;
		try{
			flag = topicGroupMember.getCacheInfo(moduleName).clearCache();
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public boolean replaceModuleTopic(String moduleName, Map<String, String> cstmList) {
		boolean flag = false;
		// Returns false and leaves every cache unchanged.
		return flag;
	}
	
	public IoSession getSession(String cacheID){
		IoSession session = null;
		try{
			session = sessionCache.getCacheInfo(cacheID);
		}catch(Throwable e){
			e.printStackTrace();
		}
		return session;
	}

	@Override
	public boolean checkMsg(TCPInfo info) {
		// Returns false for every input without inspecting it.
		return false;
	}
	
	/**
	 * Unlike checkTopicGroupMember, a topic with no group ends in the catch block, and false is
	 * returned from there.
	 */
	public boolean checkGroupMember(String topicName, String sesssionID){
		boolean flag = false;
		try{
			flag = topicGroupMember.getCacheInfo(topicName).isExist(sesssionID);
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * flag is true only when the topic already has a group and the session is newly added to it.
	 * Creating a new group subscribes the session but still returns false, and a session that is
	 * already a member also returns false.
	 */
	public boolean addMember2Group(String topicName, String sessionID){
		boolean flag = false;
		log.info("addMemberGroup . topicName : " + topicName + " , sessionID : " + sessionID);
		try{
			if(topicGroupMember.getCacheInfo(topicName)!=null){
				if(! topicGroupMember.getCacheInfo(topicName).isExist(sessionID)){
					flag = (topicGroupMember.getCacheInfo(topicName)).setCacheInfo(sessionID, sessionID);
				}
				log.info("addMemberGroup . group member has been existed!!!");
				
			}else{
				log.info("addMemberGroup . group member doesn't exist!!!");
				
				// The no-argument overload returns a fresh, empty GroupMember instead of looking
				// one up.
				GroupMember gm = getGroupMember();
				
				gm.setCacheInfo(sessionID, sessionID);
				
				setGroupMember(topicName, gm);
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Same flow as the two-argument version; moduleName is used only in the log messages.
	 */
	public boolean addMember2Group(String topicName, String sessionID, String moduleName){
		boolean flag = false;
		try{
			log.info("从TopicGroupMember中查找" + topicName + "对应的GroupMember");			

			if(topicGroupMember.getCacheInfo(topicName) != null){
				log.info("成功从TopicGroupMember中查找到" + topicName + "对应的GroupMember");
				log.info("说明" + topicName + "之前已被订阅过");
				if(! topicGroupMember.getCacheInfo(topicName).isExist(sessionID)){
					/**如果GroupMember中不存在以该sessionID为key的缓存**/
					log.info("该GroupMember中不存在sessionID：" + sessionID);
					log.info("该sessionID对应模块" + moduleName + "，说明该模块未订阅过该主题，开始订阅");
					log.info("以sessionID为key和value，将其存入刚才从TopicGroupMember中查找到的" + topicName + "对应的GroupMember");
					flag = (topicGroupMember.getCacheInfo(topicName)).setCacheInfo(sessionID, sessionID);
					log.info("模块" + moduleName + "订阅" + topicName + "完毕");
				}else{
					/**如果已经存在以该sessionID为key的缓存**/
					log.info("该GroupMember中已存在sessionID：" + sessionID);
					log.info("该sessionID对应模块" + moduleName + "，说明该模块已订阅过该主题，无需再订阅");
				}
			}else{
				/**如果不存在该主题名称下对应的GroupMember对象**/
				log.info("从TopicGroupMember中查找不到" + topicName + "对应的GroupMember");
				log.info("说明" + topicName + "之前从未被订阅过，模块" + moduleName + "开始订阅" + topicName);
				log.info("新创建一个GroupMember对象");
				GroupMember gm = getGroupMember();
				log.info("该模块对应的sessionID为" + sessionID + ",以此为key和value,存入GroupMember对象中");
				gm.setCacheInfo(sessionID, sessionID);
				//将新的GroupMember对象存入TopicGroupMember中
				setGroupMember(topicName, gm);
				log.info("模块" + moduleName + "订阅" + topicName + "完毕");
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Creates an empty group for a topic that nobody has subscribed to yet.
	 */
	private static GroupMember getGroupMember(){
		return new GroupMember();
	}
	//该缓存以主题名称为key，GroupMember对象封装某个类型的所有SessionID
	private static TopicGroupMember topicGroupMember = TopicGroupMember.getInstance();
	//该缓存以主题名称为key，value为该主题对应的Topic对象
	private static TopicCache topicCache = TopicCache.getInstance();
	//该缓存存储了所有的会话，在接收到连接请求之后会将新的会话存入该缓存
	private static SessionCache sessionCache = SessionCache.getInstance();
}
