/*
 * Subclasses Gson's TypeToken so that TypeFactory.Attribute can obtain the parameterized
 * List<Attribute> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Attribute;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttributeListToken extends TypeToken<List<Attribute>> {
    final TypeFactory owner;

    AttributeListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
