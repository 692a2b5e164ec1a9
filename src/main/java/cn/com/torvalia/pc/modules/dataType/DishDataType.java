/*
 * Carries the inputs and results of one dish-related operation as mutable fields: the current
 * Dish, Unit, Attribute, Taste, Category and SubCategory, a matching backup slot for each of
 * those, plus attribute links, an order detail, a discount and a few strings. Every method only
 * reads or replaces one field, with no validation or copying, so any link between a value and its
 * backup, or between an object and its Used flag, is kept by the caller. The boolean Used flags
 * all start false and the lists start null.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

public class DishDataType extends ModuleDataType {
    private Unit unit = null;
    /**
     * Named the same as its type Attribute; the pair getAttribute and setAttribute still maps it
     * to the bean property attribute.
     */
    private Attribute Attribute = null;
    private Dish dish = null;
    private SubCategory subCategory = null;
    private Category category = null;
    
    /**
     * Nothing in this class copies the current objects into these backup fields, so each stays
     * null until a caller sets it.
     */
    private Dish backupDish = null;
    private Unit backupUnit = null;
    private Attribute backupAttribute = null;
    private Taste backupTaste = null;
    private Category backupCategory = null;
    private SubCategory backupSubCategory = null;
    
    private Dish2Attribute dish2Attribute = null;
    private Taste taste = null;
    private OrderDetail orderDetail = null;

    /**
     * operator, pingyin and number are plain strings with no format checks; because number is a
     * String, a value such as 007 keeps its leading zeros.
     */
    private String operator = null;
    private String pingyin = null;
    
    private String number = null;
    
    /**
     * unitUsed follows the same false-by-default pattern as the flags below, but nothing here
     * derives it from unit; it changes only through setUnitUsed.
     */
    private boolean unitUsed = false;
    private boolean attributeUsed = false;  // attribute不用 = false/用  = true
    private boolean tasteUsed = false;      // taste不用 = false/用  = true
    private boolean categoryUsed = false;   // category不用 = false/用  = true
    private boolean dishSubCategoryUsed = false;   // subCategory不用 = false/用  = true
    
    /**
     * Both lists start null, not empty, and their setters keep the caller's list reference, so
     * later changes to that list show through the getters.
     */
    private List<Integer> attrItemSnList = null;
    private List<Integer> tasteFlags = null;
    
    /**
     * smartRecover and ifCannotRecover are strings rather than booleans, so any choice they encode
     * is interpreted by the code that reads them.
     */
    private String smartRecover = null;
    private String ifCannotRecover = null;
    
    private Discount discount = null;
    
    public Dish getBackupDish() {
        return backupDish;
    }

    public void setBackupDish(Dish backupDish) {
        this.backupDish = backupDish;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public Dish getDish() {
        return dish;
    }

    public void setDish(Dish dish) {
        this.dish = dish;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    /**
     * With no this prefix, the simple name Attribute here resolves to the field, because a
     * variable in scope takes precedence over a type of the same name.
     */
    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public Unit getBackupUnit() {
        return backupUnit;
    }

    public void setBackupUnit(Unit backupUnit) {
        this.backupUnit = backupUnit;
    }

    public boolean isUnitUsed() {
        return unitUsed;
    }

    public void setUnitUsed(boolean unitUsed) {
        this.unitUsed = unitUsed;
    }

    public Dish2Attribute getDish2Attribute() {
        return dish2Attribute;
    }

    public void setDish2Attribute(Dish2Attribute dish2Attribute) {
        this.dish2Attribute = dish2Attribute;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isAttributeUsed() {
        return attributeUsed;
    }

    public void setAttributeUsed(boolean attributeUsed) {
        this.attributeUsed = attributeUsed;
    }

    public Attribute getBackupAttribute() {
        return backupAttribute;
    }

    public void setBackupAttribute(Attribute backupAttribute) {
        this.backupAttribute = backupAttribute;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this object's
     * attrItemSnList; it may be null.
     */
    public List<Integer> getAttrItemSnList() {
        return attrItemSnList;
    }

    public void setAttrItemSnList(List<Integer> attrItemSnList) {
        this.attrItemSnList = attrItemSnList;
    }

    public boolean isTasteUsed() {
        return tasteUsed;
    }

    public void setTasteUsed(boolean tasteUsed) {
        this.tasteUsed = tasteUsed;
    }

    public Taste getBackupTaste() {
        return backupTaste;
    }

    public void setBackupTaste(Taste backupTaste) {
        this.backupTaste = backupTaste;
    }

    public Taste getTaste() {
        return taste;
    }

    public void setTaste(Taste taste) {
        this.taste = taste;
    }

    public List<Integer> getTasteFlags() {
        return tasteFlags;
    }

    public void setTasteFlags(List<Integer> tasteFlags) {
        this.tasteFlags = tasteFlags;
    }

    public Category getBackupCategory() {
        return backupCategory;
    }

    public void setBackupCategory(Category backupCategory) {
        this.backupCategory = backupCategory;
    }

    public boolean isCategoryUsed() {
        return categoryUsed;
    }

    public void setCategoryUsed(boolean categoryUsed) {
        this.categoryUsed = categoryUsed;
    }

    public SubCategory getBackupSubCategory() {
        return backupSubCategory;
    }

    public void setBackupSubCategory(SubCategory backupSubCategory) {
        this.backupSubCategory = backupSubCategory;
    }

    public boolean isDishSubCategoryUsed() {
        return dishSubCategoryUsed;
    }

    public void setDishSubCategoryUsed(boolean dishSubCategoryUsed) {
        this.dishSubCategoryUsed = dishSubCategoryUsed;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getSmartRecover() {
        return smartRecover;
    }

    public void setSmartRecover(String smartRecover) {
        this.smartRecover = smartRecover;
    }

    public String getIfCannotRecover() {
        return ifCannotRecover;
    }

    public void setIfCannotRecover(String ifCannotRecover) {
        this.ifCannotRecover = ifCannotRecover;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }
    
}
