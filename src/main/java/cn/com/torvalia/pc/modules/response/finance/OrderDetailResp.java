/*
 * Answers a finance client's request for one page of an order's detail lines. The order arrives as
 * JSON inside the payload's conStr and is parsed with GsonUtil. The page is fetched through the
 * Spring-supplied action and passed to Counter.count4OrderDetail. It is then sent back, together
 * with the count beans Counter builds for the whole order, through setData2Info followed by
 * ready2Send.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class OrderDetailResp extends ResponseTemplate<FinanceDataType>{
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory
			.getBean("orderDetailAction");
	private Type type = new TypeToken<FinanceDataType>() {
	}.getType();
	
	public OrderDetailResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	public void getPagedOrderDetailByOrderForFinance() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());
		List<OrderDetail> orderList = orderDetailAction
				.getPagedOrderDetailByOrderForFinance(order,
						currentPageNo, pageSize);
		// Called on the page list before the list is placed in the reply; countBeans below is
		// computed from the order, not from this page.
		Counter.count4OrderDetail(orderList);
		FinanceDataType waiterData = new FinanceDataType();
		waiterData.setOrderDetails(orderList);
		waiterData.setCountBeans(Counter.countOrderDetailNumber4Order(order));
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
}
