package cn.com.torvalia.pc.utils.connectTools;

import cn.com.torvalia.pc.utils.SpringFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * UDP广播发送类，用于发送广播信息，可以设置发送包间隔
 */
public class   UdpBroadcastSender {
	/**
	 * 广播停止标志
	 */
	private volatile boolean stop = true;
	/**
	 * 广播目标端口号
	 */
	private int port = 9999;
	/**
	 * 广播数据
	 */
	private static String data = "";
	/**
	 * 广播包间隔，default 1 second
	 */
	private int interval = 1;
	/**
	 * 开启广播
	 */
	public void start() {
		// A second start while a broadcast is running does nothing, because stop is already false.
		if (stop) {
			stop = false;
			new Thread(new UDPBroadcastTask()).start();
		}
	}
	/**
	 * 停止广播
	 */
	public void stop() {
		stop = true;
	}
	/**
	 * 用于发送UDP广播
	 */
	private class UDPBroadcastTask implements Runnable {
		@Override
		public void run() {
			InetAddress[] ias = null;
			ArrayList<DatagramSocket> dsList = new ArrayList<>();
			try {
				// Binds one socket to each IPv4 address of the local host name, each on the port
				// of the Spring bean "address"; sending only ever uses the first socket in the
				// list.
				ias = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
				for (InetAddress ia : ias) {
					if (ia instanceof Inet4Address) {
						System.out.println(ia.getHostAddress()+"  ip");
						InetSocketAddress address = (InetSocketAddress) SpringFactory.getBean("address");
						InetSocketAddress isa = new InetSocketAddress(ia, address.getPort());
						DatagramSocket ds = new DatagramSocket(isa);
						dsList.add(ds);
					}
				}
				while (!stop) {
					// data and port are read again on each pass, so setData and setPort take
					// effect from the next packet. interval is in seconds, so the default 1 sleeps
					// 1000 ms.
					DatagramPacket dp = new DatagramPacket(data.getBytes("utf-8"), data.getBytes("utf-8").length, new InetSocketAddress("255.255.255.255",port));
					dsList.get(0).send(dp);
					Thread.sleep(interval * 1000);
				}

			}catch (SocketException e) {
				// Resetting stop lets a later start() launch a new task; an InterruptedException
				// leaves stop false.
				stop = true;
				e.printStackTrace();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}catch (IOException e) {
				stop = true;
				e.printStackTrace();
			}finally {
				// The sockets are closed on every exit path.
				for (DatagramSocket ds : dsList) {
					ds.close();
				}
			}
		}
	}
	//------------------------------------------------------------------相应的getter/setter
	
	public boolean isStop() {
		return stop;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		// Clears the text before appending, so the shared static text is replaced, not extended.
		clear();
		UdpBroadcastSender.data +=data;
	}
	public void clear() {
		UdpBroadcastSender.data = "";
	}
}
