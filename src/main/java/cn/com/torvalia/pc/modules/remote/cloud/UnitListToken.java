/*
 * Subclasses Gson's TypeToken so that TypeFactory.Unit can obtain the parameterized List<Unit>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Unit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UnitListToken extends TypeToken<List<Unit>> {
    final TypeFactory owner;

    UnitListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
