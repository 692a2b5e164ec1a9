package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Supplier;

import java.util.List;

/**
 * Supplier maintenance. The paged query returns suppliers ordered by sn, and pageNo and pageSize
 * are passed through unchanged.
 */
public interface ISupplierAction {
	/**
	 * 查询所有的Supplier
	 * 
	 * 
	 * @return
	 */
	List<Supplier> getAllSupplier();

	/**
	 * add supplier
	 * 
	 * @param supplier
	 */
	void addSupplier(Supplier supplier);

	/**
	 * delete supplier
	 * 
	 * @param supplier
	 */
	void deleteSupplier(Supplier supplier);

	/**
	 * update supplier
	 * 
	 * @param supplier
	 */
	void updateSupplier(Supplier supplier);

	/**
	 * 分页查询"供应商" 按 sn 排序
	 * 
	 * @return
	 */
	List<Supplier> getPagedSupplierSortedBySn(final int pageNo,
			final int pageSize);
}
