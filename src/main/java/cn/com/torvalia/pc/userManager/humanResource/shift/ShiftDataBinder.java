/*
 * Turns a list of shifts into row maps for the grouped list model. Each shift becomes one HashMap
 * holding a fixed image path, its sequence number as text and two description strings. The maps
 * are appended in input order to the shared group list, which is cleared first and then handed to
 * the list model.
 */
package cn.com.torvalia.pc.userManager.humanResource.shift;

import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 此类中的方法根据已获得的数据更新页面上班次列表的数据；
 */
public class ShiftDataBinder extends UIDataBinder<List<Shift>> {

	/**
	 * dataList must not be null, because the loop reads it directly. An empty list leaves the
	 * group list and the model empty, and clearing first drops rows from a previously bound page.
	 */
	@Override
	public void bindData(List<Shift> dataList) {
		
		// 获取二级列表，并将其清空
		getGroupList().clear();
		// 临时用的hashMap（不断被new）
		HashMap<String, Object> shift_hm = null;
		StringBuilder builder1, builder2 = null;
		
		// 将排班数据处理成二级列表需要的数据格式
		for(Shift shift : dataList) {
			// 每条排班数据对应一个新的hashMap
			shift_hm = new HashMap<String, Object>();

			// 序号圆图的图片路径
			shift_hm.put("list_imgPath", ImagesPathUtil
					.getPath("COLORLUMP_GREEN_64"));

			// 把诸如1、2、3之类的序号填入区域
			if(shift.getShiftSN() != null)
				shift_hm.put("list_imgText", shift.getShiftSN().toString());
		
			// 填入第一（共两）个描述
			builder1 = new StringBuilder();
			if(shift.getName() != null)
				builder1.append(shift.getName());
			
			// A null name still stores the key, with an empty string. A null sequence number, by
			// contrast, leaves "list_imgText" out of the map entirely.
			shift_hm.put("list_para1", builder1.toString());
			
			// 填入第二（共两）个描述：开始时间 - 结束时间，分钟不足两位时补0
			builder2 = new StringBuilder();
			// Hours are not padded, only minutes: a start of 8:05 and an end of 17:30 give "8:05 -
			// 17:30". With only the start set the text ends in " - ". With only the end set it is
			// just "17:30", and with neither it is empty.
			if(shift.getStartHour() != null && shift.getStartMinute() != null) {
				if(shift.getStartMinute() >= 0 && shift.getStartMinute() < 10)
					builder2.append(shift.getStartHour() + ":" + "0" + shift.getStartMinute() + " - ");
				else
					builder2.append(shift.getStartHour() + ":" + shift.getStartMinute() + " - ");		
			}
			if(shift.getEndHour() != null && shift.getEndMinute() != null) {
				if(shift.getEndMinute() >= 0 && shift.getEndMinute() < 10)
					builder2.append(shift.getEndHour() + ":" + "0" + shift.getEndMinute());
				else
					builder2.append(shift.getEndHour() + ":" + shift.getEndMinute());
			}
			shift_hm.put("list_para2", builder2.toString());
			
			// 加入二级列表
			getGroupList().add(shift_hm);
		}
		
		// 将二级列表数据放入列表模型
		getListModel().setGroupList(getGroupList());
	}

}
