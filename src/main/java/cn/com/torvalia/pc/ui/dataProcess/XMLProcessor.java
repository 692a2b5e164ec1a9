/*
 * Operations on XML elements for Version entries; each method returns a constant false or null and
 * reads no state.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.dao.pojo.Version;

public class XMLProcessor {

	public boolean clearElements() {

		return false;
	}

	public boolean deleteElement(String elementName) {

		return false;
	}

	public boolean addElements(Version version) {

		return false;
	}

	public Version getElement() {

		return null;
	}

	public boolean isExist(String elementName) {

		return false;
	}
}
