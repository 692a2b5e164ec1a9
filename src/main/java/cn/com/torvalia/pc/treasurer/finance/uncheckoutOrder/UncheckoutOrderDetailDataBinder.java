/*
 * Maps each OrderDetail into a grid cell map. Each cell gets a static image, a delete corner badge
 * for three statuses, a name line and a quantity/unit/price line. Only the group list is cleared
 * before binding. After the loop, the model gets the list and handleNotExistImgs runs over the
 * rows just bound.
 */
package cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class UncheckoutOrderDetailDataBinder extends UIDataBinder<List<OrderDetail>>{

	@Override
	public void bindData(List<OrderDetail> pojoList) {
		this.getGroupList().clear();

		HashMap<String, Object> orderDetail_hm = null;
		for (OrderDetail orderDetail : pojoList) {
			orderDetail_hm = new HashMap<String, Object>();
			// 图片
			bindStaticImage(orderDetail, orderDetail_hm, "grid_imgPath");

			if (orderDetail.getStatus() != null) {
				int status = orderDetail.getStatus();
				// Deleted, recovered and invalid lines all get the same delete corner icon.
				if (status == FieldConstant.ORDERDETAIL_STATUS_DELETED
						|| status == FieldConstant.ORDERDETAIL_STATUS_RECOVERED
						|| status == FieldConstant.ORDERDETAIL_STATUS_INVALID
								){
					// 角标
					orderDetail_hm.put("grid_right_corner_path",
							ImagesPathUtil.getPath("BTN_DELETE_32"));
				}
			}

			// 文字一
			StringBuilder para1 = new StringBuilder();
			if (orderDetail.getDishName() != null) {
				// 菜品名称
				para1.append(orderDetail.getDishName());
			}
			orderDetail_hm.put("grid_para1", para1.toString());

			// 文字二
			StringBuilder para2 = new StringBuilder();
			// For number 2, unit "份" and price 18, the result is "2份/18元". With no unit it is
			// "2/18元", and with no price it is "2份/". With neither it is just "2". A null number
			// gives an empty line even when a price exists.
			Integer number = orderDetail.getNumber();
			if (number != null) {
				// 数量
				para2.append(number);
				String unitName = orderDetail.getUnitName();
				if(unitName != null) {
					para2.append(unitName + "/");
				} else if (orderDetail.getPriceAfterDiscount() != null) {
					para2.append("/");
				}
				if (orderDetail.getPriceAfterDiscount() != null) {
					// 单价
					para2.append(orderDetail.getPriceAfterDiscount() + "元");
				}
			}
			orderDetail_hm.put("grid_para2", para2.toString());

			this.getGroupList().add(orderDetail_hm);
		}
		this.getListModel().setGroupList(this.getGroupList());
		// Called after every row, including its grid_imgPath, is in the model.
		handleNotExistImgs();
	}
}
