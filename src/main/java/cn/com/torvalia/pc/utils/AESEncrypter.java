/*
 * Encrypts strings to lowercase hex with AES in ECB mode and decrypts that hex back to UTF-8
 * bytes, with one key read from Setting.properties when the class loads. encrypt encodes its
 * output through PianoMD5Util.byteArrayToHexString and decrypt reverses that with hex2Bytes, so
 * the two encodings must stay in step.
 */
package cn.com.torvalia.pc.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密(ECB/PKCS5Padding)：相同明文得到相同密文，
 * 因此加密后的查询条件可以直接与加密存储的字段比较。密文为十六进制字符串
 */
public class AESEncrypter {
	private AESEncrypter() {
	}

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
	private static final String CHARSET = "UTF-8";
	// 密钥(十六进制)取自Setting.properties的AES_KEY，客户端、本地服务器与云端须一致
	private static final byte[] KEY = hex2Bytes(PropertiesUtil.getProperty("Setting.properties", "AES_KEY"));

	/**
	 * 加密字符串
	 * @param content 明文
	 * @return 十六进制密文，失败时为null
	 */
	public static String encrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			// content must not be null: getBytes would throw NullPointerException, which neither
			// catch handles.
			return PianoMD5Util.byteArrayToHexString(cipher.doFinal(content.getBytes(CHARSET)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密十六进制密文
	 * @param content 十六进制密文
	 * @return 明文的字节(UTF-8)，空串得到空的字节数组，密文受损时为null
	 */
	public static byte[] decrypt(String content) {
		// Checked first because hex2Bytes treats an empty string as invalid and would give null.
		if ("".equals(content)) {
			return new byte[0];
		}
		byte[] bytes = hex2Bytes(content);
		if (bytes == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(bytes);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static byte[] hex2Bytes(String hex) {
		// An odd length or a non-hex digit (Character.digit returns -1) gives null rather than a
		// partial array.
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				return null;
			}
			// For example, "4f" gives high 4 and low 15, so (4 << 4) | 15 = 79.
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
