/*
 * Filters version lists by passing each entry to the static tests in VersionCompareUtil (isForced,
 * isDownloaded, serverIsNew), so the meaning of each flag is defined there and not here. Each
 * filter builds a new list and only reads its input. getVersion turns a name-keyed map into a
 * list. Apart from the lazily created instance, the only shared field is a java.util.logging
 * logger used for trace output.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Singleton that filters version lists by their flags and keeps the input order.
 */
public class VersionSeparator {
	private static VersionSeparator instance = null;

	private VersionSeparator() {
	};

	public static VersionSeparator getInstance() {
		if (instance == null) {
			instance = new VersionSeparator();
		}
		return instance;
	}



	/**
	 * Forced means type 1, as defined by VersionCompareUtil.isForced.
	 */
	public List<Version> getForcedVers(List<Version> vers) throws Exception {
		List<Version> forcedVers = new ArrayList<Version>();
		for (int i = 0; i < vers.size(); i++) {
			Version v = vers.get(i);
			if (VersionCompareUtil.isForced(v))
				forcedVers.add(v);
		}
		return forcedVers;
	}

	public List<Version> getDownloadedVers(List<Version> vers) {
		List<Version> downVers = new ArrayList<Version>();
		for (int i = 0; i < vers.size(); i++) {
			Version v = vers.get(i);
			// isDownloaded checks only the downloaded flag, so a version that is downloaded but
			// not yet updated is still included.
			if (VersionCompareUtil.isDownloaded(v))
				downVers.add(v);
		}

		return downVers;
	}

	/**
	 * Returns null when the server is not newer or either version is null.
	 */
	public Version getLaterVersion(Version server, Version local) {

		if (VersionCompareUtil.serverIsNew(server, local))
			return server;
		return null;
	}

	//获取非强制升级的版本
	public List<Version> getOptionalUpdateVers(List<Version> versList) throws Exception{
		String methodName = "getOptionalUpdateVers : ";
		// A null or empty list throws instead of returning an empty result, so callers must check
		// the list before calling.
		if(versList==null ||versList.size()==0){
			throw new Exception("the versList is null or size is 0!!!");
		}
		List<Version> optVers = new ArrayList<Version>();
		for(int i=0;i<versList.size();i++){
			Version ver = versList.get(i);
			// Every entry's name and type are logged before the forced test, including entries
			// that are then dropped.
			showInfo(methodName+ver.getName()+" : "+ver.getType());
			if(!VersionCompareUtil.isForced(ver)){
				optVers.add(ver);
			}
		}
		return optVers;
	}
	
	/**
	 * List order follows the map's key iteration order.
	 */
	public List<Version> getVersion(Map<String,Version> vers) {
		List<Version> list=new ArrayList<Version>();
		Iterator<String> oit=vers.keySet().iterator();
		while (oit.hasNext()) {
			String name=oit.next();
			// Values are fetched key by key, so a key mapped to null adds a null element.
			list.add(vers.get(name));
		}
		return list;
	}
	

	//辅助信息输出
	 private Logger log = Logger.getLogger("VersionSeperatorLog.properties");
	 private void showInfo(String info) {
	 log.info("VersionSeperator . "+info);
	 }

}
