/*
 * Subclasses Gson's TypeToken so that TypeFactory.Dish2Attribute can obtain the parameterized
 * List<Dish2Attribute> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Dish2AttributeListToken extends TypeToken<List<Dish2Attribute>> {
    final TypeFactory owner;

    Dish2AttributeListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
