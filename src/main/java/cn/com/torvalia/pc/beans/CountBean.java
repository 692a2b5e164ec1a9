/*
 * Serializable pair of a name and a list of integer counts, with both fields null until set.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 统计结果：名称及其各项统计数
 */
public class CountBean implements Serializable {
	private static final long serialVersionUID = 5309721146894216453L;

	private String name = null;
	private List<Integer> resultsInt = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Integer> getResultsInt() {
		return resultsInt;
	}

	/**
	 * The list is stored by reference, so later changes to the caller's list show through this
	 * bean.
	 */
	public void setResultsInt(List<Integer> resultsInt) {
		this.resultsInt = resultsInt;
	}
}
