package cn.com.torvalia.pc.community;

import org.apache.mina.core.session.IoSession;

/**
 * 断线重连接口
 */
public interface ISessionConnectRetry {
	
	/**
	 * 断线重连实现
	 * @param session
	 */
	public void reconnect(IoSession session);
}
