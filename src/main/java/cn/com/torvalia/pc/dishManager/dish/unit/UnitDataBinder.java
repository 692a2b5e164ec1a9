/*
 * Turns a list of Unit objects into the row maps a list widget draws. The shared group list is
 * cleared and refilled, then handed back to the list model.
 */
package cn.com.torvalia.pc.dishManager.dish.unit;

import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class UnitDataBinder extends UIDataBinder<List<Unit>>{
	@Override
	public void bindData(List<Unit> pojoList) {
		getGroupList().clear();
		
		HashMap<String, Object> unit_hm = null;
		for(Unit unit : pojoList){
			unit_hm = new HashMap<String, Object>();
			// Every row gets the same green colour block image.
			unit_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_128"));
			
			// When the serial number is null, the image-text key is left out of the map entirely.
			if(unit.getUnitSN() != null){
				unit_hm.put("list_imgText", unit.getUnitSN().toString());
			}
			
			// Routing through a StringBuilder makes a null name or detail show as an empty string
			// instead of being left out.
			StringBuilder builder1 = new StringBuilder();
			if(unit.getName() != null){
				builder1.append(unit.getName());
			}
			unit_hm.put("list_para1", builder1.toString());

			StringBuilder builder2 = new StringBuilder();
			if(unit.getDetail() != null){
				builder2.append(unit.getDetail());
			}
			unit_hm.put("list_para2", builder2.toString());
			
			getGroupList().add(unit_hm);
		}
		
		getListModel().setGroupList(getGroupList());
	}
}
