/*
 * Declares Category operations: paged and unpaged listings, some split by availability,
 * single-record changes, and boolean checks for use and for a repeated time or first name.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Category;

import java.util.Date;
import java.util.List;

public interface ICategoryManager {

    List<Category> getCategory(int page, int row);

    List<Category> getCategorySortedByAvailable(int page, int row);

    List<Category> getCategorySortedByUnavailable(int page, int row);

    List<Category> getCategoryForDish();

    List<Category> getAllCategory();

    /**
     * 添加品类
     *
     * @param category
     */
    void addCategory(Category category);

    void deleteCategory(Category category);

    void updateCategory(Category category);

    boolean isCategoryUsed(Category category);

    /**
     * isTimeRepeat and isFirstNameRepeat each take the whole Category and answer with a boolean.
     */
    boolean isTimeRepeat(Category category);
    boolean isFirstNameRepeat(Category category);

    /**
     * Returns one Category chosen from two Integer arguments named time and now.
     */
    Category getNowCategory(Integer time, Integer now);

    List<Category> getAllCategorySortedByAvailable();

    Category getCategoryByDate(Date date);
}
