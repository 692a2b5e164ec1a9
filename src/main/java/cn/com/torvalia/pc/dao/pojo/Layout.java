/*
 * Holds one floor or room layout as a serializable bean. layoutType, deskQuantity and roomQuantity
 * are independent Integers, and nothing here derives the two counts from other data or checks them
 * against the type. Images are held in a list that starts null.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层/房间布局
 */
public class Layout implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 4320432737082092833L;

	// 布局ID
	private String layoutID;
	// 布局SN
	private Integer layoutSN;
	// 布局类型
	private Integer layoutType;
	// 名称
	private String name;
	// 楼层
	private String floor;
	// 描述
	private String description;
	// 桌台数
	private Integer deskQuantity;
	// 房间数
	private Integer roomQuantity;
	// 同步
	private String sync;
	private Long tsp;
	// 图片
	private List<Image> images = null;

	public String getLayoutID() {
		return layoutID;
	}

	public void setLayoutID(String layoutID) {
		this.layoutID = layoutID;
	}

	public Integer getLayoutSN() {
		return layoutSN;
	}

	public void setLayoutSN(Integer layoutSN) {
		this.layoutSN = layoutSN;
	}

	public Integer getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(Integer layoutType) {
		this.layoutType = layoutType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * floor is a String rather than a number, so ordering layouts by it compares text: "10" sorts
	 * before "9".
	 */
	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * As far as this class is concerned, deskQuantity and roomQuantity can be null, zero or
	 * negative. Callers doing arithmetic must check for null before unboxing them.
	 */
	public Integer getDeskQuantity() {
		return deskQuantity;
	}

	public void setDeskQuantity(Integer deskQuantity) {
		this.deskQuantity = deskQuantity;
	}

	public Integer getRoomQuantity() {
		return roomQuantity;
	}

	public void setRoomQuantity(Integer roomQuantity) {
		this.roomQuantity = roomQuantity;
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

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
