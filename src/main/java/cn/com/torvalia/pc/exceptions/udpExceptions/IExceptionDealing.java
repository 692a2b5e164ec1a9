package cn.com.torvalia.pc.exceptions.udpExceptions;

/**
 * UDP包异常处理接口
 *
 */
public interface IExceptionDealing {
	/**
	 * 返回处理异常的方式：
	 * @return
	 * 1：重新发送该UDP包，直至该包发送成功；
	 * 2：重新发送该UDP包，如果发送失败，放弃发送，直接进入下一个操作；
	 * 3：不尝试再次发送该UDP包，直接进入下一个操作；
	 * 4：记录该UDP包的发送状态；
	 * 5：直接抛出该异常，
	 * 6：直接抛出该异常并记录UDP包的发送状态；
	 * */
	public int dealWithException();
	
	/**
	 * 向控制台写入报错信息或者弹框显示报错信息
	 */
	public void showInfo();
}
