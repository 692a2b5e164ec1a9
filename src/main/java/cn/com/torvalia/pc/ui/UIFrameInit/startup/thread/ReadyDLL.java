/*
 * Startup step whose start builds the source folder (project path plus include/) and the target
 * jre/bin folder on the calling thread. It then gives the copying to a pool thread named ReadyDLL,
 * so start returns at once. Only the keys of DLL.properties are used as file names, and their
 * values are ignored. Each name is handled on its own: a failed copy is logged and the loop goes
 * on to the next name.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup.thread;

import cn.com.torvalia.pc.ui.UIFrameInit.startup.Istartup;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * Copies each DLL named by a key in DLL.properties from the project's include folder into
 * JAVA_HOME/jre/bin, unless it is already there or that folder is missing.
 */
public class ReadyDLL implements Istartup {

	private String level = "2";

	private boolean open = true;

	@Override
	public void start() {
		
		/**
		 * 项目文件所在地址
		 */
		final String dllSrcDir = FileUtil.getProjectPath()+"include/";
		/**
		 * jre/bin 文件夹的路径
		 */
		final String dllTargetDir = System.getenv("JAVA_HOME") + File.separator
				+ "jre" + File.separator + "bin" + File.separator;

		// If JAVA_HOME is unset, getenv returns null and the target path starts with the text
		// "null", which fails the directory check in run, so nothing is copied. Both paths are
		// final locals so that the anonymous Runnable can read them.
		LoaderThreadPool.getInstance().createThread("ReadyDLL",
				new Runnable() {

					@Override
					public void run() {
						// Without a jre/bin folder (no Windows JRE here) there is nowhere to copy to.
						if (!new File(dllTargetDir).isDirectory()) {
							LoggerUtil.getLogger(this.getClass()).info(dllTargetDir + "不存在,不复制");
							return;
						}

						Set<String> keys = PropertiesUtil
								.getKeySet("DLL.properties");
						Iterator<String> iter = keys.iterator();
						for (int i = 0; iter.hasNext(); i++) {
							String dllName = iter.next();
							String dllTargetPath = dllTargetDir + dllName;
							// Example: for the key foo.dll the target is JAVA_HOME/jre/bin/foo.dll
							// and the source is the project path plus include/foo.dll. A target
							// that already exists is left as it is and is not copied over.
							boolean isFileExist = FileUtil
									.isFileExist(dllTargetPath);
							if (!isFileExist) {
								LoggerUtil.getLogger(this.getClass()).info(
										dllTargetPath + "不存在,准备复制");
								// 复制
								String dllsrcPath = dllSrcDir + dllName;
								// Catching Exception here stops one failing copy from ending the
								// loop over the remaining names. Only the exception message goes
								// to the log.
								try {
									FileUtil.copy2another(dllsrcPath,
											dllTargetPath);
									LoggerUtil.getLogger(this.getClass()).info(
											dllTargetPath + "复制成功");
								} catch (Exception e) {
									LoggerUtil.getLogger(this.getClass())
											.info(dllTargetPath
													+ "复制失败"
													+ e.getMessage());
								}
							} else {
								LoggerUtil.getLogger(this.getClass()).info(
										dllTargetPath + "已存在,不用复制");
							}
						}
					}
				});
	}

	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
