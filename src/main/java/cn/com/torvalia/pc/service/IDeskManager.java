/*
 * Declares Desk operations: single-desk changes, many paged listings ordered by sequence number or
 * filtered by state, layout or waiter view, unpaged lists, and lookup by number.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;

import java.util.List;

public interface IDeskManager {

    List<Desk> getPagedDesk(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedBySn(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedBySnForWaiter(int numPerPage, int limit);

    List<Desk> getAllDesk();

    void addDesk(Desk desk);

    void deleteDesk(Desk desk);

    void updateDesk(Desk desk);

    List<Desk> getDeskByLayout(Layout layout);

    List<Desk> getPagedDeskByLayout(Layout layout, int numPerPage, int limit);

    List<Desk> getPagedDeskByLayoutForWaiter(Layout layout, int numPerPage, int limit);


    List<Desk> getPagedDeskSortedByUsing(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedByIdle(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedByMaintain(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedByAvailable(int numPerPage, int limit);

    List<Desk> getPagedDeskSortedByUnavailable(int numPerPage, int limit);

    List<Desk> getIdleAndUsingDesk();


    List<Desk> getAllDeskToTurn();

    Desk getDeskByNumber(String number);


    /**
     * Answers, as a boolean, whether the given desk can be made idle.
     */
    boolean isDeskCanBeIdle(Desk desk);


    List<Desk> getPagedDeskSortedByUsingAndIdle(int numPerPage, int limit);


    List<Desk> getPagedDeskSortedAsUsherBySnForWaiter(int numPerPage, int limit);

    /**
     * Combines a Layout filter with the waiter view and the using-and-idle restriction, with the
     * Layout first and the paging pair last, as in the other layout methods.
     */
    List<Desk> getPagedDeskByLayoutForWaiterAndUsingAndIdle(Layout layout, int numPerPage, int limit);

}
