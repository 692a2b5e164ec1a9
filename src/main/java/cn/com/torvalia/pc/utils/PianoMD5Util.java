/*
 * Computes MD5 digests of UTF-8 strings and of file contents, and renders bytes as lowercase hex
 * at two characters per byte. byteArrayToHexString is also what AESEncrypter uses for its
 * ciphertext.
 */
package cn.com.torvalia.pc.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具：字符串与文件的MD5值(小写十六进制)
 */
public class PianoMD5Util {
	private PianoMD5Util() {
	}

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 计算字符串(UTF-8)的MD5值
	 * @param origin 原始字符串
	 * @return 32位十六进制MD5值，失败时为null
	 */
	public static String encodeByMD5(String origin) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return byteArrayToHexString(md.digest(origin.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 字节数组转换为十六进制字符串
	 */
	public static String byteArrayToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask undoes sign extension: byte -1 shifts to -1, and & 0x0f keeps 15, giving
			// "ff".
			sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 计算文件的MD5值
	 * @param fileName 文件路径
	 * @return 32位十六进制MD5值，读取失败时为null
	 */
	public static String getFileMD5Value(String fileName) throws FileNotFoundException,
			NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// Opened before the try, so a missing file throws FileNotFoundException without reaching
		// the finally.
		InputStream in = new FileInputStream(fileName);
		try {
			// Reads in 8192-byte chunks, so the whole file is never held in memory.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				md.update(buffer, 0, len);
			}
			// A read error returns null instead, and the finally closes the stream in both cases.
			return byteArrayToHexString(md.digest());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
