/*
 * Lazily created single shared cache of GroupMember entries; the synchronized getInstance makes
 * concurrent first calls build one instance, and isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.message;

import cn.com.torvalia.pc.cache.CacheTemplate;

public class MsgAccessedHistory extends CacheTemplate<GroupMember>{
	private MsgAccessedHistory() {}
	
	
	
	public static MsgAccessedHistory instance = null;
	
	public synchronized static MsgAccessedHistory getInstance(){
		
		if (instance == null) {
			instance = new MsgAccessedHistory();
		}
		
		return instance;
	}
	

	@Override
	public boolean isAvailable() {
		
		return true;
	}
	
}
