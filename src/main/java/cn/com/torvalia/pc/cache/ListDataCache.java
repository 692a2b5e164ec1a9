package cn.com.torvalia.pc.cache;

import java.util.List;

/** ListDataCache将CacheTemplate集合模板化用于list格式的存储
 */
public class ListDataCache extends CacheTemplate<List>{
	public final static int MAX_SIZE = 3;
	
	/**
	 *	setListData 缓存指定的List列表到缓存集合中
	 * 	@param page 待存入list的key
	 *  @param list 待存入list的value
	 */
	public void setListData(String page,List list){
		// Exceptions from the cache are printed and swallowed, so the caller gets no failure
		// signal.
		try {
			super.setCacheInfo(page, list);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param page 待获取list的key值
	 * @return 相应key所对应的list的值
	 */
	public List getListData(String page){
		// Stays null when the lookup throws.
		List list = null;
		try {
			list = super.getCacheInfo(page);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * removeListData删除对应key及相应list数据
	 * @param page 待删除的key
	 */
	public void removeListData(String page){
		try {
			super.removeCacheInfo(page);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports this cache as not usable.
	 */
	@Override
	public boolean isAvailable() {
		return false;
	}

}
