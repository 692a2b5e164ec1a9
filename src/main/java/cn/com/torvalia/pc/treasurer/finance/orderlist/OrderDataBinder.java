/*
 * Turns a list of orders into row maps for a grouped list model. bindData empties the group and
 * child lists, then builds one map per order. Each map holds four fixed button icon paths, a
 * colour block chosen by check status, and two text lines. The filled group list is then handed to
 * the list model, while the child list stays empty.
 */
package cn.com.torvalia.pc.treasurer.finance.orderlist;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 订单绑定类
 */
public class OrderDataBinder extends UIDataBinder<List<Order>>{

	@Override
	public void bindData(List<Order> pojoList) {
		// Clearing first makes each call replace the rows instead of appending to them; pojoList
		// must be non-null, or the loop below fails.
		getGroupList().clear();
		getChildList().clear();
		HashMap<String, Object> order_hm = null;
		for(Order order:pojoList){
			order_hm =new HashMap<String, Object>();
			order_hm.put("list_rightBtn1", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
			order_hm.put("list_rightBtn2", ImagesPathUtil.getPath("BTN_DISH_44"));
			order_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PAY_44"));
			order_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_UNDO"));
			
			//按复批状态选择色块：未复批、复批无问题、复批有问题
			if (order.getCheckFlag() != null) {
				// Only the three check constants map to a colour, so a null flag or any other
				// value leaves list_imgPath unset for that row.
				if (order.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_UNCHECK) {
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}else if (order.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_OK) {
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_GREEN_64"));
				}else if (order.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_NO) {
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}
			}
			
			// A missing value drops its segment, but each present segment keeps its trailing
			// DELIMITER. For example, a pay time and desk with a null people count give the time,
			// DELIMITER, the desk, DELIMITER.
			StringBuilder buffer = new StringBuilder();
			if(order.getPayTime()!=null){
				buffer.append(DateUtil.formatHourMinute(order.getPayTime())+DELIMITER);
			}
			if (order.getDeskNumber() != null) {
				buffer.append(order.getDeskNumber()+DELIMITER);
			}
			if (order.getPeople() != null) {
				buffer.append(order.getPeople()+"位顾客");
			}
			order_hm.put("list_para1", buffer.toString());
			
			// The second line is built the same way: the cashier followed by DELIMITER, then the
			// after-discount total with 元.
			StringBuilder builder2 = new StringBuilder();
			if (order.getCashier() != null) {
				builder2.append(order.getCashier()+DELIMITER);
			}
			if (order.getSummaryAfterDiscount() != null) {
				builder2.append(order.getSummaryAfterDiscount()+"元");
			}
			order_hm.put("list_para2", builder2.toString());
			getGroupList().add(order_hm);
		}
		// The model receives the group list only after every order has been added.
		getListModel().setGroupList(getGroupList());
	}

	
}
