/*
 * Contract for command metadata: getter and setter pairs for the target module name, the method
 * name, the command's author and its publish date.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

import java.util.Date;

public interface ICmdTemplate {
	public String getModuleName();

	public void setModuleName(String moduleName);

	public String getMethodName();

	public void setMethodName(String methodName);

	public String getCmdAuthor();

	public void setCmdAuthor(String cmdAuthor);

	public Date getPublishDate();

	public void setPublishDate(Date publishDate);
}
