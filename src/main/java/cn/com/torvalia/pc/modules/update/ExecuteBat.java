/*
 * Starts a batch file in a new minimized console via cmd start, then ends the current JVM.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.utils.LoggerUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ExecuteBat {
    private Logger log = LoggerUtil.getLogger(ExecuteBat.class);

    /**
     * 执行bat文件
     * 
     * @param batPath
     */
    public void executeBat(String batPath) {
        String cmd = null;
        // 判断路径中是否含空格，有空格需要给""号
        if (batPath.contains(" ")) {
            log.info("路径" + batPath + "含有空格");
            // When the path is quoted, start reads the first quoted argument as the window title,
            // so an empty "" title comes first and the quoted path is then taken as the program.
            cmd = "cmd /k start /min \"\" \"" + batPath + "\"";
        } else {
            cmd = "cmd /k start /min " + batPath;
        }

        log.info("即将执行命令：" + cmd);

        Runtime rt = Runtime.getRuntime();
        try {
            rt.exec(cmd);
            log.info("命令执行成功");
        } catch (IOException e) {
            log.info("命令执行失败，异常" + e);
            e.printStackTrace();
        }
        log.info("关闭主程序");
        // Runs even after an IOException, so this call never returns to its caller whether or not
        // the launch worked.
        System.exit(0);
    }
}
