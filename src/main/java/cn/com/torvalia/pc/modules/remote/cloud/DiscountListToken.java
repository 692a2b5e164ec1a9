/*
 * Subclasses Gson's TypeToken so that TypeFactory.Discount can obtain the parameterized
 * List<Discount> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Discount;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DiscountListToken extends TypeToken<List<Discount>> {
    final TypeFactory owner;

    DiscountListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
