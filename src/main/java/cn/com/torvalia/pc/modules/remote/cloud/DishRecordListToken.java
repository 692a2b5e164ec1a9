/*
 * Subclasses Gson's TypeToken so that TypeFactory.DishRecord can obtain the parameterized
 * List<DishRecord> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.DishRecord;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DishRecordListToken extends TypeToken<List<DishRecord>> {
    final TypeFactory owner;

    DishRecordListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
