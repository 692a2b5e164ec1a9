/*
 * Holds one income or expense item as a serializable bean with an ID, an SN, a name and an Integer
 * type. The accessors store and return values unchanged and check none of them.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 收支项目
 */
public class IncomeExpend implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -4516405017708647025L;

	// 收支项目ID
	private String incomeExpendID;
	// 收支项目SN
	private Integer incomeExpendSN;
	// 名称
	private String name;
	// 类型
	private Integer type;
	// 同步
	private String sync;
	private Long tsp;

	public String getIncomeExpendID() {
		return incomeExpendID;
	}

	public void setIncomeExpendID(String incomeExpendID) {
		this.incomeExpendID = incomeExpendID;
	}

	public Integer getIncomeExpendSN() {
		return incomeExpendSN;
	}

	public void setIncomeExpendSN(Integer incomeExpendSN) {
		this.incomeExpendSN = incomeExpendSN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * type is a boxed Integer with no default, so it reads null until set. Comparing two such
	 * values with == tests identity rather than value once they fall outside the cached range of
	 * -128 to 127.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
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
