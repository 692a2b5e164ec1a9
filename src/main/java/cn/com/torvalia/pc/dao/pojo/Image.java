/*
 * Describes one image as a serializable bean; Department, Dish, Employee, Kitchen and Layout each
 * hold lists of this type. Its FKID and type are plain values stored as given, and nothing here
 * ties them to the list an Image is placed in.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 图片
 */
public class Image implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 4233808693514086716L;

	// 图片ID
	private String imageID;
	// 图片SN
	private Integer imageSN;
	// 类型
	private Integer type;
	// 关联ID
	private String FKID;
	// 文件名
	private String fileName;
	// 地址
	private String address;
	// 尺寸
	private String size;
	// 同步
	private String sync;
	private Long tsp;

	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public Integer getImageSN() {
		return imageSN;
	}

	public void setImageSN(Integer imageSN) {
		this.imageSN = imageSN;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFKID() {
		return FKID;
	}

	public void setFKID(String FKID) {
		this.FKID = FKID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * size is a String, not a number, so callers must parse it before comparing sizes numerically.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSync() {
		return sync;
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
}
