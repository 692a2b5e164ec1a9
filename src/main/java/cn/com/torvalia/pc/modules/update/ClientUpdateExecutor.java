/*
 * Entry point of the client updater. The static block loads the jars under Directory.LIB before
 * main runs. main then applies pending downloads through UpdateUtil.doDownNotUpdated and
 * relaunches the client with startClient.bat, and ExecuteBat ends the JVM afterwards. update is
 * empty.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.modules.dataType.UpdateDataType;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.utils.ClassLoaderUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.UpdateUtil;

public class ClientUpdateExecutor implements IUpdate {
    static {
        ClassLoaderUtil.loadJarPath(Directory.LIB);
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        LoggerUtil.getLogger(ClientUpdateExecutor.class).info("更新程序启动，正在更新模块... ");
        UpdateUtil.doDownNotUpdated();
        String projectPath = FileUtil.getProjectPath4Bat();
        // The file name is appended directly, so the project path must already end with a
        // separator.
        String batPath = projectPath + "startClient.bat";
        new ExecuteBat().executeBat(batPath);
    }

    @Override
    public void update(UpdateDataType update) {
    }
}
