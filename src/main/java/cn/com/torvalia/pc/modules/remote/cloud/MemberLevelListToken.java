/*
 * Subclasses Gson's TypeToken so that TypeFactory.MemberLevel can obtain the parameterized
 * List<MemberLevel> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.MemberLevel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MemberLevelListToken extends TypeToken<List<MemberLevel>> {
    final TypeFactory owner;

    MemberLevelListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
