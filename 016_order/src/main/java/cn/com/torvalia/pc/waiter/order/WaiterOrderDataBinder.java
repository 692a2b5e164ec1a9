/*
 * Turns one page of orders into row maps for the list view, keyed by the list's slot names. The
 * group list is cleared first, so each call replaces the previous rows; an empty page leaves no
 * rows. Each row gets four action icons, a colour block chosen by status, the shortened sequence
 * number as image text, and one summary line. The filled group list is then handed to the list
 * model.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.SequenceNoUtil;

import java.util.HashMap;
import java.util.List;

public class WaiterOrderDataBinder extends UIDataBinder<List<Order>>{
	
	@Override
	public void bindData(List<Order> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> order_hm = null;
		for(Order order : pojoList){
			//组成映射关系的map			
			order_hm = new HashMap<String, Object>();
			
			// Every row carries the same four button icons: people count, turn table, print and
			// delete.
			order_hm.put("list_rightBtn1", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
			order_hm.put("list_rightBtn2", ImagesPathUtil.getPath("BTN_TURNTABLE_44"));
			order_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PRINT_44"));
			order_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_DELETE_44"));

			// Only the founding, ordering and checkout statuses get a colour block; any other
			// status, or null, leaves list_imgPath unset.
			if(order.getStatus() != null){
				if(order.getStatus() == FieldConstant.ORDER_STATUS_FOUNDING){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}else if(order.getStatus() == FieldConstant.ORDER_STATUS_ORDERING){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				}else if(order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}
			}
			if(order.getSequenceNO() != null){
				Integer seq = order.getSequenceNO();
				String sequenceNo = SequenceNoUtil.subSequenceNo(seq);
				order_hm.put("list_imgText", sequenceNo);
			}
			// Missing fields are skipped. For example, with only 4 people and a total of 88, the
			// line is "4位顾客" + DELIMITER + "88元". The total is last and gets no trailing
			// delimiter.
			StringBuilder buffer = new StringBuilder();
			if(order.getHandInTime() != null){
				buffer.append(DateUtil.formatHourMinute(order.getHandInTime()) + DELIMITER);
			}
			if(order.getPeople() != null){
				buffer.append(order.getPeople()+"位顾客" + DELIMITER);
			}
			if(order.getDishNumber() != null){
				buffer.append(order.getDishNumber()+"个菜式" + DELIMITER);
			}
			if(order.getSummaryAfterDiscount() != null){
				buffer.append(order.getSummaryAfterDiscount()+"元");
			}
			order_hm.put("list_para1", buffer.toString());
			//把每个list的映射关系放到groupList 中
			getGroupList().add(order_hm);
		}
		// Passes the rebuilt group list to the model only after all rows are added.
		getListModel().setGroupList(getGroupList());
	}
}
