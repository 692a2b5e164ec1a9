/*
 * Pairs one order detail with a desk number string for kitchen-side operations, and both slots
 * start null.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.OrderDetail;

public class KitchenDataType extends ModuleDataType
{
	private OrderDetail orderDetail = null;
	/**
	 * Stored as a plain String rather than a Desk object, with no format check.
	 */
	private String deskNumber = null;
	
	public OrderDetail getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	public String getDeskNumber() {
		return deskNumber;
	}
	public void setDeskNumber(String deskNumber) {
		this.deskNumber = deskNumber;
	}
	
}
