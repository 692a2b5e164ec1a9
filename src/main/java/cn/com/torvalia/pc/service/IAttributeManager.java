package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Attribute;

import java.util.List;

public interface IAttributeManager {
    /**
     * 添加属性
     *
     * @param attr1
     */
    void addAttribute(Attribute attr1);

    /**
     * 更新属性
     *
     * @param attr1
     */
    void updateAttribute(Attribute attr1);

    /**
     * 删除属性
     *
     * @param attr1
     */
    void deleteAttribute(Attribute attr1);

    /**
     * 分页，获取属性列表
     *
     * @param sn
     * @param limit
     * @return
     */
    List<Attribute> getAttribute(int sn, int limit);

    /**
     * 是否已经存在
     *
     * @param title
     * @return
     */
    boolean isTitleExist(String title);

    /**
     * Unlike isTitleExist, which checks a bare title String, this takes the whole Attribute.
     */
    boolean isTitleUsing(Attribute attribute);


    /**
     * Enabled and disabled listings are split into two methods that take the same sn and limit
     * arguments as getAttribute.
     */
    List<Attribute> getEnableAttribute(int sn, int limit);


    List<Attribute> getDisableAttribute(int sn, int limit);
}
