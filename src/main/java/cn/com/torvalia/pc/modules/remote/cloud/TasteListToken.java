/*
 * Subclasses Gson's TypeToken so that TypeFactory.Taste can obtain the parameterized List<Taste>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Taste;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TasteListToken extends TypeToken<List<Taste>> {
    final TypeFactory owner;

    TasteListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
