/*
 * Handles Client persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IClientDao;
import cn.com.torvalia.pc.dao.pojo.Client;

public class ClientDaoImp extends BaseDaoImp<Client>implements IClientDao {

}
