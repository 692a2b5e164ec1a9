/*
 * Turns a list of categories into the row maps that the list widget shows. Each category becomes
 * one map holding an image chosen by status, its serial number, its name and its time window. The
 * rows replace the previous ones in the group list, which is then pushed to the list model.
 */
package cn.com.torvalia.pc.dishManager.dish.category;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class CategoryDataBinder extends UIDataBinder<List<Category>>{


	/**
	 * pojoList must be non-null; an empty list leaves the view with no rows.
	 */
	@Override
	public void bindData(List<Category> pojoList) {
		
		//清空上次剩余的组件
		getGroupList().clear();
		
		HashMap<String, Object> category_hm = null;
		
		for (Category category : pojoList) {
			
			category_hm = new HashMap<String, Object>();
			
			//分类状态
			if(category.getStatus() == FieldConstant.CATEGORY_STATUS_AVAILABLE){
				// A status matching neither constant leaves the row without a list_imgPath entry.
				category_hm.put("list_imgPath",ImagesPathUtil.getPath
						("COLORLUMP_GREEN_64"));
			}else if (category.getStatus() == FieldConstant.CATEGORY_STATUS_UNAVAILABLE) {
				category_hm.put("list_imgPath", ImagesPathUtil.getPath
						("COLORLUMP_SILVER_64"));
			}
			
			//序号
			if(category.getCategorySN() != null){
				category_hm.put("list_imgText", category.getCategorySN().toString());
			}
			
			//分类名
			StringBuilder builder1 = new StringBuilder();
			if(category.getName() != null){
				builder1.append(category.getName());
			}
			category_hm.put("list_para1", builder1.toString());
			
			//时间信息
			StringBuilder builder2 = new StringBuilder();
			if((category.getStartHour() != null)&&(category.getStartMinute() != null) ) {
				// Only minutes are zero-padded, hours never are: start 8:05 gives "8:05 - ", and
				// start 14:30 gives "14:30 - ".
				if((category.getStartMinute() >= 0) && (category.getStartMinute() < 10)){
					builder2.append(category.getStartHour()+":"+"0"+category.getStartMinute()+" - ");
				}else{
					builder2.append(category.getStartHour()+":"+category.getStartMinute()+" - ");
				}
			}
			// The end is appended independently, so a missing end leaves a trailing " - ", and a
			// missing start yields just the end, e.g. "17:00".
			if((category.getEndHour() != null)&&(category.getEndMinute() != null) ) {
				if((category.getEndMinute() >= 0) && (category.getEndMinute() < 10)){
					builder2.append(category.getEndHour()+":"+"0"+category.getEndMinute());
				}else{
					builder2.append(category.getEndHour()+":"+category.getEndMinute());
				}
			}
			category_hm.put("list_para2", builder2.toString());
			
			getGroupList().add(category_hm);
			
		}
		
		//更新界面列表
		getListModel().setGroupList(getGroupList());
		
	}

}
