/*
 * Subclasses Gson's TypeToken so that TypeFactory.IncomeExpend can obtain the parameterized
 * List<IncomeExpend> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IncomeExpendListToken extends TypeToken<List<IncomeExpend>> {
    final TypeFactory owner;

    IncomeExpendListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
