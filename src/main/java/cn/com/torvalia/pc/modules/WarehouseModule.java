/*
 * Routes a warehouse operation name to one of five handler objects, for materials, daily material
 * consumption, material subcategories, dish-to-material links and suppliers. Unlike the waiter
 * dispatcher, executeCommand matches the operation parameter as the caller passed it, comparing it
 * with fixed strings in turn. The first exact match calls a no-argument method on that handler and
 * returns true. Each handler receives this module in a field initializer, so it holds a reference
 * to the object that dispatches to it. A name that matches none of them has its stack trace
 * printed and returns false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.modules.response.warehouse.Day2dayMaterialResp;
import cn.com.torvalia.pc.modules.response.warehouse.Dish2MaterialResp;
import cn.com.torvalia.pc.modules.response.warehouse.MaterialResp;
import cn.com.torvalia.pc.modules.response.warehouse.SubCategoryResp;
import cn.com.torvalia.pc.modules.response.warehouse.SupplierResp;

/**
 * 仓库模块
 * 采用模板方法设计模式
 */
public class WarehouseModule extends ModuleTemplate<WarehouseDataType>{

    // 日常消耗
    private Day2dayMaterialResp day2dayMaterialResp = new Day2dayMaterialResp(this);
    // 菜品原料
    private Dish2MaterialResp dish2MaterialResp = new Dish2MaterialResp(this);
    // 原料子类别
    private SubCategoryResp subCategoryResp = new SubCategoryResp(this);
    // 供应商
    private SupplierResp supplierResp = new SupplierResp(this);
    // 原料
    private MaterialResp materialResp = new MaterialResp(this);
    
