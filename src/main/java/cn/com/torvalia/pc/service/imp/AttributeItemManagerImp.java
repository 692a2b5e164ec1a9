/*
 * Manages attribute items through three setter-injected DAOs. Plain save, update and delete go
 * straight to the item DAO, the in-use check asks the dish-to-attribute link DAO, and the enabled
 * listing pairs each item with its parent attribute from the attribute DAO. The setters must
 * supply the DAOs before any service method runs, because those methods dereference the fields
 * directly.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IAttributeItemDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.service.IAttributeItemManager;

import java.util.ArrayList;
import java.util.List;

public class AttributeItemManagerImp implements IAttributeItemManager
{
  private IDish2AttributeDao dish2AttributeDao;
  private IAttributeItemDao attributeItemDao;
  private IAttributeDao attributeDao;

  public void addAttributeItem(AttributeItem attritem)
  {
    attributeItemDao.save(attritem);
  }
  
  public void updateAttributeItem(AttributeItem attritem)
  {
    attributeItemDao.update(attritem);
  }

  public IAttributeDao getAttributeDao()
  {
    return attributeDao;
  }

  public void setAttributeDao(IAttributeDao attributeDao)
  {
    this.attributeDao = attributeDao;
  }

  public void deleteAttributeItem(AttributeItem attritem)
  {
    attributeItemDao.delete(attritem);
  }
  public IAttributeItemDao getAttributeItemDao()
  {
    return attributeItemDao;
  }
  public void setAttributeItemDao(IAttributeItemDao attributeItemDao)
  {
    this.attributeItemDao = attributeItemDao;
  }

  public IDish2AttributeDao getDish2AttributeDao()
  {
    return dish2AttributeDao;
  }
  public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao)
  {
    this.dish2AttributeDao = dish2AttributeDao;
  }

  /**
   * An item counts as used when any Dish2Attribute row holds its ID in either the first or the
   * second item slot. The first slot is queried first, and a hit there returns true without
   * running the second query.
   */
  public boolean isAttrItemUsed(AttributeItem attritem)
  {
    String str = "from Dish2Attribute where AttributeItem1ID = '"
        + attritem.getAttributeItemID() + "'";
    List<Dish2Attribute> list = dish2AttributeDao.query(str);
    if (list.size() > 0)
    {
      return true;
    }
    
    List<Dish2Attribute> tList = dish2AttributeDao.query("from Dish2Attribute where AttributeItem2ID = '"
        + attritem.getAttributeItemID() + "'");
    if (tList.size() > 0)
    {
      return true;
    }

    return false;
  }

  /**
   * Loads every item in AttributeItemSN order and keeps, in that same order, only those whose
   * parent attribute exists and has the enabled status. One getById lookup is made per item.
   */
  public List<AttributeItem> getAllAttributeItem()
  {
    List<AttributeItem> enableAttrItems = new ArrayList<AttributeItem>();
    List<AttributeItem> attributeItems = attributeItemDao
        .query("from AttributeItem order by AttributeItemSN");
    
    for(AttributeItem attributeItem : attributeItems){
      String attributeID = attributeItem.getAttributeID();
      // Items with no parent ID, a missing parent or a parent without a status are skipped rather
      // than causing a failure.
      if(attributeID == null)
        continue;
      Attribute attribute = attributeDao.getById(attributeID);
      if(attribute == null)
        continue;
      if(attribute.getStatus() == null)
        continue;
      if(attribute.getStatus().intValue() == FieldConstant.ATTRIBUTE_STATUS_ENABLE.intValue()){
        enableAttrItems.add(attributeItem);
        // The parent is attached only to kept items, so callers can read it from the returned list
        // without another lookup.
        attributeItem.setAttribute(attribute);
      }  
    }
    return enableAttrItems;
  }
}
