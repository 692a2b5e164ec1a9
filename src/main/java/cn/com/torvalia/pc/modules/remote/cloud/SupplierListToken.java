/*
 * Subclasses Gson's TypeToken so that TypeFactory.Supplier can obtain the parameterized
 * List<Supplier> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Supplier;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SupplierListToken extends TypeToken<List<Supplier>> {
    final TypeFactory owner;

    SupplierListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
