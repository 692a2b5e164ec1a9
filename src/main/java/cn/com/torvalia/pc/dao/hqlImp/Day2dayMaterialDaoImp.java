/*
 * Serves Day2dayMaterial entities through BaseDaoImp and adds no members of its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDay2dayMaterialDao;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;

public class Day2dayMaterialDaoImp extends BaseDaoImp<Day2dayMaterial>implements IDay2dayMaterialDao{

}
