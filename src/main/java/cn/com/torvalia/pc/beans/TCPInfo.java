/*
 * Holds the state of one TCP exchange between a client and a server module: session IDs, module
 * names, the LocalConf of each side, a data type ID, a JSON text and a list of Message objects.
 * Each property stores whatever it is given, including null, with no checks. The message list
 * starts empty, and getMessages and setMessages hand over the list itself rather than a copy, so
 * callers see and change the same list.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TCPInfo implements IInfo, Serializable {
    
    /**
     * Fixed so that serialized instances stay readable; changing it makes TCPInfo objects
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5996145180908998939L;

    private String serverSessionID = null;
    private String clientSessionID = null;
    private String serverModuleName = null;
    private String clientModuleName = null;
    private CurntInfoDetails currentInfoDetails = null;
    private String tcpOrUdp = null;
    private boolean ready2Send = false;

    
    private String gsonData = null;
    /**
     * Created empty so that setMessage can append without a null check until setMessages replaces
     * the list.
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
	

	@Override
	public List<Message> getMessages() {
		return messages;
	}

	@Override
	public Message getMessage() {
		// Returns null rather than throwing when the list is null or empty, as it is right after
		// construction.
		if(messages == null || messages.size() == 0){
			return null;
		}
		
		return messages.get(0);
		
	}

	@Override
	public void setMessage(Message message) {
		// Appends rather than replaces, so after setMessage(a) and then setMessage(b), getMessage
		// still returns a. If setMessages(null) was called earlier, this throws
		// NullPointerException.
		this.messages.add(message);
		
	}
	
	public void setMessages(List<Message> message) {
		// Keeps the caller's list itself, so later changes made through either reference are seen
		// through both.
		this.messages = message;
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
	public boolean getReady2Send() {
		return ready2Send;
	}

	@Override
	public void setReady2Send(boolean ready2Send) {
		this.ready2Send = ready2Send;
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
