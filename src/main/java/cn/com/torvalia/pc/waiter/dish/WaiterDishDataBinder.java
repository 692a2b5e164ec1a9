/*
 * Turns a page of dishes into one map per grid cell, holding an image, corner icons and two text
 * lines, then pushes the rebuilt group list into the list model. The second text line combines the
 * subcategory name with either a red storage warning or the storage and unit of the dish's first
 * attribute entry.
 */
package cn.com.torvalia.pc.waiter.dish;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class WaiterDishDataBinder extends UIDataBinder<List<Dish>>{

	public WaiterDishDataBinder(){
	}
	
	@Override
	public void bindData(List<Dish> pojoList) {
		
		// Cleared first so each bind replaces the displayed page instead of appending to it.
		getGroupList().clear();
		
		HashMap<String, Object> dish_hm = null;
		
		for(Dish dish : pojoList){
			dish_hm = new HashMap<String, Object>();
			bindImage(dish, dish_hm, "grid_imgPath");
			
			// A hook icon in the right corner marks a selected dish, and a clock icon in the left
			// corner marks a dish flagged as in the current time.
			if(dish.isSelected()){
				dish_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("BTN_HOOK"));
			}
			
			if(dish.isInCurTime()){
				dish_hm.put("grid_left_corner_path", ImagesPathUtil.getPath("BTN_CLOCK_WHITE"));
			}
			
			StringBuilder builder1 = new StringBuilder();
			if(dish.getName()!=null){
				builder1.append(dish.getName());
			}
			dish_hm.put("grid_para1", builder1.toString());
			
			StringBuilder builder2 = new StringBuilder();
			// Subcategory name comes first with a slash, e.g. a subcategory "Hot" with storage 12
			// and unit "portion" gives "Hot/12portion".
			SubCategory subCate = dish.getSubCategory();
			if(subCate!=null){
				if(subCate.getName()!=null){
					builder2.append(subCate.getName()).append("/");
				}
			}
			List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
			// An abnormal storage status on any attribute entry takes precedence over the storage
			// figure and colours the line red.
			if(checkStorage(dish2Attributes)){
				builder2.append("存量异常");
				dish_hm.put("grid_para2_color", Color.RED);
			}else{
				if(dish2Attributes!=null){
					if(dish2Attributes.size()>0){
						// Only the first attribute entry supplies the storage shown.
						Dish2Attribute d2a = dish2Attributes.get(0);
						if(d2a!=null){
							String price_s = d2a.getPrice().toString();					
							if(price_s.endsWith(".0")){
								price_s = price_s.replace(".0", "");
							}
							Integer storage = d2a.getStorage();
							builder2.append(storage);
							if(dish.getUnit()!=null){
								builder2.append((dish.getUnit()).getName());
							}
							
						}
							
					}else{
						// An empty list shows a no-spec notice, while a null list leaves only the
						// subcategory part.
						builder2.append("暂无配置规格");
					}
				}
			}
			
			dish_hm.put("grid_para2", builder2.toString());
			
			getGroupList().add(dish_hm);
		}
		
		getListModel().setGroupList(getGroupList());

		// Called after the model holds the new group list.
		handleNotExistImgs();
	}
	
	/**
	 * Returns true as soon as any entry's storage status equals the abnormal constant; a null list
	 * gives false.
	 */
	private boolean checkStorage(List<Dish2Attribute> dish2Attributes)
	{
		if(dish2Attributes!=null)
		{
			for(Dish2Attribute d2a : dish2Attributes)
			{
				Integer storageStatus = d2a.getStorageStatus();
				if(storageStatus==FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_ABNORMAL)
				{
					return true;
				}
				
			}
		}
		return false;
	}
}
