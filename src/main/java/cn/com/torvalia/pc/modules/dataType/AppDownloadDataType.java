/*
 * Holds a single AppDownload bean on a ModuleDataType, read and replaced through one getter and
 * one setter with no checks.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.AppDownload;

public class AppDownloadDataType extends ModuleDataType {
    private AppDownload app;
    
    public AppDownload getApp() {
        return app;
    }

    public void setApp(AppDownload app) {
        this.app = app;
    }
}
