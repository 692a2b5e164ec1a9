/*
 * Version service contract: add, update, delete and serial-ordered paging over Version records,
 * lookups by ID or by name, and lists of versions not yet downloaded or visible.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.List;

public interface IVersionManager
{
  public List<Version> getAllVersion();
  public void addVersion(Version version);
  public void updateVersion(Version version);  
  public void deleteVersion(Version version);
  public List<Version> getPagedVersionSortedBySn(int pageNo,int pageSize);
  public int getAccessibleQuantityOfVersion(Version version);
  public Version getVersionByID(String versionID);
  public List<Version> getNotDownloadedVersions();
  public Version getVersionByName(String name) ;
  /**
   * These two existence checks take no argument, unlike isVersionExist, which tests one given
   * name.
   */
  public boolean isAppStoreExist();
  public boolean isSettingExist();
  public List<Version> getAllVisibleVersion();
  public boolean isVersionExist(String name);
}
