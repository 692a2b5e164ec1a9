/*
 * Card-type service over one setter-injected DAO. Saves, updates and deletes pass straight
 * through. Paged listings order by creation time, with an optional enabled or disabled filter. The
 * unpaged enabled list orders by CardTypeSN. Lookup by card-type number returns the first matching
 * row.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ICardTypeDao;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.service.ICardTypeManager;

import java.util.List;

public class CardTypeManagerImp implements ICardTypeManager
{
  private ICardTypeDao cardTypeDao;

  public ICardTypeDao getCardTypeDao()
  {
    return cardTypeDao;
  }

  public void setCardTypeDao(ICardTypeDao cardTypeDao)
  {
    this.cardTypeDao = cardTypeDao;
  }

  public void addCardType(CardType cardType)
  {
    cardTypeDao.save(cardType);
  }
  
  public List<CardType> getPagedCardTypes(int pageNo,int pageSize){
    
   return cardTypeDao.query("from CardType order by CreateTime", pageNo, pageSize);
    
  }

  public List<CardType> getPagedEnableCardTypes(int pageNo, int pageSize)
  {
    return cardTypeDao.query("from CardType where status = "+FieldConstant.CARDTYPE_STATUS_ENABLE+" order by CreateTime",
        pageNo, pageSize);
  }

  public List<CardType> getPagedDisableCardTypes(int pageNo, int pageSize)
  {
    return cardTypeDao.query("from CardType where status = "+FieldConstant.CARDTYPE_STATUS_DISABLE+" order by CreateTime",
        pageNo, pageSize);
  }
  
  public List<CardType> getAllEnableCardTypesOrderBySN(){
    return cardTypeDao.query("from CardType where status = "+FieldConstant.CARDTYPE_STATUS_ENABLE+" order by CardTypeSN");
  }
 
  public CardType getCardTypeByNo(CardType cardType){
    // The number is turned into text and each single quote is doubled so it fits inside the quoted
    // literal.
    List<CardType> list = cardTypeDao.query("from CardType where cardTypeNO='"+String.valueOf(cardType.getCardTypeNO()).replace("'", "''")+"'");
    
    // The null check covers a DAO that returns null. When several rows share the number, only the
    // first is returned; when none match, the result is null.
    if(list!=null && !list.isEmpty()){
      return list.get(0);
    }
    return null;
  }
   
  public void updateCardType(CardType cardType){
    cardTypeDao.update(cardType);  
  }

  public void deleteCardType(CardType cardType)
  {
    cardTypeDao.delete(cardType);
  }

}
