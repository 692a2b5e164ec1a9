/*
 * Gives Supplier entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ISupplierDao;
import cn.com.torvalia.pc.dao.pojo.Supplier;

public class SupplierDaoImp extends BaseDaoImp<Supplier> implements ISupplierDao {

}
