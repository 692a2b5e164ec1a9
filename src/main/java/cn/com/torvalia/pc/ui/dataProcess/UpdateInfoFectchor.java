package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;

/**
 * 顾客端UI客户端调用次类获得info缓存中的更新数据载体
 * @ClassName:  UpdateInfoFectchor   
 */
class UpdateInfoFectchor {

	private CacheAccessHelper<TCPInfo> helper = new CacheAccessHelper<TCPInfo>(
			TCPCache.getInstance());

	/**
	 * 获得更新数据载体，未取到时每100毫秒重试一次
	 * @Title: getUpdateDataType
	 * @param label
	 * @return String   
	 */
	public String getUpdateDataType(String label) {

		TCPInfo info = null;

		// Polls TCPCache every 100 ms with no timeout, so the caller blocks until a reply with
		// this label arrives. An interrupt is printed, the interrupt flag is restored and null is
		// returned. The info is read, not
		// removed.
		while (true) {

			info = helper.checkObject(label);

			if (info != null) {

				String gson = info.getGsonData();

				System.out
						.println("UpdateInfoFectchor . getUpdateDataType . gson : "
								+ gson);

				return gson;
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
	}
}
