/*
 * Subclasses Gson's TypeToken so that TypeFactory.Employee2Shift can obtain the parameterized
 * List<Employee2Shift> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Employee2Shift;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Employee2ShiftListToken extends TypeToken<List<Employee2Shift>> {
    final TypeFactory owner;

    Employee2ShiftListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
