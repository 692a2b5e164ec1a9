package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.CardType;

/**
 *
 *         会员卡类型Dao接口
 *
 */
public interface ICardTypeDao extends IBaseDao<CardType> {
}
