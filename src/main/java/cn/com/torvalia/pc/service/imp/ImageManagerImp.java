/*
 * Thin service over the image DAO. Save, update and delete pass the entity straight through, and
 * the list methods return either every image or images ordered by FKID, optionally one page at a
 * time.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.service.IImageManager;

import java.util.List;

public class ImageManagerImp implements IImageManager {
	/**
	 * Package-private and set through setImageDao. Every method calls it, so it must be injected
	 * first.
	 */
	IImageDao imageDao;

	@Override
	public void addImage(Image image) {
		imageDao.save(image);
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public void updateImage(Image image) {
		imageDao.update(image);
	}

	@Override
	public void deleteImage(Image image) {
		imageDao.delete(image);
		
	}

	@Override
	public List<Image> getImageSortedByDish() {
		return imageDao.query("from Image order by FKID");
	}

	@Override
	public List<Image> getAllImage() {
		return imageDao.listAll();
	}

	@Override
	public List<Image> getImage(final int pageNo, final int pageSize) {
		List<Image> list = imageDao.query("from Image order by FKID", pageNo, pageSize);
		return list;
	}
	
}
