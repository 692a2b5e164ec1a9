/*
 * Turns a list of remote commands into executors looked up by module name and attaches each
 * command to its executor. It then runs them one by one in list order; executor results are not
 * collected.
 */
package cn.com.torvalia.pc.modules.remote.local;

import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * 从远程服务器获取得到的命令数据，并在这个类中转换成内部数据，在适合的时候，执行这些数据的命令。<br/>
 */
public class CmdsParser {

	/**
	 * log对象<br/>
	 */
	private Logger log = Logger.getLogger("CmdsParserLog.properties");

	private void showInfo(String info) {
		this.log.info("CmdsParser . " + info);
	}

	/**
	 * 解析来自远程端口的命令，解析得到来源方法，反射得到这个方法对应的对象，在事后集中执行这些命令。<br/>
	 */
	public void parserCmds(List<Command> cmds) {

		List<ICmdExecutor> li = null;

		// A null list does nothing.
		if (cmds != null) {
			// 初始化方法命令集合对象
			li = new ArrayList<ICmdExecutor>();

			for (int i = 0; i < cmds.size(); i++) {
				Command cmd = cmds.get(i);

				// All executors are looked up and loaded before any of them runs. If getBean hands
				// back one shared instance for two commands of the same module, the later addCmd
				// replaces the earlier command, so both entries run the later one.
				String moduleName = cmd.getModuleName();

				showInfo("parserCmds . moduleName : " + moduleName);
				showInfo("parserCmds . methodName : " + cmd.getMethodName()); 
				// 使用spring依赖注入的方式，加载相关的module类对象
				ICmdExecutor executor = (ICmdExecutor) SpringFactory
						.getBean(moduleName);

				// 添加相关的命令对象
				executor.addCmd(cmd);

				// 将得到的执行器对象加入li中
				li.add(executor);
			}

			// 集中执行指定的方法，这个不用进行异常处理，在invoke内部进行异常处理
			executeCmds(li);
		}

	}

	/**
	 * 执行这些命令对象。<br/>
	 */
	private void executeCmds(List<ICmdExecutor> li) {
		for (int i = 0; i < li.size(); i++) {
			ICmdExecutor ex = li.get(i);
			
			showInfo("executeCmds . moduleName : " + ex.getCmd().getModuleName());
			
			ex.executeCmd();
		}
	}
}
