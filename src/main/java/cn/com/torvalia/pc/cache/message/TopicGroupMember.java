/*
 * Lazily built single shared cache of GroupMember entries, created under a synchronized
 * getInstance so only one instance exists; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.message;

import cn.com.torvalia.pc.cache.CacheTemplate;

public class TopicGroupMember extends CacheTemplate<GroupMember>{

	private TopicGroupMember() {
		
	}
	
	private static TopicGroupMember instance = null;
	public synchronized static TopicGroupMember getInstance(){
		if (instance == null) {
			instance = new TopicGroupMember();
		}
		
		return instance;
	}
	@Override
	public boolean isAvailable() {
		
		return true;
	}

}
