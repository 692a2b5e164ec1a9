/*
 * Sample Topic filter whose check prints a trace line to standard output and always returns true.
 */
package cn.com.torvalia.pc.filter.Sample;

import cn.com.torvalia.pc.beans.Topic;
import cn.com.torvalia.pc.filter.IFilter;

public class FilterSample1 implements IFilter<Topic> {
    @Override
    public boolean doFilte() {
        System.out.println("FilterSample1 . doFilte ");
        return true;
    }
}
