/*
 * Gives Phone entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPhoneDao;
import cn.com.torvalia.pc.dao.pojo.Phone;

public class PhoneDaoImp extends BaseDaoImp<Phone> implements  IPhoneDao {

}
