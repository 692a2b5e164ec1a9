/*
 * Turns a page of OrderDetail records into one map per row for the list model. Each map may carry
 * a colour image for the status, the dish name, and the formatted order time. The group list is
 * cleared and then rebuilt, so each call replaces the whole list.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class DishOrderDetailDataBinder extends
		UIDataBinder<List<OrderDetail>> {
	@Override
	public void bindData(List<OrderDetail> pojoList) {
		getGroupList().clear();
		HashMap<String, Object> orderDetail_hm = null;
		StringBuilder builder2 = null;
		for (OrderDetail orderDetail : pojoList) {
			orderDetail_hm = new HashMap<String, Object>();
			if (orderDetail.getStatus() != null) {
				// Only the three known statuses get an image; a null or other status leaves
				// "list_imgPath" out of the row.
				if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED) {
					orderDetail_hm.put(
							"list_imgPath",
							ImagesPathUtil
									.getPath("COLORLUMP_SILVER_64"));
				} else if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED) {
					orderDetail_hm.put(
							"list_imgPath",
							ImagesPathUtil
									.getPath("COLORLUMP_VIOLET_64"));
				} else if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID) {
					orderDetail_hm.put(
							"list_imgPath",
							ImagesPathUtil
									.getPath("COLORLUMP_RED_64"));
				}
			}
			if (orderDetail.getDishName() != null) {
				orderDetail_hm.put("list_para1",
						orderDetail.getDishName());
			}
			// A new builder is used per row so "list_para2" is always set, as an empty string when
			// the order time is null.
			builder2 = new StringBuilder();
			if (orderDetail.getOrderTime() != null) {
				String date = DateUtil.format(orderDetail.getOrderTime());
				builder2.append(date);
			}
			orderDetail_hm.put("list_para2", builder2.toString());
			getGroupList().add(orderDetail_hm);
		}
		// The model receives the rebuilt list once, after all rows are added.
		getListModel().setGroupList(getGroupList());
	}

}
