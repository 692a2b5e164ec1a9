/*
 * Unit service contract: add, update and delete units, list them whole or one page at a time, and
 * test whether a unit is in use.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

public interface IUnitManager
{
  public void addUnit(Unit unit);

  public void updateUnit(Unit unit);

  public void deleteUnit(Unit unit);

  public List<Unit> getUnit(int pageNo, int pageSize);
  public List<Unit> getAllUnit();
  public boolean isUnitUsed(Unit unit);
  
}
