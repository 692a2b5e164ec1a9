/*
 * Static helpers that decide which Version records need an update or install by comparing them
 * with the local cache held by the UpdateInfoHandler singleton. Versions are compared numerically:
 * remoteIsNew uses cloud against local numbers, and serverIsNew uses two local numbers. A null on
 * either side counts as not newer. The list helpers keep the input order and drop nulls.
 * seperateUpdateVer can also write to the cache file as a side effect.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.UpdateDataType;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

public class VersionCompareUtil {
	/**
	 * Fetched once when the class loads, so every lookup here shares the handler's single cached
	 * UpdateDataType.
	 */
	private static UpdateInfoHandler updateHandler
		= UpdateInfoHandler.getInstance();
	//云端版本较新返回true,否则返回false.
	public static boolean remoteIsNew(CloudVersion cv,Version v) {
		
		// Strictly greater only: cloud 5 against local 4 gives true, while 4 against 4, or any
		// null, gives false.
		if(null!=cv.getCloudVersion() 
				&& null != v.getLocalVersion() 
				&& cv.getCloudVersion()>v.getLocalVersion()) {
			return true;
		}
		return false;
	}
	//判断版本是否已下载,下载完成返回true,否则返回false
	public static boolean isDownloaded(Version v) {
		if(v.getDownloaded()==FieldConstant.VERSION_DOWNLOAD) {
			return true;
		}
		return false;
	}

	//判断是否强制升级,是返回true，否则返回false
	public static boolean isForced(Version v) {
		if(v.getType()==FieldConstant.VERSION_FORCED) {
			return true;
		}
		return false;
	}

	public static boolean serverIsNew(Version server,Version local) {
		
		// Same rule as remoteIsNew, but both numbers come from getLocalVersion; for example,
		// server 4 against local 3 gives true.
		if(null!=server.getLocalVersion() 
				&& null != local.getLocalVersion() 
				&& server.getLocalVersion()>local.getLocalVersion()) {
			return true;
		}
		return false;
	}
	public static boolean isUpdated(Version ver) {
		if(ver.getUpdated()==FieldConstant.VERSION_UPDATED) {
			return true;
		}
		return false;
	}
	/**
	 * Returns only the versions that seperateUpdateVer keeps, in their original order.
	 */
	public static List<Version> separateUpdateVers(List<Version> vers) {
		List<Version> updateVers = new ArrayList<Version>();
		int size = vers.size();
		for(int i=0;i<size;i++) {
			Version v = seperateUpdateVer(vers.get(i));
			if(v!=null) updateVers.add(v);
		}
		return updateVers;
	}


	public static List<Version> sepVerForAppStore(List<Version> vers) {
		List<Version> updateVers = new ArrayList<Version>();
		int size = vers.size();
		for(int i=0;i<size;i++) {
			Version v = sepVerForAppStore(vers.get(i));
			if(v!=null) updateVers.add(v);
		}
		return updateVers;
	}
	/**
	 * There are three outcomes. A name missing from the cache that is one of the four listed
	 * modules is marked updated and downloaded, saved through freshInfo, and dropped by returning
	 * null. Any other missing name is returned as new. A cached name is returned only if newer;
	 * for example, cached 3 and incoming 4 return ver, while incoming 3 returns null.
	 */
	public static Version seperateUpdateVer(Version ver) {
			UpdateDataType oldUpdate = updateHandler.getUpdateDataType();
			if (!oldUpdate.getVers().containsKey(ver.getName())) {
				if(ver.getName()!=null && 
						(ver.getName().equals("appStoreModule")
								|| ver.getName().equals("settingModule")
								|| ver.getName().equals("userLoginModule")
								||ver.getName().equals("coreModule")
								)) {
					LoggerUtil.getLogger(VersionCompareUtil.class).info("模块信息文件中没有"+ver.getName());
					ver.setUpdated(FieldConstant.VERSION_UPDATED);
					ver.setDownloaded(FieldConstant.VERSION_DOWNLOAD);
					updateHandler.freshInfo(ver);
					return null;
				} 
				{
				return ver;
			}
			}
			Version vOld = oldUpdate.getVers().get(ver.getName());
			if (VersionCompareUtil.serverIsNew(ver,vOld)) {
				return ver;
			}
		return null;
	}

	/**
	 * Never returns null; it only sets the status. A name missing from the cache, or a newer
	 * version, becomes not installed, and anything else becomes installed. The list version
	 * therefore keeps every input.
	 */
	public static Version sepVerForAppStore(Version ver) {
		UpdateDataType oldUpdate = updateHandler.getUpdateDataType();
			if (!oldUpdate.getVers().containsKey(ver.getName())) {
				ver.setStatus(FieldConstant.VERSION_STATUS_NOT_INSTALLED);
				return ver;
			}
			Version vOld = oldUpdate.getVers().get(ver.getName());
			if (VersionCompareUtil.serverIsNew(ver,vOld)) {
				ver.setStatus(FieldConstant.VERSION_STATUS_NOT_INSTALLED);
				return ver;
			}
			ver.setStatus(FieldConstant.VERSION_STATUS_INSTALLED);
		return ver;
	}

	public static List<Version> sepOptionalVerForForceUpdate(List<Version> vers) {
		List<Version> updateVers = new ArrayList<Version>();
		int size = vers.size();
		for(int i=0;i<size;i++) {
			Version v = sepOptionalVerForForceUpdate(vers.get(i));
			if(v!=null) updateVers.add(v);
		}
		return updateVers;
	}

	/**
	 * Unlike seperateUpdateVer, names absent from the cache are dropped, so only already-installed
	 * modules with a newer version are returned.
	 */
	public static Version sepOptionalVerForForceUpdate(Version ver) {
		UpdateDataType oldUpdate = updateHandler.getUpdateDataType();
			if (oldUpdate.getVers().containsKey(ver.getName())) {
			Version vOld = oldUpdate.getVers().get(ver.getName());
			if (VersionCompareUtil.serverIsNew(ver,vOld)) {
				return ver;
			}
		}
		return null;
	}
}
