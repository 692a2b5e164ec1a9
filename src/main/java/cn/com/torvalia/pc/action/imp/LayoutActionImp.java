/*
 * Floors and rooms share the Layout type here, and every method passes its arguments straight to
 * an ILayoutManager and returns its result unchanged. Callers pick floors or rooms by method, such
 * as getAllFloor and getPagedFloor versus getAllRoom and getPagedRoom, while add, update and
 * delete take either kind. The manager must be set through setLayoutManager before use. The field
 * is declared after its accessors but stays null until then.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.service.ILayoutManager;

import java.util.List;

public class LayoutActionImp implements ILayoutAction {
	public ILayoutManager getLayoutManager() {
		return layoutManager;
	}

	public void setLayoutManager(ILayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	private ILayoutManager layoutManager;

	@Override
	public void addLayout(Layout layout) {
		this.layoutManager.addLayout(layout);
	}

	@Override
	public List<Layout> getAllFloor() {
		return this.layoutManager.getAllFloor();
	}
	@Override
	public List<Layout> getAllLayout() {
		return this.layoutManager.getAllLayout();
	}
	@Override
	public List<Layout> getAllRoom() {
		return this.layoutManager.getAllRoom();
	}
	@Override
	public List<Layout> getPagedFloor(int pageNo, int pageSize) {
		return this.layoutManager.getPagedFloor(pageNo, pageSize);
	}
	@Override
	public List<Layout> getPagedRoom(int pageNo, int pageSize) {
		return this.layoutManager.getPagedRoom(pageNo, pageSize);
	}
	@Override
	public void updateLayout(Layout layout) {
		this.layoutManager.updateLayout(layout);
	}
	@Override
	public void deleteLayout(Layout layout) {
		this.layoutManager.deleteLayout(layout);
	}
	/**
	 * Takes the old and new floor values as plain strings rather than Layout objects, and forwards
	 * them to the manager in that order.
	 */
	@Override
	public void updateFloorOfRoom(String oldFloor, String newFloor) {
		this.layoutManager.updateFloorOfRoom(oldFloor, newFloor);
	}
	@Override
	public Layout getFloorByNum(String floor) {
		return this.layoutManager.getFloorByNum(floor);
	}
	/**
	 * Usage checks take a whole Layout record, while ifFloorExist and ifRoomExist below take only
	 * a string value; callers need the record for one and just the number for the other.
	 */
	@Override
	public boolean ifFloorUsed(Layout floor) {
		return this.layoutManager.ifFloorUsed(floor);
	}
	@Override
	public boolean ifRoomUsed(Layout room) {
		return this.layoutManager.ifRoomUsed(room);
	}
	/**
	 * Returns a list rather than one Layout, unlike getFloorByNum, so several matches can come
	 * back for one value.
	 */
	@Override
	public List<Layout> getRoomByNum(String floor) {
		return this.layoutManager.getRoomByNum(floor);
	}
	@Override
	public boolean ifFloorExist(String floor) {
		return this.layoutManager.ifFloorExist(floor);
	}
	@Override
	public boolean ifRoomExist(String room) {
		return this.layoutManager.ifRoomExist(room);
	}
	@Override
	public List<Layout> getPagedRoomSortedBySn(int pageNo, int pageSize) {
		return this.layoutManager.getPagedRoomSortedBySn(pageNo, pageSize);
	}
	@Override
	public List<Layout> getPagedRoomSortedByDeskQuantity(int pageNo, int pageSize) {
		return this.layoutManager.getPagedRoomSortedByDeskQuantity(pageNo, pageSize);
	}
	@Override
	public List<Layout> getPagedFloorSortedByDeskQuantity(int pageNo,
			int pageSize) {
		return this.layoutManager.getPagedFloorSortedByDeskQuantity(pageNo,pageSize);
	}
	@Override
	public Layout getLayoutByID(String layoutID) {
		return this.layoutManager.getLayoutByID(layoutID);
	}
	/**
	 * The three quantity methods return a primitive int that the manager works out; nothing is
	 * summed or counted in this class.
	 */
	@Override
	public int getRoomQuantityOfFloor(Layout floor) {
		return this.layoutManager.getRoomQuantityOfFloor(floor);
	}
	@Override
	public int getDeskQuantityOfFloor(Layout floor) {
		return this.layoutManager.getDeskQuantityOfFloor(floor);
	}
	@Override
	public int getDeskQuantityOfRoom(Layout room) {
		return this.layoutManager.getDeskQuantityOfRoom(room);
	}

}
