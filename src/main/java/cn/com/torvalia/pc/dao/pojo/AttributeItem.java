/*
 * Holds one attribute item as a serializable bean: its own ID and SN, a name, sync and tsp, and a
 * link to its parent attribute kept twice, as the attributeID string and as an optional Attribute
 * object. Each accessor only reads or writes one field.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

public class AttributeItem implements Serializable {

	private static final long serialVersionUID = -124573486886147832L;

	private String attributeItemID;

	private Integer attributeItemSN;

	private String attributeID;

	/**
	 * Starts null, and setAttribute never touches attributeID, so a caller that relinks an item
	 * must set both fields to keep them in step.
	 */
	private Attribute attribute = null;

	private String name;

	private String sync;

	private Long tsp;

	public String getAttributeItemID() {
		return this.attributeItemID;
	}

	public void setAttributeItemID(String attributeItemID) {
		this.attributeItemID = attributeItemID;
	}

	public Integer getAttributeItemSN() {
		return this.attributeItemSN;
	}

	public void setAttributeItemSN(Integer attributeItemSN) {
		this.attributeItemSN = attributeItemSN;
	}

	public String getAttributeID() {
		return this.attributeID;
	}

	public void setAttributeID(String attributeID) {
		this.attributeID = attributeID;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSync() {
		return this.sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

}
