/*
 * Manages attributes and their items. Basic writes go to the attribute DAO. The listings page
 * attributes by AttributeSN, with an optional enabled or disabled filter, then fill each
 * attribute's item list with a separate item query, so a page of N attributes costs N+1 queries.
 * The title checks query attributes and dishes by exact title after doubling single quotes.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.service.IAttributeManager;

import java.util.List;

public class AttributeManagerImp implements IAttributeManager
{
  private IAttributeDao attributeDao;
  private IAttributeItemDao attributeItemDao;
  private IDish2AttributeDao dish2AttributeDao;
  public IDishDao getDishDao()
  {
    return dishDao;
  }

  public void setDishDao(IDishDao dishDao)
  {
    this.dishDao = dishDao;
  }

  /**
   * Dish DAO, read only by isTitleUsing to find dishes that refer to an attribute title.
   */
  private IDishDao dishDao;
  public IAttributeDao getAttributeDao()
  {
    return attributeDao;
  }
  public void setAttributeDao(IAttributeDao attributeDao)
  {
    this.attributeDao = attributeDao;
  }
  public IDish2AttributeDao getDish2AttributeDao()
  {
    return dish2AttributeDao;
  }
  public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao)
  {
    this.dish2AttributeDao = dish2AttributeDao;
  }
  public IAttributeItemDao getAttributeItemDao()
  {
    return attributeItemDao;
  }
  public void setAttributeItemDao(IAttributeItemDao attributeItemDao)
  {
    this.attributeItemDao = attributeItemDao;
  }
  public void addAttribute(Attribute attribute)
  {
    attributeDao.save(attribute);
  }
  public void updateAttribute(Attribute attribute)
  {
    attributeDao.update(attribute);
  }
 
  public void deleteAttribute(Attribute attribute)
  {
    attributeDao.delete(attribute);
    
  }
  public List<Attribute> getAttribute(int pageNo,int pageSize)
  {
    List<Attribute> list = attributeDao.query("from Attribute order by AttributeSN", pageNo, pageSize);
    for (Attribute attr : list) {
      String attrID = attr.getAttributeID();
      attr.setAttrItems(getAttrItemsByAttrID(attrID));
    }
    return list;
  }
  
  /**
   * Doubles each single quote so the value fits inside a quoted HQL literal; for example, it's
   * becomes it''s. A null value is returned as null.
   */
  private static String escapeLiteral(String value){
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Returns the items whose AttributeID matches, ordered by AttributeItemSN; all three paged
   * listings use it.
   */
  private List<AttributeItem> getAttrItemsByAttrID(String attrID){
    return attributeItemDao.query("from AttributeItem where AttributeID = '"+attrID+"' order by AttributeItemSN");
  }

  /**
   * True when any attribute's Title equals the given text exactly, once its quotes are doubled.
   */
  public boolean isTitleExist(String title)
  {
    List<Attribute> list = attributeDao.query("from Attribute where Title = '" + escapeLiteral(title) + "'");
    int size = list.size();
    if (size > 0)
    {
      return true;
    }
    return false;
  }
  /**
   * A title is in use when any dish names it as either its first or its second attribute title. A
   * null result from loadObject is read as no match and gives false.
   */
  public boolean isTitleUsing(Attribute attribute){
    String title = escapeLiteral(attribute.getTitle());
    Dish dish=dishDao.loadObject("from Dish where Attr1Title = '"+title+"' or Attr2Title = '"+title+"'");
    if(dish==null){
      return false;
    }else{
      return true;
    }
  }

  /**
   * Same as getAttribute, but keeps only attributes whose Status equals the enabled constant,
   * which is concatenated into the query as a number.
   */
  public List<Attribute> getEnableAttribute(int pageNo, int pageSize)
  {
    List<Attribute> list = attributeDao.query("from Attribute where Status = "+FieldConstant.ATTRIBUTE_STATUS_ENABLE+" order by AttributeSN", pageNo, pageSize);
    for (Attribute attr : list) {
      String attrID = attr.getAttributeID();
      attr.setAttrItems(getAttrItemsByAttrID(attrID));
    }
    return list;
  }

  /**
   * Disabled counterpart of getEnableAttribute, with the same per-attribute item loading.
   */
  public List<Attribute> getDisableAttribute(int pageNo, int pageSize)
  {
    List<Attribute> list = attributeDao.query("from Attribute where Status = "+FieldConstant.ATTRIBUTE_STATUS_DISABLE+" order by AttributeSN", pageNo, pageSize);
    for (Attribute attr : list) {
      String attrID = attr.getAttributeID();
      attr.setAttrItems(getAttrItemsByAttrID(attrID));
    }
    return list;
  }

}
