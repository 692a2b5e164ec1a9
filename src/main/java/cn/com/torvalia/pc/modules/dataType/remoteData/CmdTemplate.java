/*
 * Holds a remote command's module name, method name, author and publish date behind ICmdTemplate.
 * Every field starts null and is stored and returned as given, and the Date is not copied.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

import java.util.Date;

public class CmdTemplate implements ICmdTemplate {
	private String moduleName = null;
	private String methodName = null;
	private String cmdAuthor = null;
	private Date publishDate = null;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getCmdAuthor() {
		return cmdAuthor;
	}

	public void setCmdAuthor(String cmdAuthor) {
		this.cmdAuthor = cmdAuthor;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
}
