/*
 * Subclasses Gson's TypeToken so that TypeFactory.Day2dayAccount can obtain the parameterized
 * List<Day2dayAccount> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class Day2dayAccountListToken extends TypeToken<List<Day2dayAccount>> {
    final TypeFactory owner;

    Day2dayAccountListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
