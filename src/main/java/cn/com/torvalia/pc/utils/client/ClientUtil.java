/*
 * Saves a Client as an upsert keyed by MAC. If the MAC is non-empty and matches a stored client,
 * the client takes that ID and is updated; otherwise, including a null or empty MAC, a new client
 * is added.
 */
package cn.com.torvalia.pc.utils.client;

import cn.com.torvalia.pc.action.IClientAction;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.utils.SpringFactory;

/**
 * 客户端类
 * 
 */
public class ClientUtil {

	private static IClientAction clientAction = (IClientAction) SpringFactory
			.getBean("clientAction");

	public static void saveClient(Client client) {
		Client c = null;
		if (client.getMAC() != null && client.getMAC().length() > 0) {
			c = clientAction.getClientByMac(client);
		}
		if (c == null) {
			clientAction.addClient(client);
		} else {
			client.setClientID(c.getClientID());
			clientAction.updateClient(client);
		}
	}

}
