/*
 * Converts a page of orders into one row map per order for the list model. Each row gets the same
 * four button images, a colour image chosen by order status and a one-line summary; the finished
 * group list then replaces the model's group list.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class WaiterOrderDataBinder extends UIDataBinder<List<Order>>{

	//实现父类中的抽象方法完成数据和组件绑定
	@Override
	public void bindData(List<Order> pojoList) {
		// The shared group list is cleared first so rows from the previous load do not remain.
		this.getGroupList().clear();//先清空，再添加新内容
		HashMap<String,Object> order_hm = null;
		for(Order order : pojoList){
					order_hm = new HashMap<String,Object>();
					order_hm.put("list_rightBtn1", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
					order_hm.put("list_rightBtn2", ImagesPathUtil.getPath("BTN_TURNTABLE_44"));
					order_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PRINT_44"));
					order_hm.put("list_rightBtn4", ImagesPathUtil.getPath("BTN_DELETE_44"));
					// A null status, or one matching none of the three constants, leaves
					// list_imgPath unset for that row.
					if(order.getStatus() != null){
						if(order.getStatus() == FieldConstant.ORDER_STATUS_FOUNDING){
							order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
						}else if(order.getStatus() == FieldConstant.ORDER_STATUS_ORDERING){
							order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
						}else if(order.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
							order_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
						}
					}
					//填写hm中的list_para1，下面的字段为null时不显示
					StringBuilder buffer = new StringBuilder();
					if(order.getHandInTime() != null){
						buffer.append(DateUtil.formatHourMinute(order.getHandInTime()) + DELIMITER);
					}
					if(order.getPeople() != null){
						buffer.append(order.getPeople() + "位顾客" + DELIMITER);
					}
					if(order.getDishNumber() != null){
						buffer.append(order.getDishNumber() + "个菜式" + DELIMITER);
					}
					if(order.getSummaryAfterDiscount() != null){
						buffer.append(order.getSummaryAfterDiscount() + "元");
					}
					order_hm.put("list_para1", buffer.toString());
					this.getGroupList().add(order_hm);
		}
		// The model receives the group list only after every row has been built.
		this.getListModel().setGroupList(this.getGroupList());
	}

}
