/*
 * Tracks which modules still have to receive a message and discards the message once every module
 * has had it. MsgAccessedHistory maps a message content to a GroupMember of pending module names,
 * and TopicCache maps a topic name to a Topic whose contents list holds the messages. compare()
 * removes one module from the content's group. When that empties the group, it drops the content's
 * entry from MsgAccessedHistory and the item at the given index from the topic's contents. Both
 * caches come from their getInstance() calls, so the state is shared with all other users of those
 * singletons, and any Throwable is printed and turned into a false result.
 */
package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.cache.message.MsgAccessedHistory;
import cn.com.torvalia.pc.cache.message.TopicCache;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * 历史消息访问器类
 * HistoryAccessor
 *
 */
public class HistoryAccessor {
	private TopicCache topicCache; // 消息缓存
	private MsgAccessedHistory mah; // 历史消息缓存
	
	private Logger log = LoggerUtil.getLogger(HistoryAccessor.class);
	
	public HistoryAccessor(){
		topicCache = TopicCache.getInstance();
		mah = MsgAccessedHistory.getInstance();
	}
	
	/**
	 * 
	 * 缓存对比
	 * compare
	 * 方法名：compare
	 * @param moduleName 模块名称
	 * @param content 消息内容
	 * @param topicName 主题名称
	 * @param index 角标
	 * @return boolean
	 */
	public boolean compare(String moduleName, String content, String topicName, int index) {
		// The result comes only from removeCacheInfo, so true means this module was still pending
		// and got removed. Example: pending {A, B}; compare("A") leaves {B}; compare("B") empties
		// the group, so the content entry and contents[index] are removed as well.
		boolean flag = false;
		GroupMember gm = null;
		try{
			log.info("从MsgAccessedHistory获取消息内容" + content + "对应的GroupMember");
			gm = mah.getCacheInfo(content); // 历史消息缓存
			if(gm==null){
				log.info("无法从MsgAccessedHistory获取到该消息内容对应的GroupMember");
				log.info("说明该消息内容没有要通知的模块");
				return flag;
			}else{
				log.info("成功从MsgAccessedHistory获取到该消息内容对应的GroupMember");
				log.info("说明该消息内容有要通知的模块,判断要通知的模块名单中是否包含" + moduleName);

				//获取isExist方法的返回值
				if(gm.isExist(moduleName)){
					//如果存在
					log.info("GroupMember中包含key：" + moduleName);
					log.info("说明该消息内容要通知的模块名单中包含" + moduleName);
					log.info("将" + moduleName + "从GroupMember中删除");
					log.info("因为模块" + moduleName + "已收到该消息,所以要将该模块从该消息要通知的模块名单中删除,以免重复通知");
					//删除该key
					flag = gm.removeCacheInfo(moduleName);
					
					//判断该GroupMember的大小是否为0，即判断要通知的模块名单是否为空
					log.info("判断GroupMember的大小是否为0,即判断该消息要通知的模块名单是否为空");
					// This checks the group again through mah by content rather than using gm, so
					// it only passes if the content is still mapped there.
					if(isEmptyGroup(content)){
						log.info("GroupMember的大小为0,说明该消息要通知的模块名单已经为空,即要通知的模块都通知到了");
						log.info("从MsgAccessedHistory中删除key(即消息内容)：" + content);
						//删除本缓存
						removeEmptyGroup(content);
						
						log.info("从TopicCache获取对应的Topic对象,在该Topic的contents集合中删除该消息内容");
						//从topicCache中将该已通知过要删除的消息删除
						removeTopicMsg(topicName, index);
						log.info("因为该消息内容已经通知到模块名单中的所有模块，因此可以将其删除了");
					}
				}else{
					//如果不存在
					log.info("GroupMember中不包含key：" + moduleName);
					log.info("说明该消息内容要通知的模块名单中不包含" + moduleName);
				}
			}
		}catch(Throwable e){
			// Any failure, even one after a successful removal, is only printed; flag keeps
			// whatever value it had reached.
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Logs the group's size and each module-name key; a null group logs nothing.
	 */
	private void showGroupMember(GroupMember gm){
		if(gm == null){
			return;
		}
		Iterator<String> it = gm.getAllCaches().keySet().iterator();
		log.info("showGroupMember . size : " + gm.getAllCaches().size());
		while(it.hasNext()){
			String moduleName = it.next();
			log.info("showGroupMember . moduleName : " + moduleName);
		}
	}
	
	/**
	 * 
	 * 判断以content为key的GroupMember是否为空
	 * isEmptyGroup
	 * 方法名：isEmptyGroup
	 * @param content 消息内容
	 * @return boolean
	 */
	public boolean isEmptyGroup(String content){
		// Returns false both when the content has no entry and when its group still has members,
		// so "missing" and "non-empty" look the same.
		boolean flag = false;
		int size = 0;
		try{			
			//判断该key(即content)是否存在
			if(mah.isExist(content)){
				//如果存在,则获取大小
				size = mah.getCacheInfo(content).getCacheSize();
				if(size==0){
					//如果为空
					flag = true;
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 
	 * 移除空的GroupMember
	 * removeEmptyGroup
	 * 方法名：removeEmptyGroup
	 * @param content 消息内容
	 * @return boolean
	 */
	public boolean removeEmptyGroup(String content){
		GroupMember gm = null;
		boolean flag = false;
		try{
			if(mah.isExist(content)){
				gm = mah.getCacheInfo(content);
				// The entry is removed only when its group has size 0; a non-empty group stays and
				// the call returns false.
				if(gm.getCacheSize()==0){
					flag = mah.removeCacheInfo(content);
				}
				log.info("removeEmptyGroup . gm size is " + gm.getCacheSize());
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 
	 * 从TopicCache中移除某个topicName下的信息
	 * removeTopicMsg
	 * 方法名：removeTopicMsg
	 * @param topicName
	 * @param index
	 * @return boolean
	 */
	public boolean removeTopicMsg(String topicName, int index){
		boolean flag = false;
		List<String> contents = null;
		Topic topic = null;
		try{
			// An unknown topic name leaves flag false.
			topic = topicCache.getCacheInfo(topicName);
			if(topic != null){
				contents = topic.getContents();
				
				// Out-of-range indexes change nothing and return false; with 3 contents, index 3
				// or -1 is rejected.
				if(index>=0 && index < contents.size()){
					contents.remove(index);
					flag = true;
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return flag;
	}
}
