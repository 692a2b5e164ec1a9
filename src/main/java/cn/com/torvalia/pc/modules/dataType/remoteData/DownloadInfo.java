/*
 * Plain holder for one file-transfer entry: a file name, a source directory, a target directory
 * and a free-form beanInfo string. All four are null until set, and DownloadCmd carries a list of
 * these.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

public class DownloadInfo {
	private String fileName = null;
	private String fromFileDir = null;
	private String toFileDir = null;
	private String beanInfo = null;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFromFileDir() {
		return fromFileDir;
	}

	public void setFromFileDir(String fromFileDir) {
		this.fromFileDir = fromFileDir;
	}

	public String getToFileDir() {
		return toFileDir;
	}

	public void setToFileDir(String toFileDir) {
		this.toFileDir = toFileDir;
	}

	public String getBeanInfo() {
		return beanInfo;
	}

	public void setBeanInfo(String beanInfo) {
		this.beanInfo = beanInfo;
	}

}
