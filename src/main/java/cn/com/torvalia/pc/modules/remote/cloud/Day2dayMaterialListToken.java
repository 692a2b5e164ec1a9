/*
 * Subclasses Gson's TypeToken so that TypeFactory.Day2dayMaterial can obtain the parameterized
 * List<Day2dayMaterial> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Day2dayMaterialListToken extends TypeToken<List<Day2dayMaterial>> {
    final TypeFactory owner;

    Day2dayMaterialListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
