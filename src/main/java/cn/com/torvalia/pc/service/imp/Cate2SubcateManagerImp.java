/*
 * Maintains category-to-subcategory link rows through one injected DAO. Single links are saved,
 * updated or deleted as given, and the subcategory-based methods build queries on the subcategory
 * ID to list or remove every link for it.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ICate2SubcateDao;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.ICate2SubcateManager;

import java.util.List;

public class Cate2SubcateManagerImp implements ICate2SubcateManager
{
  private ICate2SubcateDao cate2SubcateDao;

  public ICate2SubcateDao getCate2SubcateDao()
  {
    return cate2SubcateDao;
  }

  public void setCate2SubcateDao(ICate2SubcateDao cate2SubcateDao)
  {
    this.cate2SubcateDao = cate2SubcateDao;
  }

  public void addCate2Subcate(Cate2Subcate cate2Subcate)
  {
    this.cate2SubcateDao.save(cate2Subcate);
  }

  public void deleteCate2Subcate(Cate2Subcate cate2Subcate)
  {
    this.cate2SubcateDao.delete(cate2Subcate);
  }

  public void updateCate2Subcate(Cate2Subcate cate2Subcate)
  {
    this.cate2SubcateDao.update(cate2Subcate);
  }

  
  public List<Cate2Subcate> getCate2SubcateBySubcate(SubCategory subcategory)
  {
    // Returns all links whose SubCategoryID equals the given subcategory's ID, in no specified
    // order.
    return cate2SubcateDao.query("from Cate2Subcate where SubCategoryID = '" +subcategory.getSubCategoryID()+"'");
  }

  public void deleteCate2SubcateBySubcate(SubCategory subcategory)
  {
    // Passes an HQL bulk delete to the DAO's update method, so every link of the subcategory is
    // removed in one statement without loading the rows first.
    cate2SubcateDao.update("delete Cate2Subcate where SubCategoryID = '" +subcategory.getSubCategoryID()+"'");
  }

}
