/*
 * Gathers this PC's client type, operating system, screen size, IP and MAC address into a new
 * Client that is marked as in use and not yet synced.
 */
package cn.com.torvalia.pc.clientManager;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.utils.client.GenerateClientIDUtil;

/**
 * 获取客户端信息
 */
public class ClientManager {

	public static Client getClientData() {
		Integer type = FieldConstant.CLIENT_TYPE_PC;										// 类别
		String system = GenerateClientIDUtil.getSystemType();						// 操作系统
		int height = GenerateClientIDUtil.getScreenHeight();						// 高度
		int width = GenerateClientIDUtil.getScreenWidth();							// 宽度
		Integer status = FieldConstant.CLIENT_STATUS_USING;					// 状态
		String ip = GenerateClientIDUtil.getIPAddress();
			
		String mac = GenerateClientIDUtil.getMACAddress();							// mac地址
		// "N" marks the record as not yet synchronized.
		String sync = "N";													// 是否已同步
		
		Client client = new Client();
		client.setType(type);
		client.setSystem(system);
		client.setHeight(height);
		client.setWidth(width);
		client.setStatus(status);
		client.setIP(ip);
		client.setMAC(mac);
		client.setSync(sync);
		
		return client;
	}
}
