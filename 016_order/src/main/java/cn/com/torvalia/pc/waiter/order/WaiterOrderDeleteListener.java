/*
 * Handles the Yes button of the delete confirmation. It writes the remark typed in the dialog onto
 * the order as its delete reason. It then sends the prepared data type through the owner's data
 * loader as "deleteOrder" with code 4, using the confirmation dialog and its getRpb() result.
 */
package cn.com.torvalia.pc.waiter.order;

import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 删除该订单
 *
 */
class WaiterOrderDeleteListener extends MouseAdapter {
	final WaiterOrder owner;
	private final Order order;
	private final ConfirmDialog dialog;
	private final WaiterDataType dataType;

	WaiterOrderDeleteListener(WaiterOrder owner, Order order, ConfirmDialog dialog, WaiterDataType type) {
		this.owner = owner;
		this.order = order;
		this.dialog = dialog;
		this.dataType = type;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The reason is read at click time, after the user has typed it, and is set before the
		// request is sent.
		order.setDeleteReason(dialog.getRemark());			
		owner.dataLoader.handleOrder("deleteOrder", 4, dataType, dialog, dialog.getRpb());
	}
}
