/*
 * Lists the employee service operations callers rely on: whole lists of all or only enabled
 * employees, pages picked by a page number and a page size, and create, update and delete by
 * passing an Employee. It also covers counts per department and in total, and lookups by login
 * name alone or by login name with password. Variants whose names end in BySn return the same sets
 * ordered by sn.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

public interface IEmployeeManager {
    //获取所有员工
    List<Employee> getAllEmployee();

    //获取所有可用员工
    List<Employee> getAllEnableEmployee();

    //获取所有可用员工-按sn排序
    List<Employee> getAllEnableEmployeeBySn();

    //获取可用员工并分页
    List<Employee> getPagedEnableEmployee(int pageNum, int showCount);

    //获取可用员工并分页,按sn排序
    List<Employee> getPagedEnableEmployeeBySn(int pageNum, int showCount);

    //添加员工
    void addEmployee(Employee employee);

    //更新员工信息
    void updateEmployee(Employee employee);

    //删除员工
    void deleteEmployee(Employee employee);

    //获取所有未删除员工，for People(员工管理)
    List<Employee> getPagedEmployeeForHR(int pageNum, int showCount);

    //获取所有未删除员工，for People(员工管理)，按sn排序
    List<Employee> getPagedEmployeeSortedBySnForHR(int pageNum, int showCount);

    //根据用户名获取员工信息，for Login
    Employee getEmployeeByLoginName(String loginName);

    //获取某部门员工数量
    int getEmployeeQuantityOfDepartment(Department department);

    //获取员工总数
    int getQuantityOfEmployee();

    //登录验证
    Employee getLoginEmployee(String loginName, String password);

    //获取指定员工
    List<Employee> getEmployeeBySearch(String search, int pageNum, int showCount);
}
