/*
 * Contract for reading and writing the current community, module, session ID, operation and
 * conditions, all as strings; CurntInfoDetails implements it with plain fields.
 */
package cn.com.torvalia.pc.beans;

public interface ICurntInfoDetails {
	public void setCurrentModule(String module);

	public String getCurrentModule();

	public void setCurrentSessionID(String sessionID);

	public String getCurrentSessionID();

	public void setOperation(String operation);

	public String getOperation();

	public String getCurrentCommunity();

	public void setCurrentCommunity(String currentCommunity);

	public	String getConditions();
	
	public	void setConditions(String con);
}
