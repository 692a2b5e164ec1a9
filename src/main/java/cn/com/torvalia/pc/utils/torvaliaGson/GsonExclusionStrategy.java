/*
 * Gson exclusion strategy that keeps everything: it skips no class and no field.
 */
package cn.com.torvalia.pc.utils.torvaliaGson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class GsonExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes fieldAttributes) {
		return false;
	}
}
