/*
 * Relays people-set operations to an injected IPeopleSetManager. Two methods do work of their own.
 * One parses string bounds into ints before a lookup. The other calls the manager's count once for
 * each bound and adds the two results. Everything else forwards unchanged, and the manager must be
 * injected before use.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPeopleSetAction;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.service.IPeopleSetManager;

import java.util.List;

public class PeopleSetActionImp implements IPeopleSetAction {
	
	/**
	 * Write-only through setPeopleSetManager, since no getter exists. It stays null until
	 * injected.
	 */
	private IPeopleSetManager peopleSetManager;

	public void setPeopleSetManager(IPeopleSetManager peopleSetManager) {
		this.peopleSetManager = peopleSetManager;
	}

	@Override
	public List<PeopleSet> getAll() {
		return peopleSetManager.getAll();
	}

	@Override
	public PeopleSet getPeopleSetByMinFormAndMaxTo(String minfrom, String maxto) {
		// Both strings are parsed with Integer.parseInt before the lookup. A null, blank or
		// non-numeric value throws NumberFormatException here, and the manager is never reached.
		return peopleSetManager.getPeopleSetByMinFormAndMaxTo((Integer.parseInt(minfrom)), Integer.parseInt(maxto));
	}

	@Override
	public Integer getCountOfContainPeopleSet(Integer minfrom, Integer maxto) {
		// Makes two separate count calls, one per bound. For example, counts of 2 for minfrom and
		// 1 for maxto make the method return 3.
		Integer minfromInt = peopleSetManager.getCount(minfrom);
		Integer maxtoInt =  peopleSetManager.getCount(maxto);
		// The addition unboxes both Integers, so a null count from either call throws
		// NullPointerException instead of returning null.
		return minfromInt+maxtoInt;
	}

	@Override
	public void save(PeopleSet peopleSet) {
		peopleSetManager.save(peopleSet);
	}

	@Override
	public Integer getCount() {
		return peopleSetManager.getCount();
	}

	@Override
	public List<PeopleSet> getPagePeopleSet(int currentPageNum, int pageSize) {
		return peopleSetManager.getPagePeopleSet(currentPageNum, pageSize);
	}

	@Override
	public void updatePeopleSet(PeopleSet peopleSet) {
		peopleSetManager.updatePeopleSet(peopleSet);
	}

	@Override
	public List<PeopleSet> getPeopleSetByUse() {
		return peopleSetManager.getPeopleSetByUse();
	}

	@Override
	public void deletePeopleSet(PeopleSet peopleSet) {
		// The interface method deletePeopleSet maps to the manager method spelled deletPeopleSet.
		peopleSetManager.deletPeopleSet(peopleSet);
	}

	@Override
	public List<PeopleSet> getPagePeopleSetByCurrentSortAndCondition(
			int currentPageNum, int pageSize, String currentSort, String condition) {
		return peopleSetManager.getPagePeopleSetByCurrentSortAndCondition(currentPageNum, pageSize, currentSort, condition);
	}

}
