/*
 * Callback that MsgHandler calls with each non-null message it fetches while polling.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiMessage;

import cn.com.torvalia.pc.ui.dataProcess.MsgContent;

/**
 * 消息处理接口类
 */
public interface IMsgListener {
	public void msgPerformed(MsgContent msg);
}
