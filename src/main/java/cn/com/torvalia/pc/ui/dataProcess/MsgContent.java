/*
 * Carries one change notice: an operation code, a reload flag and the changed records of type T.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import java.io.Serializable;
import java.util.List;

/**
 * 消息通知的内容(以json发送)
 * command：1添加、2更新、3删除(见MsgConstant)；reload：是否让界面重新加载数据；
 * updateList：更新的数据
 * @param <T>---数据类型
 */
public class MsgContent<T> implements Serializable {
	private static final long serialVersionUID = 4718253096317480562L;

	/**
	 * Null until setCommand runs. The setter takes an int but the getter returns Integer, so
	 * unboxing a fresh instance's command throws.
	 */
	private Integer command = null;
	/**
	 * Defaults to true unless a sender clears it.
	 */
	private boolean reload = true;
	private List<T> updateList = null;

	public Integer getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public boolean isReload() {
		return reload;
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

	public List<T> getUpdateList() {
		return updateList;
	}

	public void setUpdateList(List<T> updateList) {
		this.updateList = updateList;
	}
}
