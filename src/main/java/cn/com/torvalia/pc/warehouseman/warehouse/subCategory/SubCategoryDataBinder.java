/*
 * Turns a list of SubCategory objects into one map per grid row, replacing all earlier rows. It
 * then hands the rebuilt group list to the list model and calls handleNotExistImgs for images that
 * do not exist.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.subCategory;

import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class SubCategoryDataBinder extends UIDataBinder<List<SubCategory>>{
	@Override
	public void bindData(List<SubCategory> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> subCategory_hm = null;
		for(SubCategory subCategory : pojoList){
			subCategory_hm = new HashMap<String, Object>();
			
			bindImage(subCategory, subCategory_hm, "grid_imgPath");
			
			// A null name or detail leaves its key out of the row map.
			if(subCategory.getName() != null){
				subCategory_hm.put("grid_para1", subCategory.getName());
			}
			if(subCategory.getDetail() != null){
				subCategory_hm.put("grid_para2", subCategory.getDetail());
			}
			getGroupList().add(subCategory_hm);
		}
		
		getListModel().setGroupList(getGroupList());	
		handleNotExistImgs();
	}
}
