package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 口味
 */
public class Taste implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized Taste
	 * instances.
	 */
	private static final long serialVersionUID = -3397937023391809167L;

	private String tasteID;

	private Integer tasteSN;
	private String title;
	private String detail;
	private Integer status;
	private String sync;
	private Long tsp;
	/**
	 * Null means the items were never loaded, which is distinct from a taste with no items. Each
	 * item refers back to its taste through tasteID.
	 */
	private List<TasteItem> tasteItems = null;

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
	 * @return the tasteSN
	 */

	public Integer getTasteSN() {
		return tasteSN;
	}

	/**
	 * @param tasteSN
	 *            the tasteSN to set
	 */
	public void setTasteSN(Integer tasteSN) {
		this.tasteSN = tasteSN;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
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
	 * @return the tasteItems
	 */
	public List<TasteItem> getTasteItems() {
		return tasteItems;
	}

	/**
	 * @param tasteItems
	 *            the tasteItems to set
	 */
	public void setTasteItems(List<TasteItem> tasteItems) {
		this.tasteItems = tasteItems;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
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
