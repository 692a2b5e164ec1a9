/*
 * Subclasses Gson's TypeToken so that TypeFactory.Client can obtain the parameterized List<Client>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ClientListToken extends TypeToken<List<Client>> {
    final TypeFactory owner;

    ClientListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
