/*
 * Returns room layouts to the client in pages. Each method reads the paging fields from the
 * request, queries the layout action taken from Spring, and replies with setData2Info followed by
 * ready2Send. Some paths pass the page through Counter.count4Room before replying.
 * getPagedRoomWithCount first recounts the desks of every room and writes them back, then answers
 * as getPagedRoom does.
 */
package cn.com.torvalia.pc.modules.response.property;

import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class RoomResp extends ResponseTemplate<PropertyDataType>{
	private Logger log=LoggerUtil.getLogger(RoomResp.class);
	private ILayoutAction layoutAction=(ILayoutAction)SpringFactory.getBean("layoutAction");
	private Type type=(new TypeToken<PropertyDataType>() {}).getType();//本次请求的信息中携带对应的泛型类
	public RoomResp(ModuleTemplate<PropertyDataType> module){
		super(module);
	}

	public void getPagedRoom() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		List<Layout> rooms=layoutAction.getPagedRoom(currentPageNo, pageSize);
		Counter.count4Room(rooms);
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setLayouts(rooms);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	public void getPagedRoomWithCount() {
		// All rooms are recounted, not just the requested page. A count that differs from the
		// stored one, or a missing stored count, updates deskQuantity and sets sync to "N"; e.g.
		// stored 4 and counted 6 gives 6 and "N".
		List<Layout> rooms=layoutAction.getAllRoom();
		for(Layout room:rooms){
			int deskQuantity=layoutAction.getDeskQuantityOfRoom(room);
			if(room.getDeskQuantity() != null){
				// deskQuantity is an int, so the stored Integer is unboxed and compared by value.
				if(room.getDeskQuantity() != deskQuantity){
					room.setDeskQuantity(deskQuantity);
					room.setSync("N");
				}
			}else{
				room.setDeskQuantity(deskQuantity);
				room.setSync("N");
			}
			// updateLayout runs for every room, whether or not it changed.
			layoutAction.updateLayout(room);
		}
		// The reply is then built by getPagedRoom from the same request data.
		getPagedRoom();
	}
	public void getPagedRoomSortedByDeskQuantity() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		List<Layout> rooms=layoutAction.getPagedRoomSortedByDeskQuantity(currentPageNo, pageSize);
		Counter.count4Room(rooms);
		// The page is queried again after count4Room, so the reply holds the rows of this second
		// query rather than the list passed to count4Room.
		rooms=layoutAction.getPagedRoomSortedByDeskQuantity(currentPageNo, pageSize);
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setLayouts(rooms);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	public void getPagedRoomSortedBySn() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		int currentPageNo=dataFromClient.getCurrentPageNo();
		int pageSize=dataFromClient.getPageSize();
		List<Layout> layouts=layoutAction.getPagedRoomSortedBySn(currentPageNo, pageSize);
		PropertyDataType propertyeData=new PropertyDataType();
		propertyeData.setLayouts(layouts);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}
	
	public void getCachedRoom() {
		PropertyDataType dataFromClient=getModule().getDataFromInfo(type);
		List<String> pageNumList=dataFromClient.getPageNumList();
		int pageSize=dataFromClient.getPageSize();
		String currentSort=dataFromClient.getCurrentSort();
		HashMap<String, List<Layout>> cachedRoom=new HashMap<String, List<Layout>>();
		for (String pageNum : pageNumList) {
			List<Layout> list=null;
			// Here "sn" maps to getPagedRoom and "deskQuantity" to the desk-sorted query. Any
			// other sort stores null for that page, and each page string has to parse as an
			// integer.
			if(currentSort.equals("sn")){
				list=layoutAction.getPagedRoom(Integer.parseInt(pageNum), pageSize);
			}else if(currentSort.equals("deskQuantity")){
				list=layoutAction.getPagedRoomSortedByDeskQuantity(Integer.parseInt(pageNum), pageSize);
			}
			cachedRoom.put(pageNum, list);
		}
		PropertyDataType propertyData = new PropertyDataType();
		propertyData.setCachedRoom(cachedRoom);
		getModule().setData2Info(propertyData);
		getModule().ready2Send();
	}
}
