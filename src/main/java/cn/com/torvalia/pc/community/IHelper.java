/*
 * Contract for handling an IInfo that arrived on a MINA session; processInfo may throw any
 * Throwable.
 */
package cn.com.torvalia.pc.community;

import cn.com.torvalia.pc.beans.IInfo;

import org.apache.mina.core.session.IoSession;

/**
 * 三大消息基类
 */
public interface IHelper {

	public void processInfo(IoSession session, IInfo info) throws Throwable;

}
