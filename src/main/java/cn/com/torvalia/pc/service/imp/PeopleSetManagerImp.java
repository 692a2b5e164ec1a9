/*
 * Service for PeopleSet ranges, each bounded by Minfrom and Maxto and carrying a status. It lists,
 * pages, saves, updates and deletes them through the DAO. It also counts how many ranges contain a
 * given value, under three different boundary rules. Numbers are concatenated directly into HQL,
 * and the filtered page query inserts caller-supplied condition and sort text as is.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IPeopleSetDao;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.service.IPeopleSetManager;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class PeopleSetManagerImp implements IPeopleSetManager{
	IPeopleSetDao peopleSetDao;
	public void setPeopleSetDao(IPeopleSetDao peopleSetDao) {
		this.peopleSetDao = peopleSetDao;
	}

	@Override
	public List<PeopleSet> getAll() {
		return peopleSetDao.listAll();
	}

	/**
	 * Exact match on both bounds, not a containment test.
	 */
	@Override
	public PeopleSet getPeopleSetByMinFormAndMaxTo(int minFrom, int maxTo) {
		PeopleSet peopleSet=peopleSetDao.loadObject("from PeopleSet where Minfrom= "+minFrom+"  and  Maxto="+maxTo);
		return peopleSet;
	}

	/**
	 * Counts ranges with Minfrom < maxTo <= Maxto, so a range ending exactly at maxTo counts but
	 * one starting there does not; for a range 10 to 20, maxTo 20 gives 1 and maxTo 10 gives 0.
	 */
	@Override
	public Integer getCountByMaxTo(Integer maxTo) {
		return peopleSetDao.countQuery("select count(*) from PeopleSet where Minfrom < "+maxTo+"  and  Maxto >= "+ maxTo);
	}
	
	/**
	 * The mirror rule, Minfrom <= minFrom < Maxto: for 10 to 20, minFrom 10 gives 1 and minFrom 20
	 * gives 0, so ranges that only touch at a bound are not counted.
	 */
	@Override
	public Integer getCountByMinFrom(Integer minFrom) {
		return peopleSetDao.countQuery("select count(*) from PeopleSet where Minfrom <= "+minFrom+"  and  Maxto > "+ minFrom);
	}

	@Override
	public void save(PeopleSet peopleSet) {
		peopleSetDao.save(peopleSet);
		
	}

	@Override
	public Integer getCount() {
		return peopleSetDao.countAll();
	}

	@Override
	public List<PeopleSet> getPagePeopleSet(int currentPageNo, int pageSize) {
		return peopleSetDao.query("from PeopleSet", currentPageNo, pageSize);
	}

	/**
	 * Closed test Minfrom <= pincome <= Maxto, so both bounds count: for 10 to 20, both 10 and 20
	 * give 1.
	 */
	@Override
	public Integer getCount(Integer pincome) {
		return peopleSetDao.countQuery(
				"select count(*) from PeopleSet where Minfrom <=                                 "+pincome+"  and  Maxto >= "+pincome);
	}

	@Override
	public void updatePeopleSet(PeopleSet peopleSet) {
		peopleSetDao.update(peopleSet);		
	}

	@Override
	public List<PeopleSet> getPeopleSetByUse() {
		return peopleSetDao.query("select a from PeopleSet a where a.Status= "+FieldConstant.USHER_PEOPLESET_STATUS_USE);
	}

	@Override
	public void deletPeopleSet(PeopleSet peopleSet) {
		peopleSetDao.delete(peopleSet);
	}

	/**
	 * condition and currentSort are raw HQL using alias a and must not be null, since trim is
	 * called on both; "where 1=1" lets the condition always begin with "and". PeopleSetID is
	 * always the last sort key, keeping rows with equal sort values in a fixed order across pages.
	 * E.g. condition a.Status=1 and sort a.Minfrom desc end in "order by a.Minfrom desc ,
	 * a.PeopleSetID".
	 */
	@Override
	public List<PeopleSet> getPagePeopleSetByCurrentSortAndCondition(
			int currentPageNo, int pageSize, String currentSort, String condition) {
		StringBuffer sb=new StringBuffer("select a from PeopleSet a where 1=1 ");
		if(!"".equals(condition.trim())){
			sb.append(" and "+condition);
		}
		sb.append(" order by ");
		if(!"".equals(currentSort.trim())){
			sb.append(" "+currentSort+" ,");
		}
		sb.append("   a.PeopleSetID");
		String hql=sb.toString();
		log.info("  "+hql);
		return peopleSetDao.query(hql,currentPageNo, pageSize);
	}

	private Logger log = LoggerUtil.getLogger(this.getClass());

}
