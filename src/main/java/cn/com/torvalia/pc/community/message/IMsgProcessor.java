package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.TCPInfo;

import java.util.List;

import org.apache.mina.core.session.IoSession;

/**
 * 
 * 消息处理
 * IMsgProcessor
 *
 */
public interface IMsgProcessor {
	
	/**
	 * 
	 * 设置模块默认主题名单
	 * setModuleTopics
	 * 方法名：setModuleTopics
	 * @param topicNames 主题名单
	 * @param moduleName 模块名称
	 * @return boolean
	 */
	public boolean setModuleTopics(List<String> topicNames, String moduleName);
	
	
	/**
	 * 
	 * 处理传递过来的信息
	 * processMsg
	 * 方法名：processMsg
	 * @param info 传递过来的信息对象
	 * @param session 会话
	 * @return boolean
	 */
	public boolean processMsg(TCPInfo info, IoSession session);
	
	/**
	 * 
	 * 发送消息数据
	 * sendMsg
	 * 方法名：sendMsg
	 * @param info
	 * @return boolean
	 */
	public boolean sendMsg(TCPInfo info);
	
	/**
	 * Like processMsg, this takes the session the info arrived on together with the info.
	 */
	public boolean sendCustomTopic(TCPInfo info, IoSession session);
}
