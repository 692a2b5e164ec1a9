/*
 * Turns a list of dish subcategories into one grid row map each, keyed by the grid's image, name
 * and second-line slots, then gives the rebuilt group list to the list model and lets the base
 * binder deal with missing images.
 */
package cn.com.torvalia.pc.dishManager.dish.subcategory;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

//====================================
// DESC:菜品子类别数据绑定
//====================================
public class SubCateDataBinder extends UIDataBinder<List<SubCategory>>{

	@Override
	public void bindData(List<SubCategory> pojoList) {		
		// Rows from the previous bind are dropped first, so each call shows just the given list.
		getGroupList().clear();
		HashMap<String, Object> subCategory_hm = null;
		for(SubCategory subCategory:pojoList)
		{
			subCategory_hm = new HashMap<String, Object>();

			bindImage(subCategory, subCategory_hm, "grid_imgPath");

			// 菜品子类别名称
			if(subCategory.getName() != null)
				subCategory_hm.put("grid_para1", subCategory.getName());

			// 菜品子类别-适用时段/停售
			StringBuilder builder2 = new StringBuilder();
			if(subCategory.getStatus() == FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL)
			{
				builder2.append("停售");
				subCategory_hm.put("grid_para2_color", Color.red);
			}
			else if(subCategory.getStatus() == FieldConstant.SUBCATEGORY_STATUS_CAN_SELL)
			{
				List<Category> categorys = subCategory.getCategorys();
				if(categorys != null)
				{
					int size = categorys.size();
					for(int i=0; i<size; i++)
					{
						Category category = categorys.get(i);
						if(category != null && category.getName() != null)
						{
							// Names are joined with a dash and null categories or names are
							// skipped: categories A, one with no name, and B give "A-B".
							if(builder2.length() > 0)
								builder2.append("-");
							builder2.append(category.getName());
						}
					}
				}
			}

			// A status that matches neither constant leaves this text empty.
			subCategory_hm.put("grid_para2", builder2.toString());
			getGroupList().add(subCategory_hm);
		}
		getListModel().setGroupList(getGroupList());

		handleNotExistImgs();
	}
}
