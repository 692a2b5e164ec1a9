/*
 * Taste service contract: add, update and delete tastes, list them whole or one page at a time,
 * check whether a taste is in use or a title exists, and page enabled or disabled tastes
 * separately.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Taste;

import java.util.List;

public interface ITasteManager
{
  public void addTaste(Taste taste);

  public void updateTaste(Taste taste);

  public void deleteTaste(Taste taste);

  public List<Taste> getTaste(int pageNo, int pageSize);
  public List<Taste> getAllTaste();
  public boolean isTasteUsed(Taste taste);
  
  public boolean isTitleExist(String title);
  
  public List<Taste> getEnableTaste(int pageNo,int pageSize);
  public List<Taste> getDisableTaste(int pageNo,int pageSize);
}
