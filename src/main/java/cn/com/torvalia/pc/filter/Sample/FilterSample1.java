/*
 * Demo step like FilterSample but typed on Topic. It has its own trace line and returns true on
 * each call.
 */
package cn.com.torvalia.pc.filter.Sample;

import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.filter.IFilter;

public class FilterSample1 implements IFilter<Topic>{

	@Override
	public boolean doFilte() {
		boolean flag=true;
		System.out.println("FilterSample1 . doFilte ");
		return flag;
	}

}
