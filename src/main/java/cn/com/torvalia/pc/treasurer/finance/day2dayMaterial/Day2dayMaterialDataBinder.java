/*
 * Turns a list of daily material records into the row data for a list view. Each record becomes
 * one group map holding an icon path chosen by its check status ("list_imgPath") and two text
 * lines ("list_para1", "list_para2"); the child list is never filled. bindData clears both lists,
 * rebuilds them, then hands them to the list model, so each call replaces what an earlier call
 * showed.
 */
package cn.com.torvalia.pc.treasurer.finance.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Day2dayMaterialDataBinder extends UIDataBinder<List<Day2dayMaterial>>{
	
	public Day2dayMaterialDataBinder()
	{
		
	}
	
	@Override
	public void bindData(List<Day2dayMaterial> pojoList) {
		// Clearing first makes each bind a full replacement; without it, rows from a previous call
		// would stay and repeat.
		getGroupList().clear();
		getChildList().clear();
		HashMap<String,Object> group_hm= null;
		ArrayList<HashMap<String,Object>> detailList = null;
		for(Day2dayMaterial day2dayMaterial : pojoList)
		{
			group_hm = new HashMap<String,Object>();
			// A null check flag, or one matching none of the three constants, leaves
			// "list_imgPath" out of the map entirely, so that row has no icon key.
			if(day2dayMaterial.getCheckFlag()!=null)
			{
				if(day2dayMaterial.getCheckFlag().intValue() == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK)
				{
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}else if(day2dayMaterial.getCheckFlag().intValue() == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK)
				{
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}else if(day2dayMaterial.getCheckFlag().intValue() == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO)
				{
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}
			}
			// Each present part except the last is followed by the inherited DELIMITER: for
			// example time, name, an addition record and number 5.0 with unit "kg" give
			// formattedTime+D+name+D+"入库"+D+"5.0kg".
			StringBuilder builder1 = new StringBuilder();
			if(day2dayMaterial.getTime()!=null)
			{
				builder1.append(DateUtil.formatHourMinute(day2dayMaterial.getTime())+DELIMITER);
			}
			String materialName = day2dayMaterial.getMaterialName();
			if(materialName!=null)
			{
				builder1.append(materialName+DELIMITER);
			}
			Integer type = day2dayMaterial.getType();
			if(type!=null)
			{
				if(day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION)
				{
					builder1.append("入库"+DELIMITER);
				}else if(day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION)
				{
					builder1.append("出库"+DELIMITER);
				}
			}
			Float number = day2dayMaterial.getNumber();
			String materilUnit = day2dayMaterial.getMaterialUnit();
			if(number!=null)
			{
				builder1.append(number);
				// The unit is only appended after a number; a unit with no number is dropped from
				// the line.
				if(materilUnit!=null)
				{
					builder1.append(materilUnit);
				}
			}
			StringBuilder builder2 = new StringBuilder();
			// The second line needs both creator and comment and joins them with a full-width
			// colon; otherwise an empty string is stored, so "list_para2" is always present.
			if(day2dayMaterial.getComment()!=null&&day2dayMaterial.getCreator()!=null)
			{
				builder2.append(day2dayMaterial.getCreator()+"："+day2dayMaterial.getComment());
			}
			group_hm.put("list_para1",builder1.toString());
			group_hm.put("list_para2",builder2.toString());
			getGroupList().add(group_hm);
		}
		getListModel().setGroupList(getGroupList());
		getListModel().setChildList(getChildList());
	}
	
}
