/*
 * Scans the config directory for text files and stores each file's non-empty name/value lines as
 * Setting records through the settingDao bean. For each file the steps run in a fixed order:
 * SettingTextUtil.loadData parses it, saveData builds and saves the records, and clearData
 * rewrites the file with names only, so a value that was stored is not read again on the next run.
 */
package cn.com.torvalia.pc.utils.setting;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ISettingDao;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

public class SettingSaveThread extends Thread{
	private Logger log = LoggerUtil.getLogger(SettingSaveThread.class);
	
	@Override
	public void run(){
		ISettingDao dao = (ISettingDao)SpringFactory.getBean("settingDao");
		Map<String,String> map = null;
		File file = null;
		FileInputStream fis = null;
		List<String> files = null;
		try {
			files = SettingTextUtil.findTxt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int size = files.size();
			String fileName = null;
			for(int i = 0; i < size; i++){
				fileName = files.get(i);
				try {
				String path = SettingTextUtil.path + fileName;
				file = new File(path);
				log.info(fileName);
				if(file.exists()){
					fis = new FileInputStream(file);
					// The stream serves only this size check, so empty files are skipped without
					// being parsed.
					if(fis.available() > 0){
						map = SettingTextUtil.loadData(path);
						saveData(map,dao,fileName);
						// Runs only after saveData returns; if saving throws, the values stay in
						// the file and the catch below moves on to the next file.
						SettingTextUtil.clearData(path, map);
					}
					fis.close();
				}
				} catch (Exception e) {
					e.printStackTrace();
					if(fis != null){
						try {
							fis.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveData(Map<String, String> map, ISettingDao dao,String fileName) {
		List<Setting> list = new ArrayList<Setting>();
		// Serial numbers start at 1 for each file and advance only for stored entries, in the
		// map's iteration order; with a:"" and b:"x", only b is stored and it gets 1.
		int i = 1;
		if(map != null && map.size() > 0){
			for(Entry<String, String> entry : map.entrySet()){
				//如果该常量值为空，则不存储该常量
				if(entry.getValue().equals(""))
					continue;
				// Files other than download.txt, install.txt and service.txt produce records with
				// no type set.
				Setting s = new Setting();
				//下面type的赋值是根据文件名赋值的
				if(fileName.equals("download.txt")){
					s.setType(FieldConstant.SETTING_TYPE_DOWNLOAD);
				}
				else if(fileName.equals("install.txt")){
					s.setType(FieldConstant.SETTING_TYPE_INSTALL);
				}
				else if(fileName.equals("service.txt")){
					s.setType(FieldConstant.SETTING_TYPE_SERVICE);
				}
				s.setSettingSN(i++);
				s.setTime(DateUtil.today());
				s.setName(entry.getKey());
				s.setValue(entry.getValue());
				s.setDetail("detail : name is " + entry.getKey() + ", value is " + entry.getValue());
				list.add(s);
			}
			// All records are built before the first save, so an exception from dao.save leaves
			// earlier records saved and reaches run, which then skips clearData for this file.
			for(Setting setting : list){
				dao.save(setting);
			}
		}
	}

}
