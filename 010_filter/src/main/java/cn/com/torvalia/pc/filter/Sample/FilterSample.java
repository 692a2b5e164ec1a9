/*
 * Sample Message filter whose check prints a trace line to standard output and always returns
 * true.
 */
package cn.com.torvalia.pc.filter.Sample;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.filter.IFilter;

public class FilterSample implements IFilter<Message> {
    @Override
    public boolean doFilte() {
        System.out.println("FilterSample . dofilte");
        return true;
    }
}
