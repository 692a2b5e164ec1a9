/*
 * Declares Employee2Shift link operations: full listing, add, update and delete, and bulk delete
 * or listing keyed by an Employee object.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;

import java.util.List;

public interface IEmployee2ShiftManager {

    List<Employee2Shift> getAllEmployee2Shift();

    void addEmployee2Shift(Employee2Shift employee2Shift);

    void deleteEmployee2Shift(Employee2Shift employee2Shift);

    void updateEmployee2Shift(Employee2Shift employee2Shift);

    /**
     * Removes links by Employee, the same key that getEmployee2ShiftByEmployee reads by.
     */
    void deleteEmployee2ShiftByEmployee(Employee employee);

    List<Employee2Shift> getEmployee2ShiftByEmployee(Employee employee);
}
