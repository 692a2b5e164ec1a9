/*
 * Server module that answers the "getUpdateInfo" command. It parses the client's UpdateDataType
 * from the incoming info, then replies with every version known to the version action. The reply
 * goes out through setData2Info and ready2Send from ModuleTemplate. setVerAction must be called
 * before a command runs, because getUpdateInfo reads verAction directly.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.UpdateDataType;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ServerUpdateModule extends ModuleTemplate<UpdateDataType> {
    private Logger log = Logger.getLogger("ServerUpdateModuleLog.properties");

    private void showInfo(String info) {
        log.info("ServerUpdateModule . " + info);
    }

    // 版本信息的处理
    private IVersionAction verAction = null;

    public void setVerAction(IVersionAction verAction) {
        this.verAction = verAction;
    }

    @Override
    public boolean executeCommand(String operation) {

        boolean flag = false;

        // Any other operation returns false and sends no reply; a null operation throws
        // NullPointerException here.
        if (operation.equals("getUpdateInfo")) {
            flag = getUpdateInfo();
        }

        return flag;
    }

    public boolean getUpdateInfo() {
        // 把传递过来的对象（是一个类）进行json解析，获得数据库的对象集合对象
        Type type = new TypeToken<UpdateDataType>() {
        }.getType();
        UpdateDataType data = getDataFromInfo(type);

        // 获得数据库对象
        Map<String, Version> updates = data.getVers();
        showInfo("getUpdateInfo data from client.");

        Iterator<String> names = updates.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            Version version = updates.get(name);
        }

        // 读取全部版本, 返回更新数据
        List<Version> vers = verAction.getAllVersion();
        UpdateDataType dataType = new UpdateDataType();
        int size = vers.size();
        for (int i = 0; i < size; i++) {
            Version ver = vers.get(i);
            showInfo("getUpdateInfo . name : " + ver.getName());
            dataType.addVer(ver);
        }

        // The data must be stored before ready2Send marks the info for sending.
        setData2Info(dataType);
        ready2Send();
        return true;
    }
}
