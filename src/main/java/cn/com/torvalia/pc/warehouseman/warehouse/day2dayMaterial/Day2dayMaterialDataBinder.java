/*
 * Converts a list of daily material records into row maps for a list model, replacing any rows
 * already held. Each row gets a static image under "list_imgPath", a summary line under
 * "list_para1" and a review line under "list_para2". Each field is appended only when non-null.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class Day2dayMaterialDataBinder extends
		UIDataBinder<List<Day2dayMaterial>> {

	@Override
	public void bindData(List<Day2dayMaterial> data) {
		// Clearing first makes each call rebuild the rows from scratch; an empty input list leaves
		// the model with no rows.
		getGroupList().clear();
		HashMap<String, Object> group_hm = null;
		for (Day2dayMaterial pojo : data) {
			group_hm = new HashMap<String, Object>();
			bindStaticImage(pojo, group_hm, "list_imgPath");

			StringBuilder sp1 = new StringBuilder();
			if (pojo.getTime() != null) {
				sp1.append(DateUtil.formatHourMinute(pojo.getTime()) + DELIMITER);
			}
			String materialName = pojo.getMaterialName();
			if (materialName != null) {
				sp1.append(materialName + DELIMITER);
			}
			// Type 1 is labelled "增库存" (stock added) and 2 "减库存" (stock reduced); other values add
			// nothing.
			if (pojo.getType() != null) {
				if (pojo.getType() == 1) {
					sp1.append("增库存").append(DELIMITER);
				} else if (pojo.getType() == 2) {
					sp1.append("减库存").append(DELIMITER);
				}
			}
			Float number = pojo.getNumber();
			String materilUnit = pojo.getMaterialUnit();
			// The number is appended before the unit. With no unit, a DELIMITER still follows, and
			// with no number the unit is skipped too. The cost gets "元" and no trailing delimiter.
			// Example: type 1, 2.5, "kg", cost 30 give "...增库存" DELIMITER "2.5kg" DELIMITER "30元".
			if (number != null) {
				sp1.append(number);
				if (materilUnit != null) {
					sp1.append(materilUnit + DELIMITER);
				} else {
					sp1.append(DELIMITER);
				}

			}
			if (pojo.getCost() != null) {
				sp1.append(pojo.getCost()+"元");
			}
			StringBuilder sp2 = new StringBuilder();
			Integer checkFlag = pojo.getCheckFlag();
			// The review line stays empty when the flag is null, even if a checker or remark is
			// set. A checker is followed by a full-width colon and an empty remark is skipped, so
			// a passed record checked by "A" with remark "" gives "通过" DELIMITER "A：".
			if (checkFlag != null) {
				if (checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK) {
					sp2.append("未审核").append(DELIMITER);
				} else if (checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK) {
					sp2.append("通过").append(DELIMITER);
				} else if (checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO) {
					sp2.append("不通过").append(DELIMITER);
				}
				if (pojo.getChecker() != null) {
					sp2.append(pojo.getChecker()).append("：");
				}
				if (pojo.getRemark() != null && !pojo.getRemark().equals("")) {
					sp2.append(pojo.getRemark());
				}
			}
			group_hm.put("list_para1", sp1.toString());
			group_hm.put("list_para2", sp2.toString());
			getGroupList().add(group_hm);
		}
		// Hands the rebuilt row list to the list model so the view reflects the new data.
		getListModel().setGroupList(getGroupList());
	}
}
