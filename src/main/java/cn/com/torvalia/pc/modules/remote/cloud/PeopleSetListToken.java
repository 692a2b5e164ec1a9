/*
 * Subclasses Gson's TypeToken so that TypeFactory.PeopleSet can obtain the parameterized
 * List<PeopleSet> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.PeopleSet;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PeopleSetListToken extends TypeToken<List<PeopleSet>> {
    final TypeFactory owner;

    PeopleSetListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
