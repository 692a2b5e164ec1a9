/*
 * Typed DAO for IncomeExpend entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;

public interface IIncomeExpendDao extends IBaseDao<IncomeExpend> {}
