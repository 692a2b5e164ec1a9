/*
 * Subclasses Gson's TypeToken so that TypeFactory.Log can obtain the parameterized List<Log> type,
 * which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LogListToken extends TypeToken<List<Log>> {
    final TypeFactory owner;

    LogListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
