/*
 * Starts a SyncHandler on the TCP thread pool under the name "syncHandler" and lets callers mark a
 * table "N" in its status map; marking is skipped until sync() has run.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;

public class SyncTool {
    public static SyncHandler syncHandler = null;
    
    public static void sync() {
        syncHandler = new SyncHandler();
        TCPThreadPool.getInstance().createThread("syncHandler", syncHandler);
    }
    
    public static void setTableStatus(String tableName) {
        if (syncHandler != null) {
            syncHandler.getTableStatus().put(tableName, "N");
        }
    }
}
