/*
 * Declares layout operations in which one Layout type stands for both floors and rooms, since
 * floor and room queries both return Layout. Floors are looked up by a String number, and the
 * three count methods take a Layout and return int.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Layout;

import java.util.List;

public interface ILayoutAction {

	public void addLayout(Layout layout);
	public void updateLayout(Layout layout);
	public void deleteLayout(Layout layout);

	public List<Layout> getAllFloor();
	/**
	 * Takes the same String floor argument as getRoomByNum, but returns one Layout where
	 * getRoomByNum returns a list.
	 */
	public Layout getFloorByNum(String floor);
	public List<Layout> getRoomByNum(String floor);
	public boolean ifFloorUsed(Layout layout);
	public boolean ifRoomUsed(Layout layout);
	public List<Layout> getAllRoom();
	/**
	 * Takes two String floor values, before and after, rather than a Layout.
	 */
	public void updateFloorOfRoom(String floorBefore,String floorAfter);
	public List<Layout> getAllLayout();

	public List<Layout> getPagedFloor(int pageNum,int pageSize);

	public List<Layout> getPagedFloorSortedByDeskQuantity(int pageNum,int pageSize);

	public List<Layout> getPagedRoom(int pageNum,int pageSize);

	public List<Layout> getPagedRoomSortedBySn(int pageNum,int pageSize);

	public List<Layout> getPagedRoomSortedByDeskQuantity(int pageNum,int pageSize);

	public boolean ifFloorExist(String floor);
	public boolean ifRoomExist(String room);
	public Layout getLayoutByID(String id);
	public int getRoomQuantityOfFloor(Layout layout);
	public int getDeskQuantityOfFloor(Layout layout);
	public int getDeskQuantityOfRoom(Layout layout);
}
