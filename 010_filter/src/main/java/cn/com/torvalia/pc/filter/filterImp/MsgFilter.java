package cn.com.torvalia.pc.filter.filterImp;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.filter.IFilter;

/**
 * 这是屏蔽消息的一个filter
 * */
public class MsgFilter implements IFilter<Message> {
    /**
     * 这里默认是不进行消息屏蔽的 return false.
     *
     * 在实现过滤器的时候，
     * 可以直接参考 @see
     * @url: cn.com.torvalia.pc.filter.Sample.FilterSample
     * @url: cn.com.torvalia.pc.filter.Sample.FilterSample1
     * */
    @Override
    public boolean doFilte() {
        // doFilte takes no message, so this answer is the same on every call.
        return false;
    }
}
