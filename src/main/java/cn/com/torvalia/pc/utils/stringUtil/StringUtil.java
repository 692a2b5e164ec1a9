/*
 * Static string helpers: case and substring utilities, a signature code that AES-encrypts a value
 * joined to a millisecond time by "#", and Chinese text helpers. getStorageByAES and getTimeByAES
 * both go through decryptAES and split its text at the last "#"; decryptAES returns null for null
 * input, a failed decrypt or text without "#".
 */
package cn.com.torvalia.pc.utils.stringUtil;

import cn.com.torvalia.pc.utils.AESEncrypter;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtil {
	private StringUtil() {
	}

	/**
	 * 数值与时间之间的分隔符(用于数字签名码)
	 */
	private static final String AES_SEPARATOR = "#";

	/**
	 * GB2312一级汉字按拼音排序，各声母首字的区位码及对应的字母
	 */
	private static final int[] GB_CODES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
			0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
			0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * Letter j covers codes from GB_CODES[j] up to but not including GB_CODES[j + 1], so GB_CODES
	 * needs exactly one entry more than this array (24 against 23).
	 */
	private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

	/**
	 * 首字母大写
	 */
	public static String first2Upper(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * 首字母小写
	 */
	public static String first2Lower(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		return str.substring(0, 1).toLowerCase() + str.substring(1);
	}

	/**
	 * 生成数值的数字签名码：数值与时间一起加密
	 * @param value 数值(字符串形式)
	 * @param time 修改时间
	 * @return 数字签名码
	 */
	public static String getAES(String value, Date time) {
		// time must be non-null. Example: value "12.5" with a time of 1000 ms encrypts
		// "12.5#1000".
		return AESEncrypter.encrypt(value + AES_SEPARATOR + time.getTime());
	}

	/**
	 * 从数字签名码中解析出数值
	 * @param aes 数字签名码
	 * @return 数值(字符串形式)，解析失败时为null
	 */
	public static String getStorageByAES(String aes) {
		String plain = decryptAES(aes);
		if (plain == null) {
			return null;
		}
		// Splitting at the last "#" keeps a value that itself contains "#": "a#b#1000" gives
		// "a#b".
		return plain.substring(0, plain.lastIndexOf(AES_SEPARATOR));
	}

	/**
	 * 从数字签名码中解析出时间
	 * @param aes 数字签名码
	 * @return 时间，解析失败时为null
	 */
	public static Date getTimeByAES(String aes) {
		String plain = decryptAES(aes);
		if (plain == null) {
			return null;
		}
		try {
			// A tail that is not a long, as in "12.5#x", gives null instead of throwing.
			return new Date(Long.parseLong(plain.substring(plain.lastIndexOf(AES_SEPARATOR) + 1)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String decryptAES(String aes) {
		if (aes == null) {
			return null;
		}
		byte[] bytes = AESEncrypter.decrypt(aes);
		if (bytes == null) {
			return null;
		}
		try {
			String plain = new String(bytes, "UTF-8");
			// Because a "#" is required here, both callers can split without checking lastIndexOf
			// for -1.
			return plain.lastIndexOf(AES_SEPARATOR) < 0 ? null : plain;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 去掉小数末尾的0，如12.0为"12"，12.5为"12.5"
	 */
	public static String cleDotZero(Float value) {
		// toPlainString avoids exponent form, so 100.0 gives "100", not "1E+2". A null value
		// throws.
		return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
	}

	/**
	 * 返回flag之前的部分，不含flag时返回原字符串
	 */
	public static String getHeadString(String str, String flag) {
		int index = str.indexOf(flag);
		// An empty flag is found at index 0, so the result is "".
		return index < 0 ? str : str.substring(0, index);
	}

	/**
	 * 去掉中文标点符号
	 */
	public static String filterCnSymbol(String str) {
		// Fullwidth digits and Latin letters are subtracted from the punctuation, CJK symbol and
		// fullwidth blocks, so "１Ａ" stays while "，" and "。" are removed.
		return str.replaceAll("[\\u2000-\\u206F\\u3000-\\u303F\\uFF00-\\uFFEF&&[^\\uFF10-\\uFF19\\uFF21-\\uFF3A\\uFF41-\\uFF5A]]", "");
	}

	/**
	 * 将汉字转换为拼音首字母(小写)，GB2312一级汉字以外的字符忽略
	 * @param str 汉字字符串
	 * @return 拼音首字母
	 */
	public static String convertByHanzi(String str) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length < 2) {
				continue;
			}
			// Bytes are masked to 0-255 and joined high byte first. Example: 0xB0C5 lies in
			// [0xB0C5, 0xB2C1) and appends 'b'; codes below 0xB0A1 or from 0xD7FA up append
			// nothing.
			int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
			for (int j = 0; j < INITIALS.length; j++) {
				if (code >= GB_CODES[j] && code < GB_CODES[j + 1]) {
					sb.append(INITIALS[j]);
					break;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 判断字符是否为中文(含中文标点)
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/**
	 * 判断字符串是否全为数字
	 */
	public static boolean isPureDigit(String str) {
		return str.matches("[0-9]+");
	}

	/**
	 * 判断字符串是否含有汉字
	 */
	public static boolean containChinese(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only the range 4E00-9FA5 counts here, unlike isChinese, which also accepts
			// punctuation blocks.
			if (c >= '\u4e00' && c <= '\u9fa5') {
				return true;
			}
		}
		return false;
	}
}
