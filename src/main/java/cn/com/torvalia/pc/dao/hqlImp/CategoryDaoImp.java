/*
 * Gives Category entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.pojo.Category;

public class CategoryDaoImp extends BaseDaoImp<Category> implements ICategoryDao {

}
