/*
 * Turns a list of materials into the row maps the grid list shows, replacing any earlier rows.
 * Each row holds an image entry, the name under "grid_para1" and a summary under "grid_para2". The
 * summary is a red abnormal-storage note, or else subcategory, storage and unit joined together.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.materialList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class MaterialDataBinder extends UIDataBinder<List<Material>>{

	@Override
	public void bindData(List<Material> pojoList) {
		// Clearing first makes each bindData call replace the shown rows rather than append to
		// them.
		getGroupList().clear();
		for (Material material : pojoList) {
			HashMap<String, Object> material_hm = new HashMap<String, Object>();
			bindImage(material, material_hm, "grid_imgPath");
			if(material.getName() != null) {
				material_hm.put("grid_para1", material.getName());
			}
			// Example: subcategory "Veg", a cleDotZero result of "2" and unit "kg" give "Veg/2kg".
			// Without a subcategory this becomes "/2kg". With all three missing the key is still
			// set, to an empty string.
			StringBuilder builder = new StringBuilder();
			// When storage status is abnormal, the summary shows only the warning, in red, and
			// skips subcategory, storage and unit.
			if(material.getStorageStatus() == FieldConstant.MATERIAL_STORAGE_STATUS_ABNORMAL) {
				builder.append("存量异常");
				material_hm.put("grid_para2_color", Color.RED);
			} else {
				if(material.getSubCategory() != null) {
					String subName = material.getSubCategory().getName();
					builder.append(subName);
				}
				if(material.getStorage() != null) {
					String st = StringUtil.cleDotZero(material.getStorage());
					builder.append("/").append(st);
				}
				Unit unit = material.getUnit();
				if(unit != null && unit.getName() != null) {
					builder.append(unit.getName());
				}
			}
			material_hm.put("grid_para2", builder.toString());
			getGroupList().add(material_hm);
		}
		// The model receives the group list only after all rows are built, and image checks run
		// after that.
		getListModel().setGroupList(getGroupList());
		handleNotExistImgs();
	}

}
