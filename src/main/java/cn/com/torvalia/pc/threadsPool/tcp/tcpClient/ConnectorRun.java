package cn.com.torvalia.pc.threadsPool.tcp.tcpClient;

import cn.com.torvalia.pc.community.IConnector;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;

import java.awt.GraphicsEnvironment;

public class ConnectorRun {
	private IConnector connector=null;
	public ConnectorRun(IConnector conn){
		connector=conn;
	}
	
	/**
	 * Returns true only when the connector reports connected and sendData completes without
	 * interruption; the top button is marked connected before sending.
	 */
	public boolean connect(){
		boolean flag=false;
		if(connector.connected()){
			// The connection icon exists only where there is a screen (not on a headless local server).
			if (!GraphicsEnvironment.isHeadless()) TopButton.getInstance().setConnected(true);
			try {
				connector.sendData();
				flag=true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else{
			System.out.println("fail to connect server!!!!");
		}
		return flag;
	}
	
	
}
