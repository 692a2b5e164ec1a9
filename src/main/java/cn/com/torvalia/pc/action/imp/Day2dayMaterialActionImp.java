/*
 * Forwards day-to-day material operations for finance and warehouse views to the injected
 * IDay2dayMaterialManager, returning each result unchanged. Most paged queries take a DateBean,
 * but the cost-sorted, time-sorted and sn-sorted queries take a single java.util.Date. The name
 * search puts the material name and DateBean ahead of the paging arguments. The manager field must
 * be set through setDay2dayMaterialManager before any call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDay2dayMaterialAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.service.IDay2dayMaterialManager;

import java.util.Date;
import java.util.List;

public class Day2dayMaterialActionImp implements IDay2dayMaterialAction
{

	/**
	 * Every method here shares this field; it is null until the setter runs.
	 */
	private IDay2dayMaterialManager day2dayMaterialManager;

	public IDay2dayMaterialManager getDay2dayMaterialManager()
	{
		return day2dayMaterialManager;
	}

	public void setDay2dayMaterialManager(IDay2dayMaterialManager day2dayMaterialManager)
	{
		this.day2dayMaterialManager = day2dayMaterialManager;
	}

	/**
	 * get the d2d by times(paged)
	 */
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialForFinance(int currentPageNo, int pageSize, DateBean dateBean)
	{
		return day2dayMaterialManager.getPagedDay2dayMaterialForFinance(currentPageNo, pageSize, dateBean);
	}

	/**
	 * paged d2d sort by cost desc
	 */
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByCostDescForFinance(int currentPageNo, int pageSize,
			Date date)
	{
		// Takes a java.util.Date rather than a DateBean and passes that Date on as given.
		return day2dayMaterialManager.getPagedDay2dayMaterialSortedByCostDescForFinance(currentPageNo, pageSize, date);
	}

	/**
	 * paged d2d sort by time desc
	 */
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByTimeDescForFinance(int currentPageNO, int pageSize,
			Date date)
	{
		// The parameter is spelled currentPageNO here but carries the same page number that
		// currentPageNo does elsewhere.
		return day2dayMaterialManager.getPagedDay2dayMaterialSortedByTimeDescForFinance(currentPageNO, pageSize, date);
	}

	/**
	 * update d2d
	 */
	@Override
	public void updateDay2dayMaterial(Day2dayMaterial day2dayMaterial)
	{
		day2dayMaterialManager.updateDay2dayMaterial(day2dayMaterial);
	}

	/**
	 * get paged d2d sort by sn
	 */
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedBySnForWarehouse(int currentPageNo, int pageSize,
			Date date)
	{
		return day2dayMaterialManager.getPagedDay2dayMaterialSortedBySnForWarehouse(currentPageNo, pageSize, date);
	}

	/**
	 * get paged d2d for warehouse
	 */
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialForWarehouse(int currentPageNo, int pageSize, DateBean dateBean)
	{
		return day2dayMaterialManager.getPagedDay2dayMaterialForWarehouse(currentPageNo, pageSize, dateBean);
	}

	/**
	 * add d2d
	 */
	@Override
	public void addDay2dayMaterial(Day2dayMaterial day2dayMaterial)
	{
		day2dayMaterialManager.addDay2dayMaterial(day2dayMaterial);
	}

	/**
	 * delete d2d
	 */
	@Override
	public void deleteDay2dayMaterial(Day2dayMaterial day2dayMaterial)
	{
		day2dayMaterialManager.deleteDay2dayMaterial(day2dayMaterial);
	}

	/**
	 * get recent d2d by material name
	 */
	@Override
	public Day2dayMaterial getRecentD2MByMaterialName(String materialName)
	{
		// Returns a single record rather than a list; the manager decides which record counts as
		// recent.
		return day2dayMaterialManager.getRecentD2MByMaterialName(materialName);
	}

	/**
	 * get d2d by d2d id
	 */
	@Override
	public Day2dayMaterial getDay2dayMaterialByID(String day2dayMaterialID)
	{
		return day2dayMaterialManager.getDay2dayMaterialByID(day2dayMaterialID);
	}

	@Override
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterial(int pageNo, int pageSize, DateBean dateBean)
	{

		return day2dayMaterialManager.getPagedUnauditedDay2dayMaterial(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Day2dayMaterial> getPagedCorrectDay2dayMaterial(int pageNo, int pageSize, DateBean dateBean)
	{

		return day2dayMaterialManager.getPagedCorrectDay2dayMaterial(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Day2dayMaterial> getPagedIncorrectDay2dayMaterial(int pageNo, int pageSize, DateBean dateBean)
	{

		return day2dayMaterialManager.getPagedIncorrectDay2dayMaterial(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterialForWarehouse(int currentPageNo, int pageSize,
			DateBean dateBean)
	{

		// Maps onto the manager's getPagedUnauditedDay2dayMaterialDesc, not a method of the same
		// name, so a change to the warehouse unaudited query belongs there.
		return day2dayMaterialManager.getPagedUnauditedDay2dayMaterialDesc(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Day2dayMaterial> getPagedD2MByMaterialName(String materialName, DateBean dateBean, int pageNo,
			int pageSize)
	{
		// The argument order here is name, DateBean, page number, page size, unlike the page-first
		// order of the other queries. The manager call keeps the same order.
		return day2dayMaterialManager.getPagedD2MByMaterialName(materialName, dateBean, pageNo, pageSize);
	}

	@Override
	public List<Day2dayMaterial> getAllDay2dayMaterialsCost(DateBean dateBean)
	{

		// No paging arguments are passed here, unlike the other list queries in this class.
		return day2dayMaterialManager.getAllDay2dayMaterialsCost(dateBean);
	}
}
