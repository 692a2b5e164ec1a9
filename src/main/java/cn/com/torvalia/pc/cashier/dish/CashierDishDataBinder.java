/*
 * Turns a page of dishes into the maps the grid cells read, then passes the rebuilt group list to
 * the list model. For each dish it sets the image, and adds corner icons for selected dishes and
 * for dishes in the current time. The name becomes the first line. The second line is the
 * subcategory plus one of three things: a red storage warning, the first attribute group's storage
 * and unit, or a no-spec note.
 */
package cn.com.torvalia.pc.cashier.dish;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @功能 绑定收银菜品数据
 */
public class CashierDishDataBinder extends UIDataBinder<List<Dish>> {

	@Override
	public void bindData(List<Dish> pojoList) {
		// The group list is cleared first, so each call replaces the grid contents instead of
		// appending to them.
		getGroupList().clear();
		HashMap<String, Object> dish_hm = null;
		for (Dish dish : pojoList) {
			// 构造网格单元应有的数据
			dish_hm = new HashMap<String, Object>();
			// 图片
			bindImage(dish, dish_hm, "grid_imgPath");
			if (dish.isSelected()) {
				dish_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("BTN_HOOK"));
			}
			if (dish.isInCurTime()) {
				dish_hm.put("grid_left_corner_path", ImagesPathUtil.getPath("BTN_CLOCK_WHITE"));
			}
			// 第一栏
			StringBuilder builder1 = new StringBuilder();
			if (dish.getName() != null) {
				builder1.append(dish.getName());
			}
			dish_hm.put("grid_para1", builder1.toString());
			// 第二栏
			StringBuilder builder2 = new StringBuilder();
			SubCategory subCate = dish.getSubCategory();
			if (subCate != null && subCate.getName() != null) {
				builder2.append(subCate.getName()).append("/");
			}

			List<Dish2Attribute> dish2Attributes = dish.getDish2Attributes();
			// One abnormal attribute anywhere in the list takes priority over the storage figure,
			// giving a red line such as "主食/存量异常".
			if (checkStorage(dish2Attributes)) {
				builder2.append("存量异常");
				dish_hm.put("grid_para2_color", Color.RED);
			} else if (dish2Attributes != null) {
				// Only the first attribute group's storage is shown: storage 12 with unit "份"
				// under subcategory "主食" gives "主食/12份".
				if (dish2Attributes.size() > 0) { // 如果不为空则显示第一个菜品属性组的存量
					Dish2Attribute d2a = dish2Attributes.get(0);
					if (d2a != null) {
						String price = d2a.getPrice().toString();
						if (price.endsWith(".0")) {
							price = price.replace(".0", "");
						}
						Integer storage = d2a.getStorage();
						builder2.append(storage);
						if (dish.getUnit() != null) {
							builder2.append(dish.getUnit().getName());
						}
					}
				} else { // 如果为空则显示暂无配置规格
					// An empty but non-null list shows the no-spec note; a null list leaves only
					// the subcategory part, or an empty line.
					builder2.append("暂无配置规格");
				}
			}
			dish_hm.put("grid_para2", builder2.toString());
			// 增加到组列表中
			getGroupList().add(dish_hm);
		}

		getListModel().setGroupList(getGroupList());

		handleNotExistImgs();
	}

	/**
	 * Returns true at the first attribute whose storage status matches the abnormal constant; a
	 * null or empty list gives false.
	 */
	private boolean checkStorage(List<Dish2Attribute> dish2Attributes) {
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
