/*
 * Serializable wrapper around a list of CmdTemplate entries.
 */
package cn.com.torvalia.pc.beans;

import cn.com.torvalia.pc.modules.dataType.remoteData.CmdTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CmdsListBean implements Serializable {
	private static final long serialVersionUID = 1097280277099230550L;
	/**
	 * Starts as an empty list, but setLi stores whatever reference it is given, including null.
	 */
	private List<CmdTemplate> li = new ArrayList<CmdTemplate>();

	public List<CmdTemplate> getLi() {
		return li;
	}

	public void setLi(List<CmdTemplate> li) {
		this.li = li;
	}
}
