/*
 * Forwards client operations to an injected client manager: count, add, update, delete, lookup
 * through getClientByMac and a list filtered by a DateBean.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IClientAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.service.IClientManager;

import java.util.List;

public class ClientActionImp implements IClientAction {
	/**
	 * Has a setter but no getter; it must be set before any call, or the call throws
	 * NullPointerException.
	 */
	private IClientManager clientManager;

	@Override
	public Integer getAllClientCount() {
		return clientManager.getAllClientCount();
	}

	@Override
	public void addClient(Client client) {
		clientManager.addClient(client);
	}

	@Override
	public void updateClient(Client client) {
		clientManager.updateClient(client);
	}

	@Override
	public void deleteClient(Client client) {
		clientManager.deleteClient(client);
	}

	@Override
	public Client getClientByMac(Client client) {
		return clientManager.getClientByMac(client);
	}

	@Override
	public List<Client> getAllClient(DateBean dateBean) {
		return clientManager.getAllClient(dateBean);
	}

	public void setClientManager(IClientManager clientManager) {
		this.clientManager = clientManager;
	}
}
