/*
 * Joins one consumption card to one member by their ID strings alone, with its own ID, sync and
 * tsp, as a serializable bean. It holds no loaded objects, so resolving either side needs a
 * separate lookup by ID.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

public class ConsumptionCard2member implements Serializable {

	private static final long serialVersionUID = -9152240765264969879L;

	private String consumptionCard2memberID;

	private String consumptionCardID;

	private String memberID;

	private String sync;

	private Long tsp;

	public String getConsumptionCard2memberID() {
		return this.consumptionCard2memberID;
	}

	public void setConsumptionCard2memberID(String consumptionCard2memberID) {
		this.consumptionCard2memberID = consumptionCard2memberID;
	}

	public String getConsumptionCardID() {
		return this.consumptionCardID;
	}

	public void setConsumptionCardID(String consumptionCardID) {
		this.consumptionCardID = consumptionCardID;
	}

	public String getMemberID() {
		return this.memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getSync() {
		return this.sync;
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
