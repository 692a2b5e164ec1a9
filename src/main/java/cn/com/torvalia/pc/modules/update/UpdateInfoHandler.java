/*
 * Keeps the locally installed module versions as one JSON-serialized UpdateDataType in
 * updateInfos.txt under the project path, read and written as UTF-8. The first getUpdateDataType
 * call loads the file into the update field, and later calls return that cached object. freshInfo
 * adds or replaces a Version in the cache and then rewrites the whole file, and deleteVersion does
 * the same after a removal. addVersion and updateState use the update field directly, so they
 * depend on the isExist call in freshInfo having loaded the cache first. The class is a lazily
 * created singleton shared by all callers.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UpdateDataType;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateInfoHandler {
	public static final String SERVER_KEY = "server";
	public static final String CLIENT_KEY = "client";
	private static final String charset = "UTF-8";
	/**
	 * Set only by the getInstance(String) call that actually creates the instance. If
	 * getInstance() created it first, this stays null.
	 */
	private static String serverOrClient = null;

	private Logger log = LoggerUtil.getLogger(UpdateInfoHandler.class);
	/**
	 * Worked out once per instance from FileUtil.getProjectPath(), with the file name appended
	 * directly.
	 */
	private String fileName = new StringBuilder(String.valueOf(FileUtil.getProjectPath())).append("updateInfos.txt").toString();
	private UpdateDataType update = null;

	private UpdateInfoHandler() {
	};

	private static UpdateInfoHandler instance = null;

	public static UpdateInfoHandler getInstance() {
		if (instance == null) {
			instance = new UpdateInfoHandler();
		}
		return instance;
	}
	public static UpdateInfoHandler getInstance(String servOrClt) {
		if (instance == null) {
			instance = new UpdateInfoHandler();
			serverOrClient = servOrClt;
		}
		return instance;
	}

	/**
	 * isExist loads the cache through getUpdateDataType when the vers map is empty, so update is
	 * filled before addVersion or updateState use it. Afterwards the whole cache, not just this
	 * entry, is serialized and written back.
	 */
	public void freshInfo(Version ver) {
		if (!this.isExist(ver)) {
			this.addVersion(ver);
		} else {
			this.updateState(ver);
		}
		this.updateInfoFile();
	}

	/**
	 * A missing file is created first. An empty or whitespace-only file yields a new empty
	 * UpdateDataType. If reading fails, the exception is printed, update can stay null, and null
	 * is returned. Changes made to the file after the first successful load are not seen.
	 */
	public synchronized UpdateDataType getUpdateDataType() {

		if (update != null) {
			return update;
		}

		File file = new File(fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Type type = new TypeToken<UpdateDataType>() {
		}.getType();

		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(file),UpdateInfoHandler.charset);
			// file.length() counts bytes, and UTF-8 never decodes to more chars than bytes, so the
			// buffer always fits. For example, a 3-byte character becomes 1 char. The loop still
			// reads until -1.
			int size = (int) file.length();
			//如果容量是0,那么就不必从文件里面读取数据并转成对象了,直接返回一个对象就行.
			if(size==0){
				update = new UpdateDataType();
				reader.close();
				return update;
			}
			char[] cbuf = new char[size];
			//读取的数据
			String gson = "";
			StringBuilder builder = new StringBuilder();
			try {
				int n;
				while ((n = reader.read(cbuf))!=-1) {
					builder.append(cbuf, 0, n);
				}
			} finally {
				reader.close();
			}
			gson = builder.toString().trim();
			if(gson==null||gson.equals("")) 
				update = new UpdateDataType();
			else
				update = (UpdateDataType) GsonUtil.getObjectFromGson(gson, type);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return update;
	}

	public boolean isExist(Version ver) {
		boolean flag = false;
		// Locks this handler. When the vers map is empty, the check falls through to the file-backed
		// cache.
		synchronized (this) {
			if (this.vers.size() == 0) {
				Map<String, Version> vers = this.getUpdateDataType().getVers();
				if (vers != null) {
					Map<String, Version> versList = vers;
					flag = versList.containsKey(ver.getName());
				}
			} else {
				flag = vers.containsKey(ver.getName());
			}
		}
		return flag;
	}

	/**
	 * Replaces the stored entry only when its name is already a key; an unknown name is ignored
	 * here.
	 */
	private synchronized void updateState(Version ver) {
		Map<String, Version> vs = this.update.getVers();
		if (vs.containsKey(ver.getName())) {
			vs.remove(ver.getName());
			vs.put(ver.getName(), ver);
		}
	}

	private synchronized void addVersion(Version ver) {
		if (!this.isExist(ver))
			this.update.addVer(ver);
		else
			log.info(ver.getName() + " has been Existed!");
	}

	/**
	 * Loads the cache if needed and rewrites the file only when an entry was actually removed.
	 */
	public synchronized void deleteVersion(Version ver) {
		Map<String, Version> vs = this.getUpdateDataType().getVers();
		if (vs.containsKey(ver.getName())) {
			vs.remove(ver.getName());
			this.updateInfoFile();
		}
	}

	private synchronized void updateInfoFile() {
		String gson = GsonUtil.setObject2Gson(this.update);
		this.updateInfoFile(gson);
	}

	/**
	 * Opens the stream without append, so the file is replaced wholesale by the given JSON,
	 * encoded as UTF-8.
	 */
	public synchronized void updateInfoFile(String gson) {
		File file = new File(fileName);
		log.info("updateInfoFile . gson : " + gson);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(file);
			OutputStreamWriter writer =new OutputStreamWriter(fos,charset);
			writer.write(gson);
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private Map<String,Version> vers = new HashMap<String,Version>();


}
