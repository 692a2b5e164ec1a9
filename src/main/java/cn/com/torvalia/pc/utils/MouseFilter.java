/*
 * Each instance reports a click as a repeat if it comes less than 1000 ms after the last accepted
 * click; repeats do not restart the window. For example, with clicks at 0, 600 and 1100 ms, the
 * second is a repeat and the third is accepted.
 */
package cn.com.torvalia.pc.utils;

/**
 * @category 防止用户高频率输入
 *
 */
public class MouseFilter {
    private long lastClickTime = 0;
    private long curClickTime = 0;
    
	public boolean isClickRepeat() {
		boolean flag = false;
		curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < 1000) {
			flag = true;
		} else {
            lastClickTime = curClickTime;// 更新
		}
		return flag;
	}
}
