/*
 * Mutable bean for one command record: an integer ID that defaults to 0, plus module name, method
 * name, author and publish date that default to null, each reached only through its getter and
 * setter.
 */
package cn.com.torvalia.pc.cloudBean;

import java.util.Date;

public class Command {
	private Integer commandID = 0;
	private String moduleName = null;
	private String methodName = null;
	private String cmdAuthor = null;
	private Date publishDate = null;
	public Integer getCommandID() {
		return commandID;
	}
	public void setCommandID(Integer commandID) {
		this.commandID = commandID;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public Date getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	public String getCmdAuthor() {
		return cmdAuthor;
	}
	public void setCmdAuthor(String cmdAuthor) {
		this.cmdAuthor = cmdAuthor;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
