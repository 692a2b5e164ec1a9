/*
 * Subclasses Gson's TypeToken so that TypeFactory.Version can obtain the parameterized
 * List<Version> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Version;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VersionListToken extends TypeToken<List<Version>> {
    final TypeFactory owner;

    VersionListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
