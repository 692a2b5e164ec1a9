/*
 * Subclasses Gson's TypeToken so that TypeFactory.MemberAccount can obtain the parameterized
 * List<MemberAccount> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.MemberAccount;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MemberAccountListToken extends TypeToken<List<MemberAccount>> {
    final TypeFactory owner;

    MemberAccountListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
