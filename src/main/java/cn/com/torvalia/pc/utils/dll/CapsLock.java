/*
 * Reports whether Caps Lock is on through a native get() from a DLL that is loaded once, from the
 * project path's include folder, when the class initialises; one lazily created instance serves
 * every call.
 */
package cn.com.torvalia.pc.utils.dll;

import cn.com.torvalia.pc.utils.FileUtil;

/**
 * 大小写灯检测的dll类
 * 
 *
 */
public class CapsLock {

	private static CapsLock capsLock = null;

	/**
	 * 单例方法
	 * @return
	 */
	public static CapsLock getInstance() {
		if (capsLock == null)
			capsLock = new CapsLock();
		return capsLock;
	}

	static {
		System.load(FileUtil.getProjectPath()+ "include/CapsLock.dll");
	}

	public native int get();

	private CapsLock() {
	}

	public static boolean capsLockState() {
		boolean state = false;
		CapsLock lock = getInstance();
		// A result of 1 or -127 counts as on; get() runs a second time only when the first result
		// is not 1.
		if (lock.get() == 1||lock.get()==-127)
			state = true;
		return state;
	}
	
	
	public static void main(String []args){
		System.out.println(CapsLock.capsLockState());
	}
}
