/*
 * Contract for a message envelope between server and client modules: a transport label, module
 * names and session IDs for each side, a ready-to-send flag, a data string with its type ID,
 * messages, and local configuration for both ends, typed on the concrete CurntInfoDetails.
 */
package cn.com.torvalia.pc.beans;

import java.util.List;

public interface IInfo {
	public void setTcpOrUdp(String string);

	public String getTcpOrUdp();

	public String getServerModuleName();

	public void setServerModuleName(String serverModuleName);

	public String getClientModuleName();

	public void setClientModuleName(String clientModuleName);

	public CurntInfoDetails getCurrentInfoDetails();

	public void setCurrentInfoDetails(
			CurntInfoDetails currentInfoDetails);

	public String getServerSessionID();

	public void setServerSessionID(String serverSessionID);

	public String getClientSessionID();

	public void setClientSessionID(String clientSessionID);

	public void setReady2Send(boolean ready2Send);

	public boolean getReady2Send();

	public String getGsonData();

	public void setGsonData(String dataInfo);

	public void setDataTypeID(String dataTypeID);

	public String getDataTypeID();

	/**
	 * A single message is set while getMessages returns a list; how the two relate is left to the
	 * implementation.
	 */
	public void setMessage(Message message);

	public List<Message> getMessages();

	public Message getMessage();

	public void setClientConf(LocalConf clientConf);

	public LocalConf getClientConf();

	public void setServerConf(LocalConf serverConf);

	public LocalConf getServerConf();
}
