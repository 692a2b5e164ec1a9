/*
 * Subclasses Gson's TypeToken so that TypeFactory.Cate2Subcate can obtain the parameterized
 * List<Cate2Subcate> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Cate2SubcateListToken extends TypeToken<List<Cate2Subcate>> {
    final TypeFactory owner;

    Cate2SubcateListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
