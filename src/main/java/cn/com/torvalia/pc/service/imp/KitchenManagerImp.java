/*
 * Service for kitchens that passes create, update and delete straight to the kitchen DAO and
 * fetches listings with HQL. The SN-sorted paged listing also attaches each kitchen's medium-size
 * images. isKitchenUsing checks the dish table for any dish that references the kitchen.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IKitchenDao;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.service.IKitchenManager;

import java.util.ArrayList;
import java.util.List;

public class KitchenManagerImp implements IKitchenManager {
	private IKitchenDao kitchenDao;
	private IImageDao imageDao;
	private IDishDao dishDao;
	
	
	public IKitchenDao getKitchenDao() {
		return kitchenDao;
	}

	public void setKitchenDao(IKitchenDao kitchenDao) {
		this.kitchenDao = kitchenDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}
	
	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	@Override
	public List<Kitchen> getPagedKitchenSortedBySn(int pageNo, int pageSize) {
		// Only this listing attaches images. getPagedKitchen and getAllKitchen return kitchens
		// without them.
		List<Kitchen> kitchens  = kitchenDao.query("from Kitchen order by KitchenSN", pageNo, pageSize);
		getKitchenWithImage(kitchens);
		return kitchens;
	}
	
	/**
	 * Each kitchen costs one image query, filtered by the kitchen image type and the kitchen's id
	 * and ordered by ImageSN. Only size M images are kept; any other size is dropped. The list is
	 * replaced even when empty.
	 */
	private void getKitchenWithImage(List<Kitchen> kitchens) {
		for(Kitchen kitchen : kitchens) {
			List<Image> images = imageDao.query("from Image where type = " + FieldConstant.IMAGE_TYPE_KITCHEN + " and FKID = '" + kitchen.getKitchenID() + "' order by ImageSN");
			List<Image> mediumImgs = new ArrayList<Image>();
			for(Image img : images) {
				if(img.getSize().equals("M")) {
					mediumImgs.add(img);
				}
			}
			kitchen.setImages(mediumImgs);
		}
	}
	
	@Override
	public List<Kitchen> getPagedKitchen(final int pageNo, final int pageSize) {
		return kitchenDao.query("from Kitchen", pageNo, pageSize);                
	}

	@Override
	public void addKitchen(Kitchen kitchen) {
		kitchenDao.save(kitchen);
		
	}

	@Override
	public void updateKitchen(Kitchen kitchen) {
		kitchenDao.update(kitchen);
		
	}

	
	
	@Override
	public void deleteKitchen(Kitchen kitchen) {
		kitchenDao.delete(kitchen);
	}
	
	@Override
	public List<Kitchen> getAllKitchen(){
		return kitchenDao.query("from Kitchen order by KitchenSN");
	}

	@Override
	public boolean isKitchenUsing(Kitchen kitchen) {
		// Any dish found with this KitchenID means the kitchen is in use. A null result means no
		// dish refers to it.
		Dish dish =  dishDao.loadObject("from Dish where KitchenID = '" + kitchen.getKitchenID() + "'");
		if (dish == null) {
			return false;
		}
		
		return true;
	}


}
