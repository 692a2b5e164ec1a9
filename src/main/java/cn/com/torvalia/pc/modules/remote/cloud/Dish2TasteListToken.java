/*
 * Subclasses Gson's TypeToken so that TypeFactory.Dish2Taste can obtain the parameterized
 * List<Dish2Taste> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Dish2Taste;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Dish2TasteListToken extends TypeToken<List<Dish2Taste>> {
    final TypeFactory owner;

    Dish2TasteListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
