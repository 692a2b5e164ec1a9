/*
 * Compares the version list from the update server with the locally stored versions and builds
 * lists of modules to install or update. Local versions come from the IVersionAction handed to the
 * lazily created singleton and are reloaded into the shared vers map on each query. Cloud fields
 * are copied onto local Version objects by BeanInfoAssistant following the static rules map.
 * getUpdateVers returns only new or newer modules, getVersForAppStore returns every cloud module
 * tagged with a status, and getOptionalUpdateVers delegates to VersionSeparator.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoAssistant;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.remoteData.UpdateVers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class 与服务器交互，从服务器获取升级列表。
 * @description 需要与服务器配合
 */
public class ServerVersionSeparator {

    /**
     * Local versions keyed by name; if two share a name, the later one in the list wins.
     */
    private Map<String, Version> vers = null;
    private IVersionAction versionAction = null;
    /**
     * Replaced on every call of either list method, and the same list object is returned to the
     * caller.
     */
    private List<Version> forcedList = null;

    // 单例，只存在一个实例
    private static ServerVersionSeparator instance = null;

    /**
     * Maps cloud property names (keys) to local property names (values). Most names match, but
     * cloudVersion goes to serverVersion and cloudVersionSN goes to versionSN.
     */
    private static Map<String, String> rules = new HashMap<String, String>();

    private static void initRules() {
        // 云端版本与本地版本属性的映射，供复制属性使用
        rules.put("cloudVersionID", "cloudVersionID");
        rules.put("name", "name");
        rules.put("cloudVersion", "serverVersion");
        rules.put("type", "type");
        rules.put("time", "time");
        rules.put("description", "description");
        rules.put("nameCN", "nameCN");
        rules.put("imagePath", "imagePath");
        rules.put("crc32", "crc32");
        rules.put("GUID", "GUID");
        rules.put("cloudVersionSN", "versionSN");
        rules.put("message", "message");
        rules.put("visible", "visible");
    }

    /**
     * Keeps the action for later reloads and fills vers once from all stored versions.
     */
    private void setVersionAction(IVersionAction verAction) {
        versionAction = verAction;
        List<Version> allVers = verAction.getAllVersion();
        int size = allVers.size();
        if (vers == null) {
            vers = new HashMap<String, Version>();
        }
        for (int i = 0; i < size; i++) {
            Version ver = allVers.get(i);
            vers.put(ver.getName(), ver);
        }
    }

    public static ServerVersionSeparator getInstance(IVersionAction verAction) {
        // Only the action passed on the first call is used; later arguments are ignored once the
        // instance exists.
        if (instance == null) {
            instance = new ServerVersionSeparator(verAction);
        }
        return instance;
    }

    private ServerVersionSeparator(IVersionAction verAction) {
        setVersionAction(verAction);
        initRules();
    }

