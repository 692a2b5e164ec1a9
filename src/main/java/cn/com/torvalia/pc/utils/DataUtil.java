/*
 * Converts objects to and from Java serialization bytes, and ints to and from four big-endian
 * bytes. Reading accepts only the classes listed in UDP_INFO_CLASSES. It returns null when the
 * stream cannot be opened, a class is rejected or the data cannot be read. Writing wraps any
 * failure in an IOException.
 */
package cn.com.torvalia.pc.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.LocalConf;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.beans.UDPInfo;

public class DataUtil {

	private static int bufSize = (8 << 10);

	/** UDPInfo报文中可能出现的类，其余的类拒绝读入 */
	private static final List<String> UDP_INFO_CLASSES = Arrays.asList(UDPInfo.class.getName(),
			FileInfo.class.getName(), CurntInfoDetails.class.getName(), Message.class.getName(),
			LocalConf.class.getName(), ArrayList.class.getName(), byte[].class.getName());

	public static Object fromByte2Object(byte[] bytes) {
		ByteArrayInputStream byteInStream = new ByteArrayInputStream(bytes);
		ObjectInputStream objInStream = null;
		Object obj = null;
		try {
			objInStream = new ObjectInputStream(byteInStream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Every class named in the stream passes through here, including those of
					// nested fields and list elements. A name outside the list ends the read with
					// InvalidClassException, which the IOException handler below catches, leaving
					// obj null.
					if (!UDP_INFO_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "not part of a UDPInfo message");
					}
					return super.resolveClass(desc);
				}
			};
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		try {
			obj = objInStream.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				byteInStream.close();
				objInStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static byte[] fromObject2Byte(Object data) throws IOException {
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		ObjectOutputStream objOutStream = new ObjectOutputStream(byteOutStream);
		// This initial array is replaced by the serialized bytes on success, so bufSize does not
		// limit the output size.
		byte[] bytes = new byte[DataUtil.bufSize];
		try {
			objOutStream.writeObject(data);
			bytes = byteOutStream.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IOException(ex);
		} finally {
			try {
				byteOutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				objOutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * byte数组转成int
	 */
	public static int byteToInt(byte[] b) {
        // Reads the first four bytes as a big-endian int; masking with 0xff stops sign extension.
        // {0x00, 0x00, 0x01, 0x02} gives 258, and any extra bytes are ignored.
        return ((b[0] & 0xff) << 24) + ((b[1] & 0xff) << 16) + ((b[2] & 0xff) << 8) + (b[3] & 0xff);
    }

	/**
	 * int转byte数组
	 */
	public static byte[] intToBytes(int n) {
		showInfo("intToBytes . n : " + n);
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Writes the highest byte first, the inverse of byteToInt, so 258 becomes {0, 0, 1,
			// 2}.
			b[i] = (byte) (n >> (24 - i * 8));
		}
		return b;
	}

	/**
	 * Static fields are initialized in textual order when the class loads, before any method runs,
	 * so showInfo can use log even though it is declared last.
	 */
	private static Logger log = Logger.getLogger("DataUtilLog.prperties");

	private static void showInfo(String info) {
		log.info("DataUtil . " + info);
	}

}
