package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;

import java.util.Date;
import java.util.List;

/**
 * Queue-number operations. Many reads take a DateBean alongside the paging arguments.
 */
public interface IWaitNumberAction {
	/**
	 * 插入
	 * 
	 * @param waitNumber
	 * */
	void addWaitNumber(WaitNumber waitNumber);

	/**
	 * 统计
	 * */
	Integer getCountWaitNumber();

	List<WaitNumber> getPageWaitNumber(int pageNo, int pageSize);

	/**
	 * Takes no pageSize, unlike the other paged overloads, so the page length is left to the
	 * implementation.
	 */
	List<WaitNumber> getPageWaitNumber(String type, int pageNo,
	        DateBean dateBean);

	List<WaitNumber> getPageWaitNumber(int pageNo, int pageSize,
	        DateBean dateBean, String condition);

	/**
	 * Same parameter list as the overload above but under its own name, so the two cannot be told
	 * apart by arguments alone.
	 */
	List<WaitNumber> getPageWaitNumberByCondition(int pageNo, int pageSize,
	        DateBean dateBean, String condition);

	/**
	 * This is the only update here that returns a boolean. The others return nothing.
	 */
	boolean updateWaitNumber(WaitNumber waitNumber);

	List<WaitNumber> getWaitNumberByPeopleSet(PeopleSet peopleSet);

	void deleteWaitNumber(WaitNumber waitNumber);

	/**
	 * This overload also passes a Date. The shorter form below omits it.
	 */
	void updateByWaitNumber(String number, Integer peopleSet, Date time);

	void updateByWaitNumber(String number, Integer peopleSet);

	Integer getCountWaitNumber(WaitNumber waitNumber);

	/**
	 * 获得最后一条记录的number
	 * 
	 * @param waitNumber
	 * @return
	 */
	String getNumber(WaitNumber waitNumber);

	/**
	 * 获得最大序号
	 * 
	 * @param waitNumber
	 */
	Integer getMaxSN(WaitNumber waitNumber);

	/**
	 * 排队管理 分页查询 call number
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param dateBean
	 * @return
	 */
	List<WaitNumber> getPageWaitNumberByCallNumber(Integer pageNo,
	        Integer pageSize, DateBean dateBean);

	/**
	 * 排队管理 分页查询 condition number
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param dateBean
	 * @param condition
	 * @param currentSort
	 * @return
	 */
	List<WaitNumber> getPageWaitNumberByConditionAndCurrentSort(
	        Integer pageNo, Integer pageSize, DateBean dateBean,
	        String condition, String currentSort);

	/**
	 * 排队管理 查询最新Call number
	 * 
	 * @param dateBean
	 * @return
	 */
	WaitNumber getCallNumber(DateBean dateBean);

	/**
	 * 排队管理 根据排队号查询 WaitNumber
	 * 
	 * @param peopleSet
	 * @param dateBean
	 * @return
	 */
	WaitNumber getWaitNumberByWiatNumber(String peopleSet, DateBean dateBean);
	
	/**
	 * 排队管理 根据ID查询 WaitNumber
	 * 
	 * @param id
	 * @return
	 */
	WaitNumber getWaitNumberById(String id);
}
