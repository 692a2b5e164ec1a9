/*
 * Subclasses Gson's TypeToken so that TypeFactory.Restaurant can obtain the parameterized
 * List<Restaurant> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Restaurant;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RestaurantListToken extends TypeToken<List<Restaurant>> {
    final TypeFactory owner;

    RestaurantListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
