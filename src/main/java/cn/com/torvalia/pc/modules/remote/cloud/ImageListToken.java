/*
 * Subclasses Gson's TypeToken so that TypeFactory.Image can obtain the parameterized List<Image>
 * type, which erasure would otherwise lose.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Image;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImageListToken extends TypeToken<List<Image>> {
    final TypeFactory owner;

    ImageListToken(TypeFactory owner) {
        this.owner = owner;
    }
}
