/*
 * Wraps one LocalServerConnection so it can be passed between module calls, and it is null until
 * setLsc runs.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.LocalServerConnection;

public class LocalServerConnectionDataType extends ModuleDataType
{
	private LocalServerConnection lsc;

	public LocalServerConnection getLsc()
	{
		return lsc;
	}

	public void setLsc(LocalServerConnection lsc)
	{
		this.lsc = lsc;
	}

}
