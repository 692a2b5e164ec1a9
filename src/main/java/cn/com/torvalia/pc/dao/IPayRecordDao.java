package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.PayRecord;

/**
 *
 *         支付记录Dao接口
 *
 */
public interface IPayRecordDao extends IBaseDao<PayRecord> {
}
