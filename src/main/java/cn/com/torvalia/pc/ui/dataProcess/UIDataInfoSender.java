package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.beans.IInfo;

/**
 * UI数据发送处理器
 *
 */
public class UIDataInfoSender {

	/**
	 * 向控制层发送数据前--将需要发送的数据 "readyToSend" 状态设置为 'true'
	 * @param toBeSend -- 要发送的数据
	 * @return IInfo -- 设置后的数据
	 */
	public IInfo enable2Send(IInfo toBeSend) {
		// The same object is flagged and returned, not a copy; a null argument throws.
		toBeSend.setReady2Send(true);
		return toBeSend;
	}
}
