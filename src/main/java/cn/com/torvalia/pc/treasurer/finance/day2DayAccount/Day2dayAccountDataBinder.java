/*
 * Turns daily-account records into row maps: a colour icon chosen by type, line one with time,
 * name and detail, and line two with the amount followed by "元". The group list is cleared and
 * rebuilt, then handed to the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.day2DayAccount;

import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Day2dayAccountDataBinder extends UIDataBinder<List<Day2dayAccount>> {

	@Override
	public void bindData(List<Day2dayAccount> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> group_hm = null;
		
		for ( Day2dayAccount day2dayAccount : pojoList) {
			group_hm = new HashMap<String, Object>();
			Integer type = day2dayAccount.getIncomeExpendType();
			if (type != null) {
				// Type 1 gets a blue icon and type 2 a green one; a null or other type leaves no
				// image key.
				if (type == 1) {
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_BLUE_64"));
				} else if (type == 2) {
					group_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}
			StringBuilder para1Builder = new StringBuilder();
			
			Date time = day2dayAccount.getTime();
			if (time != null) {
				// Time and name are each followed by DELIMITER and detail is not, so a row reads
				// "09:30"+DELIMITER+name+DELIMITER+detail; a null detail leaves a trailing
				// DELIMITER.
				para1Builder.append(DateUtil.formatHourMinute(day2dayAccount.getTime()) + DELIMITER);
			}
			String incomeExpendName = day2dayAccount.getIncomeExpendName();
			if (incomeExpendName != null) {
				para1Builder.append(incomeExpendName + DELIMITER);
			}
			String detail = day2dayAccount.getDetail();
			if (detail != null) {
				para1Builder.append(detail);
				
			}
			group_hm.put("list_para1", para1Builder.toString());
			
			StringBuilder para2Builder = new StringBuilder();
			Float amount = day2dayAccount.getAmount();
			if (amount != null) {
				// The Float is joined as text, e.g. 12.5f gives "12.5元"; a null amount leaves line
				// two empty.
				para2Builder.append(amount + "元");
			}
			group_hm.put("list_para2", para2Builder.toString());
			
			getGroupList().add(group_hm);
		}
		
		getListModel().setGroupList(getGroupList());
	}

}
