/*
 * Wraps the Spring-defined MINA SocketAcceptor as a lazily created singleton and applies the idle
 * time and executor filter from the tcpAcceptorConfig bean. The first getTCPAcceptor call runs the
 * constructor, so both beans must be resolvable at that point. bind only reports whether the
 * acceptor is active. close unbinds, strips the filter chain, disposes the acceptor and drops the
 * reference.
 */
package cn.com.torvalia.pc.community.tcpServer.port;

import cn.com.torvalia.pc.configBeans.TCPAcceptorConfig;
import cn.com.torvalia.pc.utils.SpringFactory;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.SocketAcceptor;

/**
 * @ClassName: TCPAcceptor
 * @Description: 加载TCPAcceptor相关配置
 * 
 *               <li>
 *               <p>
 *               本类采用了单例模式来提供对外接口
 * 
 */
public class TCPAcceptor 
{

	/**
	 *************************************************************************************************<br>
	 * 由Spring容器加载的MINA的SocketAcceptor。<br>
	 * 本类会从配置中装载idleTime、status等设置到该acceptor上。
	 *************************************************************************************************
	 */
	private SocketAcceptor acceptor;

	/**
	 *************************************************************************************************<br>
	 * status的解释参考MINA自身的SwallDoc
	 *************************************************************************************************
	 */
	private IdleStatus status = null;

	/**
	 *************************************************************************************************<br>
	 * acceptor的session空闲时间
	 *************************************************************************************************
	 */
	private int idleTime = 0;

	/**
	 *************************************************************************************************<br>
	 * 为本acceptor服务的缓冲区线程池Filter
	 *************************************************************************************************
	 */
	private ExecutorFilter cacheThreadPoolFilter = null;

	/**
	 *************************************************************************************************<br>
	 * 本类作为单例提供<br>
	 * 这是单例定义所需要的源头。
	 *************************************************************************************************
	 */
	private static TCPAcceptor tcpAcceptor = null;

	/**
	 * 禁止类外通过new直接进行对象实例化
	 */
	private TCPAcceptor() 
	{
		
		// Both bean lookups happen during the first getTCPAcceptor call, so a missing bean or one
		// of the wrong type fails construction there.
		acceptor = (SocketAcceptor) SpringFactory.getBean("ioAcceptor");
		
		// 取得Acceptor配置对象
		TCPAcceptorConfig configBean = (TCPAcceptorConfig) SpringFactory.getBean("tcpAcceptorConfig");
		
		// 通过配置对象进行acceptor参数设置
		status = configBean.getStatus();
		idleTime = configBean.getIdleTime();
		cacheThreadPoolFilter = configBean.getCacheThreadPoolFilter();

		// 设置acceptor的Config属性
		acceptor.getSessionConfig().setIdleTime(status, idleTime);
		// The executor filter is appended last under the name cacheThreadPool, so events pass
		// every earlier filter before being handed to its threads.
		acceptor.getFilterChain().addLast("cacheThreadPool",cacheThreadPoolFilter);
	}

	/**
	 * method: getTCPAcceptor() describe: 返回TCPAcceptor单例
	 * 
	 * @return
	 */
	public static TCPAcceptor getTCPAcceptor() 
	{
		// Creates the instance on the first call and returns that same instance afterwards,
		// including after close.
		if (tcpAcceptor == null)
		{
			tcpAcceptor = new TCPAcceptor();
		}
		return tcpAcceptor;
	}

	/**
	 * method     : bind()
	 * 
	 * @return acceptor是否处于活动状态
	 */
	public boolean bind() 
	{
		// No binding happens here; the result is only the acceptor's isActive state.
		return acceptor.isActive();
	}

	/**
	 * method: close()
	 * 
	 * describe: 公共方法。该方法会解除绑定、清除Filter并dispose掉Acceptor
	 * 
	 * @return 本Acceptor是否已经被销毁
	 */
	public boolean close() 
	{

		// 关闭监听端口
		acceptor.unbind();
		// 清除所有Filter
		acceptor.getFilterChain().clear();
		// 销毁Acceptor
		acceptor.dispose();

		// 判断本acceptor是不是已经被销毁
		boolean disposed = acceptor.isDisposed();

		// 回收Acceptor、Filter
		acceptor = null;

		// isDisposed is read before the field is nulled. After close, calling bind or close again
		// on this instance dereferences the null acceptor.
		return disposed;
	}

}
