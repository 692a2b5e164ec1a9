/*
 * Receives MINA session events for the TCP server and turns each incoming JSON string into a
 * TCPInfo handed to a shared helper. Sessions get zero linger when created and a read buffer sized
 * from config when opened. The helper is created lazily on the first message, and sessionClosed
 * and exceptionCaught then use it to drop the session's cached ids. Before any message arrives,
 * those paths skip removal. exceptionCaught either closes a disconnected session at once or loops
 * up to reconnectedTimes before closing it.
 */
package cn.com.torvalia.pc.community.tcpServer.handler;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.TCPServerHandlerConfig;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;

/**
 * @ClassName: TCPServerHandler
 * @Description: TCP IoHandler
 * 
 *                 <li><p>
 * 				 其中 mina的session可以看作是client和server资料的一个容器，他存储了所有和该client有关的数据<br>
 * 				 其中服务器端可以同时拥有多个session。<br>
 * 
 */
public class TCPServerHandler extends IoHandlerAdapter
{
	
	private TCPServerHandlerConfig 	config;			// TCP的MINA处理器配置类
	
	private Logger 					logger; 		// 对应的LogCat日志处理类

	/**
	 * Gson target type built from an anonymous TypeToken subclass; messageReceived uses it to
	 * deserialize each message.
	 */
	private Type 					type;  			// TCP协议中，JSON与JaveBean两者的对应。
													
	private int 					reconnectedTimes; 	// 当客户端下线后，服务器端等待它重新连接的次数
	
	private int 					reconnectedBreakTime; // 当客户端下线后，服务器端等待它重新连接的等待时间
	
	/**
	 * volatile, so the double-checked creation in messageReceived publishes a fully built helper
	 * to the other I/O threads.
	 */
	private volatile TCPServerHandlerHelper 	helper; 		// 此MINA的IoHandler的帮助类
	
	/**
	 * @Title: TCPServerHandler
	 * @Description: TCP Server端Handler的构造函数。
	 */
	public TCPServerHandler() 
	{

		config               = new TCPServerHandlerConfig
();
		logger               = LoggerUtil.getLogger(TCPServerHandler.class);

		// 初始化 空JSON与JavaBean之间的对应
		type                 = new TypeToken<TCPInfo>()
		{
		}.getType();
		
		// 初始化 客户端下线后，服务器端等待它重新连接的次数与等待时间
		reconnectedTimes     = 5;
		// With 5 tries and 1000 ms per wait, exceptionCaught can block its thread for about 5000
		// ms at most.
		reconnectedBreakTime = 1000;
		
		// helper 在第一次收到消息时才初始化
		helper               = null;

	}

	/**
	 * origin        : 在session创建时执行本方法
	 * IoSession     : 关闭连接时立即断开，不等待未发送的数据
	 */
	public void sessionCreated(IoSession session) throws Exception 
	{
		SocketSessionConfig ssc = (SocketSessionConfig) session.getConfig();
		ssc.setSoLinger(0);
	}

	@Override
	/**
	 * origin        : 在server与client的连接已经建立之后执行本方法
	 * IoSession     : 在这个session里面有cient建立的连接的所有信息
	 */
	public void sessionOpened(IoSession session) throws Exception 
	{

		logger.info("TCPServerHandler . sessionOpened . session has been opened");

		int dataSize = config.getDataSize();
		// Each session's read buffer follows config.getDataSize() and is applied once the
		// connection is open.
		session.getConfig().setReadBufferSize(dataSize);
	}

	/**
	 * origin        : 当server与client的连接被断开的时候，执行本方法
	 */
	public void sessionClosed(IoSession session) 
	{
		logger.info("与客户端的连接断开了");

		// 将此session从全局的sessionCache中删除。
		if (helper != null)
		{
			helper.removeSession(session);
		}
	}

	/**
	 * origin        : 这个方法在各种异常在被捕捉的时候，被执行
	 * superMoethod  : 移除并关闭这个session
	 */
	public void exceptionCaught(IoSession session, Throwable cause)throws Exception 
	{

		// An already disconnected session is cleaned up and closed right away, skipping the wait
		// loop.
		if (!session.isConnected())
		{
			if (helper != null)
			{
				helper.removeSession(session);
			}
			session.close(true);
			return;
		}

		// Trace with the defaults: if the session stays connected, passes 0 to 3 do nothing and
		// pass 4 removes and closes it. If it disconnects during the loop, each remaining pass
		// sleeps 1000 ms instead, and the session is not closed here.
		for (int i = 0; i < reconnectedTimes; i++)
		{
			if (!session.isConnected()) 
			{
				// The waiting message is logged only when the disconnect is seen on pass 0.
				if (i < 1)
				{
					logger.info("TCPServerHandler . sessionClosed--- server will try to wait for client connection!!!");
				}

				Thread.currentThread();
				Thread.sleep(reconnectedBreakTime);
			}

			else if (i == reconnectedTimes - 1) 
			{

				logger.info("TCPServerHandler . sessionClosed--- server will close this session!!!");

				// 将此session从全局的sessionCache中删除。
				if (helper != null)
				{
					helper.removeSession(session);
				}
				// 当客户端无法连接到服务器端时，需要关闭连接。
				session.close(true);
				// Propagates a closed event through the filter chain after the forced close.
				session.getFilterChain().fireSessionClosed();;

			}
		}

	}

	/**
	 * origin        : 当server收到来自cient的数据的时候，执行本方法
	 * superMoethod  : 这个方法应该作为数据的统一处理入口，数据从这里进入之后，可以通向不同的处理模块
	 */
	public void messageReceived(IoSession session, Object message)throws Exception 
	{

		// The message is cast to String and parsed with Gson into TCPInfo; a non-String message
		// fails the cast, and the exception propagates out of this method.
		logger.info("收到客户端发过来的数据了");

		// 对接收到的信息进行解析
		if (message != null)
		{

			// 对客户端传过来的数据进行解析
			TCPInfo info = (TCPInfo) GsonUtil.getObjectFromGson(((String) message), type);

			// 初始化helper
			if (helper == null)
			{
				// Double-checked lock on the handler, so only one helper is built even when
				// messages from several sessions arrive together.
				synchronized (this)
				{
					if (helper == null)
					{
						helper = new TCPServerHandlerHelper();
					}
				}
			}

			// 根据在info对象中的TCP信息，确定执行线程，并将Info信息存入到缓冲区
			try
			{
				// Failures inside processing are printed and swallowed, so they never reach
				// exceptionCaught.
				helper.processInfo(session, info);
			}

			catch (Throwable e) 
			{
				e.printStackTrace();
			}
		}

		else 
		{
			System.out.println("----- messageReceived . messageReceived . message is null!!!!");
		}

	}

	@Override
	public void messageSent(IoSession session, Object message)
			throws Exception
	{
		super.messageSent(session, message);
		System.out.println("RemoteAddress:" + session.getRemoteAddress() + "---" + "LocalAddress:" + session.getLocalAddress());
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
	{
		// Pushes the idle time for this status to 1000000, so after the first idle event the next
		// one comes much later.
		session.getConfig().setIdleTime(status, 1000000);
		logger.info("session is idle");
	}

}
