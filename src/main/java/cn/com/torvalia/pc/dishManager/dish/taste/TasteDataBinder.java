/*
 * Turns a list of Taste records into one map per row for the list widget. Each map may carry a
 * status color image, the serial number as image text, the title and the joined item names. The
 * finished rows replace whatever the shared group list held before, and the list is then pushed to
 * the list model.
 */
package cn.com.torvalia.pc.dishManager.dish.taste;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class TasteDataBinder extends UIDataBinder<List<Taste>> {
	
	@Override
	public void bindData(List<Taste> pojoList) {
		// Clearing first makes each call a full replacement of the rows rather than an append;
		// pojoList must be non-null.
		getGroupList().clear();
		HashMap<String, Object> taste_hm = null;
		for(Taste taste : pojoList) {
			taste_hm = new HashMap<String, Object>();
			// A status that matches neither constant leaves list_imgPath unset, so the row gets no
			// color image.
			if(taste.getStatus() != null) {
				if(taste.getStatus().intValue() == FieldConstant.TASTE_STATUS_DISABLE) {
					taste_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				} else if(taste.getStatus().intValue() == FieldConstant.TASTE_STATUS_ENABLE) {
					taste_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}
			
			if(taste.getTasteSN() != null) {
				taste_hm.put("list_imgText", taste.getTasteSN().toString());
			}
			
			StringBuilder builder1 = new StringBuilder();
			if(taste.getTitle() != null) {
				builder1.append(taste.getTitle());
			}
			// list_para1 is always put, and is "" when the title is null.
			taste_hm.put("list_para1", builder1.toString());
			
			if(taste.getTasteItems() != null) {
				List<TasteItem> tasteItems = taste.getTasteItems();
				int size = tasteItems.size();
				if(size != 0) {
					StringBuilder builder2 = new StringBuilder();
					for(int i = 0; i < size; i++) {
						TasteItem tasteItem = tasteItems.get(i);
						if(tasteItem.getName() != null) {
							builder2.append(tasteItem.getName());
						}
						// The separator goes between items and never after the last: names "A","B"
						// give "A、B". A null name still gets its separator, so null,"B" gives
						// "、B". An empty item list puts no list_para2 at all.
						if(i != (size - 1)) {
							builder2.append("、");
						}
					}
					taste_hm.put("list_para2", builder2.toString());
				}
			}
			getGroupList().add(taste_hm);
		}
		getListModel().setGroupList(getGroupList());
	}

}
