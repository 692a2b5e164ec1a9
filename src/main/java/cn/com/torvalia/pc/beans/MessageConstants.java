package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class MessageConstants implements Serializable {
	private static final long serialVersionUID = -6451096125904646537L;
	/**
	 * Same text as the suffix TorvaliaCommon uses to pick TOPIC_BOOK_LIST keys.
	 */
	public static final String POSTFIX = "TopicList";
	public static final String THE_UNIQUE_FLAG = "__The_Unique_Flag__";
}
