/*
 * Gives Print entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPrintDao;
import cn.com.torvalia.pc.dao.pojo.Print;

public class PrintDaoImp extends BaseDaoImp<Print>implements IPrintDao {

}
