/*
 * Serializable holder for a list of topic names; the list starts empty rather than null, though
 * setTopics can replace it with null.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有主题名
 */
public class AllTopics implements Serializable {
	private static final long serialVersionUID = 2817460519632270984L;

	private List<String> topics = new ArrayList<String>();

	public List<String> getTopics() {
		return topics;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}
}
