/*
 * Sorts the keys of Modules.properties once, at class initialization, into two public lists by
 * suffix.
 */
package cn.com.torvalia.pc.beans;

import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TorvaliaCommon implements Serializable {
	private static final long serialVersionUID = 3294703111262481253L;

	public static List<String> BACK_LIST = new ArrayList<String>();

	public static List<String> TOPIC_BOOK_LIST = new ArrayList<String>();

	static {
		String backEnds = "BackActivities";
		String topicEnds = "TopicList";
		String[] props = PropertiesUtil.getAllPropertis("Modules.properties");
		for (int i = 0; i < props.length; ++i) {
			String key = props[i];
			// The suffix "BackActivities" is tested first; for example, "orderBackActivities" goes
			// to BACK_LIST, "menuTopicList" to TOPIC_BOOK_LIST, and any other key is ignored.
			if ((key.endsWith(backEnds))) {
				BACK_LIST.add(key);
			} else if (key.endsWith(topicEnds)) {
				TOPIC_BOOK_LIST.add(key);
			}
		}
	}
}
