/*
 * Declares PeopleSet reads, save, update and delete, counts returned as Integer, and paged lists.
 * getAll declares throws Exception, so its callers must catch or declare it.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.PeopleSet;

import java.util.List;

public interface IPeopleSetAction {

	public List<PeopleSet> getAll() throws Exception;
	
	public PeopleSet getPeopleSetByMinFormAndMaxTo(String minForm, String maxTo);
	
	/**
	 * Takes Integers, while getPeopleSetByMinFormAndMaxTo takes Strings.
	 */
	public Integer getCountOfContainPeopleSet(Integer minForm, Integer maxForm);
	
	public void save(PeopleSet peopleSet);
	
	public Integer getCount();
	
	public List<PeopleSet> getPagePeopleSet(int pageNum, int pageSize);
	public void updatePeopleSet(PeopleSet peopleSet) ;

	public List<PeopleSet> getPeopleSetByUse() ;

	public void deletePeopleSet(PeopleSet peopleSet);
	
	public List<PeopleSet> getPagePeopleSetByCurrentSortAndCondition(int pageNum,int pageSize,String minForm,String maxTo);

}
