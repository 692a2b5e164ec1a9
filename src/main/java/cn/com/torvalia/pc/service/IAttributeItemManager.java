/*
 * Declares AttributeItem operations: add, update and delete single items, check whether an item is
 * in use, and fetch all items without paging.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;

import java.util.List;

public interface IAttributeItemManager {

    /**
     * 添加属性项
     *
     * @param attr2
     */
    void addAttributeItem(AttributeItem attr2);

    /**
     * 更新属性项
     *
     * @param attr2
     */
    void updateAttributeItem(AttributeItem attr2);

    /**
     * 删除属性项
     *
     * @param attr2
     */
    void deleteAttributeItem(AttributeItem attr2);

    /**
     * Reports as a boolean whether the given item counts as used, taking the whole AttributeItem
     * rather than an id.
     */
    boolean isAttrItemUsed(AttributeItem attributeItem);

    /**
     * 获取所有属性项
     *
     * @return
     */
    List<AttributeItem> getAllAttributeItem();


}
