/*
 * Keeps Supplier records through ISupplierDao. For the paged list only, it attaches each
 * supplier's medium images fetched through IImageDao. Both lists order by SupplierSN, and
 * getAllSupplier returns its rows without images.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.ISupplierDao;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.service.ISupplierManager;

import java.util.ArrayList;
import java.util.List;

public class SupplierManagerImp implements ISupplierManager {
	private ISupplierDao supplierDao;

	private IImageDao imageDao;

	public ISupplierDao getSupplierDao() {
		return supplierDao;
	}

	public void setSupplierDao(ISupplierDao supplierDao) {
		this.supplierDao = supplierDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public List<Supplier> getAllSupplier() {
		return supplierDao.query("from Supplier order by SupplierSN");
	}

	@Override
	public void addSupplier(Supplier supplier) {
		supplierDao.save(supplier);
	}

	@Override
	public void deleteSupplier(Supplier supplier) {
		supplierDao.delete(supplier);
	}

	@Override
	public void updateSupplier(Supplier supplier) {
		supplierDao.update(supplier);
	}

	@Override
	public List<Supplier> getPagedSupplierSortedBySn(int pageNo, int pageSize) {
		// pageNo and pageSize go to the DAO unchanged. Image lookups run only for the rows on that
		// page, one query per supplier.
		List<Supplier> suppliers = supplierDao.query("from Supplier order by SupplierSN", pageNo, pageSize);
		getSupplierWithImage(suppliers);
		return suppliers;
	}

	private void getSupplierWithImage(List<Supplier> suppliers) {
		for (Supplier supplier : suppliers) {
			// The image query filters on FKID alone, with no image type, so any image whose FKID
			// equals the supplier ID is considered. Only size "M" is kept, in ImageSN order.
			List<Image> images = imageDao.query("from Image where FKID = '" + (supplier.getSupplierID()) + "' order by ImageSN");
			List<Image> mediumImgs = new ArrayList<Image>();
			for (Image img : images) {
				if (img.getSize().equals("M")) {
					mediumImgs.add(img);
				}
			}
			supplier.setImages(mediumImgs);
		}
	}
}
