/*
 * Startup task that creates any missing properties files in the project's properties folder and
 * fills each new file with a template of empty keys. Only names in properties_files are checked,
 * and only files that do not exist yet are written, so an existing file is never changed or
 * checked for missing keys. The templates live in key_map, which the constructor fills before
 * start() reads it.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckConfigFile implements Istartup {
	
	private String level = "2";
	
	private boolean open = true;
	
	public static String PROPERTIES = ".properties";
	
	/**
	 * Computed once when the class loads; a file name resolves to URL + name + PROPERTIES, so
	 * "restaurant" gives URL + "restaurant.properties".
	 */
	public static String URL = FileUtil.getProjectPath()+"properties/";
	
	public Map<String, String> key_map = new HashMap<String, String>();
	
	public String[] properties_files ={
			"restaurant"
			};
	
	/**
	 * Each key is followed by "=" with no value, and entries are separated by "\n\r"; the string
	 * is written to the file byte for byte.
	 */
	public String restaurant_key = " Name= \n\r Cold= \n\r Alia= \n\r Fax= \n\r PredifinedCode= \n\r Card= "
			+ " \n\r URL= \n\r MD5= \n\r Detail= \n\r Logo= \n\r Type= \n\r OpenTime= \n\r Tel= "
			+ "\n\r LastModify= \n\r Sync= \n\r Car= \n\r SyncFunc= \n\r Address= \n\r CloseTime= "
			+ "\n\r GUID= \n\r InitialTime= \n\r ";
	
	
	public CheckConfigFile(){
		key_map.put("restaurant", restaurant_key);
	}
	
	
	@Override
	public void start() {
		for (String filename : properties_files) {
			File file = new File(URL+filename+PROPERTIES);
			// An existing file is skipped entirely, even if it is empty or lacks some keys.
			if(!file.exists()){
				try {
					// If the properties folder does not exist, createNewFile throws IOException;
					// the trace is printed and initKey is not reached for that file.
					file.createNewFile();
					initKey(filename,file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void initKey(String fileName ,File file){
		String value = null;
		// A file name with no template in key_map is left as the empty file that createNewFile
		// produced.
		if ((value=key_map.get(fileName))!=null) {
			BufferedOutputStream out;
			try {
				// FileOutputStream replaces the file's contents, and getBytes() encodes the
				// template with the platform default charset.
				out = new BufferedOutputStream(new FileOutputStream(file));
				out.write(value.getBytes());
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public String getLevel() {
		return level;
	}

	
	@Override
	public boolean isOpen() {
		return open;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	
	

}