    /**
     * 替代case语句
     */
    @Override
    public boolean executeCommand(String operation) {
        // MaterialResp
        if (operation.equals("getMaterialSortedBySn")) {
            // The operation here is the caller's argument. A null value throws
            // NullPointerException at this first equals, since no check comes before it.
            materialResp.getMaterialSortedBySn();
            // True is returned once the handler returns normally, whatever the handler did. An
            // exception thrown by the handler is not caught in this method.
            return true;
        }
        if (operation.equals("getMaterialSortedByStorage")) {
            materialResp.getMaterialSortedByStorage();
            return true;
        }
        if (operation.equals("getMaterialBySearch")) {
            materialResp.getMaterialBySearch();
            return true;
        }
        if (operation.equals("addMaterial")) {
            materialResp.addMaterial();
            return true;
        }
        if (operation.equals("updateMaterial")) {
            materialResp.updateMaterial();
            return true;
        }
        if (operation.equals("deleteMaterial")) {
            materialResp.deleteMaterial();
            return true;
        }
        if (operation.equals("getAllMaterialSortedBySn")) {
            // getAllMaterialSortedBySn and getMaterialSortedBySn are different strings, so equals
            // keeps them apart and neither check can shadow the other, whatever their order.
            materialResp.getAllMaterialSortedBySn();
            return true;
        }
        if (operation.equals("getAllMaterialSortedBySnWithUnit")) {
            materialResp.getAllMaterialSortedBySnWithUnit();
            return true;
        }
        if (operation.equals("getOptionForMaterial")) {
            materialResp.getOptionForMaterial();
            return true;
        }
        if (operation.equals("getAllMaterialSubcategory")) {
            // getAllMaterialSubcategory is answered by the material handler. Paged subcategory
            // listing and subcategory writes go to subCategoryResp below.
            materialResp.getAllMaterialSubcategory();
            return true;
        }
        if (operation.equals("getMaterialByMaterialSubCategory")) {
            materialResp.getMaterialByMaterialSubCategory();
            return true;
        }
        if (operation.equals("getCachedMaterial")) {
            materialResp.getCachedMaterial();
            return true;
        }

        // Day2dayMaterialResp
        if (operation.equals("getPagedDay2dayMaterialSortedBySnForWarehouse")) {
            // Daily consumption queries are split by name into sorted, plain, unaudited, correct
            // and incorrect lists. Each list is a separate method on the single
            // day2dayMaterialResp instance.
            day2dayMaterialResp.getPagedDay2dayMaterialSortedBySnForWarehouse();
            return true;
        }
        if (operation.equals("getPagedDay2dayMaterialForWarehouse")) {
            day2dayMaterialResp.getPagedDay2dayMaterialForWarehouse();
            return true;
        }
        if (operation.equals("getPagedUnauditedDay2dayMaterialForWarehouse")) {
            day2dayMaterialResp.getPagedUnauditedDay2dayMaterialForWarehouse();
            return true;
        }
        if (operation.equals("getPagedCorrectDay2dayMaterial")) {
            day2dayMaterialResp.getPagedCorrectDay2dayMaterial();
            return true;
        }
        if (operation.equals("getPagedIncorrectDay2dayMaterial")) {
            day2dayMaterialResp.getPagedIncorrectDay2dayMaterial();
            return true;
        }
        if (operation.equals("getOptionForDay2dayMaterial")) {
            day2dayMaterialResp.getOptionForDay2dayMaterial();
            return true;
        }
        if (operation.equals("addDay2dayMaterial")) {
            day2dayMaterialResp.addDay2dayMaterial();
            return true;
        }
        if (operation.equals("deleteDay2dayMaterial")) {
            day2dayMaterialResp.deleteDay2dayMaterial();
            return true;
        }
        if (operation.equals("getCachedDay2dayMaterial")) {
            day2dayMaterialResp.getCachedDay2dayMaterial();
            return true;
        }

        // SubCategoryResp
        if (operation.equals("getPagedMaterialSubCategorySortedBySn")) {
            subCategoryResp.getPagedMaterialSubCategorySortedBySn();
            return true;
        }
        if (operation.equals("addSubCategory")) {
            subCategoryResp.addSubCategory();
            return true;
        }
        if (operation.equals("updateSubCategory")) {
            subCategoryResp.updateSubCategory();
            return true;
        }
        if (operation.equals("deleteSubCategory")) {
            subCategoryResp.deleteSubCategory();
            return true;
        }
        if (operation.equals("getCachedMaterialSubCategory")) {
            subCategoryResp.getCachedMaterialSubCategory();
            return true;
        }

        // Dish2MaterialResp
        if (operation.equals("getPagedDish2Material")) {
            dish2MaterialResp.getPagedDish2Material();
            return true;
        }
        if (operation.equals("getDish2MaterialBySearch")) {
            dish2MaterialResp.getDish2MaterialBySearch();
            return true;
        }
        if (operation.equals("getOptionForDish2Material")) {
            dish2MaterialResp.getOptionForDish2Material();
            return true;
        }
        if (operation.equals("addDish2Material")) {
            dish2MaterialResp.addDish2Material();
            return true;
        }
        if (operation.equals("updateDish2Material")) {
            dish2MaterialResp.updateDish2Material();
            return true;
        }
        if (operation.equals("deleteDish2Material")) {
            dish2MaterialResp.deleteDish2Material();
            return true;
        }
        if (operation.equals("getDishBySubCategory")) {
            // getDishBySubCategory and getMaterialBySubCategory are served by dish2MaterialResp,
            // not by materialResp, which has its own getMaterialByMaterialSubCategory above.
            dish2MaterialResp.getDishBySubCategory();
            return true;
        }
        if (operation.equals("getMaterialBySubCategory")) {
            dish2MaterialResp.getMaterialBySubCategory();
            return true;
        }
        if (operation.equals("getCachedDish2Material")) {
            dish2MaterialResp.getCachedDish2Material();
            return true;
        }

        // SupplierResp
        if (operation.equals("getPagedSupplierSortedBySn")) {
            supplierResp.getPagedSupplierSortedBySn();
            return true;
        }
        if (operation.equals("addSupplier")) {
            supplierResp.addSupplier();
            return true;
        }
        if (operation.equals("updateSupplier")) {
            supplierResp.updateSupplier();
            return true;
        }
        if (operation.equals("deleteSupplier")) {
            supplierResp.deleteSupplier();
            return true;
        }
        if (operation.equals("getCachedSupplier")) {
            // getCachedSupplier is the last name checked, so an unknown operation passes through
            // every comparison above, one equals call per name, before reaching the error branch.
            supplierResp.getCachedSupplier();
            return true;
        }

        // 异常捕获
        try {
            // The exception exists only so that printStackTrace can report the unmatched name with
            // its location. It is caught at once and never reaches the caller.
            throw new Exception("没有找到" + operation + "这个方法！！");
        } catch (Exception e) {
            e.printStackTrace();
            // A return of false signals that no handler ran. For instance, "GetMaterialBySearch"
            // differs from "getMaterialBySearch" in case, so it matches nothing and ends here.
            return false;
        }
    }
}
