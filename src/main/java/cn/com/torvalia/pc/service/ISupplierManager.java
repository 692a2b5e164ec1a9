/*
 * Supplier service contract: list every supplier, add, delete or update one, and fetch one page
 * sorted by serial number.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Supplier;

import java.util.List;

public interface ISupplierManager
{
  public List<Supplier> getAllSupplier();
  public void addSupplier(Supplier supplier);
  public void deleteSupplier(Supplier supplier);
  public void updateSupplier(Supplier supplier);  
  public List<Supplier> getPagedSupplierSortedBySn(int pageNo,int pageSize);
}
