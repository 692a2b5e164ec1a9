/*
 * Subclasses Gson's TypeToken so that TypeFactory.WaitNumber can obtain the parameterized
 * List<WaitNumber> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.WaitNumber;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WaitNumberListToken extends TypeToken<List<WaitNumber>> {
    final TypeFactory owner;

    WaitNumberListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
