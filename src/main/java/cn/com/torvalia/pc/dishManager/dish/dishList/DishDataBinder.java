/*
 * Turns a list of dishes into display maps for a grid list model, one map per dish, with the
 * image, the name and a second line of text and color. A dish that cannot be sold gets red "停售". A
 * sellable dish gets its subcategory name and then either red abnormal-storage text, the first
 * entry's price, storage and unit in gray, or gray "暂无规格". Any other status leaves the second line
 * empty with no color. The rebuilt group list is pushed to the model and missing images are
 * handled last.
 */
package cn.com.torvalia.pc.dishManager.dish.dishList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

/**
 * 菜肴数据绑定器
 *
 */
public class DishDataBinder extends UIDataBinder<List<Dish>> {
	
	@Override
	public void bindData(List<Dish> pojoList) {
		// The group list is cleared first, so each call replaces the previous contents.
		getGroupList().clear();
		HashMap<String, Object> dish_hm = null;
		for(Dish dish : pojoList) {
			dish_hm = new HashMap<String, Object>();
			
			// 为组合单元绑定图片的操作
			bindImage(dish, dish_hm, "grid_imgPath");
			
			// 设置名称
			StringBuilder builder1 = new StringBuilder();
			if (dish.getName() != null) {
				builder1.append(dish.getName());
			}
			dish_hm.put("grid_para1", builder1.toString());
			
			// 设置子数据
			StringBuilder builder2 = new StringBuilder();
			if (dish.getStatus() == FieldConstant.DISH_STATUS_CANNOT_SELL) {
				builder2.append("停售");
				dish_hm.put("grid_para2_color", Color.red);
			} else if (dish.getStatus() == FieldConstant.DISH_STATUS_CAN_SELL) {
				SubCategory subCate = dish.getSubCategory();
				if (subCate != null && subCate.getName() != null) {
					builder2.append(subCate.getName()).append("/");
				}
				
				List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
				
				// One abnormal entry marks the whole dish red, even if its other entries are fine.
				if (checkStorage(dish2Attributes)) {
					builder2.append("存量异常");
					dish_hm.put("grid_para2_color", Color.RED);
				} else {
					// With a null list, only the subcategory part is shown, still in gray.
					if (dish2Attributes != null) {
						if (dish2Attributes.size() > 0) {
							// Only the first entry is shown, however many the dish has.
							Dish2Attribute d2a = dish2Attributes.get(0);
							if (d2a != null) {
								String price = d2a.getPrice().toString();
								// Drops a whole-number suffix, so 12.0 shows as "12" while 12.5
								// stays "12.5".
								if (price.endsWith(".0")) {
									price = price.replace(".0", "");
								}
								Integer storage = d2a.getStorage();
								builder2.append(price).append("元").append("/").append(storage);
								if (dish.getUnit() != null) {
									builder2.append(dish.getUnit().getName());
								}
							}
						} else {
							builder2.append("暂无规格");
						}
					}
					
					dish_hm.put("grid_para2_color", Color.GRAY);
				}
			}
			
			dish_hm.put("grid_para2", builder2.toString());
			
			getGroupList().add(dish_hm);
		}
		
		getListModel().setGroupList(getGroupList());
		
		handleNotExistImgs();
	}
	
	/**
	 * 判断是否存在存量异常的规格
	 * @param dish2Attributes
	 * @return
	 */
	private boolean checkStorage(List<Dish2Attribute> dish2Attributes) {
		// Returns true at the first abnormal entry; a null list counts as normal.
		if (dish2Attributes != null) {
			for (Dish2Attribute d2a : dish2Attributes) {
				Integer storageStatus = d2a.getStorageStatus();
				if (storageStatus == FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL) {
					return true;
				}
			}
		}
		return false;
	}
}
