/*
 * Routes messages to the client modules that subscribe to their topics, using the shared
 * InitMsgInfrastructure for sessions, topics and topic-to-subscriber groups. setModuleTopics
 * registers a session as a subscriber of each named topic and creates the topic and its group on
 * first use. sendMsg, called directly or through processMsg, checks the sender's session and lets
 * processTopic accept each message. writeInSession then serializes a wrapper TCPInfo and writes it
 * to every subscriber session that is still connected. Subscribers found disconnected are removed
 * from the group along the way.
 */
package cn.com.torvalia.pc.community.message;

import cn.com.torvalia.pc.beans.LocalConf;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.client.ClientHelper;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class MsgProcessor implements IMsgProcessor{
	
	
	private Logger log = LoggerUtil.getLogger(MsgProcessor.class);
	
	private InitMsgInfrastructure imi = InitMsgInfrastructure.getInstance();
	
	@Override
	public boolean processMsg(TCPInfo info, IoSession session) 
	{
		boolean flag = false;
		
		// The session argument is not used; sendMsg checks the server session ID carried inside
		// info instead.
		flag = sendMsg(info);
		
		return flag;
	}

	
	
	@Override
	public boolean sendMsg(TCPInfo info) 
	{
		boolean flag = false;
		String sessionID = info.getServerSessionID();
		
		List<Message> li = info.getMessages();
		// An empty list is only logged; the loop then does nothing and false is returned.
		if (li.size() == 0) {
			log.info("模块"+info.getServerModuleName()+"无需发送消息");
		}
		for (int i = 0; i < li.size(); i++) {
			Message msg = li.get(i);
			if (msg != null) {
				// The sender's session is checked again for each non-null message; when it is
				// unknown, a stack trace is printed and that message is skipped.
				if (imi.checkSessionList(sessionID)) {
					
					if (imi.processTopic(msg)) {
						
						writeInSession(msg, info);
						
						// The result becomes true once any message passes processTopic, whether or
						// not any subscriber actually receives it.
						flag = true;
					}
				}
				else
				{
					try {
						throw new Exception("this session doesn't exist in cache!!!!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return flag;
	}
	
	@Override
	public boolean sendCustomTopic(TCPInfo info, IoSession session) 
	{
		boolean flag = false;
		
		return flag;
	}

	private void writeInSession(Message msg, TCPInfo tcpInfo) 
	{
		GroupMember gm = null;
		try {
			log.info("从TopicGroupMember中获取"+msg.getTopicName()+"对应的GroupMember");
			gm = imi.getGroupMember(msg.getTopicName());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		
		

		String msgTopicName = msg.getTopicName();
		//给每一个客户端都发送消息封装
		TCPInfo msgInfo = new TCPInfo();
		msgInfo.setServerConf(new LocalConf());
		msgInfo.setServerModuleName(tcpInfo.getServerModuleName());
		msgInfo.setMessage(msg);
		
		if (gm != null) {
			
			log.info("成功从TopicGroupMember中获取到"+msgTopicName+"对应的GroupMember");
			
			log.info("说明"+msgTopicName+"有客户端模块需要通知,开始将该消息发送给相应的客户端");
			
			// The group's keys are subscriber session IDs; setModuleTopics stores each ID as both
			// key and value.
			Iterator<String> it = gm.getAllCaches().keySet().iterator();
			while (it.hasNext()) {
				
				String sid = it.next();
				
				log.info("需要的通知的客户端模块对应的sessionID为："+sid);
				
				IoSession is = null;
				try {
					is = imi.getSession(sid);
					
					log.info("该模块所在的客户端为："+ClientHelper.getRemoteAddressIP(is));
					
					//如果连接已经断开
					if (!is.isConnected()) {
						log.info("与客户端"+ClientHelper.getRemoteAddressIP(is)+"的连接已断开，无法发送消息"+msgTopicName+"给该客户端");
						
						// A closed session is dropped from the group so later messages on this
						// topic no longer try it.
						gm.removeCacheInfo(sid);
						
						continue;
					}
				} catch (Throwable e) {
					e.printStackTrace();
					// A failed session lookup skips only this subscriber and leaves the rest of
					// the group to be served.
					continue;
				}
				
				String str = GsonUtil.setObject2Gson(msgInfo);
				log.info("即将把消息"+msgTopicName+"发送给客户端"+ClientHelper.getRemoteAddressIP(is));
				is.write(str); 
				log.info("消息"+msgTopicName+"发送完毕");
				
				try {
					// Each write is followed by a 20 ms pause, so a group of 10 subscribers adds
					// about 200 ms to the call.
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}else {
			log.info("writeInSession gm is null");
		}
		
		
	}
	
	/**
	 * 设置客户端请求的Topic,供服务端使用
	 * @param topicsList 客户端想要订阅的topic
	 * @return 成功标志
	 */
	@Override
	public boolean setModuleTopics(List<String> topicsList, String sessionID)
	{
		boolean flag = false;
		String topicName = "";

		for (int i = 0; i < topicsList.size(); i++) {
			
			topicName = topicsList.get(i);
			log.info("setModuleTopics topicName : " + topicName);
			// For a new topic, an empty Topic is cached and a group is created with this session
			// as its first member.
			if (!imi.checkTopics(topicName)) {
				
				try {
					flag = imi.getTopicCache().setCacheInfo(topicName, new Topic());
					
					GroupMember gm = new GroupMember();
					flag = gm.setCacheInfo(sessionID, sessionID);
					
					flag = imi.getTopicGroupMember().setCacheInfo(topicName, gm);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			else {
				// For a known topic, the session is added only if it is not already in the group,
				// so repeated requests add no duplicates.
				if(!imi.checkTopicGroupMember(topicName, sessionID))
				{
					try {
						GroupMember gm = imi.getTopicGroupMember().getCacheInfo(topicName);
						
						flag = gm.setCacheInfo(sessionID, sessionID);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
				}
			}
		}
		// The flag reflects the last cache write made; when nothing was written, for example
		// because the session already subscribed to every topic, it stays false.
		return flag;
	}

}
