package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 口味项
 */
public class TasteItem implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized TasteItem
	 * instances.
	 */
	private static final long serialVersionUID = 8797898495612720112L;
	private String tasteItemID;
	private Integer tasteItemSN;
	/**
	 * The link to the owning Taste is held only as an ID. No Taste object is kept here.
	 */
	private String tasteID;
	private String name;
	private String sync;
	private Long tsp;

	/**
	 * @return the tasteItemID
	 */
	public String getTasteItemID() {
		return tasteItemID;
	}

	/**
	 * @param tasteItemID
	 *            the tasteItemID to set
	 */
	public void setTasteItemID(String tasteItemID) {
		this.tasteItemID = tasteItemID;
	}

	/**
	 * @return the tasteItemSN
	 */
	public Integer getTasteItemSN() {
		return tasteItemSN;
	}

	/**
	 * @param tasteItemSN
	 *            the tasteItemSN to set
	 */
	public void setTasteItemSN(Integer tasteItemSN) {
		this.tasteItemSN = tasteItemSN;
	}

	/**
	 * @return the tasteID
	 */
	public String getTasteID() {
		return tasteID;
	}

	/**
	 * @param tasteID
	 *            the tasteID to set
	 */
	public void setTasteID(String tasteID) {
		this.tasteID = tasteID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the sync
	 */
	public String getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * @return the tsp
	 */
	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp
	 *            the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
