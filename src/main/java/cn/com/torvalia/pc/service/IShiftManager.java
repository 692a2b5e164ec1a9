/*
 * Work shifts are added, updated and deleted, listed whole or paged in sn order, and ifShiftUsed
 * lets a caller check whether a shift is referenced before deleting it.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Shift;

import java.util.List;

public interface IShiftManager {
    //添加班次
    void addShift(Shift shift);

    //更新班次
    void updateShift(Shift shift);

    //删除班次
    void deleteShift(Shift shift);

    //获取所有班次
    List<Shift> getAllShift();

    //获取班次,按sn排序,并分页
    List<Shift> getPagedShiftSortedBySn(int pageNum, int showCount);

    //判断班次是否使用
    boolean ifShiftUsed(Shift shift);
}
