/*
 * Declares Day2dayMaterial writes and reads for warehouse and finance use. The reads are paged
 * lists by audit state, cost, time or SN, lookups by ID or the latest record for a material name,
 * a paged history per material, and an unpaged cost listing filtered by a DateBean.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;

import java.util.Date;
import java.util.List;

public interface IDay2dayMaterialAction {
	
	public List<Day2dayMaterial> getPagedDay2dayMaterialForWarehouse(int pageNo, int pageSize,DateBean bean);
	
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterial(int pageNo, int pageSize, DateBean timeReq);
	public List<Day2dayMaterial> getPagedCorrectDay2dayMaterial(int pageNo, int pageSize, DateBean timeReq);
	public List<Day2dayMaterial> getPagedIncorrectDay2dayMaterial(int pageNo, int pageSize, DateBean timeReq);
	public List<Day2dayMaterial> getPagedDay2dayMaterialForFinance(int pageNo, int pageSize,DateBean bean);
	/**
	 * The cost, time and SN sorted reads take a plain Date, while the other paged reads here take
	 * a DateBean.
	 */
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByCostDescForFinance(int pageNo, int pageSize, Date date);
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByTimeDescForFinance(int pageNo, int pageSize, Date date);
	
	
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedBySnForWarehouse(int pageNo, int pageSize, Date date);
	public void updateDay2dayMaterial(Day2dayMaterial day2dayMaterial);
	public void addDay2dayMaterial(Day2dayMaterial day2dayMaterial);
	public void deleteDay2dayMaterial(Day2dayMaterial day2dayMaterial);
	
	/** get the latest day2dayMaterial record by a certain materail name*/
	public Day2dayMaterial getRecentD2MByMaterialName(String materialName);
	
	public Day2dayMaterial getDay2dayMaterialByID(String id);
	
	
	
	/**
	 * Warehouse counterpart of getPagedUnauditedDay2dayMaterial, with the same argument types.
	 */
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterialForWarehouse(
			int pageNo, int pageSize, DateBean time);
	/**
	 * The argument order differs from the other paged reads: material name and DateBean come
	 * before PageNo and pageSize.
	 */
	public List<Day2dayMaterial> getPagedD2MByMaterialName(String material_name,DateBean date,int PageNo, int pageSize);
	
	public List<Day2dayMaterial> getAllDay2dayMaterialsCost(DateBean date);
}
