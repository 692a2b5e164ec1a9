/*
 * Describes one desk as a serializable bean: its ID and SN, a link to its layout both as layoutID
 * and as an optional Layout object, a number string, Integer status and shape codes, a total,
 * position x and y, length and width, a minimum consumption, detail text, sync and tsp. Every
 * setter stores its argument unchecked, so null, zero or negative sizes and positions are accepted
 * and nothing here tests desks for overlap.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

public class Desk implements Serializable {

	private static final long serialVersionUID = 3224824810887319737L;

	private String deskID;

	private Integer deskSN;

	/**
	 * setLayout leaves layoutID unchanged, so relinking a desk means setting both fields.
	 */
	private Layout layout;

	private String layoutID;

	/**
	 * Kept as text, so a value such as "07" keeps its leading zero and sorts as a string, not as a
	 * number.
	 */
	private String number;

	private Integer status;

	private Integer shape;

	/**
	 * An Integer with no range check, so zero or negative values are stored as given.
	 */
	private Integer total;

	private Integer x;

	private Integer y;

	private Integer length;

	private Integer width;

	/**
	 * An Integer, unlike the Float amounts on the card beans, so this value cannot hold fractions.
	 */
	private Integer minConsumption;

	private String detail;

	private String sync;

	private Long tsp;

	public String getLayoutID() {
		return this.layoutID;
	}

	public void setLayoutID(String layoutID) {
		this.layoutID = layoutID;
	}

	public String getDeskID() {
		return this.deskID;
	}

	public void setDeskID(String deskID) {
		this.deskID = deskID;
	}

	public Integer getDeskSN() {
		return this.deskSN;
	}

	public void setDeskSN(Integer deskSN) {
		this.deskSN = deskSN;
	}

	public Layout getLayout() {
		return layout;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getShape() {
		return this.shape;
	}

	public void setShape(Integer shape) {
		this.shape = shape;
	}

	public Integer getTotal() {
		return this.total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public Integer getLength() {
		return this.length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getWidth() {
		return this.width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public String getSync() {
		return this.sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Integer getX() {
		return this.x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return this.y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getMinConsumption() {
		return this.minConsumption;
	}

	public void setMinConsumption(Integer minConsumption) {
		this.minConsumption = minConsumption;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