    /**
     * 从服务器获取升级列表。
     * 
     * @return List<Version>
     * @throws Exception
     */
    public List<Version> getUpdateVers() throws Exception {
        // 创建从服务器获取updateVers的对象
        ApplyUpdateVers apply = new ApplyUpdateVers();
        UpdateVers updateVers = apply.getUpdateVers();
        // A missing reply returns null, while an empty version list throws, so callers must handle
        // both.
        if(updateVers == null){
            return null;
        }
        List<CloudVersion> versList = updateVers.getVersions();
        if (versList == null || versList.size() == 0) {
            throw new Exception("versList in null or size is 0!!!");
        }

        if (vers == null) {
            throw new Exception("version action is null!!!");
        }

        // This local shadows the field but refers to the same map, now reloaded from the version
        // action.
        Map<String, Version> vers = getLocalVers();
        forcedList = new ArrayList<Version>();
        for (int i = 0; i < versList.size(); i++) {
            CloudVersion source = versList.get(i);
            Version ver = null;

            // 若本地没有，添加之
            if (!vers.containsKey(source.getName())) {
                // For a module with no local entry, a new Version receives the copied cloud
                // fields, and its local version is set to the cloud version as well.
                ver = new Version();
                // copy
                BeanInfoAssistant.setBeanValueByRules(rules, source, ver);
                // 另外加一个localVersion改变版本
                ver.setLocalVersion(source.getCloudVersion());
                forcedList.add(ver);
            } else {
                // 若已存在，且远程版本比本地版本大
                ver = vers.get(source.getName());
                // Existing entries are changed in place. The rules copy serverVersion and the
                // other mapped fields but not localVersion, so local and server versions then
                // differ. Example: local "a" older and cloud "a" newer, so "a" is updated and
                // listed; cloud "b" has no local entry, so a new Version is listed; an entry that
                // is not newer is skipped.
                if (VersionCompareUtil.remoteIsNew(source, ver)) {
                    // 包含的版本直接把新的覆盖旧的
                    BeanInfoAssistant.setBeanValueByRules(rules, source, ver);
                    forcedList.add(ver);
                }
            }
        }

        return forcedList;
    }
    
    public List<Version> getVersForAppStore() throws Exception {
        ApplyUpdateVers apply = new ApplyUpdateVers();
        UpdateVers updateVers = apply.getUpdateVers();
        if(updateVers == null){
            return null;
        }
        List<CloudVersion> versList = updateVers.getVersions();
        if (versList == null || versList.size() == 0) {
            throw new Exception("versList in null or size is 0!!!");
        }

        if (vers == null) {
            throw new Exception("version action is null!!!");
        }

        Map<String, Version> vers = getLocalVers();
        forcedList = new ArrayList<Version>();
        for (int i = 0; i < versList.size(); i++) {
            CloudVersion source = versList.get(i);
            Version ver = null;

            // 添加未安装module项
            if (!vers.containsKey(source.getName())) {
                ver = new Version();
                // copy
                BeanInfoAssistant.setBeanValueByRules(rules, source, ver);
                // 另外加一个localVersion改变版本
                ver.setLocalVersion(source.getCloudVersion());
                // Unlike getUpdateVers, every cloud module is returned here; the status tells
                // modules not yet downloaded from upgradable and already-latest ones.
                ver.setStatus(FieldConstant.VERSION_STATUS_NO_DOWNLOADS);
                forcedList.add(ver);
            } else {
                // 已存在：需要升级为2，否则为3
                ver = vers.get(source.getName());
                if (VersionCompareUtil.remoteIsNew(source, ver)) {
                    // 包含的版本直接把新的覆盖旧的
                    BeanInfoAssistant.setBeanValueByRules(rules, source, ver);
                    ver.setStatus(FieldConstant.VERSION_STATUS_UPGRADABLE);
                } else {
                    ver.setStatus(FieldConstant.VERSION_STATUS_LATEST);
                }
                // Local modules missing from the cloud list appear in neither result.
                forcedList.add(ver);
            }
        }

        return forcedList;
    }


    public List<Version> getOptionalUpdateVers() throws Exception {
        // Reads straight from the version action, not from the cached map.
        List<Version> versList = versionAction.getAllVersion();
        return VersionSeparator.getInstance().getOptionalUpdateVers(versList);
    }

    /*
     * if null, versionAction is not set!!!!
     */
    private Map<String, Version> getLocalVers() {
        // Returns null only when no action was set. Otherwise it clears and refills the same map
        // object from storage, so earlier references to vers see the new contents.
        if (versionAction == null) {
            return null;
        }
        List<Version> localVers = versionAction.getAllVersion();
        if (vers == null) {
            vers = new HashMap<String, Version>();
        }
        // 清0，重新装载本地的版本
        else {
            vers.clear();
        }
        for (int i = 0; i < localVers.size(); i++) {
            vers.put(localVers.get(i).getName(), localVers.get(i));
        }
        return vers;
    }
}
