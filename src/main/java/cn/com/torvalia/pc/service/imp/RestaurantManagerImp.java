/*
 * Reads and writes Restaurant records through IRestaurantDao and fills each listed restaurant with
 * images fetched through IImageDao. Both list methods order by RestaurantID and then attach
 * images; getFirstRestaurant keeps only the first row. Each restaurant's images are split by size
 * code into a medium list and a large list. Both DAO setters must be called before the list
 * methods run.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IRestaurantDao;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.service.IRestaurantManager;

import java.util.ArrayList;
import java.util.List;

public class RestaurantManagerImp implements IRestaurantManager {

	private IRestaurantDao restaurantDao;

	private IImageDao imageDao;

	public IRestaurantDao getRestaurantDao() {
		return restaurantDao;
	}

	public void setRestaurantDao(IRestaurantDao restaurantDao) {
		this.restaurantDao = restaurantDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public List<Restaurant> getAllRestaurant() {
		List<Restaurant> list = restaurantDao.query("from Restaurant order by RestaurantID");
		getRestaurantWithImage(list);
		return list;
	}

	@Override
	public void updateRestaurant(Restaurant restaurant) {
		this.restaurantDao.update(restaurant);
	}

	@Override
	public void addRestaurant(Restaurant restaurant) {
		this.restaurantDao.save(restaurant);
	}

	@Override
	public List<Restaurant> getFirstRestaurant() {
		List<Restaurant> list=restaurantDao.query("from Restaurant order by RestaurantID");
		int size=list.size();
		// A list of one row or none is left as it is. A list of 4 loses indexes 3, 2 and 1,
		// leaving only index 0.
		if(size>1){
			// remove from the end so the remaining indexes stay valid
			for (int i = size - 1; i >= 1; i--) {
				list.remove(i);
			}
		}
		getRestaurantWithImage(list);
		return list;
	}

	private void getRestaurantWithImage(List<Restaurant> restaurants) {
		for (Restaurant restaurant : restaurants) {
			// One image query runs per restaurant, matching the restaurant image type and the
			// restaurant's ID as FKID, in ImageSN order.
			List<Image> images = imageDao.query("from Image where type = " + FieldConstant.IMAGE_TYPE_RESTAURANT + " and FKID = '" + (restaurant.getRestaurantID()) + "' order by ImageSN");
			List<Image> mediumImgs = new ArrayList<Image>();
			List<Image> greatImgs = new ArrayList<Image>();
			for (Image img : images) {
				// Size "M" goes to the images list and "L" to the great images list. Any other
				// size is left out of both, and a null size makes equals throw.
				if (img.getSize().equals("M")) {
					mediumImgs.add(img);
				} else if (img.getSize().equals("L")) {
					greatImgs.add(img);
				}
			}
			restaurant.setImages(mediumImgs);
			restaurant.setGreatImages(greatImgs);
		}
	}
}
