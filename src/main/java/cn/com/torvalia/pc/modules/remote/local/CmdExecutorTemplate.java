/*
 * Base for command executors: it holds one command set through addCmd and, on executeCmd, passes
 * that command's method name to the subclass's invoke and returns what invoke returns.
 */
package cn.com.torvalia.pc.modules.remote.local;

import cn.com.torvalia.pc.cloudBean.Command;

/**
 * 这个模板类，主要用来实现对远程命令进行解析，解析得到的是一个方法名称，拿到方法名称之后，在
 * 让子类匹配其内部的方法，直至找到此命令对应的方法。 <br/>
 */
public abstract class CmdExecutorTemplate implements ICmdExecutor {
	/**
	 * 远程命令对象<br/>
	 */
	private Command cmd = null;

	@Override
	public boolean executeCmd() {
		boolean flag = false;

		if (this.cmd != null) {
			String methodName = this.cmd.getMethodName();

			// 调用与方法名称匹配的方法，在子类中实现
			flag = invoke(methodName);
		} else {
			// With no command set, a trace is printed and false is returned.
			try {
				throw new Exception("cmd is null!!!命令为空，无法执行！");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return flag;
	}

	@Override
	public void addCmd(Command cmd) {
		this.cmd = cmd;
	}

	@Override
	public Command getCmd() {
		return this.cmd;
	}

	/**
	 * 方法匹配函数，在子类中实现。<br/>
	 * 匹配到字符串对应的方法之后，进一步将其对应的方法执行。<br/>
	 */
	public abstract boolean invoke(String methodName);
}
