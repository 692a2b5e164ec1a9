/*
 * Serializable pair of a topic name and a content string; no format is imposed on the content, and
 * both stay null until set.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

/**
 * 主题消息：topicName为消息主题，content为消息内容
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 6385179064826731047L;

	private String topicName = null;
	private String content = null;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
