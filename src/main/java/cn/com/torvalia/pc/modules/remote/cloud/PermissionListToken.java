/*
 * Subclasses Gson's TypeToken so that TypeFactory.Permission can obtain the parameterized
 * List<Permission> type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Permission;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PermissionListToken extends TypeToken<List<Permission>> {
    final TypeFactory owner;

    PermissionListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
