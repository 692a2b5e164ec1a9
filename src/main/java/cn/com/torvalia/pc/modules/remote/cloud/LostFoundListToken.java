/*
 * Subclasses Gson's TypeToken so that TypeFactory.LostFound can obtain the parameterized
 * List<LostFound> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.LostFound;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LostFoundListToken extends TypeToken<List<LostFound>> {
    final TypeFactory owner;

    LostFoundListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
