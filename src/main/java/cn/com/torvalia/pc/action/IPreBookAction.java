/*
 * Declares pre-book operations: an existence check and a count on a DateBean, paged lists by sort
 * and search condition, save, modify, update and delete, and lookups by Integer pre-book number.
 * Several methods declare throws Exception, so their callers must catch or declare it.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PreBook;

import java.util.List;

public interface IPreBookAction {
	
	Boolean preBookExist(DateBean preBook);

	//获得预约总数
	Integer getCountByDateBean(DateBean dateBean) throws Exception;

	//按照dateBean查询pbList
	List<PreBook> getPagePreBooksByCurrentSort(DateBean dateBean, int pageNumber, int pageSize);

	/**
	 * Overloads the three-argument form with a sort String and, unlike it, declares throws
	 * Exception.
	 */
	List<PreBook> getPagePreBooksByCurrentSort(DateBean dateBean, int pageNumber, int pageSize, String curentSort) throws Exception;

	List<PreBook> getPagePreBooksByCondition(DateBean dateBean, int pageNumber, int pageSize, String searchCondition);

	List<PreBook> getPagePreBooksByConditionAndCurrentSort(DateBean dateBean, int pageNumber, int pageSize, String searchCondition, String curentSort);

	void save(PreBook preBook) throws Exception;

	void modifyPreBook(PreBook preBook) throws Exception;

	void deletePreBook(PreBook preBook) throws Exception;

	List<PreBook> getPreBookByNowDate();

	void udateByPreBookNumber(Integer formerPreBookNumber, Integer newPreBookNumber) throws Exception;

	Integer getPreBookNumber() throws Exception;

	PreBook getPreBookByPreBookNumber(Integer newPrebookNumber);

	void update(PreBook pb);
}
