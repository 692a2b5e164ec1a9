/*
 * Handles client startup and server discovery. Module topic groups are registered once when the
 * class loads. create() then records each distinct UDP sender for about three seconds. Meanwhile a
 * loader-pool task closes the socket and opens either the server list or, if a packet came from
 * the configured TCP host and port, a reconnect followed by the user list. The static socket links
 * the two threads: the loop runs only while it is non-null.
 */
package cn.com.torvalia.pc.userLogin;

import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.community.message.InitMsgInfrastructure;
import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.loading.SplashDialog;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UserLoginPanel {
	private int port = 0;
	private int upd_port = 0;
	private int serverNum = 0;
	private String hostname = null;
	private DatagramPacket dPacket = null;
	private List<String> onlineServers = null;
	private static volatile DatagramSocket dSocket = null;
	private static boolean isLastConnected = false;
	private static Logger log = LoggerUtil.getLogger(UserLoginPanel.class);
	
	static {
		log.info("开始初始化各个模块的消息列表");
		InitMsgInfrastructure imi = InitMsgInfrastructure.getInstance();
		String[] props = PropertiesUtil.getAllPropertis("Modules.properties");
		for(int i=0;i<props.length;i++) {
			String key = props[i];
			if(key.endsWith("TopicList")) {
				try {
					List4Config l4c = (List4Config) SpringFactory.getBean(key);
					List<String> topics = l4c.getList();
					for(String topic : topics) {
						String moduleName = key.replace("TopicList", "");
						imi.addMember2Group(topic,moduleName,moduleName);
					}
				} catch (Exception e) {
					log.info("初始化消息抛出异常,以下是异常信息",e);
				}
			}
		}
		
		log.info("结束初始化各个模块的消息列表");
	}
	
	
	public void create() {
		onlineServers = new ArrayList<String>();
		byte[] buf = new  byte[1024];
		dPacket = new  DatagramPacket(buf,buf.length);
		
		String port_str = PropertiesUtil.getProperty("clientConfig.properties", "tcp_port");
		if(port_str.length()>0)
			port = Integer.parseInt(port_str);
		this.hostname = PropertiesUtil.getProperty("clientConfig.properties", "tcp_hostname");
		
		try {
			String upd_port_str = PropertiesUtil.getProperty("clientConfig.properties", "udp_port");
			if(upd_port_str.length()>0)
				upd_port = Integer.parseInt(upd_port_str);
			else
				upd_port = 7878;
			// A BindException means the UDP port is already held, treated as a second running
			// copy: a dialog says the software is already started and the process exits.
			dSocket = new DatagramSocket(upd_port);
		} catch(SocketException e1) {
			if(e1 instanceof BindException) {
				new MessageDialog("软件已启动");
				System.exit(0);
			}
		}
		// Closing the socket after 3000 ms makes the blocked receive below throw, and nulling the
		// field ends the loop, so discovery lasts about three seconds before the chosen dialog
		// opens.
		LoaderThreadPool.getInstance().createThread("loadLoginpage", new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					// 关闭套接字，结束接收服务器信息的循环
					dSocket.close();
					dSocket = null;
					if(isLastConnected) {
						connect2emploee();
					}else {
						connect2server();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		
		DatagramSocket socket;
		// The field is copied to a local each pass so the loader thread cannot null it between the
		// check and the receive. After the closing throw, dPacket still holds the previous sender,
		// which countServers ignores as a duplicate.
		while((socket = dSocket)!= null){
			try {
				socket.receive(dPacket);
			} catch (IOException e) {
				System.out.println("---------DatagramSocket is closed-------------");
			}
			String hostAddress = "";
			if(null!= dPacket.getAddress())
				hostAddress = dPacket.getAddress().getHostAddress();
			countServers(hostAddress);
			// The flag is static, so once a packet matches tcp_hostname and tcp_port it stays set
			// for later calls.
			if(null!=hostname&& hostname.length()>0 &&hostAddress.equals(hostname) && port == dPacket.getPort()) {
				isLastConnected = true;
			}
		}
	}
	
	/**
	 * Adds the address and bumps serverNum only when it is not yet listed, so packets from A, A, B
	 * give a list A, B and a count of 2.
	 */
	public void countServers(String hostAddress) {
		boolean flag = true;// 是不是有新的服务器加入列表中
		if(onlineServers.size()==0)
			flag = true;
		else {
			for(String old:onlineServers) {
				if(old.equals(hostAddress))
					flag = false;
			}
		}
		
		if(flag) {
			serverNum++;
			onlineServers.add(hostAddress);
		}
	
	}
	
	
	/**
	 * Starts the resend task over the shared TCP send cache and shows the server list before
	 * calling connect. On success it saves the discovered count as serverCount and shows the user
	 * list; otherwise a dialog reports the previous server unreachable.
	 */
	public void connect2emploee() {
		TCPThreadPool threadPool = TCPThreadPool.getInstance();	
		// 1、创建重发消息的线程
		TCPData2SendCache cache = TCPData2SendCache.getInstance();
		CacheAccessHelper<TCPInfo> helper = new CacheAccessHelper<>(cache);
		
		ReqRestoredRunnable restored = new ReqRestoredRunnable(helper);
		threadPool.createThread("ReqRestoredRunnable",restored);
		
		ConnectorRun conn = new ConnectorRun(TCPConnector.getConnector());
		
		connect2server();// 显示服务器列表
		
		if(conn.connect()) {
			PropertiesUtil.setProperty("clientConfig.properties", "serverCount", String.valueOf(serverNum));
			FullScreenDialog dialog = new FullScreenDialog();
			dialog.setLimpidDegree(0);
			CustomList userList = (CustomList) SpringFactory.getBean("userLogin_user");
			dialog.setCustomList(userList);
			dialog.show();
		}else {
			new MessageDialog("连接上次服务器失败!");
		}
	}
	
	/**
	 * The splash window is hidden just before the server list is shown full screen at limpid
	 * degree 0.
	 */
	public void connect2server() {
		// 连接服务器
		FullScreenDialog dialog = new FullScreenDialog();
		dialog.setLimpidDegree(0);
		CustomList serverList = (CustomList) SpringFactory.getBean("userLogin_server");
		dialog.setCustomList(serverList);
		SplashDialog.getInstance().setVisible(false);// 关闭加载窗口
		dialog.show();// 显示服务器列表
	}
}
