/*
 * Converts objects to and from JSON with one shared Gson instance, and stores or loads that JSON
 * as UTF-8 text files. Every public method is synchronized on the class, so saves, loads and
 * conversions never overlap. save2File creates any missing folders and the file, then overwrites
 * it. getObjectFromFile reads the whole file back and returns null if the file is empty, blank or
 * missing, or if reading fails.
 */
package cn.com.torvalia.pc.utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonUtil {
	private static Gson gson = new Gson();
	private static final String charset = "UTF-8";

	private static void showInfo(String info) {
        System.out.println("GsonUtil . " + info);
	}

    @SuppressWarnings("unchecked")
	public static synchronized <T> T getObjectFromGson(String json, Type type) {
        return (T) gson.fromJson(json, type);
    }

    public static synchronized String setObject2Gson(Object obj) {
        String json = gson.toJson(obj);
        return json;
    }

	public static synchronized void save2File(String fileName, Object obj)
			throws IOException {
		// 判断目录是否存在，不存在就创建
		String path = FileUtil.getPath(fileName);
		// The folder path from FileUtil.getPath is created before the file is opened for writing.
		if (!FileUtil.isFileExist(path)) {
			FileUtil.createFolders(path);
		}

		// 判断文件是否存在，不存在就创建
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String gson = setObject2Gson(obj);
		
		FileOutputStream fos = null;
        // Opening without append truncates the file, so the new JSON replaces any old content.
        fos = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(fos, charset);
        writer.write(gson);
        // Closes the stream, flushing it first.
        writer.close();
	}

	public static synchronized <T> T getObjectFromFile(String fileName, Type type) {
		T t = null;
		File file = new File(fileName);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), charset);
			// The buffer is sized in bytes. Multi-byte UTF-8 characters decode into fewer chars, so
			// only the chars each read returns are appended.
			int size = (int) file.length();
			GsonUtil.showInfo("getUpdateDataType . size : " + size);
			char[] cbuf = new char[size];
			String gson = "";
			StringBuilder builder = new StringBuilder();
			int n;
			// Reading into a zero-length array returns 0 rather than -1, so without the size > 0
			// check an empty file would loop forever; with it, an empty file yields null.
			while (size > 0 && (n = reader.read(cbuf)) != -1) {
				builder.append(cbuf, 0, n);
			}
			reader.close();
			// Trimming makes a whitespace-only file count as empty.
			gson = builder.toString().trim();
			GsonUtil.showInfo("getUpdateDataType . gson : " + gson);
			if (gson != null && !gson.equals("")) {
				t = GsonUtil.getObjectFromGson(gson, type);
				GsonUtil.showInfo("getUpdateDataType . beans :"
						+ t.getClass().getName());
			}
			return t;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return t;
	}

}
