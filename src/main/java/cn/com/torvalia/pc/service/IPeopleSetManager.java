/*
 * PeopleSet entries are stored with range bounds: an entry can be found by its minFrom and maxTo,
 * and counts are taken by minFrom, by maxTo, by a given count or in total.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.PeopleSet;

import java.util.List;

public interface IPeopleSetManager {

    List<PeopleSet> getAll();

    PeopleSet getPeopleSetByMinFormAndMaxTo(int minFrom, int maxTo);

    Integer getCountByMaxTo(Integer maxTo);

    Integer getCountByMinFrom(Integer minFrom);

    Integer getCount(Integer count);

    void save(PeopleSet peopleSet);

    Integer getCount();

    /**
     * pageSize here plays the role that showCount plays elsewhere.
     */
    List<PeopleSet> getPagePeopleSet(int pageNum, int pageSize);

    void updatePeopleSet(PeopleSet modifyPeopleSet);

    List<PeopleSet> getPeopleSetByUse();

    void deletPeopleSet(PeopleSet peopleSetItem);

    List<PeopleSet> getPagePeopleSetByCurrentSortAndCondition(int pageNum, int showCount, String sort, String sortOrder);

}
