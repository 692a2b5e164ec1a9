/*
 * Implements ICurntInfoDetails as plain fields: each getter returns what its setter last stored,
 * with no checks or conversion, and the object can be serialized to carry the current community,
 * module, session, operation and conditions together.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class CurntInfoDetails implements ICurntInfoDetails, Serializable {
	private static final long serialVersionUID = 7259668772729447005L;

	/**
	 * All five fields start null, so a getter returns null until its setter has been called.
	 */
	private String currentCommunity = null;

	private String currentModule = null;

	private String currentSessionID = null;

	private String operation = null;

	/**
	 * Conditions travel as a single string here, not as a Condition object.
	 */
	private String conditions = null;

	@Override
	public String getConditions() {
		return conditions;
	}

	@Override
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	@Override
	public String getOperation() {
		return operation;
	}

	@Override
	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Override
	public String getCurrentModule() {
		return currentModule;
	}

	@Override
	public void setCurrentModule(String currentModule) {
		this.currentModule = currentModule;
	}

	@Override
	public String getCurrentSessionID() {
		return currentSessionID;
	}

	@Override
	public void setCurrentSessionID(String currentSessionID) {
		this.currentSessionID = currentSessionID;
	}

	@Override
	public String getCurrentCommunity() {
		return currentCommunity;
	}

	@Override
	public void setCurrentCommunity(String currentCommunity) {
		this.currentCommunity = currentCommunity;
	}
}
