/*
 * Turns a list of floor layouts into row maps for the grid. Each map gets an image under
 * "grid_imgPath", the floor label under "grid_para1" and a room and desk summary under
 * "grid_para2". The group list is cleared and rebuilt on every call, then passed to the list
 * model.
 */
package cn.com.torvalia.pc.propertyManager.property.floor;

import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;

import java.util.HashMap;
import java.util.List;

public class FloorDataBinder extends UIDataBinder<List<Layout>> {

	public void bindData(List<Layout> pojoList) {
		getGroupList().clear();
		
		HashMap<String, Object> floor_hm = null;
		for(Layout floor : pojoList) {
			floor_hm = new HashMap<String, Object>();
			
			bindImage(floor, floor_hm, "grid_imgPath");
			
			if(floor.getFloor() != null) {
				floor_hm.put("grid_para1", floor.getFloor());
			}
			
			// With 3 rooms and 12 desks this gives "3个包房/12张桌台"; a null count drops its part, and
			// two nulls leave an empty string.
			StringBuilder builder = new StringBuilder();
			if(floor.getRoomQuantity() != null) {
				builder.append(floor.getRoomQuantity() + "个包房");
			}
			if(floor.getDeskQuantity() != null) {
				builder.append("/" + floor.getDeskQuantity() + "张桌台");
			}
			floor_hm.put("grid_para2", builder.toString());
			
			getGroupList().add(floor_hm);
		}
		
		getListModel().setGroupList(getGroupList());
		
		handleNotExistImgs();
	}
}
