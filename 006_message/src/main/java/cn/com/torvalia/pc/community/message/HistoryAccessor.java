/*
 * Tracks which modules still have to receive a message and deletes the message once every one of
 * them has read it. compare is the entry point: it looks up the content in the MsgAccessedHistory
 * singleton, whose value is a GroupMember of pending module names, and removes the calling module.
 * When that leaves the group empty, it calls removeEmptyGroup and then removeTopicMsg to drop the
 * content from the Topic held in the TopicCache singleton. Both caches come from getInstance, so
 * removals made here are visible to every other user of them.
 */
package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.cache.message.MsgAccessedHistory;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class HistoryAccessor {

	/**
	 * TopicCache实例，用于操作TopicCache中的Topic
	 */
	private TopicCache topicCache = null;

	/**
	 * MsgAccessedHistory实例，用于操作MsgAccessedHistory
	 */
	private MsgAccessedHistory mah = null;

	/**
	 * 日志
	 */
	private Logger log = null;

	/**
	 * 构造方法
	 */
	public HistoryAccessor() {
		// Both references point at shared singletons, so separate HistoryAccessor instances (each
		// MsgFetcher makes its own) work on the same data.
		topicCache = TopicCache.getInstance();
		mah = MsgAccessedHistory.getInstance();
		log = LoggerUtil.getLogger(HistoryAccessor.class);
	}

	/**
	 * 从MsgAccessedHistory中，判断调用模块的订阅主题中是否包含某一消息内容
	 * @param moduleName 模块的名称
	 * @param content 消息内容
	 * @param topicName 消息内容对应的主题
	 * @param index 消息内容在消息集合中的位置，即第几条消息
	 * @return 调用模块的订阅主题中包含该消息内容，则返回true，否则，返回false
	 */
	public boolean compare(String moduleName, String content, String topicName, int index) {
		//调用模块的订阅主题中不包含该某一消息内容
		boolean flag = false;
		/**
		 * 消息内容对应的GroupMember
		 */
		GroupMember gm = null;
		
		// Any Throwable, including a ClassCastException if the cached value is not a GroupMember,
		// is printed, and the method returns whatever flag held at that point.
		try {
			log.info("从MsgAccessedHistory获取消息内容" + content + "对应的GroupMember");
			
			//从MsgAccessedHistory中根据消息内容获取GroupMember实例
			gm = (GroupMember) mah.getCacheInfo(content);
			if (null == gm) {
				//消息内容不在MsgAccessedHistory中，说明该消息已经被通知到订阅它的模块中
				log.info("无法从MsgAccessedHistory获取到该消息内容对应的GroupMember");
				log.info("说明该消息内容没有要通知的模块");
			} else {
				//在MsgAccessedHistory中成功获取到消息内容对应的GroupMember
				log.info("成功从MsgAccessedHistory获取到该消息内容对应的GroupMember");
				
				//消息内容在MsgAccessedHistory中，说明该消息暂时还未被通知到模块
				log.info("说明该消息内容有要通知的模块,判断要通知的模块名单中是否包含" + moduleName);

				//判断GroupMember中是否包含该模块名称
				if (gm.isExist(moduleName)) {
					log.info("GroupMember中包含key：" + moduleName);
					
					log.info("说明该消息内容要通知的模块名单中包含" + moduleName);
					log.info("将" + moduleName + "从GroupMember中删除");
					log.info("因为模块" + moduleName + "已收到该消息,所以要将该模块从该消息要通知的模块名单中删除,以免重复通知");
					//将该模块删除掉
					flag = gm.removeCacheInfo(moduleName);
					
					// The result becomes true only through the removal just above, so a second
					// call with the same module and content finds the name gone and returns false.
					log.info("判断GroupMember的大小是否为0,即判断该消息要通知的模块名单是否为空");
					//判断该消息对应的模块名单已是否为空
					if (isEmptyGroup(content)) {
						log.info("GroupMember的大小为0,说明该消息要通知的模块名单已经为空,即要通知的模块都通知到了");
						
						log.info("从MsgAccessedHistory中删除key(即消息内容)：" + content);
						//如果名单为空,就删除该消息
						removeEmptyGroup(content);

						// index must still refer to this content in the topic's list, because
						// removeTopicMsg deletes by position without comparing the value.
						log.info("从TopicCache获取对应的Topic对象,在该Topic的contents集合中删除该消息内容");
						//从对应的主题中,删除该消息
						removeTopicMsg(topicName, index);
						log.info("因为该消息内容已经通知到模块名单中的所有模块，因此可以将其删除了");
					}
				} else {
					log.info("GroupMember中不包含key：" + moduleName);
					log.info("说明该消息内容要通知的模块名单中不包含" + moduleName);
				}
			}
		
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 显示整个GroupMember
	 * @param gm
	 */
	private void showGroupMember(GroupMember gm) {
		// A null group logs nothing.
		if (null == gm) {
			return;
		}
		Set<String> keys = gm.getAllCaches().keySet();
		Iterator<String> it = keys.iterator();
		String moduleName = null;
		log.info("showGroupMember . size : " + gm.getAllCaches().size());
		while (it.hasNext()) {
			moduleName = (String) it.next();
			log.info("showGroupMember . moduleName : " + moduleName);
		}
	}
	
	/**
	 * 判断某消息对应的模块名单是否为空，即消息是否为空
	 * @param content 消息内容，将其作为key从缓存中获取对应的模块名单
	 * @return 该消息对应的模块名单已为空，即该消息已为空，则返回true，否则返回false
	 */
	public boolean isEmptyGroup(String content) {
		//该标识符用于表示该消息对应的模块名单是否为空，即要通知的消息是否已经都通知到要通知的模块中
		//false表示名单不为空，true表示名单为空
		boolean flag = false;
		/**
		 * 消息内容对应的模块名单的大小
		 */
		int size = 0;
		
		// False covers both a content with no entry and a group that still has members; e.g. after
		// the last of two modules is removed the size is 0 and the result is true.
		try {
			//判断是否存在对应的模块名单
			if (mah.isExist(content)) {
				//获取模块名单的大小
				size = ((GroupMember) mah.getCacheInfo(content)).getCacheSize();
				//如果大小为0，则表示为空
				if (0 == size) {
					flag = true;
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 移除某消息，条件是其对应的模块名单为空
	 * @param content 消息内容
	 * @return 成功移除消息，则返回true，否则返回false
	 */
	public boolean removeEmptyGroup(String content) {
		//消息对应的模块名单
		GroupMember gm = null;
		//移除名单
		boolean flag = false;
		
		// Only an existing, empty group is deleted; a group with members is left in place and
		// false is returned. The size is logged afterwards through the local reference, which
		// still points at the group after it leaves the cache.
		try {
			//判断是否存在对应的模块名单
			if (mah.isExist(content)) {
				//获取该模块名单
				gm = (GroupMember) mah.getCacheInfo(content);
				//如果是空名单,就删除该消息
				if (0 == gm.getCacheSize()) {
					flag = mah.removeCacheInfo(content);
				}
				log.info("removeEmptyGroup . gm size is " + gm.getCacheSize());
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 根据主题名称和消息内容在主题中的位置，来移除指定消息
	 * @param topicName 
	 * @param index 消息内容在消息集合中的位置，即第几条索引
	 * @return 成功移除指定消息，则返回true，否则返回false
	 */
	public boolean removeTopicMsg(String topicName, int index) {
		//移除消息的标识符
		boolean flag = false;
		//指定主题对应的消息集合
		List<String> contents = null;

		/*
		 * 指定的主题
		 */
		Topic topic = null;

		// A missing topic or an index outside 0..size-1 leaves the list untouched and yields
		// false; with three contents, index 2 removes the last one and index 3 removes nothing.
		try {
			//获取对应的主题
			topic = (Topic) topicCache.getCacheInfo(topicName);
			
			//如果该主题不为空,则从该主题中删除该消息
			if (topic != null) {
				//获取该主题对应的消息列表
				contents = topic.getContents();
				
				//索引有效时，从该主题对应的消息列表中移除该消息
				if (index >= 0 && index < contents.size()) {
					contents.remove(index);
					flag = true;
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		return flag;
	}
}
