/*
 * Demo chain step that prints a trace line and returns true on each call. Message is used only as
 * the type argument.
 */
package cn.com.torvalia.pc.filter.Sample;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.filter.IFilter;

public class FilterSample implements IFilter<Message>{

	@Override
	public boolean doFilte() {
		boolean flag=true;
		System.out.println("FilterSample . dofilte");
		return flag;
	}
}
