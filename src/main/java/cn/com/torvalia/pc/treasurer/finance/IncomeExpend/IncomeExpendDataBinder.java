/*
 * Turns a list of IncomeExpend records into the row maps that the list widget draws. The group
 * list is cleared, and one map per record is added with image, serial text, name and type label.
 * The filled list is then handed to the list model. A null field leaves its key out of that
 * record's map.
 */
package cn.com.torvalia.pc.treasurer.finance.IncomeExpend;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class IncomeExpendDataBinder extends UIDataBinder<List<IncomeExpend>>{
	
	@Override
	public void bindData(List<IncomeExpend> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> incomeExpend_hm = null;
		for(IncomeExpend incomeExpend : pojoList){
			incomeExpend_hm = new HashMap<String, Object>();
			Integer type = incomeExpend.getType();
			// Type 1 gets the blue colour block and type 2 the green one; any other value gets no
			// image.
			if(type != null){
				if(type == 1){
					incomeExpend_hm.put("list_imgPath", 
							ImagesPathUtil.getPath("COLORLUMP_BLUE_64"));
				}else if(type == 2){
					incomeExpend_hm.put("list_imgPath", 
							ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}
			}
			if(incomeExpend.getIncomeExpendSN() != null){
				incomeExpend_hm.put("list_imgText", incomeExpend.getIncomeExpendSN() + "");
			}
			if(incomeExpend.getName() != null){
				incomeExpend_hm.put("list_para1", incomeExpend.getName());
			}
			if(incomeExpend.getType() != null){
				if(incomeExpend.getType() == 1){
					incomeExpend_hm.put("list_para2", "收入");
				}else if(incomeExpend.getType() == 2){
					incomeExpend_hm.put("list_para2", "支出");
				}
			}
			getGroupList().add(incomeExpend_hm);
		}// for
		getListModel().setGroupList(getGroupList());
	}// bindData
}
