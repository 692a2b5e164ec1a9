/*
 * Reads messages stored under a named topic in the shared topic cache and returns them either as
 * raw strings or as Gson-decoded objects. Every read goes through getTopic, which looks up the
 * topic and sets its name on it, and then through getContent. getContent cuts a stored entry at
 * the timeStamp marker and keeps the head only when the history accessor's compare accepts that
 * entry for this module, topic and index. Single fetches read only the last entry, while list
 * fetches walk the entries from last to first.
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

public class MsgFetcher implements IMsgFetcher{

	private TopicCache topicCache = TopicCache.getInstance();
	private HistoryAccessor ha = new HistoryAccessor();
	/**
	 * Marker that getContent passes to StringUtil.getHeadString to cut each stored entry down to
	 * its head.
	 */
	private String timeStamp = "__The_Unique_Flag__";
	/**
	 * Module name passed to every history comparison, so the same topic can give different results
	 * for different modules.
	 */
	private String moduelName = null;
	
	private Logger log = Logger.getLogger("MsgFetcherLog.properties");
	
	public MsgFetcher(String moduleName) {
		moduelName = moduleName;
	}

	@Override
	public String fetchMsg(String topicName) {
		
		Topic topic = getTopic(topicName);
		String content = null;
		if (topic != null) {
			int size = topic.getContents().size();
			if (size > 0)
			{
				// Only the last index is tried; if the history check rejects that entry, null
				// comes back even when earlier entries exist.
				content = getContent(topic, size - 1);
				log.info("fetchMsg1 . content : " + content);
			}
		}
		return content;
	}

	@Override
	public <T> T fetcheMsg(String topicName, Type type) {

		String content = fetchMsg(topicName);
		T t = null;
		if (content != null) {
			t = GsonUtil.getObjectFromGson(content, type);
		}
		return t;
	}

	@Override
	public List<String> fetchAllMsg(String topicName) {
		List<String> list = new ArrayList<String>();
		
		Topic topic = getTopic(topicName);
		if (topic != null) {
			int size = topic.getContents().size();
			String content = null;
			// Walking backwards puts the newest entry first; entries rejected by getContent are
			// skipped, so the list may be shorter than the topic.
			for (int i = size - 1; i >= 0; i--) {
				content = getContent(topic, i);
				if (content != null) {
					list.add(content);
				}
			}
			return list;
		}
		
		return list;
	}

	@Override
	public <T> List<T> fetchAllMsg(String topicName, Type type) {
		List<T> list = new ArrayList<T>();
		List<String> contents = fetchAllMsg(topicName);
		
		T t = null;
		// The strings come from fetchAllMsg, which has already dropped nulls, so each one reaching
		// Gson is non-null.
		for (String content : contents) {
			t = GsonUtil.getObjectFromGson(content, type);
			list.add(t);
		}
		
		return list;
	}
	
	private Topic getTopic(String topicName)
	{
		Topic topic = null;
		try {
			topic = topicCache.getCacheInfo(topicName);
			
			if (topic != null) {
				// getContent reads the name back from the topic for logging and for the history
				// comparison, so it is set on every lookup.
				topic.setTopicName(topicName);
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return topic;
	}
	
	private String getContent(Topic topic, int index) 
	{
		String content = null;
		try {
			if (topic == null) {
				return content;
			}
			String topicName = topic.getTopicName();
			log.info("getContent . topicName : " + topicName);
			String original = topic.getContents().get(index);
			content = StringUtil.getHeadString(original, timeStamp);
			log.info("getContent . content : " + content);
			// The comparison gets the full original entry rather than the trimmed head, together
			// with its index in the topic.
			boolean bool = ha.compare(moduelName, original, topicName, index);
			if (bool) {
				log.info("getContent . ha.compare is true");
			}
			else
			{
				log.info("getContent . will return null!! ");
				content = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return content;
	}
}
