/*
 * Declares Client operations: a total count, add, update, delete, lookup by MAC, and a listing
 * filtered by a DateBean.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Client;

import java.util.List;

public interface IClientManager {


    // 所有客户总数
    Integer getAllClientCount();

    void addClient(Client client);

    void updateClient(Client client);

    void deleteClient(Client client);

    /**
     * Takes a Client as the search key and returns one Client.
     */
    Client getClientByMac(Client client);

    List<Client> getAllClient(DateBean dateBean);
}
