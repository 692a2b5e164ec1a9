/*
 * Subclasses Gson's TypeToken so that TypeFactory.Dish can obtain the parameterized List<Dish>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Dish;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DishListToken extends TypeToken<List<Dish>> {
    final TypeFactory owner;

    DishListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
