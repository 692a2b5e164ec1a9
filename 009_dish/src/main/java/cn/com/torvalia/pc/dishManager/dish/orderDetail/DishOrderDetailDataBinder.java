/*
 * Turns one page of OrderDetail objects into row maps for the list, then hands the rebuilt group
 * list to the list model. Each row gets a colour block for the deleted, recovered or invalid
 * status, the sequence number cut to its last two digits, the dish name and the formatted order
 * time. Any previous rows are cleared first.
 */
package cn.com.torvalia.pc.dishManager.dish.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class DishOrderDetailDataBinder extends UIDataBinder<List<OrderDetail>>{
    
	/**
	 * 按照pojo内容进行数据绑定
	 * <li>mapping的dish进行名字绑定
	 */
	@Override
	public void bindData(List<OrderDetail> pojoList) {
		//清空之前的数据
		getGroupList().clear();
		//声明一个hashmap对象
		HashMap<String, Object> orderDetail_hm = null;
		//遍历订单明细List
		for(OrderDetail orderDetail : pojoList){
			//申请内存
			orderDetail_hm = new HashMap<String, Object>();

			// A null status or any status other than the three constants leaves the row with no
			// list_imgPath entry.
			if(orderDetail.getStatus() != null){
				/** 颜色标签符 */
				if(orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED){
					/** 表示被删除的订单明细 */
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_SILVER_64"));
				}
				else if(orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED){
					/** 表示被救回的订单明细 */
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_VIOLET_64"));
				}
				else if(orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID){
					orderDetail_hm.put("list_imgPath", ImagesPathUtil.getPath("COLORLUMP_RED_64"));
				}
			}
			
			/** 顺序号 */
			if(orderDetail.getSequenceNO()!=null){
				/** 如果大于2位, 则只取后两位 */
				Integer seq = orderDetail.getSequenceNO();
				// Only the last two digits are kept: 1234 becomes "34", while 7 stays "7" with no
				// padding.
				String str = String.valueOf(seq);
				int length = str.length();
				if(length > 2){
					str = str.substring(length - 2, length);
				}
				
				orderDetail_hm.put("list_imgText", str);
			}
			/** 菜名 */
			if(orderDetail.getDishName()!= null){
				orderDetail_hm.put("list_para1", orderDetail.getDishName());
			}
			
			/** 日期时间 */
			StringBuilder builder2 = new StringBuilder();
			if(orderDetail.getOrderTime() != null){
				//转化为字符串格式
				String date = DateUtil.format(orderDetail.getOrderTime());
				builder2.append(date);
			}
			// list_para2 is always set, to an empty string when the order time is null, whereas
			// the other keys are simply left out when their value is missing.
			orderDetail_hm.put("list_para2", builder2.toString());
			// Rows are appended in the same order as pojoList, so a row's position matches its
			// index in the cached page.
			getGroupList().add(orderDetail_hm);
		}
		//最后注入模型中
		getListModel().setGroupList(getGroupList());
	}
}
