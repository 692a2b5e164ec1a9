/*
 * Turns a list of kitchens into one map per grid cell, with the image under "grid_imgPath" and the
 * name under "grid_para1", then hands the rebuilt list to the list model.
 */
package cn.com.torvalia.pc.propertyManager.property.kitchen;

import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class KitchenDataBinder extends UIDataBinder<List<Kitchen>> {

	@Override
	public void bindData(List<Kitchen> pojoList) {
		
		// Clearing first makes each call replace the grid contents instead of appending to them.
		getGroupList().clear();	
		HashMap<String, Object> kitchen_hm = null;
		
		for (Kitchen kitchen : pojoList) {		
			kitchen_hm = new HashMap<>();			
			bindImage(kitchen, kitchen_hm, "grid_imgPath");			
			// A null name leaves the "grid_para1" key out of the map.
			if (kitchen.getName()!=null) {
				kitchen_hm.put("grid_para1", kitchen.getName());
			}				
			getGroupList().add(kitchen_hm);
		}
		getListModel().setGroupList(getGroupList());	
		handleNotExistImgs();
	}
}
