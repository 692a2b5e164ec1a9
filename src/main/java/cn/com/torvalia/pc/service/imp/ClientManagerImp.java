/*
 * Client service over one setter-injected DAO. Count, save, update and delete pass through. The
 * lookup matches the MAC address text with single quotes doubled, and the listing filters the Tsp
 * column by a date condition.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.IClientDao;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.service.IClientManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.List;

public class ClientManagerImp implements IClientManager
{
  private IClientDao clientDao;

  public void setClientDao(IClientDao clientDao)
  {
    this.clientDao = clientDao;
  }

  public Integer getAllClientCount()
  {
    return clientDao.countAll();
  }

  public void addClient(Client client)
  {
    clientDao.save(client);
  }

  public void updateClient(Client client)
  {
    clientDao.update(client);
  }

  public void deleteClient(Client client)
  {
    clientDao.delete(client);
  }

  public Client getClientByMac(Client client)
  {
    return clientDao.loadObject("from Client client where client.MAC='"+String.valueOf(client.getMAC()).replace("'", "''")+"'");
  }

  public List<Client> getAllClient(DateBean dateBean)
  {
    String dateSql = SQLHelper.createSqlByDateBean(dateBean);
    // SQLHelper's fragment is appended directly after the column name Tsp, so it must begin with
    // the comparison for that column.
    List<Client> clients = clientDao.query("from Client where Tsp"+ dateSql);
    return clients;
  }
}
