/*
 * Subclasses Gson's TypeToken so that TypeFactory.Layout can obtain the parameterized List<Layout>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Layout;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LayoutListToken extends TypeToken<List<Layout>> {
    final TypeFactory owner;

    LayoutListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
