/*
 * Subclasses Gson's TypeToken so that TypeFactory.Kitchen can obtain the parameterized
 * List<Kitchen> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Kitchen;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class KitchenListToken extends TypeToken<List<Kitchen>> {
    final TypeFactory owner;

    KitchenListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
