/*
 * Gives PeopleSet entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPeopleSetDao;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;

public class PeopleSetDaoImp extends BaseDaoImp<PeopleSet> implements IPeopleSetDao {

}
