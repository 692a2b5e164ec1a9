/*
 * Holds the state of one UDP exchange with the same properties as TCPInfo, plus a FileInfo. Values
 * are stored as given, including null, with no checks. The message list starts empty and
 * setMessage appends to it, while getMessages and setMessages hand over the list itself rather
 * than a copy.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UDPInfo implements IInfo, Serializable{

    
    /**
     * Fixed so that serialized UDPInfo objects stay readable; changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -3752677785974800533L;
    
    private String serverSessionID = null;
    private String clientSessionID = null;
    /**
     * Null until setFileInfo is called.
     */
    private FileInfo fileInfo = null;
    private CurntInfoDetails currentInfoDetails = null;
    private String tcpOrUdp = null;
    private String serverModuleName = null;
    private String clientModuleName = null;
    private boolean ready2Send = false;

    
    private String gsonData = null;
    /**
     * Starts empty so that setMessage can append before any call to setMessages.
     */
    private List<Message> messages = new ArrayList<Message>();
    
    private String dataTypeID = null;
    
    private LocalConf clientConf = null;
    private LocalConf serverConf = null;
    
    @Override
	public String getDataTypeID() {
		return dataTypeID;
	}

	@Override
	public void setDataTypeID(String dataTypeID) {
		this.dataTypeID = dataTypeID;
	}

	public Message getMessage() {
		// Reads index 0 with no check, so an empty list throws IndexOutOfBoundsException and a
		// null list throws NullPointerException, where TCPInfo returns null in both cases.
		return messages.get(0);
	}

	public void setMessage(Message message) {
		// Appends, so the first message added stays the one getMessage returns: after
		// setMessage(a) and then setMessage(b), getMessage returns a.
		this.messages.add(message);
	}

	public String getGsonData() {
		return gsonData;
	}

	public void setGsonData(String gsonData) {
		this.gsonData = gsonData;
	}

	@Override
	public String getServerSessionID() {
		return serverSessionID;
	}

	@Override
	public void setServerSessionID(String serverSessionID) {
		this.serverSessionID = serverSessionID;
	}

	@Override
	public String getClientSessionID() {
		return clientSessionID;
	}

	@Override
	public void setClientSessionID(String clientSessionID) {
		this.clientSessionID = clientSessionID;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}
	@Override
	public CurntInfoDetails getCurrentInfoDetails() {
        return currentInfoDetails;
    }
	@Override
    public void setCurrentInfoDetails(CurntInfoDetails currentInfoDetails) {
        this.currentInfoDetails = currentInfoDetails;
    }
	@Override
    public String getTcpOrUdp() {
        return tcpOrUdp;
    }
	@Override
    public void setTcpOrUdp(String tcpOrUdp) {
        this.tcpOrUdp = tcpOrUdp;
    }

	@Override
	public String getServerModuleName() {
		return serverModuleName;
	}

	@Override
	public void setServerModuleName(String serverModuleName) {
		this.serverModuleName = serverModuleName;
	}

	@Override
	public String getClientModuleName() {
		return clientModuleName;
	}

	@Override
	public void setClientModuleName(String clientModuleName) {
		this.clientModuleName = clientModuleName;
	}

	@Override
	public boolean getReady2Send() {
		return ready2Send;
	}

	@Override
	public void setReady2Send(boolean ready2Send) {
		this.ready2Send = ready2Send;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		// Stores the caller's list itself, so later setMessage calls also add to the caller's
		// list.
		this.messages = messages;
	}
	

	@Override
	public LocalConf getClientConf() {
		return clientConf;
	}

	@Override
	public void setClientConf(LocalConf clientConf) {
		this.clientConf = clientConf;
	}

	@Override
	public LocalConf getServerConf() {
		return serverConf;
	}

	@Override
	public void setServerConf(LocalConf serverConf) {
		this.serverConf = serverConf;
	}

}
