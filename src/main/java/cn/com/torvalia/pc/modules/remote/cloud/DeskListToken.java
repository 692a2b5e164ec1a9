/*
 * Subclasses Gson's TypeToken so that TypeFactory.Desk can obtain the parameterized List<Desk>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Desk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DeskListToken extends TypeToken<List<Desk>> {
    final TypeFactory owner;

    DeskListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
