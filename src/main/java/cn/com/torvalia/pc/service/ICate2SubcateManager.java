/*
 * Declares Cate2Subcate link operations: add, update and delete one link, plus lookup and bulk
 * delete by SubCategory.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

public interface ICate2SubcateManager {
    void addCate2Subcate(Cate2Subcate cate2Subcate);

    void deleteCate2Subcate(Cate2Subcate cate2Subcate);

    void updateCate2Subcate(Cate2Subcate cate2Subcate);

    List<Cate2Subcate> getCate2SubcateBySubcate(SubCategory subCategory);

    /**
     * Deletes by SubCategory, the same key that getCate2SubcateBySubcate reads by.
     */
    void deleteCate2SubcateBySubcate(SubCategory subCategory);

}
