/*
 * Handles DishRecord persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IDishRecordDao;
import cn.com.torvalia.pc.dao.pojo.DishRecord;

public class DishRecordDaoImp extends BaseDaoImp<DishRecord>implements IDishRecordDao {

}
