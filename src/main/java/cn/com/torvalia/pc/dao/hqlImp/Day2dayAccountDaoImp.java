/*
 * Handles Day2dayAccount entities with the inherited BaseDaoImp operations and adds nothing else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDay2dayAccountDao;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;

public class Day2dayAccountDaoImp extends BaseDaoImp<Day2dayAccount>implements IDay2dayAccountDao {

}
