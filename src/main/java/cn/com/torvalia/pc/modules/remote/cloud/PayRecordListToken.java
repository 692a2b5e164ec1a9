/*
 * Subclasses Gson's TypeToken so that TypeFactory.PayRecord can obtain the parameterized
 * List<PayRecord> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.PayRecord;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PayRecordListToken extends TypeToken<List<PayRecord>> {
    final TypeFactory owner;

    PayRecordListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
