/*
 * Turns a list of Order records into one map per list row, keyed by names such as "list_para1" and
 * "list_imgPath". Each row gets the three right-hand button icons and a summary line. Some
 * statuses also get a status image, and deleted orders get a second line about the deletion. Both
 * row lists are cleared first, so each call replaces the shown rows instead of appending. The
 * filled group list is then handed to the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class UncheckoutOrderDataBinder extends UIDataBinder<List<Order>> {

	@Override
	public void bindData(List<Order> pojoList) {

		// Clearing here makes the rows match only the latest pojoList; the child list is emptied
		// too, though this binder never fills it.
		this.getGroupList().clear();
		this.getChildList().clear();

		HashMap<String, Object> order_hm = null;

		// An empty pojoList leaves the list with no rows.
		for (Order order : pojoList) {
			order_hm = new HashMap<String, Object>();
			// rightBtn
			order_hm.put("list_rightBtn1", ImagesPathUtil.getPath("BTN_PEOPLE_NUM_44"));
			order_hm.put("list_rightBtn2", ImagesPathUtil.getPath("BTN_DISH_44"));
			order_hm.put("list_rightBtn3", ImagesPathUtil.getPath("BTN_PAY_44"));

			// Each part is added only when its field is non-null, and all but the amount end with
			// DELIMITER. With 4 people, 5 dishes and amount 128, the tail reads
			// "4位顾客"+DELIMITER+"5个菜式"+DELIMITER+"128元". If the amount is null, the line ends with
			// a trailing DELIMITER.
			StringBuilder para1 = new StringBuilder();
			if (order.getHandInTime() != null) {
				// 上菜时间
				para1.append(DateUtil.formatHourMinute(order.getHandInTime())
						+ DELIMITER);
			}
			if (order.getDeskNumber() != null) {
				// 桌号
				para1.append(order.getDeskNumber() + DELIMITER);
			}
			if (order.getPeople() != null) {
				// 顾客数量
				para1.append(order.getPeople() + "位顾客" + DELIMITER);
			}
			if (order.getDishNumber() != null) {
				// 菜式数量
				para1.append(order.getDishNumber() + "个菜式" + DELIMITER);
			}
			if (order.getSummaryAfterDiscount() != null) {
				// 总额
				para1.append(order.getSummaryAfterDiscount() + "元");
			}
			order_hm.put("list_para1", para1.toString());

			// With a null status, or a status other than the three below, the row has no
			// list_imgPath and no list_para2.
			if (order.getStatus() != null) {
				int status = order.getStatus();
				if (status == FieldConstant.ORDER_STATUS_DELETED) {
					// 图片 - 删除
					order_hm.put("list_imgPath",
							ImagesPathUtil.getPath("BTN_DELETE_64"));

					StringBuilder para2 = new StringBuilder();
					if (order.getDeleteTime() != null) {
						// 删除时间
						para2.append(DateUtil.formatHourMinute(order
								.getDeleteTime()) + DELIMITER);
					}
					if (order.getDeleteOperator() != null) {
						// 操作员
						para2.append(order.getDeleteOperator() + DELIMITER);
					}

					// The reason label is appended even when the reason is null, so every deleted
					// row shows it.
					para2.append("删除原因：");
					if (order.getDeleteReason() != null) {
						// 删除原因
						para2.append(order.getDeleteReason());
					}
					order_hm.put("list_para2", para2.toString());

				} else if (status == FieldConstant.ORDER_STATUS_FOUNDING) {
					// 图片 - 红
					order_hm.put("list_imgPath",
							ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				} else if (status == FieldConstant.ORDER_STATUS_ORDERING) {
					// 图片 - 紫
					order_hm.put("list_imgPath",
							ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				}
			}

			this.getGroupList().add(order_hm);
		}

		// Runs once after the loop, so the model receives the complete row list.
		this.getListModel().setGroupList(this.getGroupList());
	}
}
