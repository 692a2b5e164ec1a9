/*
 * Generic DAO for MemberLevel, plus one extra lookup of a level by id.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import java.io.Serializable;

public interface IMemberLevelDao extends IBaseDao<MemberLevel>{
    MemberLevel getMemberLevelById(Serializable typeId);
}
