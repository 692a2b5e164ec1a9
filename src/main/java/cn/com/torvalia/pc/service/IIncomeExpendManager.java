/*
 * Income and expense records share one IncomeExpend type. They are created, updated and deleted by
 * passing the record, and read either all together, income only or expense only, each whole or
 * paged through pageNum and showCount.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;

import java.util.List;

/**
 * Existence checks come in two forms: by sn alone, which takes a boxed Integer, or by a whole
 * record, split into an income check and an expense check, so a caller can test for a duplicate
 * before adding.
 */
public interface IIncomeExpendManager {
    //获取所有收入支出记录
    List<IncomeExpend> getAllIncomeExpend();

    //只查看收入记录
    List<IncomeExpend> getAllIncome();

    //只查看支出记录
    List<IncomeExpend> getAllExpend();

    //添加收入支出记录
    void addIncomeExpend(IncomeExpend incomeExpend);

    //更新收入支出记录
    void updateIncomeExpend(IncomeExpend incomeExpend);

    //删除收入支出记录
    void deleteIncomeExpend(IncomeExpend incomeExpend);

    //获取所有收支记录,并分页
    List<IncomeExpend> getPagedIncomeExpend(int pageNum, int showCount);

    //获取收入记录,并分页
    List<IncomeExpend> getPagedIncome(int pageNum, int showCount);

    //获取支出记录,并分页
    List<IncomeExpend> getPagedExpend(int pageNum, int showCount);

    //获取收支记录,并分页,sn正序排列
    List<IncomeExpend> getPagedIncomeExpendSortedBySnAsc(int pageNum, int showCount);

    //用sn判断收支项目是否存在
    boolean ifSnExist(Integer sn);

    //判断收入项目是否存在
    boolean ifIncomeExist(IncomeExpend incomeExpend);

    //判断支出项目是否存在
    boolean ifExpendExist(IncomeExpend incomeExpend);
}
