/*
 * Turns a list of dish-to-material links into the row maps a list widget shows. Each call clears
 * the group list and adds one map per record under fixed keys: image path, image text, and three
 * text lines. It then hands the rebuilt group list to the list model.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.dish2Material;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public class Dish2MaterialDataBinder extends UIDataBinder<List<Dish2Material>> {

	@Override
	public void bindData(List<Dish2Material> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> dish2Material_hm = null;
		for (Dish2Material dish2Material : pojoList) {
			dish2Material_hm = new HashMap<>();
			// Green is the default swatch, and a recognised status below may replace it.
			dish2Material_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
			if (dish2Material.getDish2MaterialSN() != null) {
				dish2Material_hm.put("list_imgText", new StringBuilder().append(dish2Material.getDish2MaterialSN()).toString());
			}
			
			StringBuilder builder1 = new StringBuilder();
			String dishName = null;
			String materialName = null;
			Integer dishProportion = null;
			Float materialProportion = null;
			Dish2Attribute dish2Attribute  = dish2Material.getDish2Attribute();
			// The first line is only filled when the record has a dish-attribute link. Without one
			// the row has no `list_para1` entry.
			if (dish2Attribute != null) {
				if (dish2Attribute.getDish() != null && dish2Material.getMaterial() != null) {
					dishName = dish2Attribute.getDish().getName();
					materialName = dish2Material.getMaterial().getName();
					// Null names show as empty text. For dish "Noodle" and material "Flour" this
					// gives "Noodle : Flour".
					builder1.append(dishName != null ? dishName : "").append(" : ").append(materialName != null ? materialName : "");
				}
				
				// Attribute names follow in parentheses: "(Large)" with one item, or "(Large -
				// Hot)" with two. A second item without a first is not shown.
				if (dish2Attribute.getAttributeItem1() != null) {
					builder1.append("(").append(dish2Attribute.getAttributeItem1().getName());
					if (dish2Attribute.getAttributeItem2() != null) {
						builder1.append(" - ").append(dish2Attribute.getAttributeItem2().getName()).append(")");
					} else {
						builder1.append(")");
					}
				}
				// An available status appends the open label and keeps green. An unavailable
				// status appends the closed label and switches to silver. Any other value adds no
				// status text.
				if (dish2Material.getStatus() != null) {
					if (dish2Material.getStatus().intValue() == FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE.intValue()) {
						builder1.append("/").append("状态：开启");
						dish2Material_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
					} else if (dish2Material.getStatus().intValue() == FieldConstant.DISH2MATERIAL_STATUS_UNAVAILABLE.intValue()) {
						builder1.append("/").append("状态：关闭");
						dish2Material_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
					}
				}
				dish2Material_hm.put("list_para1", builder1.toString());
			}
			
			// The ratio line is shown only when both sides are set. For example, x=1 and y=0.5
			// show as "1 : 0.5".
			if (dish2Material.getX() != null && dish2Material.getY() != null) {
				dishProportion = dish2Material.getX();
				materialProportion = dish2Material.getY();
				dish2Material_hm.put("list_para2", new StringBuilder().append(dishProportion).append(" : ").append(materialProportion).toString());
			}
			
			// A rule flagged as invalid shows a red warning on the third line. Every other row
			// gets an empty third line so the key is always present.
			if (dish2Material.getRule() == FieldConstant.DISH2MATERIAL_RULE_INVALID) {
				dish2Material_hm.put("list_para3_color", Color.red);
				dish2Material_hm.put("list_para3", "该关联规则作废");
			} else {
				dish2Material_hm.put("list_para3", "");
			}
			getGroupList().add(dish2Material_hm);
		}
		// The model receives the list only after all rows are built, so it sees the complete new
		// set.
		getListModel().setGroupList(getGroupList());
	}

}
