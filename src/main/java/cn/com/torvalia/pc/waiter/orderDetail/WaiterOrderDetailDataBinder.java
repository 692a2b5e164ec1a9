/*
 * Turns one page of OrderDetail records into maps keyed by grid slot names and hands the rebuilt
 * group list to the list model. Each map holds an image, a coloured corner dot chosen by status,
 * the dish name, and a quantity-and-price line.
 */
package cn.com.torvalia.pc.waiter.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.ui.dataProcess.UIDataBinder;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.util.HashMap;
import java.util.List;

public class WaiterOrderDetailDataBinder extends UIDataBinder<List<OrderDetail>> 
{
 
	@Override
	public void bindData(List<OrderDetail> pojoList) 
	{
		//清空集合内容
		this.getGroupList().clear();
			    
		HashMap<String,Object> orderDetail_hm = null;
		// One map per detail, in list order, so a grid index matches the index in the cached page.
		for(OrderDetail orderDetail:pojoList)
		{
			orderDetail_hm = new HashMap<String,Object>();
			
			//设置图片
			this.bindStaticImage(orderDetail, orderDetail_hm, "grid_imgPath");
			
			// A null status or one matching none of the three constants leaves out the corner key,
			// so no dot is set.
			if(orderDetail.getStatus()!=null){		
				if(orderDetail.getStatus().intValue()==FieldConstant.ORDERDETAIL_STATUS_PLACE.intValue()){
					orderDetail_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("COLORPOINT_BLUE_32"));
				}else if(orderDetail.getStatus().intValue()==FieldConstant.ORDERDETAIL_STATUS_GET.intValue()){
					orderDetail_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("COLORPOINT_RED_32"));
				}else if(orderDetail.getStatus().intValue()==FieldConstant.ORDERDETAIL_STATUS_FINISH.intValue()){
					orderDetail_hm.put("grid_right_corner_path", ImagesPathUtil.getPath("COLORPOINT_GREEN_32"));
				}
			}
			
			StringBuilder para1 = new StringBuilder();
			
			//lable1 订单明细信息----->菜品名称
			String dishName = orderDetail.getDishName();
			if(dishName!=null)
				para1.append(dishName);
			orderDetail_hm.put("grid_para1", para1.toString());
			
			StringBuilder para2 = new StringBuilder();
	
			//lable2 订单明细信息----->数量+单位/折后价
			Integer number = orderDetail.getNumber();
			// Unit and price only follow a present number, e.g. number 2, unit "bowl", price
			// printing as 18.5 gives "2bowl/18.5元"; with no number the line is empty.
			if(number!=null){
				para2.append(number);
				String unitName = orderDetail.getUnitName();
				if(unitName!=null)
					para2.append(unitName);
				if(orderDetail.getPriceAfterDiscount()!=null)
					para2.append("/").append(orderDetail.getPriceAfterDiscount()+"元");
			}
			orderDetail_hm.put("grid_para2", para2.toString());	
			
			this.getGroupList().add(orderDetail_hm);
		}

		//同步modle数据
		this.getListModel().setGroupList(this.getGroupList());
		
		this.handleNotExistImgs();
	}

}
