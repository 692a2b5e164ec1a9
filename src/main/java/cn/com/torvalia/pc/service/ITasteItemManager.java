/*
 * Taste-item service contract with add, update and delete operations, each taking one TasteItem.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.TasteItem;

public interface ITasteItemManager
{
  public void addTasteItem(TasteItem tasteitem);
  public void updateTasteItem(TasteItem tasteitem);
  public void deleteTasteItem(TasteItem tasteitem);
}
