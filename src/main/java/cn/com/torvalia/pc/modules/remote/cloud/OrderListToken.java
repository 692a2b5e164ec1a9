/*
 * Subclasses Gson's TypeToken so that TypeFactory.Order can obtain the parameterized List<Order>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListToken extends TypeToken<List<Order>> {
    final TypeFactory owner;

    OrderListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
