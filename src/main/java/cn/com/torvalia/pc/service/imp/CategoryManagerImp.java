/*
 * Manages meal categories, each with a daily time window. Paged and full listings order by
 * CategorySN, and the status variants filter on the available or unavailable constants. Time
 * lookups encode a clock time as hour*100+minute, so 13:05 becomes 1305 and windows compare as
 * plain integers. The in-use check reads the link and discount DAOs, and the repeat checks scan
 * every stored category.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ICate2SubcateDao;
import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.IDiscountDao;
import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.service.ICategoryManager;
import cn.com.torvalia.pc.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class CategoryManagerImp implements ICategoryManager
{
  private ICategoryDao categoryDao;

  private ICate2SubcateDao cate2SubcateDao;

  private IDiscountDao discountDao;

  public ICategoryDao getCategoryDao()
  {
    return categoryDao;
  }

  public void setCategoryDao(ICategoryDao categoryDao)
  {
    this.categoryDao = categoryDao;
  }

  public ICate2SubcateDao getCate2SubcateDao()
  {
    return cate2SubcateDao;
  }

  public void setCate2SubcateDao(ICate2SubcateDao cate2SubcateDao)
  {
    this.cate2SubcateDao = cate2SubcateDao;
  }

  public IDiscountDao getDiscountDao()
  {
    return discountDao;
  }

  public void setDiscountDao(IDiscountDao discountDao)
  {
    this.discountDao = discountDao;
  }

  @Override
  public List<Category> getCategory(int pageNo, int pageSize)
  {
    return categoryDao.query("from Category order by CategorySN", pageNo, pageSize);
  }

  public void addCategory(Category category)
  {
    categoryDao.save(category);
  }

  public void deleteCategory(Category category)
  {
    categoryDao.delete(category);
  }

  public void updateCategory(Category category)
  {
    categoryDao.update(category);
  }

  public List<Category> getAllCategory()
  {
    return categoryDao.query("from Category order by CategorySN");
  }

  public List<Category> getCategoryForDish()
  {
    // Returns categories whose CustomCondition equals 1, with no ordering.
    return categoryDao.query("from Category  where CustomCondition=1");
  }

  /**
   * A category is in use when a Cate2Subcate link or a Discount row names its ID. Links are
   * checked first, and a hit there skips the discount query.
   */
  public boolean isCategoryUsed(Category category)
  {
    String str = "from Cate2Subcate where CategoryID = '" + category.getCategoryID() + "'";
    List<Cate2Subcate> c2sList = cate2SubcateDao.query(str);
    if (c2sList.size() > 0)
    {
      return true;
    }

    str = "from Discount where CategoryID = '" + category.getCategoryID() + "'";
    List<Discount> discounts = discountDao.query(str);
    if (discounts.size() > 0)
    {
      return true;
    }

    return false;
  }

  /**
   * Tests the candidate window against the stored categories. For a candidate 11:30-13:00 and a
   * stored 12:00-14:00, startValue 1130 and endValue 1300 give 1300>=1200 and 1130<=1400, so the
   * method returns true at the first such match.
   */
  public boolean isTimeRepeat(Category category)
  {
    List<Category> list = getAllCategory();
    int startHour = category.getStartHour();
    int startMinute = category.getStartMinute();
    int endHour = category.getEndHour();
    int endMinute = category.getEndMinute();
    int startValue = startHour * 100 + startMinute;
    int endValue = endHour * 100 + endMinute;
    boolean flag = false;
    for (Category cate : list)
    {
      // When the candidate already has an ID, its own stored row is skipped so an edit is not
      // compared with itself. A new category with no ID is compared with every row.
      if(category.getCategoryID()!=null){
        if(category.getCategoryID().equals(cate.getCategoryID())){
          continue;
        }
      }
      Integer tStart = cate.getStartHour() * 100 + cate.getStartMinute();
      Integer tEnd = cate.getEndHour() * 100 + cate.getEndMinute();
      if ((startValue >= tStart || endValue >= tStart)&& (startValue <= tEnd || endValue <= tEnd))
      {
        flag = true;
        break;
      }
    }
    return flag;
  }

  public List<Category> getCategorySortedByAvailable(int pageNo, int pageSize)
  {
    return categoryDao.query("from Category Where Status = " + FieldConstant.CATEGORY_STATUS_AVAILABLE
        + " order by CategorySN", pageNo, pageSize);
  }

  public List<Category> getCategorySortedByUnavailable(int pageNo, int pageSize)
  {
    return categoryDao.query("from Category Where Status = " + FieldConstant.CATEGORY_STATUS_UNAVAILABLE
        + " order by CategorySN", pageNo, pageSize);
  }

  public Category getNowCategory(Integer hour, Integer minute)
  {
   // Matches an available category whose window contains the given time, with both ends inclusive.
   // For 12:05, the value 1205 must lie between the start and end values. The result is the single
   // object returned by loadObject.
   return categoryDao.loadObject("from Category a where a.startHour*100+a.startMinute<= "
       +(hour*100+minute)+" and a.endHour*100+a.endMinute>= "+(hour*100+minute)
       +" and a.status =" + FieldConstant.CATEGORY_STATUS_AVAILABLE);
  }

  public List<Category> getAllCategorySortedByAvailable()
  {
    // Orders by end hour, then end minute, so windows come out by closing time.
    return categoryDao.query("from Category Where Status = " + FieldConstant.CATEGORY_STATUS_AVAILABLE
        + " order by EndHour,EndMinute");
  }

  public Category getCategoryByDate(Date date)
  {

    // Loads the available categories with no ordering and returns the first one for which
    // DateUtil.isDateInCategory accepts the date, or null when none does.
    List<Category> categorys = categoryDao.query("from Category Where Status = " + FieldConstant.CATEGORY_STATUS_AVAILABLE
        );
    Category category = null;
    for(Category c : categorys){
     if( DateUtil.isDateInCategory(date, c)){
       category = c;
       break;
     }
    }
    
    return category;
  }

  /**
   * Returns true as soon as any stored category name starts with the same first character as this
   * category's name.
   */
  public boolean isFirstNameRepeat(Category category)
  {
    boolean flag = false;
    String firstName = category.getName().substring(0, 1);
    List<Category> categorys = getAllCategory();
    for(Category cate : categorys){
      String tFirstName = cate.getName().substring(0, 1);
      if(firstName.equals(tFirstName)){
        flag = true;
        break;
      }
    }
    return flag;
  }
}
