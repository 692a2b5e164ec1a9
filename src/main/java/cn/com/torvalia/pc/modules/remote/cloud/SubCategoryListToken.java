/*
 * Subclasses Gson's TypeToken so that TypeFactory.SubCategory can obtain the parameterized
 * List<SubCategory> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.SubCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubCategoryListToken extends TypeToken<List<SubCategory>> {
    final TypeFactory owner;

    SubCategoryListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
