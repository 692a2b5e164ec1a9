/*
 * Single shared cache of Topic entries keyed by topic name, seeded from the Spring bean that lists
 * every topic name. loadTopicAndGroup adds an empty Topic for each name not yet cached, keeping
 * existing entries, then sets a flag so later calls return at once.
 */
package cn.com.torvalia.pc.cache.message;

import cn.com.torvalia.pc.beans.AllTopics;
import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.utils.SpringFactory;

public class TopicCache extends CacheTemplate<Topic>{
	
	
	
	private TopicCache() {}
	
	
	private static TopicCache instance = null ;
	public synchronized static TopicCache getInstance(){
		if (instance == null) {
			instance = new TopicCache();
		}
		return instance;
	}
	


//	是否初始化完成？ 
	private boolean isInitTopics = false ;
	
	/**
	 * 将所有主题加载进缓存，已存在的主题不覆盖
	 */
	public void loadTopicAndGroup(){
		if (isInitTopics) {
			return ;
		}else {
						
//			所有的主题
			AllTopics allTopics = (AllTopics) SpringFactory.getBean("allTopics");
			
			
			String onceTopicName;
			for (int i = 0; i < allTopics.getTopics().size(); i++) {
				onceTopicName = allTopics.getTopics().get(i);
				Topic onceTopic = null;
				try {
					onceTopic = getCacheInfo(onceTopicName);
					if (onceTopic == null) {
						setCacheInfo(onceTopicName, new Topic());
					}
				}catch (Throwable e) {
					e.printStackTrace();
				}
				
			}
			isInitTopics = true;
		}
		
	}

	@Override
	public boolean isAvailable() {
		
		return true;
	}
}
