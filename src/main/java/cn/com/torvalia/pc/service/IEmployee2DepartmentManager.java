/*
 * Declares Employee2Department link operations: full listing, add, update, delete, and bulk delete
 * or listing by employee.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;

import java.util.List;

public interface IEmployee2DepartmentManager {
    List<Employee2Department> getAllEmployee2Department();

    void addEmployee2Department(Employee2Department employee2Department);

    void updateEmployee2Department(Employee2Department employee2Department);

    void deleteEmployee2Department(Employee2Department employee2Department);

    /**
     * Bulk delete takes an Employee object, while the lookup below takes the employee id as a
     * String.
     */
    void deleteEmployee2DepartmentByEmployee(Employee employee);

    List<Employee2Department> getEmployee2DepartmentsByEmployeeID(String id);
}
