/*
 * Gives Material entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.pojo.Material;

public class MaterialDaoImp extends BaseDaoImp<Material> implements IMaterialDao {

}
