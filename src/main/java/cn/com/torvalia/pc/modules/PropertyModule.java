/*
 * Dispatches property-management commands to five response helpers, each built with this module:
 * floor and layout commands to FloorResp, room commands to RoomResp, desk commands to DeskResp,
 * restaurant, database backup and restore and server restart to RestaurantResp, and kitchen
 * commands to KitchenResp. The first matching name runs one helper method and returns true; an
 * unknown name prints a stack trace and returns false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.property.DeskResp;
import cn.com.torvalia.pc.modules.response.property.FloorResp;
import cn.com.torvalia.pc.modules.response.property.KitchenResp;
import cn.com.torvalia.pc.modules.response.property.RestaurantResp;
import cn.com.torvalia.pc.modules.response.property.RoomResp;

public class PropertyModule extends ModuleTemplate<PropertyDataType>
{
	/**
	 * Each helper is created with this module as its argument when the module is constructed, so
	 * every module object has its own five helpers.
	 */
	private DeskResp deskResp = new DeskResp(this);
	private FloorResp floorResp = new FloorResp(this);
	private KitchenResp kitchenResp = new KitchenResp(this);
	private RestaurantResp restaurantResp = new RestaurantResp(this);
	private RoomResp roomResp = new RoomResp(this);
	
	@Override
	public boolean executeCommand(String command) 
	{
		// Names are compared in order with equals, so a null command throws NullPointerException
		// before any match.
		if(command.equals("getPagedFloor"))
		{
			floorResp.getPagedFloor();
			return true;
		}
		
		if(command.equals("getPagedFloorWithCount"))
		{
			floorResp.getPagedFloorWithCount();
			return true;
		}
		
		if(command.equals("getPagedFloorSortedByDeskQuantity"))
		{
			floorResp.getPagedFloorSortedByDeskQuantity();
			return true;
		}
		
		if(command.equals("getAllFloor"))
		{
			floorResp.getAllFloor();
			return true;
		}
		
		if(command.equals("getCachedFloor"))
		{
			floorResp.getCachedFloor();
			return true;
		}
		
		// Layout add, update and delete are handled by FloorResp, not by a helper of their own.
		if(command.equals("addLayout"))
		{
			floorResp.addLayout();
			return true;
		}
		
		if(command.equals("updateLayout"))
		{
			floorResp.updateLayout();
			return true;
		}
		
		if(command.equals("deleteLayout"))
		{
			floorResp.deleteLayout();
			return true;
		}
		
		// Room queries: paged, paged with count, cached, and paged sorted by sn or by desk
		// quantity.
		if(command.equals("getPagedRoom"))
		{
			roomResp.getPagedRoom();
			return true;
		}
		
		if(command.equals("getPagedRoomWithCount"))
		{
			roomResp.getPagedRoomWithCount();
			return true;
		}
		
		if(command.equals("getCachedRoom"))
		{
			roomResp.getCachedRoom();
			return true;
		}
		
		if(command.equals("getPagedRoomSortedBySn"))
		{
			roomResp.getPagedRoomSortedBySn();
			return true;
		}
		
		if(command.equals("getPagedRoomSortedByDeskQuantity"))
		{
			roomResp.getPagedRoomSortedByDeskQuantity();
			return true;
		}
		
		// Desk commands cover paged queries with three sort orders plus add, update, delete,
		// lookup by layout and the cached list.
		if(command.equals("getPagedDesk"))
		{
			deskResp.getPagedDesk();
			return true;
		}
		
		if(command.equals("getPagedDeskSortedBySn"))
		{
			deskResp.getPagedDeskSortedBySn();
			return true;
		}
		
		if(command.equals("getPagedDeskSortedByAvailable"))
		{
			deskResp.getPagedDeskSortedByAvailable();
			return true;
		}
		
		if(command.equals("getPagedDeskSortedByUnavailable"))
		{
			deskResp.getPagedDeskSortedByUnavailable();
			return true;
		}
		
		// Although named for floors and rooms, this command is served by DeskResp.
		if(command.equals("getAllFloorNRoom"))
		{
			deskResp.getAllFloorNRoom();
			return true;
		}
		
		if(command.equals("addDesk"))
		{
			deskResp.addDesk();
			return true;
		}
		
		if(command.equals("updateDesk"))
		{
			deskResp.updateDesk();
			return true;
		}
		
		if(command.equals("deleteDesk"))
		{
			deskResp.deleteDesk();
			return true;
		}
		
		if(command.equals("getDeskByLayout"))
		{
			deskResp.getDeskByLayout();
			return true;
		}
		
		if(command.equals("getCachedDesk"))
		{
			deskResp.getCachedDesk();
			return true;
		}

		// Database backup, restore and server restart share RestaurantResp with the restaurant
		// queries.
		if(command.equals("getAllRestaurant"))
		{
			restaurantResp.getAllRestaurant();
			return true;
		}
		
		if(command.equals("updateRestaurant"))
		{
			restaurantResp.updateRestaurant();
			return true;
		}
		
		if(command.equals("backupDatabase"))
		{
			restaurantResp.backupDatabase();
			return true;
		}
		
		if(command.equals("restoreDatabase"))
		{
			restaurantResp.restoreDatabase();
			return true;
		}
		
		if(command.equals("getCachedRestaurant"))
		{
			restaurantResp.getCachedRestaurant();
			return true;
		}
		
		if(command.equals("restartServer"))
		{
			restaurantResp.restartServer();
			return true;
		}
		
		// Kitchen commands: add, update, delete, paged, cached and paged sorted by sn.
		if(command.equals("addKitchen"))
		{
			kitchenResp.addKitchen();
			return true;
		}
		
		if(command.equals("updateKitchen"))
		{
			kitchenResp.updateKitchen();
			return true;
		}
		
		if(command.equals("deleteKitchen"))
		{
			kitchenResp.deleteKitchen();
			return true;
		}
		
		if(command.equals("getPagedKitchen"))
		{
			kitchenResp.getPagedKitchen();
			return true;
		}
		
		if(command.equals("getCachedKitchen"))
		{
			kitchenResp.getCachedKitchen();
			return true;
		}
		
		if(command.equals("getPagedKitchenSortedBySn"))
		{
			kitchenResp.getPagedKitchenSortedBySn();
			return true;
		}
		
		// An unknown command is reported by throwing and catching an exception only to print its
		// stack trace, then false is returned.
		try {
			throw new Exception("没有找到" + command +"这个方法！！");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
