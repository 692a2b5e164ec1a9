/*
 * Queue-number service contract: count, add, update and delete WaitNumber records, page them by
 * date, search text and sort string, and look up the current call, the latest number, the highest
 * serial and the records of one PeopleSet.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;

import java.util.Date;
import java.util.List;

public interface IWaitNumberManager
{
  public Integer getCountWaitNumber();
  public void addWaitNumber(WaitNumber record);
  /**
   * Each overload adds one filter to the last: page number and size, then a DateBean date range,
   * then a sort string.
   */
  public List<WaitNumber> getPageWaitNumber(int pageNo,int pageSize);
  public List<WaitNumber> getPageWaitNumber(int pageNo,int pageSize,DateBean date);
  public List<WaitNumber> getPageWaitNumber(int pageNo,int pageSize,DateBean date,String sort);
  public List<WaitNumber> getpageWaitNumberBycondition(int pageNo,int pageSize,DateBean date,String waitNumber);
  public List<WaitNumber> getPageWaitNumberByConditionAndCurrentSort(int pageNo,int pageSize,DateBean date,String condition,String sort);
  public boolean updateWaitNumber(WaitNumber waitNumber);
  public List<WaitNumber> getWaitNumberByPeopleSet(PeopleSet peopleset);
  public void deleteWaitNumber(WaitNumber waitNumber);
  /**
   * Sets the state of the record found by its number text; the later overload also stores a call
   * time.
   */
  public void updateByWaitNumber(String WaitNumber,Integer State);
  public Integer getCountWaitNumber(WaitNumber waitNumber);
  /**得到没有完成的WaitNumber*/
  public String getNumber(WaitNumber waitNumber);
  /**得到最大的排号*/
  public Integer getMaxSN(WaitNumber waitNumber);
  /**更新没有完成的用餐单*/
  public void updateByWaitNumber(String WaitNumber,Integer State,Date callTime);
  /**
   * Takes a begin offset and a row count instead of a page number and page size.
   */
  public List<WaitNumber> getPageWaitNumberByCallNumber(Integer begin,Integer row,DateBean date);
  /**获得当前叫号*/
  public WaitNumber getCallNumber(DateBean date);
  /**获得最新的排号*/
  public WaitNumber getWaitNumberByWiatNumber(String waitNumber,DateBean date);
  public WaitNumber getWaitNumberById(String waitNumberId);
 
}
