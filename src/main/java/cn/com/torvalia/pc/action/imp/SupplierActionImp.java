/*
 * Lists, adds, deletes, updates and pages Supplier records. Each call goes to the ISupplierManager
 * held in supplierManager, which the setter fills and the getter exposes.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ISupplierAction;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.service.ISupplierManager;

import java.util.List;

public class SupplierActionImp implements ISupplierAction {

	/**
	 * This field is null until setSupplierManager is called, and every method below reads it with
	 * no null check.
	 */
	private ISupplierManager supplierManager;

	public ISupplierManager getSupplierManager() {
		return supplierManager;
	}

	public void setSupplierManager(ISupplierManager supplierManager) {
		this.supplierManager = supplierManager;
	}

	@Override
	public List<Supplier> getAllSupplier() {
		return supplierManager.getAllSupplier();
	}

	@Override
	public void addSupplier(Supplier supplier) {
		supplierManager.addSupplier(supplier);
	}

	@Override
	public void deleteSupplier(Supplier supplier) {
		supplierManager.deleteSupplier(supplier);
	}

	@Override
	public void updateSupplier(Supplier supplier) {
		supplierManager.updateSupplier(supplier);
	}

	@Override
	public List<Supplier> getPagedSupplierSortedBySn(int pageNo, int pageSize) {
		// pageNo and pageSize go to the manager unchanged, and the order by Sn is the manager's;
		// no range check is done here.
		return supplierManager.getPagedSupplierSortedBySn(pageNo, pageSize);
	}

}
