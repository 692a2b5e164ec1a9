/*
 * Message filter step whose doFilte does no work and returns false on each call.
 */
package cn.com.torvalia.pc.filter.filterImp;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.filter.IFilter;

public class MsgFilter implements IFilter<Message>{

	@Override
	public boolean doFilte() {
		return false;
	}

}
