package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Cook;

import java.util.List;

/**
 * Cooks are reached only through the paged getCook. There is no lookup of a single cook.
 */
public interface ICookManager {

    /**
     * 添加厨师
     *
     * @param cook
     */
    void addCook(Cook cook);

    /**
     * 更新厨师
     *
     * @param cook
     */
    void updateCook(Cook cook);

    /**
     * 删除厨师
     *
     * @param cook
     */
    void deleteCook(Cook cook);

    /**
     * 分页，获取厨师列表
     *
     * @param sn
     * @param limit
     * @return
     */
    List<Cook> getCook(int sn, int limit);

}
