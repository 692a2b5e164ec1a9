/*
 * Subclasses Gson's TypeToken so that TypeFactory.OrderDetail can obtain the parameterized
 * List<OrderDetail> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.OrderDetail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderDetailListToken extends TypeToken<List<OrderDetail>> {
    final TypeFactory owner;

    OrderDetailListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
