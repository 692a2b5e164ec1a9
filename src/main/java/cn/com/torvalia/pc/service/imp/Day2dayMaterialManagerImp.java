/*
 * Service layer for Day2dayMaterial records that turns paging and date arguments into HQL strings
 * for the injected IDay2dayMaterialDao and passes saves, updates and deletes straight to it. The
 * finance, warehouse and audit listings differ only in their Status and CheckFlag filters and sort
 * order. Date conditions come from SQLHelper, built from a DateBean or a single Date. Text values
 * are embedded as quoted literals with single quotes doubled. The setter for day2dayMaterialDao
 * must be called before any query or write method, since each one uses the field directly.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDay2dayMaterialDao;
import cn.com.torvalia.pc.dao.IEmployeeDao;
import cn.com.torvalia.pc.dao.IMaterialDao;
import cn.com.torvalia.pc.dao.IUnitDao;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.service.IDay2dayMaterialManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.Date;
import java.util.List;

public class Day2dayMaterialManagerImp implements IDay2dayMaterialManager {

	private IDay2dayMaterialDao day2dayMaterialDao;
	private IMaterialDao materialDao;
	private IEmployeeDao employeeDao;
	private IUnitDao unitDao;

	public IDay2dayMaterialDao getDay2dayMaterialDao() {
		return day2dayMaterialDao;
	}

	public void setDay2dayMaterialDao(IDay2dayMaterialDao day2dayMaterialDao) {
		this.day2dayMaterialDao = day2dayMaterialDao;
	}

	/**
	 * Returns every record through listAll, with no Status filter and no paging.
	 */
	public List<Day2dayMaterial> getDay2dayMaterial() {
		List<Day2dayMaterial> list = day2dayMaterialDao.listAll();
		return list;
	}

	public IMaterialDao getMaterialDao() {
		return materialDao;
	}

	public void setMaterialDao(IMaterialDao materialDao) {
		this.materialDao = materialDao;
	}

	public IEmployeeDao getEmployeeDao() {
		return employeeDao;
	}

	public void setEmployeeDao(IEmployeeDao employeeDao) {
		this.employeeDao = employeeDao;
	}

	public IUnitDao getUnitDao() {
		return unitDao;
	}

	public void setUnitDao(IUnitDao unitDao) {
		this.unitDao = unitDao;
	}

	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialForFinance(
			int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		// Both dates give a range; a start alone goes to the single-date overload; an end without
		// a start, or no dates at all, leaves dateSql empty so no Time condition is added.
		// Example: start set and end null gives createSqlByDate(start).
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// With an empty dateSql the query reads "from Day2dayMaterial where Status = <normal>
		// order by Time asc". Otherwise dateSql is appended right after the column name Time, so
		// the helper's text supplies whatever follows Time in the condition.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
																.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
																.append("order by Time asc").toString(),
																pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByCostDescForFinance(
			int pageNo, int pageSize, Date date) {
		// Unlike the DateBean listings this adds no Status filter, so records of any status that
		// meet the date condition are returned, highest Cost first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(
				new StringBuilder("from Day2dayMaterial where Time")
					.append(SQLHelper.createSqlByDate(date))
					.append("order by Cost desc")
					.toString(),
					pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedByTimeDescForFinance(
			int pageNo, int pageSize, Date date) {
		// Same date-only filter as the Cost variant, with newest records first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(
				new StringBuilder("from Day2dayMaterial where Time")
					.append(SQLHelper.createSqlByDate(date))
					.append("order by Time desc")
					.toString(),
					pageNo,pageSize);
		return list;
	}

	@Override
	public void updateDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
		day2dayMaterialDao.update(day2dayMaterial);
	}

	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialSortedBySnForWarehouse(
			int pageNo, int pageSize, Date date) {
		// No Status filter; rows are ordered by Day2dayMaterialSN in the query's default ascending
		// direction.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(
				new StringBuilder("from Day2dayMaterial where Time")
				.append(SQLHelper.createSqlByDate(date))
				.append("order by Day2dayMaterialSN")
				.toString(),
				pageNo,pageSize);
		return list;
	}
	
	@Override
	public List<Day2dayMaterial> getPagedDay2dayMaterialForWarehouse(
			int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// Same filter and date branching as the finance listing, but newest records first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
																.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
																.append("order by Time desc").toString(),
																pageNo,pageSize);
		return list;
	}

	@Override
	public void addDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
		day2dayMaterialDao.save(day2dayMaterial);
	}

	@Override
	public void deleteDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
		day2dayMaterialDao.delete(day2dayMaterial);
	}

	@Override
	public Day2dayMaterial getRecentD2MByMaterialName(String materialName) {
		// single quotes are doubled so the name stays inside the query literal
		List<Day2dayMaterial> list = day2dayMaterialDao.query(
				new StringBuilder("from Day2dayMaterial where MaterialName = '")
				.append(String.valueOf(materialName).replace("'", "''")).append("' order by Time desc")
				.toString());
		// The query sorts newest first, so element 0 is the latest record for that name; an empty
		// result gives null. String.valueOf turns a null name into the text null, which is then
		// searched for literally.
		if(list.size()>0)
			return list.get(0);
		else
			return null;
	}

	@Override
	public Day2dayMaterial getDay2dayMaterialByID(String day2dayMaterialID) {
		return day2dayMaterialDao.getById(day2dayMaterialID);
	}

	@Override
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterial(
			int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// Adds CheckFlag = UNCHECK to the normal-status filter and sorts oldest first; the Desc
		// variant below differs only in sort direction.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
																.append(" and CheckFlag = ").append(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK)
																.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
																.append("order by Time asc").toString(),
																pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedUnauditedDay2dayMaterialDesc(
			int currentPageNo, int pageSize, DateBean dateBean) {
		
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// Same filter as the ascending unaudited listing, with currentPageNo passed as the page
		// number.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
				.append(" and CheckFlag = ").append(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK)
				.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
				.append("order by Time desc").toString(),
				currentPageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedCorrectDay2dayMaterial(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// Normal-status rows whose CheckFlag is OK, newest first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
				.append(" and CheckFlag = ").append(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK)
				.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
				.append("order by Time desc").toString(),
				pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedIncorrectDay2dayMaterial(
			int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if(startDate!=null&&endDate!=null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate!=null&&endDate==null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		// Normal-status rows whose CheckFlag is NO, newest first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where Status = ").append(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL)
				.append(" and CheckFlag = ").append(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO)
				.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
				.append("order by Time desc").toString(),
				pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getPagedD2MByMaterialName(
			String materialName, DateBean dateBean, int pageNo, int pageSize) {
		// The date condition comes from the whole DateBean in one call, and an empty result drops
		// the Time condition the same way as in the listings above.
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);
		
		// Records are matched by exact MaterialName, with any status, and ordered oldest first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial where MaterialName = '").append(String.valueOf(materialName).replace("'", "''")).append("'")
				.append(dateSql.length() == 0 ? " " : " and Time" + dateSql)
				.append(" order by Time asc").toString(),
				pageNo,pageSize);
		return list;
	}

	@Override
	public List<Day2dayMaterial> getAllDay2dayMaterialsCost(DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);
		
		// When the date condition is empty no where clause is added, so every record of any status
		// is returned, unpaged, oldest first.
		List<Day2dayMaterial> list = day2dayMaterialDao.query(new StringBuilder("from Day2dayMaterial")
				.append(dateSql.length() == 0 ? " " : " where Time" + dateSql)
				.append("order by Time asc").toString());
		return list;
	}

}
