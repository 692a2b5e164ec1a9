/*
 * Holds one reservation record as a serializable bean whose getters and setters pass values
 * through unchanged. Booking date and time are kept as two separate Date fields, and every field
 * is null until set.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 预订
 */
public class PreBook implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -2298493878868745255L;

	// 预订ID
	private String preBookID;
	// 预订SN
	private Integer preBookSN;
	// 预订号
	private Integer preBookNumber;
	// 预订日期
	private Date bookDate;
	// 时间
	private Date time;
	// 结果
	private Integer result;
	// 同步
	private String sync;
	/**
	 * Boxed Long without a comment of its own; null until setTsp runs.
	 */
	private Long tsp;

	public String getPreBookID() {
		return preBookID;
	}

	public void setPreBookID(String preBookID) {
		this.preBookID = preBookID;
	}

	public Integer getPreBookSN() {
		return preBookSN;
	}

	public void setPreBookSN(Integer preBookSN) {
		this.preBookSN = preBookSN;
	}

	/**
	 * Integer here, while Order keeps its preBookNumber as a String, so matching the two needs a
	 * conversion such as String.valueOf.
	 */
	public Integer getPreBookNumber() {
		return preBookNumber;
	}

	public void setPreBookNumber(Integer preBookNumber) {
		this.preBookNumber = preBookNumber;
	}

	public Date getBookDate() {
		return bookDate;
	}

	public void setBookDate(Date bookDate) {
		this.bookDate = bookDate;
	}

	/**
	 * Returns the held Date itself, so changing it alters this record; nothing here ties it to
	 * bookDate.
	 */
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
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
