/*
 * Runs one delayed search. run sleeps for delay milliseconds, then passes the text to the listener
 * if runnable is still true and the text is non-empty. Clearing runnable during the sleep cancels
 * the search, since the volatile flag is read only after waking. The delay is shared by all
 * instances and is read once from Setting.properties when the class loads.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.util.Properties;
import java.util.Set;

/**
 * 自动搜索线程，用来控制用户输入时的后台搜索逻辑
 * 延时后若仍可运行且搜索内容不为空，则通知监听器进行搜索
 */
public class AutoSearchThread extends Thread {
	private volatile boolean runnable = true;
	private String searchText = null;
	private AutoSearchListener listener = null;
	/**
	 * Stays 1500 unless the setting parses as an integer.
	 */
	private static long delay = 1500;

	/**
	 * 从Setting.properties中读取配置项auto_search_time_interval,值为毫秒数，
	 * 缺少或无法解析时写入默认值1500毫秒
	 */
	static {
		String fileName = "Setting.properties";
		Properties property = PropertiesUtil.loadProperties(fileName);
		if (property != null) {
			try {
				Set<String> keys = property.stringPropertyNames();
				if (keys.contains("auto_search_time_interval")) {
					String time = property
							.getProperty("auto_search_time_interval");
					// Non-numeric text makes parseInt throw, so the catch below writes the
					// unchanged 1500 back to the file.
					delay = Integer.parseInt(time);
				} else {
					PropertiesUtil.setProperty(fileName,
							"auto_search_time_interval", "" + delay);
				}
			} catch (Exception e) {
				PropertiesUtil.setProperty(fileName,
						"auto_search_time_interval", "" + delay);
			}
		}
	}

	public void run() {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (runnable) {
			// setSearchText must be called before start, because a null text throws here.
			if (searchText.equals("")) {
				return;// 后台没有进行具体的搜索
			} else {
				listener.onSearch(searchText);
			}
		}
	}

	public void setRunnable(boolean runnable) {
		this.runnable = runnable;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setListener(AutoSearchListener listener) {
		this.listener = listener;
	}
}
