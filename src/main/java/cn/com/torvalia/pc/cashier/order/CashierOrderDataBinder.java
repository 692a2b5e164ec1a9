/*
 * Turns a page of orders into row maps for the list model. Each row holds four button image paths,
 * a colour block chosen by order status, and one summary text joined from whichever fields are
 * present. The rebuilt group list is then set on the model.
 */
package cn.com.torvalia.pc.cashier.order;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashierOrderDataBinder extends UIDataBinder<List<Order>> {

	public CashierOrderDataBinder() {
		super();
	}

	@Override
	public void bindData(List<Order> pojoList) {
		// Rows are cleared first, so each bind replaces the page instead of appending to it.
		getGroupList().clear();
		HashMap<String, Object> order_hm = null;
		ArrayList<HashMap<String, Object>> orderDetailList=null;
		for (Order order : pojoList) {
			order_hm  = new HashMap<String, Object>();
			order_hm.put("list_rightBtn1", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
			order_hm.put("list_rightBtn2", ImagesPathUtil.getPath("BTN_DISH_44"));
			order_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PRINT_44"));
			order_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_DELETE_44"));
			
			// A status outside the three listed ones, or a null status, leaves the row without a
			// "list_imgPath".
			if(order.getStatus()!=null){
				if(order.getStatus()==FieldConstant.ORDER_STATUS_FOUNDING){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}else if(order.getStatus()==FieldConstant.ORDER_STATUS_ORDERING){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				}else if(order.getStatus()==FieldConstant.ORDER_STATUS_CHECKOUT){
					order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}
			}
			
			// Missing fields are skipped. Example: time, desk 5, 3 people, no dish count, total
			// 120 gives formatted time + DELIMITER + "5" + DELIMITER + "3位顾客" + DELIMITER +
			// "120元", with no delimiter after the total.
			StringBuilder buffer=new StringBuilder();
			if(order.getHandInTime()!=null){
				buffer.append(DateUtil.formatHourMinute(order.getHandInTime())+DELIMITER);	
			}
			if(order.getDeskNumber()!=null){
				buffer.append(order.getDeskNumber()+DELIMITER);
			}
			if(order.getPeople()!=null){
				buffer.append(order.getPeople()+"位顾客"+DELIMITER);
			}
			if(order.getDishNumber()!=null){
				buffer.append(order.getDishNumber()+"个菜式"+DELIMITER);
			}
			if(order.getSummaryAfterDiscount()!=null){
				buffer.append(order.getSummaryAfterDiscount()+"元");
			}
			
	
			
			order_hm.put("list_para1", buffer.toString());
			getGroupList().add(order_hm);
		}
		
		getListModel().setGroupList(getGroupList());
	}

}
