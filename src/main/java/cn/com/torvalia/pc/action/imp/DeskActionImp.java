package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.service.IDeskManager;

import java.util.List;

/**
 * Pure delegation. The using, idle, maintain, available, unavailable and sn listings differ only
 * in which manager method is called; the paging arguments are the same.
 */
public class DeskActionImp implements IDeskAction
{

	/**
	 * Null until setDeskManager runs; calls made before then throw NullPointerException.
	 */
	private IDeskManager deskManager;

	public IDeskManager getDeskManager()
	{
		return deskManager;
	}

	public void setDeskManager(IDeskManager deskManager)
	{
		this.deskManager = deskManager;
	}

	
	/**
	 * return (List<Desk>)
	 * Paged desks
	 */
	@Override
	public List<Desk> getPagedDesk(int currentPageNo, int pageSize)
	{

		return deskManager.getPagedDesk(currentPageNo, pageSize);
	}

	
	/**
	 * return (List<Desk>)
	 * All desks
	 */
	@Override
	public List<Desk> getAllDesk()
	{
		// Unpaged: the whole result comes back in one list.
		return deskManager.getAllDesk();
	}

	
	/**
	 * add a desk
	 */
	@Override
	public void addDesk(Desk desk)
	{
		deskManager.addDesk(desk);
	}

	
	/**
	 * delete a desk
	 */
	@Override
	public void deleteDesk(Desk desk)
	{
		deskManager.deleteDesk(desk);
	}

	
	/**
	 * update a desk
	 */
	@Override
	public void updateDesk(Desk desk)
	{
		deskManager.updateDesk(desk);
	}

	
	/**
	 * return the desks of the layout
	 * return(List<desk>)
	 */
	@Override
	public List<Desk> getDeskByLayout(Layout layout)
	{
		return deskManager.getDeskByLayout(layout);
	}

	
	/**
	 * return paged the using desks
	 */
	@Override
	public List<Desk> getPagedDeskSortedByUsing(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedByUsing(currentPageNo, pageSize);
	}

	
	/**
	 * return paged the idle desks
	 */
	@Override
	public List<Desk> getPagedDeskSortedByIdle(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedByIdle(currentPageNo, pageSize);
	}

	
	/**
	 * return paged the maintain desks
	 */
	@Override
	public List<Desk> getPagedDeskSortedByMaintain(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedByMaintain(currentPageNo, pageSize);
	}

	
	/**
	 * return paged desk sort by sn
	 */
	@Override
	public List<Desk> getPagedDeskSortedBySn(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedBySn(currentPageNo, pageSize);
	}

	
	/**
	 * return paged the available desks
	 */
	@Override
	public List<Desk> getPagedDeskSortedByAvailable(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedByAvailable(currentPageNo, pageSize);
	}

	
	/**
	 * return paged the unavailable desks
	 */
	@Override
	public List<Desk> getPagedDeskSortedByUnavailable(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedByUnavailable(currentPageNo, pageSize);
	}

	
	/**
	 * return (List<Desk>)
	 * Paged desk sort by sn for waiter
	 */
	@Override
	public List<Desk> getPagedDeskSortedBySnForWaiter(int currentPageNo, int pageSize)
	{
		return deskManager.getPagedDeskSortedBySnForWaiter(currentPageNo, pageSize);
	}

	
	/**
	 * return the desk by its number
	 */
	@Override
	public Desk getDeskByNumber(String number)
	{
		return deskManager.getDeskByNumber(number);
	}

	@Override
	public boolean isDeskCanBeIdle(Desk desk)
	{
		// Returns the manager's boolean unchanged. The rule for whether a desk may go idle is
		// applied in the manager, not here.
		return deskManager.isDeskCanBeIdle(desk);
	}

	
	/**
	 * return (List<Desk>) all desks to turn
	 */
	@Override
	public List<Desk> getAllDeskToTurn()
	{
		return deskManager.getAllDeskToTurn();
	}

	
	/**
	 * return (List<Desk>) all idle and using desk
	 */
	@Override
	public List<Desk> getIdleAndUsingDesk()
	{
		return deskManager.getIdleAndUsingDesk();
	}

	
	
	/**
	 * return paged desks of the layout
	 */
	@Override
	public List<Desk> getPagedDeskByLayout(Layout layout, int pageNo, int pageSize)
	{
		// Layout-based listings take the Layout before the page number and page size. That order
		// is kept when forwarding.
		return deskManager.getPagedDeskByLayout(layout, pageNo, pageSize);
	}

	
	/**
	 * return paged desks of the layout for waiter
	 */
	@Override
	public List<Desk> getPagedDeskByLayoutForWaiter(Layout layout, int pageNo, int pageSize)
	{
		return deskManager.getPagedDeskByLayoutForWaiter(layout, pageNo, pageSize);
	}

	@Override
	public List<Desk> getPagedDeskSortedByUsingAndIdle(int pageNo, int pageSize){
		// Same paging pair as the other listings; only the manager method name selects the
		// using-and-idle filter.
		return deskManager.getPagedDeskSortedByUsingAndIdle(pageNo,pageSize);
	}
	
	

	@Override
	public List<Desk> getPagedDeskSortedAsUsherBySnForWaiter(int currentPageNo,
			int pageSize) {
		return deskManager.getPagedDeskSortedAsUsherBySnForWaiter(currentPageNo,pageSize);
	}

	@Override
	public List<Desk> getPagedDeskByLayoutForWaiterAndUsingAndIdle(Layout layout, int currentPageNo,
			int pageSize) {
		return deskManager.getPagedDeskByLayoutForWaiterAndUsingAndIdle(layout,currentPageNo,pageSize);
	}
}
