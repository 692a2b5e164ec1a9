/*
 * Serves the waiter client's desk requests. Most handlers read the request into a WaiterDataType
 * through the module, ask the desk or layout action for data, put the result into a fresh
 * WaiterDataType and hand it back with setData2Info followed by ready2Send. The listing handlers
 * page desks by serial number, by status or by layout, and getCachedDesk fetches several pages in
 * one reply keyed by page number. updateDeskStatus toggles a desk into or out of maintenance and
 * queues update notices on three topics. The actions are fetched from SpringFactory when an
 * instance is built and shared by every handler.
 */
package cn.com.torvalia.pc.modules.response.waiter;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * 桌子信息的响应
 *
 */
public class WaiterDeskResp extends ResponseTemplate<WaiterDataType> {
	
	/**
	 * Fetched by bean name once per instance, at construction, and cast to the interface; every
	 * desk read and write in this class goes through it.
	 */
	private IDeskAction deskAction = (IDeskAction) SpringFactory
			.getBean("deskAction");
	/**
	 * Used only by getAllFloorNRoom.
	 */
	private ILayoutAction layoutAction = (ILayoutAction) SpringFactory
			.getBean("layoutAction");
	/**
	 * Reflective type of WaiterDataType, passed to getDataFromInfo so that the incoming data is
	 * read as that class.
	 */
	private Type type = new TypeToken<WaiterDataType>(){}.getType();
	/**
	 * Serializes only the outgoing notice contents in updateDeskStatus; requests are parsed
	 * through the module instead.
	 */
	private Gson gson = new Gson();
	
	public WaiterDeskResp(ModuleTemplate<WaiterDataType> module) {
		super(module);
	}

	/**
	 * 按照序列号分页获取桌子信息
	 */
	public void getPagedDeskSortedBySnForWaiter() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// Page number and page size come straight from the client and go to the action unchanged;
		// no range check happens here.
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Desk> desks = deskAction.getPagedDeskSortedBySnForWaiter(currentPageNo, pageSize);
		WaiterDataType propertyeData = new WaiterDataType();
		propertyeData.setDesks(desks);
		// The payload is set before ready2Send is called, the same order that every handler here
		// follows.
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 按照序列号分页获取桌子信息,并初始化桌子(以序列号为排序 )
	 */
	public void getPagedDeskSortedBySnWithInitStatus() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// 初始化桌子
		List<Desk> idleAndUsingDesks = deskAction.getIdleAndUsingDesk();
		// Recomputes the status of each idle or using desk before paging: a desk becomes idle when
		// isDeskCanBeIdle allows it, otherwise using. Because this loop runs before the page
		// query, the page that is returned already shows the recomputed statuses.
		for (Desk desk : idleAndUsingDesks) {
			if (deskAction.isDeskCanBeIdle(desk)) {
				desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
			} else {
				desk.setStatus(FieldConstant.DESK_STATUS_USING);
			}
			// One update per desk, written even when the status did not change.
			deskAction.updateDesk(desk);
		}
		
		List<Desk> desks = deskAction.getPagedDeskSortedBySnForWaiter(currentPageNo, pageSize);
		WaiterDataType propertyeData = new WaiterDataType();
		propertyeData.setDesks(desks);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 将缓存中的桌子返回
	 */
	
	public void getCachedDesk() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		// Maps each requested page-number string to its page of desks. For example, pageNumList
		// ["1","3"] with pageSize 10 and sort "idle" gives keys "1" and "3", holding pages 1 and 3
		// of the idle-sorted listing.
		HashMap<String, List<Desk>> cachedDesk = new HashMap<String, List<Desk>>();
		for (String pageNum : pageNumList) {
			List<Desk> list = null;
			// The sort name is compared by calling equals on currentSort itself, so a null sort
			// throws NullPointerException. An unrecognized sort leaves list null, and that page is
			// stored with a null value. A non-numeric page string throws NumberFormatException
			// from parseInt.
			if (currentSort.equals("sn")) {
				list = deskAction.getPagedDeskSortedBySnForWaiter(
						Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("idle")) {
				list = deskAction.getPagedDeskSortedByIdle(
						Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("using")) {
				list = deskAction.getPagedDeskSortedByUsing(
						Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("maintain")) {
				list = deskAction.getPagedDeskSortedByMaintain(
						Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("category")) {
				// For the category sort, the layout JSON in condition.conStr is decoded again on
				// every loop pass, once per page.
				Layout layout = (Layout) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
						.getConStr(), new TypeToken<Layout>() {
				}.getType());
				list = deskAction.getPagedDeskByLayoutForWaiter(
						layout, Integer.parseInt(pageNum), pageSize);
			} 
			cachedDesk.put(pageNum, list);
		}
		WaiterDataType propertyData = new WaiterDataType();
		propertyData.setCachedDesk(cachedDesk);
		getModule().setData2Info(propertyData);
		getModule().ready2Send();
	}
	
	public void getDeskByLayout() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		Layout layout = dataFromClient.getLayout();
		// Unlike the paged layout query, the layout comes as a field of the request rather than as
		// JSON in the condition, and all of its desks are returned without paging.
		List<Desk> desks = deskAction.getDeskByLayout(layout);
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setDesks(desks);
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}

	public void getPagedDeskByLayoutForWaiter() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// The layout arrives as a JSON string in condition.conStr and is decoded with GsonUtil, so
		// a request without a condition throws before any query runs.
		Layout layout = (Layout) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
				.getConStr(), new TypeToken<Layout>() {
		}.getType());

