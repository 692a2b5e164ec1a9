/*
 * Serializable holder for a topic name and the content strings received under it.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个主题下收到的消息内容，contents一开始为空列表
 */
public class Topic implements Serializable {
	private static final long serialVersionUID = -3160915718446236475L;

	private String topicName = null;
	private List<String> contents = new ArrayList<String>();

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	/**
	 * There is no setter for contents; callers add to the returned list directly, and it starts
	 * empty, never null.
	 */
	public List<String> getContents() {
		return contents;
	}
}
