/*
 * Turns a list of Layout rooms into grid rows: each row is a map holding an image path under
 * grid_imgPath, the name under grid_para1 and a desk-count caption under grid_para2. The rows are
 * then handed to the list model, and missing images are handled.
 */
package cn.com.torvalia.pc.propertyManager.property.room;

import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class RoomDataBinder extends UIDataBinder<List<Layout>> {

	@Override
	public void bindData(List<Layout> pojoList) {
		// Clearing first makes each call replace the previous rows instead of appending to them; a
		// key is left out of a row when its source value is null.
		getGroupList().clear();
		HashMap<String, Object> room_hm = null;
		for (Layout room : pojoList) {
			room_hm = new HashMap<String, Object>();
			bindImage(room, room_hm, "grid_imgPath");
			if (room.getName() != null) {
				room_hm.put("grid_para1", room.getName());
			}
			if (room.getDeskQuantity() != null) {
				room_hm.put("grid_para2", room.getDeskQuantity() + "张桌台");
			}
			getGroupList().add(room_hm);
		}
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}
	
}
