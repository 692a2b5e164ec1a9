/*
 * Subclasses Gson's TypeToken so that TypeFactory.Employee can obtain the parameterized
 * List<Employee> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Employee;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EmployeeListToken extends TypeToken<List<Employee>> {
    final TypeFactory owner;

    EmployeeListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
