/*
 * Declares Department operations: full and paged listings, add, update and delete, checks for use
 * and existence, and lookups by id or by Employee.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

public interface IDepartmentManager {

    List<Department> getAllDepartment();

    void addDepartment(Department department);

    void updateDepartment(Department department);

    void deleteDepartment(Department department);

    List<Department> getPagedDepartmentSortedBySn(int numPerPage, int limit);

    boolean ifDepartmentUsed(Department department);

    Department getDepartmentByID(String id);

    /**
     * An employee maps to a list of departments, not a single one.
     */
    List<Department> getDepartmentByEmployee(Employee employee);

    boolean ifDepartmentExist(Department department);
}
