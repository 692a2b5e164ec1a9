/*
 * Contract for result holders: a success check plus an integer notice code that can be both read
 * and written.
 */
package cn.com.torvalia.pc.modules.dataType;

public interface IDataType
{
	public boolean isSuccess();
	public void setNotice(int notice);
	public int getNotice();
	
}
