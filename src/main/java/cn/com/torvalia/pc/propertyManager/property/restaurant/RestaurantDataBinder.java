/*
 * Turns a list of restaurants into one key/value map per row and hands the rows to the list model.
 * While building rows it records image paths that have no file under the project path. Once every
 * row is set, those paths are passed to handleNotExistImgs.
 */
package cn.com.torvalia.pc.propertyManager.property.restaurant;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.FileUtil;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: RestaurantDataBinder
 * @description: 绑定餐厅数据到ListModel
 */
public class RestaurantDataBinder extends UIDataBinder<List<Restaurant>> {

	@Override
	public void bindData(List<Restaurant> pojoList) {
		// 清除残留在grouplist中的元素
		this.getGroupList().clear();
		HashMap<String, Object> restaurant_hm = null;
		for (Restaurant restaurant : pojoList) {

			restaurant_hm = new HashMap<String, Object>();
			String imgPath = restaurant.getImagePath();
			if (imgPath != null) {
				restaurant_hm.put("list_imgPath", imgPath);
				// Stored image paths are relative and are joined to the project path; a missing
				// file still keeps its path in the row map.
				String absoluteImgPath = FileUtil.getProjectPath() + imgPath;
				File file = new File(absoluteImgPath);
				if (!file.exists()) {
					// 将不存在的图片路径保存起来
					this.getNotExistImgs().add(imgPath);
				}
			}

			// Alias is appended even when empty, while address and tel are skipped when empty;
			// e.g. alias "A", no address, tel "123" gives "A" + DELIMITER + "123".
			StringBuilder builder1 = new StringBuilder();
			if (restaurant.getAlia() != null) {
				builder1.append(restaurant.getAlia()).append(DELIMITER);
			}
			if (restaurant.getAddress() != null
					&& !restaurant.getAddress().equals("")) {
				builder1.append(restaurant.getAddress()).append(DELIMITER);
			}
			if (restaurant.getTel() != null && !restaurant.getTel().equals("")) {
				builder1.append(restaurant.getTel());
			}
			restaurant_hm.put("list_para1", builder1.toString());

			// Rows that are not marked abnormal get no list_para2 keys at all.
			if (restaurant.getDataStatus() == FieldConstant.RESTAURANT_DATA_ABNORMAL) {
				restaurant_hm.put("list_para2", "数据异常");
				restaurant_hm.put("list_para2_color", Color.red);
			}

			this.getGroupList().add(restaurant_hm);
		}

		this.getListModel().setGroupList(this.getGroupList());

		// 处理不存在的图片资源
		this.handleNotExistImgs();
	}
}
