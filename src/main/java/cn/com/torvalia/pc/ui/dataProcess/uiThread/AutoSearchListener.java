package cn.com.torvalia.pc.ui.dataProcess.uiThread;

/**
 * 自动搜索监听接口
 */
public interface AutoSearchListener {
	/**
	 * Called from AutoSearchThread after its delay, only with non-empty text.
	 */
	public void onSearch(String searchText);
}
