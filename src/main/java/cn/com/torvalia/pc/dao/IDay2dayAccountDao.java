/*
 * Typed DAO for Day2dayAccount entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;

public interface IDay2dayAccountDao extends IBaseDao<Day2dayAccount>{ }
