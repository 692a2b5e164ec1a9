/*
 * Carries a name and a description string as a serializable bean. Both start null, and the
 * accessors store and return them unchanged with no validation.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 消费入口
 */
public class ConsumerEntrance implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 3505563832026799746L;

	// 名称
	private String name;
	// 描述
	private String discription;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}
}
