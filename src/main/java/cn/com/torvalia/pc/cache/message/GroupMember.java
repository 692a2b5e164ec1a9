/*
 * Cache of String values keyed by id, reporting itself always available.
 */
package cn.com.torvalia.pc.cache.message;

import cn.com.torvalia.pc.cache.CacheTemplate;

public class GroupMember extends CacheTemplate<String>{

	@Override
	public boolean isAvailable() {
		
		return true;
	}

}
