/*
 * Print settings are added, updated and deleted, fetched singly by using a Print as the probe, and
 * listed by a Print whose fields serve as conditions.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Print;

import java.util.List;

public interface IPrintManager {
    //添加打印
    void add(Print print);

    //修改打印
    void update(Print print);

    //查找打印
    Print findByPrint(Print print);

    //删除已有打印
    void delete(Print print);

    // 通过条件查询打印表
    List<Print> getAllPrintByCondition(Print print);
}
