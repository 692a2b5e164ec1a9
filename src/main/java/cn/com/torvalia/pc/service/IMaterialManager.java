/*
 * Raw material operations: add, update and delete by passing a Material, plus many listings that
 * differ in order (storage or sn, ascending or descending) and in whether they page through
 * pageNum and showCount. Further lookups go by subcategory, unit, name, primary key, keyword or
 * Dish2Attribute, and isUsing lets a caller check for references before deleting.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

/**
 * getMaterialByMaterialSubCategory and getMaterialBySubCategory share the same SubCategory-only
 * signature, and getPagedMaterialBySubCategoryWithSth is the paged form. getMaterialByName and
 * getMaterialByID return a single Material, whereas the keyword search returns a paged List.
 */
public interface IMaterialManager {
    //添加原料
    void addMaterial(Material material);

    //删除原料
    void deleteMaterial(Material material);

    //更新原料
    void updateMaterial(Material material);

    //查询所有原料(按库存量升序排列,并分页)
    List<Material> getMaterialSortedByStorage(int pageNum, int showCount);

    //查询所有原料(按库存量降序排列,并分页)
    List<Material> getMaterialSortedByStorageDesc(int pageNum, int showCount);

    //查询所有原料(按sn升序排列,并分页)
    List<Material> getMaterialSortedBySn(int pageNum, int showCount);

    //查询所有原料(按sn降序排列,并分页)
    List<Material> getMaterialSortedBySnDesc(int pageNum, int showCount);

    //查询所有原料(按sn升序排列,no分页)
    List<Material> getAllMaterialSortedBySn();

    //查询所有原料(按sn升序排列,关联单位)
    List<Material> getAllMaterialSortedBySnWithUnit();

    //通过原料子类别查询原料
    List<Material> getMaterialByMaterialSubCategory(SubCategory materialSubCategory);

    //通过原料子类别查询原料(并分页)
    List<Material> getPagedMaterialBySubCategoryWithSth(SubCategory materialSubCategory, int pageNum, int showCount);

    //通过单位查询原料
    List<Material> getMaterialByUnit(Unit unit);

    //通过原料名称查询原料
    Material getMaterialByName(String name);

    //通过原料子类别查询原料
    public List<Material> getMaterialBySubCategory(SubCategory materialSubCategory);

    //通过原料查询该原料是否正在被引用
    boolean isUsing(Material material);

    //根据D2A获取原料列表
    List<Material> getMaterialByD2A(Dish2Attribute dish2Attribute);

    //通过主键找到原料
    Material getMaterialByID(String materialId);

    //通过关键字查询原料
    List<Material> getMaterialBySearch(String search, int pageNum, int showCount);
}
