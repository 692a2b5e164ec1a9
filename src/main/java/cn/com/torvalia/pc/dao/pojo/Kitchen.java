/*
 * Holds one kitchen as a serializable bean with scalar fields and a list of Image objects that
 * starts null. Dish and Employee refer to a kitchen both by kitchenID and by object, so changing a
 * Kitchen here does not update the kitchenID strings they hold.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 厨房
 */
public class Kitchen implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 3409101707215390790L;

	// 厨房ID
	private String kitchenID;
	// 厨房SN
	private Integer kitchenSN;
	// 厨房名
	private String name;
	// 厨房详情
	private String detail;
	// 同步
	private String sync;
	private Long tsp;
	// 图片
	private List<Image> images = null;

	public String getKitchenID() {
		return kitchenID;
	}

	public void setKitchenID(String kitchenID) {
		this.kitchenID = kitchenID;
	}

	public Integer getKitchenSN() {
		return kitchenSN;
	}

	public void setKitchenSN(Integer kitchenSN) {
		this.kitchenSN = kitchenSN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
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

	/**
	 * Returns the stored list itself, or null when none was set.
	 */
	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
