/*
 * Puts Address entities on the shared generic data access of BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IAddressDao;
import cn.com.torvalia.pc.dao.pojo.Address;

public class AddressDaoImp extends BaseDaoImp<Address> implements IAddressDao {

}
