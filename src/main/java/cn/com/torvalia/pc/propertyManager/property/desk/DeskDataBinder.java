/*
 * Turns a list of Desk objects into one key-value map per desk for the desk grid. bindData clears
 * the shared group list and fills a fresh map for each desk through bindGrid, in input order. It
 * then hands the rebuilt list to the list model.
 */
package cn.com.torvalia.pc.propertyManager.property.desk;

import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class DeskDataBinder extends UIDataBinder<List<Desk>> {
	@Override
	public void bindData(List<Desk> pojoList) {
		// Clearing first makes each call replace the previous rows instead of appending to them.
		getGroupList().clear();
		HashMap<String, Object> desk_hm = null;
		for (Desk desk : pojoList) {
			desk_hm = new HashMap<String, Object>();
			bindGrid(desk_hm, desk);
			getGroupList().add(desk_hm);
		}
		getListModel().setGroupList(getGroupList());
	}
	
	/**
	 * 对应的UI数据加载
	 * */
	private void bindGrid(HashMap<String, Object> desk_hm, Desk desk) {
		// Status 0 picks a silver image and any status above 0 a green one. Shape 1 picks the
		// square variant and shape 2 the round one. A null status, a negative status, or a shape
		// other than 1 or 2 leaves grid_imgPath unset.
		Integer status = desk.getStatus();
		Integer shape = desk.getShape();
		if (status != null) {
			if (status == 0) {
				if (shape != null) {
					if (shape == 1) {
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_128"));
					} else if (shape == 2) {
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_ROUND_128"));
					}
				}
			} else if (status > 0) {
				if (shape != null) {
					if (shape == 1) {
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_128"));
					} else if (shape == 2) {
						desk_hm.put("grid_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_ROUND_128"));
					}
				}
			}
		}
		if (desk.getNumber() != null) {
			desk_hm.put("grid_imgText", desk.getNumber()+"");
		}
		// grid_para1
		StringBuilder builder = new StringBuilder();
		Layout layoutOfDesk = desk.getLayout();
		// grid_para1 is always stored, as an empty string when there is no layout or layout type.
		// For type 2 with floor "3F" and name "A" it becomes "3F/A".
		if (layoutOfDesk != null && layoutOfDesk.getLayoutType() != null) {
			if (layoutOfDesk.getLayoutType() == 1) {
				if (layoutOfDesk.getFloor() != null) {
					builder.append(layoutOfDesk.getFloor());
				}
			} else if (layoutOfDesk.getLayoutType() == 2) {
				if (layoutOfDesk.getFloor() != null) {
					builder.append(layoutOfDesk.getFloor() + "/");
				}
				if (layoutOfDesk.getName() != null) {
					builder.append(layoutOfDesk.getName());
				}
			}
		}
		desk_hm.put("grid_para1", builder.toString());
		// grid_para2
		if (desk.getTotal() != null) {
			// For a total of 8 this stores "8个座位"; a null total leaves the key out.
			desk_hm.put("grid_para2", desk.getTotal()+"个座位");
		}
	}
}
