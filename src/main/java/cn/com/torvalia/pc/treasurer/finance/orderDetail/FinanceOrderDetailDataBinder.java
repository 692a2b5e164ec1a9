/*
 * Turns a list of OrderDetail records into one HashMap per grid row. Each map holds an icon, a
 * delete corner mark for certain statuses, and two text lines. The binder clears and refills the
 * shared group list, then pushes it into the list model.
 */
package cn.com.torvalia.pc.treasurer.finance.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 订单明细列表的数据绑定器
 * 
 * 
 */
public class FinanceOrderDetailDataBinder extends UIDataBinder<List<OrderDetail>> {

	@Override
	public void bindData(List<OrderDetail> pojoList) {

		// Clearing first stops rows from a previous page or order from staying in the list.
		// pojoList itself must not be null.
		getGroupList().clear();

		HashMap<String, Object> orderDetail_hm = null;

		for (OrderDetail orderDetail : pojoList) {

			orderDetail_hm = new HashMap<String, Object>();

			// 绑定图标
			bindStaticImage(orderDetail, orderDetail_hm, "grid_imgPath");

			// 绑定删除标识和文字信息
			if (orderDetail.getStatus() != null) {

				int status = orderDetail.getStatus();
				// Deleted, recovered and invalid items all get the same delete icon in the corner.
				// Other statuses, or a null status, get no corner key.
				if (status == FieldConstant.ORDERDETAIL_STATUS_DELETED || status == FieldConstant.ORDERDETAIL_STATUS_RECOVERED
						|| status == FieldConstant.ORDERDETAIL_STATUS_INVALID) {
					orderDetail_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("BTN_DELETE_32"));
				}

			}

			StringBuilder builder = new StringBuilder();

			// A null dish name leaves grid_para1 as an empty string.
			if (orderDetail.getDishName() != null) {
				builder.append(orderDetail.getDishName());
			}

			orderDetail_hm.put("grid_para1", builder.toString());

			builder = new StringBuilder();

			// Line two is built only when a quantity exists. For number 2: with unit "份" and price
			// 18 it reads "2份/18元"; with no unit it reads "2/18元"; with a unit but no price it
			// reads "2份/"; with neither it reads "2".
			Integer number = orderDetail.getNumber();
			if (number != null) {

				builder.append(number);
				
				String unitName = orderDetail.getUnitName();
				
				if (unitName != null) {
					builder.append(unitName + "/");
				} else if (orderDetail.getPriceAfterDiscount() != null) {
					builder.append("/");
				}
								
				if(orderDetail.getPriceAfterDiscount() != null){
					builder.append(orderDetail.getPriceAfterDiscount() + "元");
				}

			}

			orderDetail_hm.put("grid_para2", builder.toString());

			getGroupList().add(orderDetail_hm);

		}

		// The model receives the group list only after every row is built.
		getListModel().setGroupList(getGroupList());

		// 处理不存在的图片
		handleNotExistImgs();

	}

}
