/*
 * Contract for refreshing version data and returning Version records, both as string-keyed maps
 * and as lists, in two sets each.
 */
package cn.com.torvalia.pc.ui.dataProcess.procsrInterface;

import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.List;
import java.util.Map;

public interface IUpdateInvoker {

    public void freshInfo();

    public Map<String,Version> getVers();

    public Map<String,Version> downloadedNotUpdated();
    
    public List<Version> getVersList();
    
    public List<Version> getDownNotUpdatedList();
}
