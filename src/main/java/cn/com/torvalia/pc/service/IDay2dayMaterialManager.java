/*
 * Declares Day2dayMaterial operations for finance and warehouse views: paged listings split by
 * audit result, sorted listings, single-record changes, lookups by id or latest by name, a name
 * search, and an unpaged cost list.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;

import java.util.Date;
import java.util.List;

/**
 * Date filtering differs across methods: most take a DateBean, the three sorted listings take a
 * plain Date, and getPagedD2MByMaterialName puts its keyword and DateBean before the paging pair.
 */
public interface IDay2dayMaterialManager {
    // 分页,模糊查询,按时间,所有的日常物料
    List<Day2dayMaterial> getPagedDay2dayMaterialForFinance(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间降序排列还没有被审核的日常物料
    List<Day2dayMaterial> getPagedUnauditedDay2dayMaterial(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间降序排列所有的正确的日常物料
    List<Day2dayMaterial> getPagedCorrectDay2dayMaterial(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间降序排列所有的错误的日常物料
    List<Day2dayMaterial> getPagedIncorrectDay2dayMaterial(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间,获取所有的日常物料
    List<Day2dayMaterial> getPagedDay2dayMaterialForWarehouse(int numPerPage, int limit, DateBean dateBean);

    // 分页,模糊查询,按照成本降序排列,查询日常物料
    List<Day2dayMaterial> getPagedDay2dayMaterialSortedByCostDescForFinance(int numPerPage, int limit, Date date);

    // 分页,模糊查询,按照采购时间降序排列
    List<Day2dayMaterial> getPagedDay2dayMaterialSortedByTimeDescForFinance(int numPerPage, int limit, Date date);

    // 分页,模糊查询,按照序号排列,查询日常物料
    List<Day2dayMaterial> getPagedDay2dayMaterialSortedBySnForWarehouse(int numPerPage, int limit, Date date);

    // 更新日常物料
    void updateDay2dayMaterial(Day2dayMaterial material);

    /**
     * Adds one material entry; updateDay2dayMaterial and deleteDay2dayMaterial take the same type.
     */
    void addDay2dayMaterial(Day2dayMaterial material);

    // 删除日常物料
    void deleteDay2dayMaterial(Day2dayMaterial material);

    // 获取最近的同名物料
    Day2dayMaterial getRecentD2MByMaterialName(String name);

    // 根据ID获取日常物料
    Day2dayMaterial getDay2dayMaterialByID(String id);

    /**
     * A second unaudited listing beside getPagedUnauditedDay2dayMaterial with the same parameter
     * list, differing only in name.
     */
    List<Day2dayMaterial> getPagedUnauditedDay2dayMaterialDesc(int numPerPage, int limit, DateBean dateBean);


    // 模糊查询日常支出物料
    List<Day2dayMaterial> getPagedD2MByMaterialName(String keyword, DateBean dateBean, int numPerPage, int limit);

    // 获取所有的日常物料成本
    List<Day2dayMaterial> getAllDay2dayMaterialsCost(DateBean dateBean);
}
