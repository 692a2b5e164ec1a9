/*
 * Collects Version objects in a map keyed by their names.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.HashMap;
import java.util.Map;

public class UpdateDataType extends DataTypeTemplate
{
	private Map<String, Version> vers = new HashMap<String, Version>();

	/**
	 * Keys by ver.getName(), so a second version with the same name replaces the first, and a null
	 * ver throws NullPointerException.
	 */
	public void addVer(Version ver)
	{
		vers.put(ver.getName(), ver);
	}

	public Map<String, Version> getVers()
	{
		return vers;
	}

	public void setVers(Map<String, Version> vers)
	{
		// Replaces the whole map, and later addVer calls then write into the map the caller
		// supplied.
		this.vers = vers;
	}

}
