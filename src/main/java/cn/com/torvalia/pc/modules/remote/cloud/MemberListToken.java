/*
 * Subclasses Gson's TypeToken so that TypeFactory.Member can obtain the parameterized List<Member>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Member;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MemberListToken extends TypeToken<List<Member>> {
    final TypeFactory owner;

    MemberListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
