/*
 * Subclasses Gson's TypeToken so that TypeFactory.PreBook can obtain the parameterized
 * List<PreBook> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.PreBook;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PreBookListToken extends TypeToken<List<PreBook>> {
    final TypeFactory owner;

    PreBookListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
