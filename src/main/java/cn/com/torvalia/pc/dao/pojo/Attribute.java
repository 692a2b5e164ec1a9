/*
 * Holds one attribute record as a serializable bean: an ID string, an integer SN, title and detail
 * text, a status code, a sync string and a tsp Long, plus a list of AttributeItem children. Every
 * accessor only reads or writes its field without checks, so null or repeated values pass straight
 * through.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class Attribute implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the current value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 6047222335792387168L;

	private String attributeID;

	private Integer attributeSN;

	private String title;

	private String detail;

	private Integer status;

	private String sync;

	private Long tsp;

	// additional attribute
	private List<AttributeItem> attrItems = null;

	public String getAttributeID() {
		return this.attributeID;
	}

	public void setAttributeID(String attributeID) {
		this.attributeID = attributeID;
	}

	public Integer getAttributeSN() {
		return this.attributeSN;
	}

	public void setAttributeSN(Integer attributeSN) {
		this.attributeSN = attributeSN;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSync() {
		return this.sync;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds to it changes this
	 * attribute's items; it is null until setAttrItems is called.
	 */
	public List<AttributeItem> getAttrItems() {
		return attrItems;
	}

	public void setAttrItems(List<AttributeItem> attrItems) {
		this.attrItems = attrItems;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