		List<Desk> desks = deskAction.getPagedDeskByLayoutForWaiter(layout, currentPageNo,
				pageSize);

		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setDesks(desks);
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * 按照使用中的状态分页获取桌子信息
	 */
	public void getPagedDeskSortedByUsing() {
		
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Desk> desks = deskAction.getPagedDeskSortedByUsing(currentPageNo, pageSize);
		WaiterDataType propertyeData = new WaiterDataType();
		propertyeData.setDesks(desks);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 按照空闲状态分页获取桌子信息
	 */
	public void getPagedDeskSortedByIdle() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Desk> desks = deskAction.getPagedDeskSortedByIdle(currentPageNo, pageSize);
		WaiterDataType propertyeData = new WaiterDataType();
		propertyeData.setDesks(desks);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 更新桌子状态
	 */
	public void updateDeskStatus() {
		// The reply object is created before the try block, so a mark can be set on both the
		// success path and the failure path.
		WaiterDataType dataType = new WaiterDataType();
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// A null desk leads to a NullPointerException at getStatus, which the general catch branch
		// reports as failure.
		Desk desk = dataFromClient.getDesk();
		
		try {
			int curDeskStatus = desk.getStatus();
			// Toggle rule: a desk in maintenance leaves it, becoming idle if isDeskCanBeIdle
			// allows and using otherwise; a desk in any other status goes into maintenance.
			if (curDeskStatus == FieldConstant.DESK_STATUS_MAINTAIN) { // 桌子目前为维护状态
				boolean flag = deskAction.isDeskCanBeIdle(desk);
				if (flag) {
					desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
				} else {
					desk.setStatus(FieldConstant.DESK_STATUS_USING);
				}
			} else {
				desk.setStatus(FieldConstant.DESK_STATUS_MAINTAIN);
			}
			
			// The notices below are built only after this update returns, so a failed update
			// queues none of them.
			deskAction.updateDesk(desk);
			
			// 消息推送自助点餐端
			Message selfServiceDeskMsg = new Message();
			selfServiceDeskMsg.setTopicName("selfService_desk");
			// The content carries only the update command; no desk is attached to it.
			MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
			selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServiceDeskMsg.setContent(gson.toJson(selfServiceDeskContent));
			getModule().setMessage(selfServiceDeskMsg);
			
			// 消息推送服务员端
			Message waiterDeskMsg = new Message();
			waiterDeskMsg.setTopicName("waiter_desk");
			MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
			waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterDeskJson = gson.toJson(waiterDeskContent);
			waiterDeskMsg.setContent(waiterDeskJson);
			getModule().setMessage(waiterDeskMsg);
			
			// Third notice, on the usherDesk topic, built the same way as the two above.
			Message usherDeskMsg = new Message();
			usherDeskMsg.setTopicName("usherDesk");
			MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
			usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String usherDeskJson = gson.toJson(usherDeskContent);
			usherDeskMsg.setContent(usherDeskJson);
			getModule().setMessage(usherDeskMsg);
			
			
			dataType.setMark("success");
		} catch (DataAccessException da) {
			// All three catch branches print the stack trace and mark failure in the same way.
			da.printStackTrace();
			
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			
			dataType.setMark("failure");
		}

		// Runs whether the update succeeded or failed, so once the try block is reached the client
		// gets a success or failure mark.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	
	}
	/**
	 * 按照维护状态分页获取桌子信息
	 */
	public void getPagedDeskSortedByMaintain() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		
		List<Desk> desks = deskAction.getPagedDeskSortedByMaintain(currentPageNo, pageSize);
		WaiterDataType propertyeData = new WaiterDataType();
		propertyeData.setDesks(desks);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	/**
	 * 获取所有楼层和房间的信息
	 */
	public void getAllFloorNRoom() {
		// Takes no request data; every layout from layoutAction is returned in one list.
		List<Layout> layouts = layoutAction.getAllLayout();
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setLayouts(layouts);
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
}
