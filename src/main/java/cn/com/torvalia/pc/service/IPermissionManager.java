/*
 * Permissions are listed, added, updated and deleted, and can also be deleted in bulk or read as a
 * group scoped to a Version. Separate reads return the permissions held by an employee or by a
 * department, both keyed by a String id rather than the entity.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.List;

public interface IPermissionManager {
    //返回列表
    List<Permission> getAllPermission();

    //增加权限
    void addPermission(Permission permission);

    //修改权限
    void updatePermission(Permission permission);

    //删除权限
    void deletePermission(Permission permission);

    //删除此version中定义的权限
    void deletePermissionByVersion(Version version);

    //获取此version中定义的权限
    List<Permission> getPermissionByVersion(Version version);

    //获取此员工拥有的权限
    List<Permission> getPermissionsByEmployeeID(String employeeID);

    //获取此部门拥有的权限
    List<Permission> getPermissionsByDepartmentID(String departmentID);
}
