/*
 * Subclasses Gson's TypeToken so that TypeFactory.Material can obtain the parameterized
 * List<Material> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Material;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MaterialListToken extends TypeToken<List<Material>> {
    final TypeFactory owner;

    MaterialListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
