/*
 * Kitchen maintenance: create, update and delete by passing a Kitchen, whole and paged listings
 * (optionally sn-ordered), and isKitchenUsing, which reports whether a kitchen is still in use so
 * a caller can check it before removal.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Kitchen;

import java.util.List;

public interface IKitchenManager {
    //获取厨房，按sn排序，并分页
    List<Kitchen> getPagedKitchenSortedBySn(int pageNum, int showCount);

    //获取厨房，并分页
    List<Kitchen> getPagedKitchen(int pageNum, int showCount);

    //添加厨房
    void addKitchen(Kitchen kitchen);

    //更新厨房
    void updateKitchen(Kitchen kitchen);

    //删除厨房
    void deleteKitchen(Kitchen kitchen);

    //获取所有厨房
    List<Kitchen> getAllKitchen();

    //查询该厨房是否正在被使用
    public boolean isKitchenUsing(Kitchen kitchen);
}
