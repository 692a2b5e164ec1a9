/*
 * Reservations are handled as PreBook records keyed by an Integer reservation number. Counts and
 * sortable paged listings are taken within a DateBean, alongside save, modify, update and delete,
 * a lookup by number, and a parameterless getPreBookNumber. updateByPreBookNumber takes an old and
 * a new number.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PreBook;

import java.util.List;

public interface IPreBookManager {

    Integer getCountByDateBean(DateBean dateBean);

    List<PreBook> getPagePreBookByCurrentSort(DateBean dateBean, int pageNum, int showCount, String sort, String sortOrder);

    void save(PreBook preBook);

    void modifyPreBook(PreBook modifyPreBook);

    void deletePreBook(PreBook preBookItem);

    List<PreBook> getPreBookByDateBean(DateBean dateBean);

    void updateByPreBookNumber(Integer oldPreBookNumber, Integer newPreBookNumber);

    Integer getPreBookNumber();

    PreBook getPreBookByPreBookNumber(Integer preBookNumber);

    void update(PreBook preBook);
}
