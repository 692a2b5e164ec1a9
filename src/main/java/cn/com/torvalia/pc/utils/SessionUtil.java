/*
 * Builds session IDs by picking 36 characters with SecureRandom from a 36-symbol alphabet and
 * returning the MD5 hex of that string. getSessionID is synchronized because it and getRdm write
 * the shared static fields rdm and sessionID.
 */
package cn.com.torvalia.pc.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SessionUtil {
	private static int size;
	private static String sessionID;
	private static List<Integer> rdm;
	private static String abc;
	static {
		size = 36;
		abc = "0123456789abcdefghijklmnopqrstuvwxyz";
	}

	private static String getRdm() {
		Random random = new SecureRandom();
		rdm = new ArrayList<Integer>();
		for (int i = 0; i < 36; i++) {
			// nextInt(size) yields indices 0 to 35 of the 36-character alphabet.
			rdm.add(random.nextInt(size));
		}

		String temp = "";
		char[] charBytes = abc.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < rdm.size(); i++) {
			builder.append(charBytes[rdm.get(i)]);
		}
		temp = builder.toString();

		return temp;
	}

	/**
	 * 产生一个随机sessionID字符串
	 * 
	 * @return 随机字符串的MD5十六进制串
	 */
	public static synchronized String getSessionID() {
		String rawString = getRdm(); // 生成随机字符串
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The alphabet is ASCII, so the default-charset bytes equal the characters and the digest
		// is always 16 bytes, or 32 hex characters.
		byte[] bytes = md.digest(rawString.getBytes());
		sessionID = PianoMD5Util.byteArrayToHexString(bytes);

		return sessionID;
	}
}
