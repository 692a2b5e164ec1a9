/*
 * Keeps panel widgets in one map from name to IWidget, held by a single shared instance that
 * getInstance creates on its first call and returns after that. Each lookup, insert and removal
 * calls isExist first, so a name counts as present only when it maps to a non-null widget. Inserts
 * never overwrite an existing name, and clearCache empties the whole map.
 */
package cn.com.torvalia.pc.ui.cache;

import cn.com.torvalia.pc.ui.widgets.IWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个类的作用为：存储UI上所有的面板构件，结构为：Map<String,IWidget>
 * 
 * 
 */
public class UIWidgetCache implements ICache {
	private Map<String, IWidget> widgetCache = new HashMap<String, IWidget>();

	private UIWidgetCache() {
	}

	private static UIWidgetCache instance = null;

	public static UIWidgetCache getInstance() {
		if (instance == null) {
			instance = new UIWidgetCache();
		}
		return instance;
	}

	@Override
	public boolean setCacheInfo(String cacheID, Object cacheInfo)
			throws Throwable {
		boolean flag = false;
		if (!isExist(cacheID)) {
			// The cast throws ClassCastException for any value that is not an IWidget, and since
			// the method declares Throwable the error reaches the caller.
			IWidget widget = (IWidget) cacheInfo;
			widgetCache.put(cacheID, widget);
			flag = true;
		}
		return flag;
	}

	@Override
	public Object getCacheInfo(String cacheID) throws Throwable {
		Object obj = null;
		if (isExist(cacheID)) {
			obj = widgetCache.get(cacheID);
		}
		return obj;
	}

	@Override
	public boolean removeCacheInfo(String cacheID) throws Throwable {
		boolean flag = false;
		if (isExist(cacheID)) {
			widgetCache.remove(cacheID);
			flag = true;
		}
		return flag;
	}

	@Override
	public int getCacheSize() {
		int size = 0;
		size = widgetCache.size();
		return size;
	}

	@Override
	public Object getAllCaches() {
		// Returns the map itself, so changes made through it change the cache.
		return widgetCache;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean replaceCacheInfo(String cacheID, Object newValue)
			throws Throwable {
		return false;
	}

	@Override
	public boolean isExist(String key) {
		if (widgetCache.get(key) == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean clearCache() {
		boolean flag = false;
		try {
			widgetCache.clear();
			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

}
