/*
 * Carries a list of cloud versions on top of DataTypeTemplate; the list starts null and is stored
 * and returned without copying.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.modules.dataType.DataTypeTemplate;

import java.util.List;

public class UpdateVers extends DataTypeTemplate {
	private List<CloudVersion> versions = null;

	public List<CloudVersion> getVersions() {
		return versions;
	}

	public void setVersions(List<CloudVersion> versions) {
		this.versions = versions;
	}
}
