/*
 * Serves desk lists and lookups by building HQL strings, running them through the desk DAO, and
 * then attaching each desk's Layout with one layout DAO lookup per desk. Most list methods filter
 * on desk status constants and sort by DeskSN. The paged variants pass pageNo and pageSize
 * unchanged to the DAO. The idle check queries today's orders in the order DAO rather than the
 * desk table. The three DAOs are held in fields set through setters and must be present before any
 * query method runs.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDeskDao;
import cn.com.torvalia.pc.dao.ILayoutDao;
import cn.com.torvalia.pc.dao.IOrderDao;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.service.IDeskManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.LoggerFactory;

public class DeskManagerImp implements IDeskManager {

	/**
	 * Desk DAO behind every desk query and write here; null until setDeskDao is called.
	 */
	private IDeskDao deskDao;
	/**
	 * Read only by getDeskWithLayout to turn each desk's LayoutID into a Layout.
	 */
	private ILayoutDao layoutDao;
	/**
	 * Used only by isDeskCanBeIdle to look up today's orders for a desk.
	 */
	private IOrderDao orderDao;

	public IDeskDao getDeskDao() {
	    return deskDao;
    }

	public void setDeskDao(IDeskDao deskDao) {
	    this.deskDao = deskDao;
    }

	public ILayoutDao getLayoutDao() {
	    return layoutDao;
    }

	public void setLayoutDao(ILayoutDao layoutDao) {
	    this.layoutDao = layoutDao;
    }

	public IOrderDao getOrderDao() {
	    return orderDao;
    }

	public void setOrderDao(IOrderDao orderDao) {
	    this.orderDao = orderDao;
    }

	@Override
    public List<Desk> getPagedDesk(int pageNo, int pageSize) {
		// Has no order by clause, so the page follows the DAO's default order; layouts are filled
		// into the returned desks in place.
		final List<Desk> deskList = deskDao.query("from Desk",
		        pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }
	
	@Override
    public List<Desk> getAllDesk() {
	    // Unpaged, and skips getDeskWithLayout, so the layout field on these desks is not filled
	    // in here.
	    return deskDao.listAll();
    }

	@Override
    public void addDesk(Desk desk) {
	    deskDao.save(desk);
    }

	@Override
    public void deleteDesk(Desk desk) {
	    deskDao.delete(desk);
    }

	@Override
    public void updateDesk(Desk desk) {
	    deskDao.update(desk);
    }

	@Override
    public List<Desk> getDeskByLayout(Layout layout) {
		// Has no sort clause; layouts are attached afterwards, one lookup per desk even though all
		// share the given layout's ID.
		List<Desk> desks=deskDao.query("from Desk where LayoutID = '" +
		        layout.getLayoutID() + "'");
		getDeskWithLayout(desks);
	    return desks;
    }

	/**
	 * Doubles each single quote so the value can sit inside a quoted HQL literal, e.g. A'1 becomes
	 * A''1; null stays null and is then concatenated as the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Mutates each desk in the caller's list by setting its Layout, one DAO call per desk. Null
	 * entries and desks without a LayoutID are skipped, which lets getDeskByNumber pass a list
	 * holding a null result.
	 */
	private void getDeskWithLayout(final List<Desk> deskList) {
	    for (Desk desk:deskList) {
	        if (desk != null && desk.getLayoutID() != null) {
	            Layout layout = layoutDao.getById(desk.getLayoutID());
	            desk.setLayout(layout);
	        }
	    }
    }

	@Override
    public List<Desk> getPagedDeskSortedByUsing(int pageNo, int pageSize) {
		// Each status listing below follows this pattern: one status constant, sorted by DeskSN,
		// then paged, then layouts attached.
		final List<Desk> deskList = deskDao.query("from Desk where Status = " +
		        FieldConstant.DESK_STATUS_USING + " order by DeskSN", pageNo,
		        pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedByIdle(int pageNo, int pageSize) {
		final List<Desk> deskList = deskDao.query("from Desk where Status = " +
		        FieldConstant.DESK_STATUS_IDLE + " order by DeskSN", pageNo,
	            pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedByMaintain(int pageNo, int pageSize) {
		final List<Desk> deskList = deskDao.query("from Desk where Status = " +
		        FieldConstant.DESK_STATUS_MAINTAIN + " order by DeskSN", pageNo,
	            pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedBySn(int pageNo, int pageSize) {
		final List<Desk> deskList = deskDao.query(
		        "from Desk order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedByAvailable(int pageNo, int pageSize) {
		// Keeps desks whose status is greater than zero; the next method takes exactly zero, so
		// the two together cover every non-negative status.
		final List<Desk> deskList = deskDao.query(
		        "from Desk where status > 0 order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedByUnavailable(int pageNo, int pageSize) {
		final List<Desk> deskList = deskDao.query(
		        "from Desk where status = 0 order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedBySnForWaiter(int pageNo, int pageSize) {
		// The OR clauses need no parentheses because nothing else is in the where clause; desks in
		// any other status are left out.
		String factor = "status = " + FieldConstant.DESK_STATUS_IDLE +
					" or status = " + FieldConstant.DESK_STATUS_USING +
					" or status = " + FieldConstant.DESK_STATUS_MAINTAIN;
		List<Desk> desks=deskDao.query("from Desk where " + factor +
				" order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(desks);
	    return desks;
    }

	@Override
    public Desk getDeskByNumber(String number) {
		// The single result is wrapped in a one-element list only to reuse getDeskWithLayout; if
		// the DAO returns null, that helper's null check skips it and null is returned.
		Desk desk = deskDao.loadObject("from Desk where Number = '" +
		        escapeLiteral(number) + "'");
		List<Desk> desks = new ArrayList<Desk>();
		desks.add(desk);
		getDeskWithLayout(desks);
	    return desk;
    }

	@Override
	public boolean isDeskCanBeIdle(Desk desk) {
		// Only orders from today count: the SQLHelper date clause is appended after HandInTime,
		// and the status clause keeps the FOUNDING and ORDERING order statuses.
		Date today = DateUtil.today();
		String dateSql = " and (HandInTime" +
						SQLHelper.createSqlByDate(today) + ")";
		String statusSql = " and (Status = " + FieldConstant.ORDER_STATUS_FOUNDING
						+ " or Status = " + FieldConstant.ORDER_STATUS_ORDERING
						+ ")";
		// Produces "from Order where DeskNumber = '<number>' and (Status = … or Status = …) and
		// (HandInTime…)"; the parentheses keep each OR group under its own AND.
		final List<Order> orders=orderDao.query("from Order where DeskNumber = '"
				+ escapeLiteral(desk.getNumber()) + "'" + statusSql + dateSql);
		// Any matching order makes the method return false; an empty result returns true.
		if (orders.size() > 0) {
			return false;
		}
		return true;
	}

	@Override
    public List<Desk> getAllDeskToTurn() {
		// Same filter and order as getIdleAndUsingDesk, but this one also attaches layouts.
		final List<Desk> deskList = deskDao.query("from Desk where "+
		        "Status = " + FieldConstant.DESK_STATUS_IDLE +
		        " or Status = " + FieldConstant.DESK_STATUS_USING +
		        " order by DeskSN");
		getDeskWithLayout(deskList);
	    return deskList;
    }
	
	@Override
    public List<Desk> getIdleAndUsingDesk() {
		// Unpaged and without getDeskWithLayout, so each desk's layout is not filled in.
		final List<Desk> deskList = deskDao.query("from Desk where "+
		        "Status = " + FieldConstant.DESK_STATUS_IDLE +
		        " or Status = " + FieldConstant.DESK_STATUS_USING +
		        " order by DeskSN");
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskByLayout(Layout layout, int pageNo, int pageSize) {
		// Paged form of getDeskByLayout, also with no sort clause.
		List<Desk> desks=deskDao.query("from Desk where LayoutID = '" +
		        layout.getLayoutID() + "'", pageNo,pageSize);
		getDeskWithLayout(desks);
	    return desks;
    }

	@Override
    public List<Desk> getPagedDeskByLayoutForWaiter(
            Layout layout, int pageNo, int pageSize) {
		// The parentheses keep the LayoutID test applied to all three statuses, giving "LayoutID =
		// 'L1' and (status = a or status = b or status = c)". Without them, AND would bind only to
		// the first status, and desks from other layouts in the other two statuses would match.
		String factor="LayoutID = '" + layout.getLayoutID() + "' " +
					"and (status = " + FieldConstant.DESK_STATUS_IDLE +
					" or status = " + FieldConstant.DESK_STATUS_USING +
					" or status = " + FieldConstant.DESK_STATUS_MAINTAIN +
				")";
		List<Desk> deskList=deskDao.query("from Desk where " + factor +
				" order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedByUsingAndIdle(int pageNo, int pageSize) {
		LoggerFactory.getLogger(getClass()).info("查找空闲的和占用的");
		final List<Desk> deskList =deskDao.query("from Desk where " +
		        "status = " + FieldConstant.DESK_STATUS_IDLE +
		        " or status = " + FieldConstant.DESK_STATUS_USING +
		        " order by DeskSN", pageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskSortedAsUsherBySnForWaiter(
            int currentPageNo, int pageSize) {
		// Same filter and order as getPagedDeskSortedByUsingAndIdle, without the log line.
		String factor = "status = " + FieldConstant.DESK_STATUS_IDLE +
				" or " + "status = " + FieldConstant.DESK_STATUS_USING;
		final List<Desk> deskList = deskDao.query("from Desk where " + factor +
		        " order by DeskSN", currentPageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

	@Override
    public List<Desk> getPagedDeskByLayoutForWaiterAndUsingAndIdle(
            Layout layout, int currentPageNo, int pageSize) {
        // Like getPagedDeskByLayoutForWaiter but limited to the idle and using statuses; the
        // parentheses again keep the layout filter over both.
        String factor = "LayoutID = '" + layout.getLayoutID() +
        				"' and (status = "
                + FieldConstant.DESK_STATUS_IDLE +
                " or status = " + FieldConstant.DESK_STATUS_USING + ")";
        List<Desk> deskList = deskDao.query("from Desk where " + factor +
                " order by DeskSN", currentPageNo, pageSize);
		getDeskWithLayout(deskList);
	    return deskList;
    }

}
