/*
 * Shared string keys and integer codes for add, update and delete messages, plus one topic name.
 */
package cn.com.torvalia.pc.ui.dataProcess;

public class MsgConstant {
	public static final String MSG_KEY_ADD="add";
	public static final String MSG_KEY_UPDATE="update";
	public static final String MSG_KEY_DELETE="delete";
	public static final int MSG_COM_ADD=1;
	public static final int MSG_COM_UPDATE=2;
	public static final int MSG_COM_DELETE=3;
	public static final String TOPIC_DAY2DAYMATERIAL="Day2dayMaterial";
}
