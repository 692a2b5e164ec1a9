/*
 * Key names used to look up and store entries through LanguageUtil.
 */
package cn.com.torvalia.pc.utils.language;

public class LanguageValue {
	public static final String ENABLE = "ENABLE";
	public static final String DISABLE = "DISABLE";
	public static final String MALE = "MALE";
	public static final String FEMALE = "FEMALE";
}
