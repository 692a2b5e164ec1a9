/*
 * Serves as the single access point to three process-wide caches: topic name to Topic with its
 * message list, topic name to a GroupMember of subscriber session IDs, and session ID to MINA
 * IoSession. getInstance lazily creates one shared instance, while the caches themselves are
 * static fields taken from their own singletons when the class loads. Subscription methods create
 * a GroupMember for a topic on its first subscriber and add session IDs to it afterwards;
 * processTopic stores the latest published content under its topic. Most methods wrap cache calls
 * in a catch of Throwable, printing the error and returning false or null instead.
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

	private InitMsgInfrastructure() {

	}

	/**
	 * 初始化消息基础设施实例
	 */
	private static InitMsgInfrastructure instance = null;
	/**
	 * 日志
	 */
	private Logger log = LoggerUtil.getLogger(InitMsgInfrastructure.class);

	/**
	 * 得到初始化消息基础设施实例
	 * 
	 * @return
	 */
	public static synchronized InitMsgInfrastructure getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create one
		// instance.
		if (instance == null) {
			instance = new InitMsgInfrastructure();
		}
		return instance;
	}

	/*
	 * 消息基础设施中的消息缓存（存放消息结果）
	 */
	private static TopicCache topicCache = TopicCache.getInstance();

	@Override
	public TopicCache getTopicCache() {
		return topicCache;
	}

	/*
	 * 消息基础设施中订阅成员缓存（存放订阅成员）
	 */
	private static TopicGroupMember topicGroupMember = TopicGroupMember.getInstance();

	@Override
	public TopicGroupMember getTopicGroupMember() {
		return topicGroupMember;
	}

	/*
	 * 消息基础设施中订阅连接缓存（存放订阅者的连接）
	 */
	private static SessionCache sessionCache = SessionCache.getInstance();

	@Override
	public SessionCache getSessionCache() {
		return sessionCache;
	}

	/**
	 * 检测连接是否存在
	 * 
	 * @param sessionID
	 *            缓存标志符（Session生成的标志符）
	 * @return
	 */
	@Override
	public boolean checkSessionList(String sessionID) {
		log.info("InitMsgInfrastructure . checkSessionList sessionID : " + sessionID);
		return sessionCache.isExist(sessionID);
	}

	/**
	 * 检测消息对应内容是否存在
	 * 
	 * @param topicName
	 *            主题名称
	 * @return
	 */
	@Override
	public boolean checkTopics(String topicName) {
		return topicCache.isExist(topicName);
	}

	/**
	 * 检测指定消息的订阅者是否存在
	 * 
	 * @param topicName
	 *            主题名称
	 * @param sessionID
	 *            缓存标志符（Session生成的标志符）
	 * @return
	 */
	@Override
	public boolean checkTopicGroupMember(String topicName, String sessionID) {
		log.info("InitMsgInfrastructure . checkTopicGroupMember topicName : " + topicName + " , sessionID : " + sessionID);
		// Unlike checkGroupMember, this tests for a null group, so an unknown topic gives false
		// without an exception.
		GroupMember gm = getGroupMember(topicName);
		return gm != null && gm.isExist(sessionID);
	}

	/**
	 * 获取指定主题对应的订阅成员
	 * 
	 * @param topicName
	 *            主题名称
	 * @return
	 */
	public GroupMember getGroupMember(String topicName) {
		log.info("InitMsgInfrastructure . getGroupMember topicName : " + topicName);
		GroupMember gm = null;
		try {
			// A ClassCastException from another type stored under the name is caught, and null is
			// returned just as for an absent topic.
			gm = (GroupMember) topicGroupMember.getCacheInfo(topicName);

		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return gm;
	}

	/**
	 * 向连接List添加连接
	 * 
	 * @param sessionID
	 *            缓存标志符（Session生成的标志符）
	 * @param session
	 *            连接
	 */
	public boolean addSession(String sessionID, IoSession session) {
		boolean flag = false;
		try {
			// The boolean from SessionCache.setCacheInfo is returned unchanged; a thrown error
			// leaves it false.
			flag = sessionCache.setCacheInfo(sessionID, session);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 向主题缓存中添加消息
	 * 
	 * @param msg
	 *            消息
	 */
	public boolean processTopic(Message msg) {
		// msg must be non-null, since getTopicName and getContent run outside the try blocks.
		boolean flag = false;
		//判断该消息是否已经存在于TopicCache中,若存在,则将其替换,否则,将其设置到TopicCache中
		String topicName = msg.getTopicName();

		log.info("判断TopicCache中是否存在" + topicName);
		
		// Both branches build a fresh Topic holding only this one content, so after either a set
		// or a replace the cache keeps just the latest message for the topic; for example,
		// publishing A then B leaves contents [B].
		if (checkTopics(topicName) == false) {
			log.info("TopicCache中不存在" + topicName);
			//如果不存在,则在TopicCache中创建一个对象,用于设置该消息内容
			log.info("创建一个Topic对象");
			Topic topic = new Topic();
			//向该Topic对象中设置消息内容
			log.info("将消息内容" + msg.getContent() + "添加到该Topic对象的contents集合中");
			topic.getContents().add(msg.getContent());
			// 将其插入缓存
			try {
				log.info("以" + topicName + "为key,将该Topic对象存入TopicCache");
				flag = topicCache.setCacheInfo(msg.getTopicName(), topic);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			log.info("消息" + topicName + "在TopicCache中已存在");
			Topic topic = new Topic();
			topic.getContents().add(msg.getContent());
			//替换
			try {
				flag = topicCache.replaceCacheInfo(msg.getTopicName(), topic);
				log.info("替换TopicCache中已存在的消息" + topicName);
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return flag;
	}

	/**
	 * 向缓存组中添加订阅的池
	 * 
	 * @param topicName
	 *            主题名称
	 * @param gm
	 *            成员池
	 */
	public boolean setGroupMember(String topicName, GroupMember gm) {
		boolean flag = false;
		try {
			log.info("以" + topicName + "为key，将GroupMember对象存入TopicGroupMember中");
			// Both addMember2Group overloads call this only after a lookup found no group for the
			// topic.
			flag = topicGroupMember.setCacheInfo(topicName, gm);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 清除默认模块下的主题
	 * 
	 * @param moduleName
	 * 
	 * @return
	 */
	public boolean clearDefaultMoudleTopics(String moduleName) {
		boolean flag = false;
		try {
			// The group is looked up with moduleName as the key in the topic-to-group cache; if
			// nothing is stored there, the call on null throws and the catch returns false.
			flag = ((GroupMember) topicGroupMember.getCacheInfo(moduleName)).clearCache();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 暂未实现，始终返回false
	 * 
	 * @param moduleName
	 *            模块名称
	 * @param cstmList
	 * @return
	 */
	@Override
	public boolean replaceModuleTopic(String moduleName, Map<String, String> cstmList) {
		boolean flag = false;

		return flag;
	}

	/**
	 * 获取连接
	 * 
	 * @param cacheID
	 *            缓存标志符（Session生成的标志符）
	 */
	public IoSession getSession(String cacheID) {
		IoSession session = null;
		try {
			// A failed lookup or cast is caught, leaving null.
			session = (IoSession) sessionCache.getCacheInfo(cacheID);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return session;
	}

	/**
	 * 暂未实现，始终返回false
	 * 
	 * @param info
	 *            消息信息
	 */
	@Override
	public boolean checkMsg(TCPInfo info) {
		return false;
	}

	/**
	 * 在消息缓存组中判断是否存在订阅的成员
	 * 
	 * @param topicName
	 *            主题名称
	 * @param sesssionID
	 *            连接的ID
	 * @return 存在则返回true；否则，返回false
	 */
	public boolean checkGroupMember(String topicName, String sesssionID) {
		boolean flag = false;
		try {
			// For a topic with no group the cast value is null and isExist throws; the catch turns
			// that into false, so an unknown topic reads as having no such member.
			flag = ((GroupMember) topicGroupMember.getCacheInfo(topicName)).isExist(sesssionID);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 添加新成员到新的消息对应的缓存组中
	 * 
	 * @param topicName
	 *            主题名称
	 * @param sessionID
	 *            连接的ID
	 */
	public boolean addMember2Group(String topicName, String sessionID) {
		boolean flag = false;
		log.info("addMemberGroup . topicName : " + topicName + " , sessionID : " + sessionID);

		try {
			// Session IDs are stored as both key and value, so the group acts as a set of
			// subscribers; an already subscribed session is not added again and the result stays
			// false.
			if (null != topicGroupMember.getCacheInfo(topicName)) {
				if (!((GroupMember) topicGroupMember.getCacheInfo(topicName)).isExist(sessionID)) {
					flag = ((GroupMember) topicGroupMember.getCacheInfo(topicName)).setCacheInfo(sessionID, sessionID);
				}
				log.info("addMemberGroup . group member has been existed!!!");
			} else {
				log.info("addMemberGroup . group member doesn't exist!!!");
				// For the first subscriber of a topic, a new group is created, filled with the
				// session ID and only then registered under the topic name.
				GroupMember gm = getGroupMember();
				gm.setCacheInfo(sessionID, sessionID);
				setGroupMember(topicName, gm);
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 添加新成员到新的消息对应的缓存组中
	 * 
	 * @param topicName
	 *            主题名称
	 * @param sessionID
	 *            连接的ID
	 * @param moduleName
	 *            模块名称
	 */
	public boolean addMember2Group(String topicName, String sessionID, String moduleName) {
		// The flow matches the two-argument overload; moduleName appears only in log messages and
		// is not stored.
		boolean flag = false;
		try {
			log.info("从TopicGroupMember中查找" + topicName + "对应的GroupMember");
			if (null != topicGroupMember.getCacheInfo(topicName)) {
				log.info("成功从TopicGroupMember中查找到" + topicName + "对应的GroupMember");
				log.info("说明" + topicName + "之前已被订阅过");
				//如果不存在该sessionID,则将其存入该消息对应的缓存组中
				if (!((GroupMember) topicGroupMember.getCacheInfo(topicName)).isExist(sessionID)) {
					log.info("该GroupMember中不存在sessionID：" + sessionID);
					log.info("该sessionID对应模块" + moduleName + "，说明该模块未订阅过该主题，开始订阅");
					//以sessionID为key和value，将其存入刚才从TopicGroupMember中查找到的该主题对应的GroupMember中
					log.info("以sessionID为key和value，将其存入刚才从TopicGroupMember中查找到的" + topicName + "对应的GroupMember");
					flag = ((GroupMember) topicGroupMember.getCacheInfo(topicName)).setCacheInfo(sessionID, sessionID);
					log.info("模块" + moduleName + "订阅" + topicName + "完毕");
				} else {
					log.info("该GroupMember中已存在sessionID：" + sessionID);
					log.info("该sessionID对应模块" + moduleName + "，说明该模块已订阅过该主题，无需再订阅");
				}
			} else {
				log.info("从TopicGroupMember中查找不到" + topicName + "对应的GroupMember");
				log.info("说明" + topicName + "之前从未被订阅过，模块" + moduleName + "开始订阅" + topicName);
				
				log.info("新创建一个GroupMember对象");
				//创建一个新的GroupMember对象
				GroupMember gm = getGroupMember();
				log.info("该模块对应的sessionID为" + sessionID + ",以此为key和value,存入GroupMember对象中");
				//将该模块到该主题这一订阅关系存入该GroupMember对象中
				gm.setCacheInfo(sessionID, sessionID);
				//将GroupMember对象存入TopicGroupMember中
				setGroupMember(topicName, gm);
				log.info("模块" + moduleName + "订阅" + topicName + "完毕");
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 创建一个GroupMember对象
	 * 
	 * @return 返回一个GroupMember对象
	 */
	private static GroupMember getGroupMember() {
		// Each call returns a new empty group, so every topic gets its own GroupMember instance.
		return new GroupMember();
	}
}
