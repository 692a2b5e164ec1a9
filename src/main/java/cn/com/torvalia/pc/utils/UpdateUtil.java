/*
 * Manages module updates on the client. force() fetches all versions from the app store, picks the
 * ones that must be downloaded, downloads their zip files over FTP, checks each file's CRC32 and
 * records the new state through the shared UpdateInfoHandler. Each Version carries a downloaded
 * flag and an updated flag: a verified download is set to downloaded=2 and updated=1, and
 * doDownNotUpdated later unzips those modules into the project path and sets updated=2. When
 * nothing needs downloading, or the server returns no data, force() falls back to
 * checkDownNotUpdated, which starts the update entrance if downloaded-but-not-updated modules
 * exist. optional() runs the same download for a list the caller chooses.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.appStore.AppStoreComm;
import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.update.IFileNotify;
import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.modules.update.VersionCompareUtil;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.dataProcess.FileTransferProcessor;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateUtil {

    /**
     * Shared handler for the "client" side; every state change made by download and
     * doDownNotUpdated is persisted through its freshInfo.
     */
    private static UpdateInfoHandler handler = UpdateInfoHandler.getInstance("client");
    private static Logger log = LoggerUtil.getLogger(UpdateUtil.class);
    
    /**
     * 下载指定的模块到本地，并进行crc32校验
     * @param versionList 要下载的模块版本
     * @return 下载处理结果
     * @throws ConnectException 
     */
    private static boolean download(List<Version> versionList) throws ConnectException {
        // Stays false for a null or empty list; otherwise it takes whatever processInfo returns.
        boolean flag = false;
        if (versionList != null) {
            int versionCount = versionList.size();
            if (versionCount != 0) {
                // Keyed by module name so the notify callback can map a finished file back to its
                // Version; a duplicate name keeps the last Version in the list.
                final HashMap<String, Version> versionMap = new HashMap<String, Version>();
                FtpClientInfo info = FtpClientInfoFactory.getInfoToServer();
                HashMap<String, String> downloadList = new HashMap<String, String>();
                List<String> sequence = new ArrayList<String>();
                for (Version version : versionList) {
                    versionMap.put(version.getName(), version);
                    // Each module is fetched as <name>.zip from the server module directory into
                    // the client module directory; for "warehouseModule" the remote path is
                    // Directory.SERVER_MODULE + "warehouseModule.zip", and sequence keeps these
                    // paths in list order.
                    downloadList.put(Directory.SERVER_MODULE + version.getName() + ".zip", Directory.CLIENT_MODULE);
                    sequence.add(Directory.SERVER_MODULE + version.getName() + ".zip");
                }
                info.setFileList(downloadList);
                info.setSequence(sequence);
                info.setUploadOrDownload("download");
                // Properties file where topic-list keys are recorded for modules whose message
                // value is 2.
                final String fileName = "Modules.properties";
                
                FileTransferProcessor processor =  new FileTransferProcessor(new IFileNotify() {
                    // Counts the files that passed the CRC32 check across all callbacks of this
                    // processor.
                    private int counter = 0;
                    public boolean notify(String finishedFile, boolean flag) {
                        log.info("下载了文件" + finishedFile);
                        // Strips the directory and ".zip" to recover the map key, e.g. a finished
                        // file ending in warehouseModule.zip gives warehouseModule.
                        String fullModuleName = FileUtil.getFileName(finishedFile);
                        String moduleName = fullModuleName.replace(".zip", "");
                        Version ver = versionMap.get(moduleName);
                        String path = FileUtil.getProjectPath() + Directory.CLIENT_MODULE + FileUtil.getFileName(finishedFile);
                        File file = new File(path);
                        // An empty local file is reported as failed (false) without computing its
                        // CRC32.
                        if (file.length() == 0) {
                            log.info("该文件大小为0,不进行crc32校验");
                            
                            return false;
                        }
                        log.info("该文件大小不为0,开始进行crc32校验");
                        
                        String value = Crc32Util.getCrc32ByFile(path);
                        // The checksum is compared as a string, so value is concatenated with ""
                        // first; a Version with no stored CRC32 fails the check.
                        if (ver.getCrc32() != null && ver.getCrc32().equals(value + "")) {
                            log.info("该文件进行crc32校验正确");
                            counter += 1;
                            String topicList = moduleName + "TopicList";
                            // Only when message equals 2 is the key <module>TopicList written with
                            // itself as the value, e.g.
                            // warehouseModuleTopicList=warehouseModuleTopicList.
                            if (ver.getMessage() != null && ver.getMessage() == 2) {
                                PropertiesUtil.setProperty(fileName, topicList, topicList);  
                            }
                            
                            // 已下载(2)但尚未更新(1)
                            ver.setUpdated(1);
                            ver.setDownloaded(2);
                            // Persisting the new state is what lets getDownNotUpdated find this
                            // module later.
                            handler.freshInfo(ver);
                        } else {
                            log.info("该文件进行crc32校验错误");
                            
                            return false;
                        }
                        return true;
                    }
                });
                // The overall result comes from the processor, which hands each finished file to
                // notify above.
                flag = processor.processInfo(info);
            }
        }
       
        return flag;
    }
    
    /**
     * 获得已下载但是没有更新到新版本的模块
     */
    private static List<Version> getDownNotUpdated() {
        // Scans every version the handler holds and keeps those with downloaded==2 and updated==1,
        // the state a verified download leaves behind.
        Map<String, Version> versions = handler.getUpdateDataType().getVers();
        Iterator<String> iter = versions.keySet().iterator();
        List<Version> downNotUpdated = new ArrayList<Version>();
        while (iter.hasNext()) {
            String moduleName = iter.next();
            Version version = versions.get(moduleName);
            if (version.getDownloaded() == 2 && version.getUpdated() == 1) {
                downNotUpdated.add(version);
            }
        }
        return downNotUpdated;
    }
        
    public static boolean optional(List<Version> versionList) throws ConnectException {
        return download(versionList);
    }
    
    
    /**
     * 下载强制升级的模块到本地
     */
    public static void force() {
        AppStoreDataType dataFromServer = null;
        // Asks the app store for all versions; a null reply skips downloading and only checks for
        // earlier downloads.
        dataFromServer = AppStoreComm.getInstance().doInBackstage("getAllVersion", new AppStoreDataType());
        if (dataFromServer != null) {
            List<Version> versionsFromServer = dataFromServer.getVersions();
            if (versionsFromServer != null) {
                List<Version> forcedVersionList = new ArrayList<Version>();
                List<Version> optionalVersionList = new ArrayList<Version>();
                for (Version ver : versionsFromServer) {
                    // Type 1 marks a forced module and type 2 an optional one; versions of any
                    // other type are ignored.
                    if (ver.getType() == 1) {
                        forcedVersionList.add(ver);
                    }  else if (ver.getType() == 2) {
                        optionalVersionList.add(ver);
                    }
                }
                List<Version> forcedVersions = new ArrayList<Version>();
                // VersionCompareUtil narrows each group to the versions this client must fetch,
                // and both results are merged into one forced download list.
                List<Version> tempForceVers = VersionCompareUtil.separateUpdateVers(forcedVersionList);
                List<Version> tempOptionalVers = VersionCompareUtil.sepOptionalVerForForceUpdate(optionalVersionList);
                for (Version ver : tempForceVers) {
                    forcedVersions.add(ver);
                }
                for (Version ver : tempOptionalVers) {
                    forcedVersions.add(ver);
                }
                
                // With nothing to fetch, a module that was downloaded earlier but not yet applied
                // still triggers the update.
                if (forcedVersions.size() == 0) {
                    log.info("client不存在需要下载的强制更新模块");
                    checkDownNotUpdated();
                } else {
                    List<String> nameList = new ArrayList<String>();
                    for (Version version : forcedVersions) {
                        nameList.add(version.getName());
                    }
                    log.info("client存在需要下载的强制更新模块，开始下载以下模块：" + Arrays.asList(nameList.toArray()));
                    try {
                        // The update starts only when download reports success for the whole list;
                        // a ConnectException from the FTP side is logged, and the update is then
                        // not started.
                        if (download(forcedVersions)) {
                            log.info("强制更新模块全部下载成功,启动更新程序");
                            UpdateEntrance.getInstance().startUpdate();
                        } else {
                            log.info("强制更新模块没有全部下载成功,不启动更新程序");
                        }
                    } catch (ConnectException e) {
                        log.info("server ftp doesn't start !!!");
                        e.printStackTrace();
                    } 
                }                
            }
        } else {   
            checkDownNotUpdated();
        }
    } 
    
    /**
     * 检查是否有已下载但未更新的模块，如果存在，启动更新程序
     */
    private static void checkDownNotUpdated() {
        List<Version> downNotUpdated = getDownNotUpdated();
        if (downNotUpdated.size() != 0) {
            List<String> nameList = new ArrayList<String>();
            for (Version version : downNotUpdated) {
                nameList.add(version.getName());
            }
            log.info("Client存在已下载但未更新的模块：" + Arrays.asList(nameList.toArray()));
            // Creates a MessageDialog with the restart-to-finish-upgrade text before the update is
            // started.
            MessageDialog dialog = new MessageDialog("重启完成升级");
            UpdateEntrance.getInstance().startUpdate();
        } else {
            log.info("Client不存在已下载但未更新的模块");
        }
    }
    
    /**
     * Applies each downloaded-but-not-updated module by unzipping <project path><client module
     * dir><name>.zip into the project path with UTF-8 entry names.
     */
    public static void doDownNotUpdated() {
        List<Version> downNotUpdated = getDownNotUpdated();
        if (downNotUpdated.size() != 0) {
            log.info("存在已下载但未更新的模块");
            for (Version ver : downNotUpdated) {
                String moduleName = ver.getName();
                log.info("模块：" + moduleName + "将被更新");
                String src = FileUtil.getProjectPath()  + Directory.CLIENT_MODULE +  moduleName + ".zip";
                String dest = FileUtil.getProjectPath();
                try {
                    CompressUtil  com = CompressUtil.ZIP;
                    com.decompress(src, dest, "utf-8");
                    log.info("解压成功：" + src);
                } catch (Exception e) {
                    log.info("解压失败" + src);
                    log.info("解压过程抛出异常,以下是异常信息", e);
                }
                // The module is marked updated (2) and persisted even when decompression threw, so
                // getDownNotUpdated will not return it again.
                ver.setUpdated(2);
                handler.freshInfo(ver);
                log.info(moduleName + "状态更新为\"已更新\"");
            }
        } else {
            log.info("不存在已下载但未更新的模块");
        }
    }
    
    /**
     * Manual entry point that requests the download of a single version, named warehouseModule,
     * through optional().
     */
    public static void main(String args[]){
        List<Version> versions = new ArrayList<Version>();
        Version version = new Version();
        version.setName("warehouseModule");
        versions.add(version);
        try {
            optional(versions);
        } catch (ConnectException e) {
            e.printStackTrace();
        }
    }
}
