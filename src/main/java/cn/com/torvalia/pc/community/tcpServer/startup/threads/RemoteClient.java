/*
 * Startup task that wraps the connector from CloudTCPLocal in a new ConnectorRun and calls
 * connect() on it; its level defaults to "3".
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.remote.local.tcp.port.CloudTCPLocal;
import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;

public class RemoteClient implements Istartup {
	
	private String level = "3";
	
	private boolean open = true;

	@Override
	public void start() {
		// A new ConnectorRun is built on each call, but CloudTCPLocal.getConnector() provides the
		// connector it wraps.
		ConnectorRun conn = new ConnectorRun(CloudTCPLocal.getConnector());
		conn.connect();
	}

	@Override
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
	
}
