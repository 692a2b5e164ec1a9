/*
 * Subclasses Gson's TypeToken so that TypeFactory.Employee2Department can obtain the parameterized
 * List<Employee2Department> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Employee2Department;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Employee2DepartmentListToken extends TypeToken<List<Employee2Department>> {
    final TypeFactory owner;

    Employee2DepartmentListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
