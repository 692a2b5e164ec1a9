/*
 * Answers a finance screen's request for one order's payment records, one page at a time. The
 * handler reads the page number, the page size and a JSON-encoded order from the request, and asks
 * the pay-record action for that page. It then reloads the order by its ID and returns the order
 * and the page together in one FinanceDataType reply.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description: 与订单相关的付款纪录<br>
 */
public class OrderPayRecordResp extends ResponseTemplate<FinanceDataType> {
	
	/**
	 * Both actions are looked up by bean name in the Spring context when each instance is built.
	 */
	private IPayRecordAction payRecordAction=(IPayRecordAction) SpringFactory.getBean("payRecordAction");
	private IOrderAction orderAction=(IOrderAction) SpringFactory.getBean("orderAction");
	private Type type=new TypeToken<FinanceDataType>(){}.getType();
	
	public OrderPayRecordResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	/**获取订单分页付款纪录，用于OrderDetailForFinance界面
	 */
	public void getPagedPayRecordByOrderForFinance() {
		FinanceDataType dataType = getModule().getDataFromInfo(type);
		int pageNo = dataType.getCurrentPageNo();
		int pageSize = dataType.getPageSize();
		// The order decoded here is exactly what the client sent, and the page query below runs
		// with it as it is.
		Order order	= GsonUtil.getObjectFromGson(dataType.getCondition().getConStr(),new TypeToken<Order>(){}.getType()); 
		List<PayRecord> payRecords = payRecordAction.getPagedPayRecordByOrderForFinance(order, pageNo, pageSize);
		FinanceDataType dishData = new FinanceDataType();
		dishData.setPayRecords(payRecords);
		// The stored order, looked up by the ID of the decoded one, replaces the client's copy, so
		// the reply carries stored order data and not the request's.
		order=orderAction.getOrderByID(order.getOrderID());
		dishData.setOrder(order);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
}
