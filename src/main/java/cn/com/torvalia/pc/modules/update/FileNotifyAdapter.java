/*
 * IFileNotify that does nothing: both notify overloads return false, and the InputStream overload
 * is not part of the interface.
 */
package cn.com.torvalia.pc.modules.update;

import java.io.InputStream;

public class FileNotifyAdapter implements IFileNotify {

    @Override
    public boolean notify(String path, boolean flag) {
        return false;
    }

    public boolean notify(InputStream inputStream, String path) {
        return false;
    }

}
