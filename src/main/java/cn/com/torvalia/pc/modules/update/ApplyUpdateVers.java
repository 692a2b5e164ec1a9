/*
 * Asks for update data by sending an empty UpdateVers with the command "respUpdateCmds" through
 * the LocalUpdateComm singleton, and returns the reply unchanged, which may be null.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.modules.dataType.remoteData.UpdateVers;
import cn.com.torvalia.pc.modules.remote.local.localModule.LocalUpdateComm;

/**
 * @class 发送请求获取更新数据
 */
class ApplyUpdateVers {
    /**
     * 从服务器获得升级数据
     * 
     * @return UpdateVers
     */
    public UpdateVers getUpdateVers() {
        UpdateVers updateVers = new UpdateVers();
        // 发送请求
        UpdateVers updateVer = LocalUpdateComm.getInstance().doInBackstage("respUpdateCmds", updateVers);
        return updateVer;
    }
}
