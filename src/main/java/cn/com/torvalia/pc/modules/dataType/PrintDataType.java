/*
 * Holds print job data: a single Print, a list of Prints, a list of print servers, two counters
 * and a timestamp. Fields are plain storage with no validation, so callers fill in what their
 * operation needs before passing the holder on.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.dao.pojo.Print;

import java.util.Date;
import java.util.List;

public class PrintDataType extends ModuleDataType
{
	private Print print;
	private List<PrintServer> printServers;
	private List<Print> prints;
	/**
	 * Java int fields default to 0, and nothing here rejects zero or negative counts.
	 */
	private int printTimes;
	private int printCopies;
	/**
	 * Null until set, and the getter hands back the same Date instance.
	 */
	private Date lastTime;
	
	public int getPrintTimes() {
		return printTimes;
	}

	public void setPrintTimes(int printTimes) {
		this.printTimes = printTimes;
	}

	public int getPrintCopies() {
		return printCopies;
	}

	public void setPrintCopies(int printCopies) {
		this.printCopies = printCopies;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public List<Print> getPrints()
	{
		return prints;
	}

	public void setPrints(List<Print> prints)
	{
		this.prints = prints;
	}

	public Print getPrint()
	{
		return print;
	}

	public void setPrint(Print print)
	{
		this.print = print;
	}

	public void setPrintServers(List<PrintServer> printServers)
	{
		this.printServers = printServers;
	}

	public List<PrintServer> getPrintServers()
	{
		return printServers;
	}
}
