/*
 * Serializable request for one FTP job, holding the operation name, the files with their target
 * directories, an optional order list, the login details and a remote directory.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一次FTP操作的请求：uploadOrDownload为"upload"、"download"、"delete"或"read"；
 * fileList为源路径到目标目录的映射，sequence(可为null)决定处理哪些文件及其顺序。
 */
public class FtpClientInfo implements Serializable {
	private static final long serialVersionUID = -5517492630841752096L;

	private String uploadOrDownload = null;
	private List<String> sequence = null;
	/**
	 * As a map, each source path appears once, so putting the same source twice keeps only the
	 * last target directory.
	 */
	private Map<String, String> fileList = null;
	private String userName = null;
	private String password = null;
	private String remoteDirectory = null;

	public String getUploadOrDownload() {
		return uploadOrDownload;
	}

	public void setUploadOrDownload(String uploadOrDownload) {
		this.uploadOrDownload = uploadOrDownload;
	}

	public List<String> getSequence() {
		return sequence;
	}

	/**
	 * The list is stored by reference; a null list is kept as null.
	 */
	public void setSequence(List<String> sequence) {
		this.sequence = sequence;
	}

	public Map<String, String> getFileList() {
		return fileList;
	}

	public void setFileList(Map<String, String> fileList) {
		this.fileList = fileList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRemoteDirectory() {
		return remoteDirectory;
	}
}
