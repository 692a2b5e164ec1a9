/*
 * Subclasses Gson's TypeToken so that TypeFactory.Shift can obtain the parameterized List<Shift>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Shift;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShiftListToken extends TypeToken<List<Shift>> {
    final TypeFactory owner;

    ShiftListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
