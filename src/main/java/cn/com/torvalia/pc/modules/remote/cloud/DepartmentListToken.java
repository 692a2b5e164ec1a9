/*
 * Subclasses Gson's TypeToken so that TypeFactory.Department can obtain the parameterized
 * List<Department> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Department;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DepartmentListToken extends TypeToken<List<Department>> {
    final TypeFactory owner;

    DepartmentListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
