/*
 * Plain mutable bean for one cloud version record, with a getter and setter per field and no logic
 * of its own. The numeric fields start with fixed values instead of null, so a freshly built
 * instance already carries numbers for them, while the text fields and the time stay null until
 * set.
 */
package cn.com.torvalia.pc.cloudBean;

import java.util.Date;

public class CloudVersion {
	/**
	 * Both numeric identifiers start at 0, not null.
	 */
	private Integer cloudVersionID = 0;
	private Integer cloudVersionSN = 0;
	private String name = null;
	private String nameCN = null;
	private String imagePath = null;
	/**
	 * Defaults to 100, while type, message and visible each default to 1.
	 */
	private Integer cloudVersion = 100;
	private Integer type = 1;
	private Integer message = 1;
	private Integer visible = 1;
	private Date time = null;
	private String description = null;
	private String crc32 = null;
	/**
	 * The accessors are getGUID and setGUID; java.beans introspection keeps the property name as
	 * GUID because its first two letters are uppercase.
	 */
	private String GUID = null;

	public Integer getCloudVersionID() {
		return cloudVersionID;
	}

	public void setCloudVersionID(Integer cloudVersionID) {
		this.cloudVersionID = cloudVersionID;
	}

	public Integer getCloudVersionSN() {
		return cloudVersionSN;
	}

	public void setCloudVersionSN(Integer cloudVersionSN) {
		this.cloudVersionSN = cloudVersionSN;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getCloudVersion() {
		return cloudVersion;
	}

	public void setCloudVersion(Integer cloudVersion) {
		this.cloudVersion = cloudVersion;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameCN() {
		return nameCN;
	}

	public void setNameCN(String nameCN) {
		this.nameCN = nameCN;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCrc32() {
		return crc32;
	}

	public void setCrc32(String crc32) {
		this.crc32 = crc32;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public Integer getMessage() {
		return message;
	}

	public void setMessage(Integer message) {
		this.message = message;
	}

	public Integer getVisible() {
		return visible;
	}

	public void setVisible(Integer visible) {
		this.visible = visible;
	}
}
