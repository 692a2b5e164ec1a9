/*
 * Declares Client writes, a total count, a lookup by MAC taken from a Client, and a listing
 * filtered by a DateBean.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Client;

import java.util.List;

public interface IClientAction {
	public Integer getAllClientCount();

	public void addClient(Client client);

	public void updateClient(Client client);
	
	public void deleteClient(Client client);

	public Client getClientByMac(Client client);
	
	public List<Client> getAllClient(DateBean bean);
}
