/*
 * Declares Desk writes and many reads: all or paged desks, desks by layout or number, desks sorted
 * by SN or by status, and waiter variants of several of these. It also declares a check on whether
 * a using desk may be set back to idle.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;

import java.util.List;

public interface IDeskAction {
	public List<Desk> getPagedDesk(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedBySn(int pageNo, int pageSize);
	// get desk for waiter
	public List<Desk> getPagedDeskSortedBySnForWaiter(int pageNo, int pageSize);

	public List<Desk> getAllDesk();

	public void addDesk(Desk desk);

	public void deleteDesk(Desk desk);

	public void updateDesk(Desk desk);

	public List<Desk> getDeskByLayout(Layout layout);

	public List<Desk> getPagedDeskByLayout(Layout layout, int pageNo,
			int pageSize);
	public List<Desk> getPagedDeskByLayoutForWaiter(Layout layout, int pageNo,
			int pageSize);

	/**
	 * The status-sorted reads cover using, idle, maintain, available and unavailable, and each
	 * takes pageNo and pageSize.
	 */
	public List<Desk> getPagedDeskSortedByUsing(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedByIdle(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedByMaintain(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedByAvailable(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedByUnavailable(int pageNo, int pageSize);

	/**
	 * get all tables with status 'idle' and 'using'
	 * */
	public List<Desk> getIdleAndUsingDesk();

	public List<Desk> getAllDeskToTurn();

	/**
	 * Looks up a single desk by its number string rather than by a Desk object.
	 */
	public Desk getDeskByNumber(String number);

	/**
	 * check whether a 'using' desk can be changed to 'idle'
	 * */
	public boolean isDeskCanBeIdle(Desk desk);

	/**
	 * get all idle and using desk paginated sorted by sn
	 * */
	public List<Desk> getPagedDeskSortedByUsingAndIdle(int pageNo, int pageSize);

	public List<Desk> getPagedDeskSortedAsUsherBySnForWaiter(int pageNo,
			int pageSize);
	/**
	 * Combines three filters in one paged call: a layout, the waiter view, and the idle and using
	 * statuses.
	 */
	public List<Desk> getPagedDeskByLayoutForWaiterAndUsingAndIdle
	(Layout layout, int pageNo, int pageSize);
}
