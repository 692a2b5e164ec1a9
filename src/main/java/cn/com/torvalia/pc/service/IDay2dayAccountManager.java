/*
 * Declares Day2dayAccount operations: add, update and delete, plus paged finance listings filtered
 * by a DateBean, with forms ordered by amount or start time and forms limited to income or to
 * expenditure.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;

import java.util.List;

/**
 * Every listing takes numPerPage and limit first and a DateBean last, so the same paging and date
 * values can be passed to any form.
 */
public interface IDay2dayAccountManager {

    // 分页,模糊查询,按照时间,获取日常账目
    List<Day2dayAccount> getPagedDay2dayAccountForFinance(int numPerPage, int limit, DateBean dateBean);

    // 分页,模糊查询,按照时间,获取收入金额降序排列的日常账目
    List<Day2dayAccount> getPagedDay2dayAccountSortedByAmountDescForFinance(int numPerPage, int limit, DateBean dateBean);

    // 分页,模糊查询,按照开始时间降序排列,模糊查询
    List<Day2dayAccount> getPagedDay2dayAccountSortedByTimeDescForFinance(int numPerPage, int limit, DateBean dateBean);

    // 更新日常账目
    void updateDay2dayAccount(Day2dayAccount account);

    // 添加日常账目
    void addDay2dayAccount(Day2dayAccount account);

    // 删除日常账目
    void deleteDay2dayAccount(Day2dayAccount account);

    // 模糊查询,分页,按照时间,获取正确的日常收入账目
    List<Day2dayAccount> getPagedDay2dayAccountSortedByIncomeForFinance(int numPerPage, int limit, DateBean dateBean);

    // 模糊查询,分页,按照时间,获取正确的日常支出账目
    List<Day2dayAccount> getPagedDay2dayAccountSortedByExpendForFinance(int numPerPage, int limit, DateBean dateBean);
}
