/*
 * Subclasses Gson's TypeToken so that TypeFactory.Category can obtain the parameterized
 * List<Category> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListToken extends TypeToken<List<Category>> {
    final TypeFactory owner;

    CategoryListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
