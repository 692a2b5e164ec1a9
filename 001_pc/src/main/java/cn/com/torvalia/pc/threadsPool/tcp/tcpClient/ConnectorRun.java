package cn.com.torvalia.pc.threadsPool.tcp.tcpClient;

import cn.com.torvalia.pc.community.IConnector;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;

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
			TopButton.getInstance().setConnected(true);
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
