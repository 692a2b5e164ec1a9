/*
 * Payment records are attached to orders and support create, update and delete, an id lookup plus
 * one that also checks deleted and recovered state, and paged or whole listings per Order.
 * isPayUsed checks whether an order used a given pay type id, and per-cashier methods support
 * income reporting. Recovery listings split deleted records into to-recover, untreated, recovered
 * and invalid pages, each taking its own DateBean.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;

import java.util.List;

/**
 * getIncomeInPayRecordByCashier returns income items as plain Strings, and
 * getPayRecordOfCashierByIncome accepts such a String with the same Employee and a DateBean to
 * list the matching records.
 */
public interface IPayRecordManager {
    //获取所有结账记录
    List<PayRecord> getAllPayRecord();

    //通过主键获取PayRecord
    PayRecord getPayRecordByID(String payRecordID);

    //根据ID获得支付记录,查询已删除、已恢复状态
    PayRecord getByIdWithCheckRecover(String id);

    //添加结账记录
    void addPayRecord(PayRecord payRecord);

    //删除支付记录
    void deletePayRecord(PayRecord payRecord);

    //更新支付记录
    void updatePayRecord(PayRecord payRecord);

    //获取某订单下所有结账记录,并分页
    List<PayRecord> getPagedPayRecordByOrder(Order order, int pageNum, int showCount);

    //获取某订单下所有结账记录,并分页, for finance
    List<PayRecord> getPagedPayRecordByOrderForFinance(Order order, int pageNum, int showCount);

    //判断指定订单是否包含指定支付方式
    boolean isPayUsed(Order order, String payTypeID);

    //获取某订单下所有支付记录
    public List<PayRecord> getAllPayRecordByOrder(Order order);

    //按时间段获取收银员的收入项目
    List<String> getIncomeInPayRecordByCashier(Employee cashierEmployee, DateBean dateBean);

    //获取误删记录，并分页
    List<PayRecord> getPagedPayRecordToRecover(int pageNum, int showCount, DateBean payRecord_dateBean);

    //未操作误删记录
    List<PayRecord> getPagedPayRecordSortedByUntreated(int pageNum, int showCount, DateBean payRecord_dateBean);

    //已恢复误删记录
    List<PayRecord> getPagedPayRecordSortedByRecovered(int pageNum, int showCount, DateBean payRecord_dateBean);

    //已删除但不恢复记录
    List<PayRecord> getPagedPayRecordSortedByInvalid(int pageNum, int showCount, DateBean payRecord_dateBean);

    //获取收银员某种收入项目的结账记录
    List<PayRecord> getPayRecordOfCashierByIncome(String income, Employee employee, DateBean payRecord_dateBean);
}
