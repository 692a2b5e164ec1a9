package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.cache.message.TopicGroupMember;

import java.util.Map;

/**
 * Access to the shared topic, topic-subscriber and session caches, plus the lookup checks used
 * when handling incoming messages.
 */
public interface IInitMsgFrastructure {
	/**
	 * Returns the cache that maps topic names to Topic objects.
	 */
	public TopicCache getTopicCache();
	
	public TopicGroupMember getTopicGroupMember();
	
	public SessionCache getSessionCache();
	
	public boolean replaceModuleTopic(String moduleName, Map<String, String> cstmList);
	
	/**
	 * 
	 * 检查传递过来的信息
	 * checkMsg
	 * 方法名：checkMsg
	 * @param info传递过来的信息对象
	 * @return boolean
	 */
	public boolean checkMsg(TCPInfo info);
	
	/**
	 * 
	 * 判断sessionList中是否存在某个sessionID
	 * checkSessionList
	 * 方法名：checkSessionList
	 * @param sessionID 消息对应的会话ID
	 * @return boolean
	 */
	public boolean checkSessionList(String sessionID);
	
	/**
	 * 
	 * 判断topics中是否存在某个主题名称
	 * checkTopics
	 * 方法名：checkTopics
	 * @param topicName 主题
	 * @return boolean
	 */
	public boolean checkTopics(String topicName);
	
	/**
	 * 
	 * 判断某个主题对应的GroupMember中是否存在某个sessionID
	 * checkTopicGroupMember
	 * 方法名：checkTopicGroupMember
	 * @param topicName 主题
	 * @param sessionID sessionID
	 * @return boolean
	 */
	public boolean checkTopicGroupMember(String topicName, String sessionID);

}
