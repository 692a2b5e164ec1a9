/*
 * Reads messages for one calling module from the shared TopicCache and hands each stored content
 * to that module at most once. The module name is fixed at construction and passed with every read
 * to a HistoryAccessor. Its compare removes the module from the content's pending list and deletes
 * the content from the topic when no module remains. fetchMsg reads the last list element,
 * fetchAllMsg walks the list from the end, and the typed overloads parse the returned strings with
 * GsonUtil.
 */
package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MsgFetcher implements IMsgFetcher {
	
	/**
	 * TopicCache实例，用于获取消息
	 */
	private TopicCache topicCache = null;
	/**
	 * HistoryAccessor实例
	 */
	private HistoryAccessor ha = null;
	/**
	 * 分隔消息内容与时间戳的标志符
	 */
	private String timeStamp = null;

	/**
	 * 调用接口方法的模块名称
	 * 构造方法中赋值
	 */
	private String moduelName = null;
	
	/**
	 * 日志
	 */
	private Logger log = null;

	/**
	 * 构造方法
	 */
	public MsgFetcher(String moduleName) {
		//获取TopicCache实例
		topicCache = TopicCache.getInstance();
		//实例化HistoryAccessor
		ha = new HistoryAccessor();
		//实例化标志符
		timeStamp = "__The_Unique_Flag__";
		
		//实例化调用者的模块名称
		moduelName = moduleName;
		
		//实例化日志
		log = Logger.getLogger("MsgFetcherLog.properties");
	}

	/**
	 * 根据主题，获取该主题最新的一则消息内容
	 * @param topicName 主题名称
	 * @return 该主题最新的一则消息内容，若消息集合为空或主题不存在，则返回null
	 */
	@Override
	public String fetchMsg(String topicName) {
		String content = null;
		
		// The last element, size - 1, is treated as the newest; if this module has already been
		// given it, null is returned even when older elements remain.
		Topic topic = getTopic(topicName);
		//如果主题不为空
		if (null != topic) {
			//获取该主题对应的消息内容集合的大小
			int size = topic.getContents().size();
			//如果该消息内容集合的大小大于0
			if (size > 0) {
				//获取该消息内容集合对应的最新消息内容
				content = getContent(topic, size - 1);
				log.info("fetchMsg1 . content : " + content);
			}
		}
		return content;
	}
	
	/**
	 * 根据主题，获取该主题最新的一则消息内容
	 * @param topicName 主题名称
	 * @param type 消息对应的根类型
	 * @return 该主题最新的一则消息内容，其类型由泛型T确定，若消息集合为空或主题不存在，则返回null
	 */
	@Override
	public <T> T fetcheMsg(String topicName, Type type) {
		// A null from fetchMsg (no topic, no contents, or already delivered) skips parsing and
		// yields null.
		String content = fetchMsg(topicName);
		T t = null;
		
		if (null != content) {
			/*消息内容对应的对象*/
			t = (T) GsonUtil.getObjectFromGson(content, type);
		}
		
		return t;
	}

	/**
	 * 根据主题，获取该主题所有相关的消息内容
	 * @param topicName 主题名称
	 * @return 该主题所有相关的消息内容，若消息集合为空或主题不存在，则返回空集合
	 */
	@Override
	public List<String> fetchAllMsg(String topicName) {
		//该主题对应的所有消息内容(要求最新的消息优先)
		List<String> list = new ArrayList<String>();

		//根据主题名称，获取对应的主题对象
		Topic topic = getTopic(topicName);
		//如果主题不为空
		if (null != topic) {
			//获取该主题对应的消息内容集合的大小
			int size = topic.getContents().size();
			
			// Walking from the end matters because compare may remove element i from the list, and
			// a descending loop then visits only lower indexes, which that removal does not shift;
			// with [a, b], index 1 is read first, then index 0.
			String content = null;
			//循环遍历该消息内容集合，获取其中所有的消息内容
			for (int i = size - 1; i >= 0; i--) {
				//获取该消息内容集合中的每一则消息内容
				content = getContent(topic, i);

				//如果该消息内容不为空,则将其添加到该集合中
				if (null != content) {
					list.add(content);
				}
			}

			return list;
		}

		return list;
	}
	
	/**
	 * 根据主题，获取该主题所有相关的消息内容
	 * @param topicName 主题名称
	 * @param type 消息内容对应的根类型
	 * @return 该主题所有相关的消息内容对应的对象，其类型由泛型T确定，若消息集合为空或主题不存在，则返回空集合
	 */
	@Override
	public <T> List<T> fetchAllMsg(String topicName, Type type) {
		//该主题对应的所有消息内容(要求最新的消息优先)
		List<T> list = new ArrayList<T>();

		List<String> contents = fetchAllMsg(topicName);
		T t = null;
		// Each string is already non-null and is parsed with the given Type, keeping the
		// newest-first order.
		for (String content : contents) {
			t = (T) GsonUtil.getObjectFromGson(content, type);
			list.add(t);
		}

		return list;
	}

	/**
	 * 根据主题名称,获取对应的主题
	 * @param topicName 主题名称
	 * @return 该主题，如果在TopicCache中存在该主题，则返回该主题，否则，返回null
	 */
	private Topic getTopic(String topicName) {
		//该主题
		Topic topic = null;
		try {
			/*
			 * 从消息缓存中获取对应的主题
			 */
			topic = (Topic) topicCache.getCacheInfo(topicName);
			// The name is set on the cached Topic because getContent reads topic.getTopicName() to
			// pass to HistoryAccessor.compare.
			if (null != topic) {
				topic.setTopicName(topicName);
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return topic;
	}

	/**
	 * 根据主题以及消息内容在集合中的位置，获取消息，并判断是否发送过
	 * @param topic 主题对象
	 * @param index 消息内容在集合中的位置,即第几条消息内容
	 * @return 如果该消息没有被发送过，则返回该消息内容，否则，返回空消息
	 */
	private String getContent(Topic topic, int index) {
		//返回的消息
		String content = null;
		try {
			//如果主题为空，则直接返回null
			if (null == topic) {
				return content;
			}
			
			//获取主题
			String topicName = topic.getTopicName();
			
			log.info("getContent . topicName : " + topicName);
			
			//获取该主题对应的原始消息内容，即包括了时间戳
			String originalContent = topic.getContents().get(index);
			//获取消息内容，即不包括时间戳
			content = StringUtil.getHeadString(originalContent, timeStamp);

			// The stored string, marker included, is the key passed to compare, while the caller
			// receives only the part returned by StringUtil.getHeadString.
			log.info("getContent . content : " + content);

			//判断该消息我们以前是否已通知了调用该接口的订阅模块
			//如果以前未通知过该模块，则返回该消息，并通知该模块
			if (ha.compare(moduelName, originalContent, topicName, index)) {
				log.info("getContent . ha.compare is true");
				return content;
			}

			//该消息我们以前已通知过该模块，则返回null
			log.info("getContent . will return null!! ");
			return null;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return content;
	}
}
