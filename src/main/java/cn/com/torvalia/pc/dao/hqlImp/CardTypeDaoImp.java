/*
 * Handles CardType persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ICardTypeDao;
import cn.com.torvalia.pc.dao.pojo.CardType;

public class CardTypeDaoImp extends BaseDaoImp<CardType>implements ICardTypeDao {

}
