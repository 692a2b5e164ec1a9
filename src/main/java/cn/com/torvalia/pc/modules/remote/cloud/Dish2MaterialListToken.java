/*
 * Subclasses Gson's TypeToken so that TypeFactory.Dish2Material can obtain the parameterized
 * List<Dish2Material> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Dish2Material;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Dish2MaterialListToken extends TypeToken<List<Dish2Material>> {
    final TypeFactory owner;

    Dish2MaterialListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
