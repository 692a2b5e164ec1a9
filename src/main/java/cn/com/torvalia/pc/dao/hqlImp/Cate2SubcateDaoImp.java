/*
 * Handles Cate2Subcate entities with the inherited BaseDaoImp operations and adds nothing else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ICate2SubcateDao;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;

public class Cate2SubcateDaoImp extends BaseDaoImp<Cate2Subcate> implements ICate2SubcateDao{

}
