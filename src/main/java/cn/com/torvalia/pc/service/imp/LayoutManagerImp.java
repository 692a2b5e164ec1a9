/*
 * Serves floor and room records stored as Layout rows, telling them apart by the LayoutType column
 * and reading them through ILayoutDao with HQL strings built in each method. The paged floor and
 * room lists are filled in place by helpers that run one Image query per row and attach only
 * images whose size is "M". Usage checks and desk counts reach IDeskDao through the layout's ID,
 * while a room is tied to a floor only through matching Floor text. All three DAOs come in through
 * setters and must be set before any method that uses them runs.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDeskDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.ILayoutDao;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.service.ILayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LayoutManagerImp implements ILayoutManager{
	private ILayoutDao layoutDao;
	private IDeskDao deskDao;
	private IImageDao imageDao;

	public ILayoutDao getLayoutDao() {
		return layoutDao;
	}

	public void setLayoutDao(ILayoutDao layoutDao) {
		this.layoutDao = layoutDao;
	}

	public IDeskDao getDeskDao() {
		return deskDao;
	}

	public void setDeskDao(IDeskDao deskDao) {
		this.deskDao = deskDao;
	}

	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}

	@Override
	public void addLayout(Layout layout) {
		this.layoutDao.save(layout);
	}

	@Override
	public List<Layout> getAllFloor() {
		List<Layout> layoutList = null;
		String  hql = "from Layout where LayoutType = 1 order by LayoutSN";
		layoutList = this.layoutDao.query(hql);
		
		return layoutList;
	}

	/***
	 * 读取全部的区域信息
	 */
	@Override
	public List<Layout> getAllLayout() {
		List<Layout> layoutList = null;
		String  hql = "from Layout order by LayoutSN";
		layoutList = this.layoutDao.query(hql);
		return layoutList;
		
	}

	/***
	 * 读取全部的包间
	 */
	@Override
	public List<Layout> getAllRoom() {
		List<Layout> layoutList = null;
		String  hql = "from Layout where LayoutType = 2 order by LayoutSN";
		layoutList = this.layoutDao.query(hql);
		return layoutList;
		
	}

	@Override
	public List<Layout> getPagedFloor(int pageNo, int pageSize) {
		// Same filter and order as getAllFloor, but only the requested page is loaded, and images
		// are attached before returning so callers get each floor's "M" images without another
		// call.
		String hql = "from Layout where LayoutType = 1 order by LayoutSN";
		List<Layout> floors =this.layoutDao.query(hql, pageNo, pageSize);
		
		this.getFloorWithImage(floors);
		
		return floors;
	}

	@Override
	public List<Layout> getPagedRoom(int pageNo, int pageSize) {
		String hql = "from Layout where LayoutType = 2 order by LayoutSN";
		
		List<Layout> rooms =this.layoutDao.query(hql, pageNo, pageSize);
		this.getRoomWithImage(rooms);

		return rooms;
	}
	//获取包间的图片信息
	private void getRoomWithImage(List<Layout> rooms) {
		// One Image query per room, matched by FKID to the room's LayoutID and ordered by ImageSN,
		// so a page of 10 rooms costs 10 extra queries.
		for ( Layout room   :  rooms){
			 List<Image> images = imageDao
					.query("from Image where type = "
							+ FieldConstant.IMAGE_TYPE_ROOM
							+ " and FKID = '" + room.getLayoutID()
							+ "' order by ImageSN");
			 List<Image> mediumImgs = new ArrayList<Image>();
			 // Filtering happens in memory after the query, so ImageSN order is kept among the "M"
			 // images, and a room with none gets an empty list rather than null.
			 for ( Image img   :   images  ){
				 if ( img.getSize().equals("M")){
					 mediumImgs.add(img);
				 }
			 }
			 room.setImages(mediumImgs);
		}

	}
	
	//获取楼层的图片信息
	private void getFloorWithImage(List<Layout> floors) {
		// Same steps as getRoomWithImage, but with the floor image type in the query.
		for ( Layout floor   :  floors){
			 List<Image> images = imageDao
					.query("from Image where type = "
							+ FieldConstant.IMAGE_TYPE_FLOOR
							+ " and FKID = '" + floor.getLayoutID()
							+ "' order by ImageSN");
			 List<Image> mediumImgs = new ArrayList<Image>();
			 for ( Image img   :   images  ){
				 if ( img.getSize().equals("M")){
					 mediumImgs.add(img);
				 }
			 }
			 floor.setImages(mediumImgs);
		}

	}

	@Override
	public void updateLayout(Layout layout) {
		this.layoutDao.update(layout);
		
	}

	@Override
	public void deleteLayout(Layout layout) {
		this.layoutDao.delete(layout);
	}

	@Override
	public void updateFloorOfRoom(String oldFloor, String newFloor) {
		// Loads every room instead of querying by Floor, then saves each matching room one at a
		// time and leaves the others untouched. Rooms point at a floor only by its Floor text, so
		// changing a floor's number without this leaves its rooms on the old number.
		List<Layout> rooms = this.getAllRoom();
		for (Layout room : rooms) {
			if (room.getFloor().equals(oldFloor)) {
				room.setFloor(newFloor);
				this.updateLayout(room);
			}
		}
		
	}

	@Override
	public Layout getFloorByNum(String floorNum) {
		// Returns a floor only when exactly one LayoutType = 1 row has this Floor value; with no
		// match, or when two floors share the number, the result is null.
		List<Layout> list = this.layoutDao.query("from Layout where LayoutType = 1 and Floor = '" + escapeHqlLiteral(floorNum) + "'");
		if (list.size() == 1) {
			return list.get(0);
		}else {
			return null;
		}
		
	}

	@Override
	public boolean ifFloorUsed(Layout floor) {
	
		// A floor counts as used if any room names it in Floor. The desk query, matched on the
		// floor's own LayoutID, runs only when no room is found.
		List<Layout> roomList = this.layoutDao
				.query("from Layout where LayoutType = 2 and Floor = '"
						+ escapeHqlLiteral(floor.getFloor()) + "'");
		if (roomList.size() == 0) {
			List<Desk> deskList = this.deskDao
					.query("from Desk where LayoutID = '"
							+ floor.getLayoutID() + "'");
			if (deskList.size() == 0) {
				return false;
			} else {
				return true;
			}
		}else {
			return true;
		}

	}

	@Override
	public boolean ifRoomUsed(Layout room) {
		// True when at least one Desk row carries this room's LayoutID.
		List<Desk> deskList = this.deskDao.query("from Desk where LayoutID = '" + room.getLayoutID() + "'");
		if (deskList.size() == 0) {
				return false;
		}else {
			return true;
		}
	}

	@Override
	public List<Layout> getRoomByNum(String floorNum) {
		List<Layout> list = this.layoutDao.query("from Layout where LayoutType = 2 and Floor = '" + escapeHqlLiteral(floorNum) + "'");
		return list;
	}

	@Override
	public boolean ifFloorExist(String floor) {
		// Unlike getFloorByNum, any number of matches counts, so duplicate floor numbers still
		// give true.
		List<Layout> list = this.layoutDao.query("from Layout where LayoutType = 1 and Floor = '" + escapeHqlLiteral(floor) + "'");
		if (list.size() != 0) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean ifRoomExist(String roomName) {
		// Rooms are checked by Name here, not by Floor as in the other room queries of this class.
		List<Layout> list = this.layoutDao.query("from Layout where LayoutType = 2 and Name = '" + escapeHqlLiteral(roomName) + "'");
		if (list.size() != 0) {
			return true;
		}else {
			return false;
		}
	}

	//转义HQL字符串字面量中的单引号
	private static String escapeHqlLiteral(String value) {
		// Doubles each single quote so the value stays one HQL string literal, e.g. 2'A becomes
		// 2''A; null is returned as is.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public List<Layout> getPagedRoomSortedBySn(int pageNo, int pageSize) {
		List<Layout> layoutList = null;
		// Unlike getPagedRoom, returns the rooms without loading their images.
		String hql = "from Layout where LayoutType = 2 order by LayoutSN";
		layoutList = this.layoutDao.query(hql, pageNo, pageSize);
		return layoutList;
	}

	@Override
	public List<Layout> getPagedRoomSortedByDeskQuantity(int pageNo,
			int pageSize) {
		List<Layout> layoutList = null;
		String hql = "from Layout where LayoutType = 2 order by DeskQuantity";
		layoutList = this.layoutDao.query(hql, pageNo, pageSize);
		return layoutList;
	}

	@Override
	public List<Layout> getPagedFloorSortedByDeskQuantity(int pageNo,
			int pageSize) {
		// Uses FieldConstant.LAYOUT_TYPE_FLOOR instead of a literal type and attaches images as
		// getPagedFloor does, but sorts by the DeskQuantity column.
		List<Layout> layoutList = this.layoutDao.query("from Layout where LayoutType = " + FieldConstant.LAYOUT_TYPE_FLOOR + " order by DeskQuantity", pageNo, pageSize);
		this.getFloorWithImage(layoutList);
		return layoutList;
	}

	@Override
	public Layout getLayoutByID(String id) {
		return this.layoutDao.getById(id);
	}

	@Override
	public int getRoomQuantityOfFloor(Layout floor) {
		// Counts rooms by loading them all and taking the size of the list.
		List<Layout> rooms = this.layoutDao.query("from Layout where  LayoutType = " + FieldConstant.LAYOUT_TYPE_ROOM + " and Floor = '" + escapeHqlLiteral(floor.getFloor()) + "'");
		return rooms.size();
	}

	@Override
	public int getDeskQuantityOfFloor(Layout floor) {
		// Total = desks in every room whose Floor matches plus desks placed directly on the
		// floor's LayoutID. For example, rooms with 3 and 2 desks and 4 desks on the floor give 9.
		// This takes one desk query per room plus one for the floor.
		List<Layout> rooms = this.layoutDao.query("from Layout where  LayoutType = " + FieldConstant.LAYOUT_TYPE_ROOM + " and Floor = '" + escapeHqlLiteral(floor.getFloor()) + "'");
		int deskQuantityOfRoom = 0;
		List<Desk> desksOfRoom = null;
		for (Layout room : rooms) {
			desksOfRoom = this.deskDao.query("from Desk where LayoutID = '" + room.getLayoutID() + "'");
			deskQuantityOfRoom += desksOfRoom.size();
		}
		List<Desk> desksOfFloor = this.deskDao.query("from Desk where LayoutID = '" + floor.getLayoutID() + "'");
		int deskQuantityOfFloor = desksOfFloor.size() + deskQuantityOfRoom;
		return deskQuantityOfFloor;
	}

	@Override
	public int getDeskQuantityOfRoom(Layout room) {
			List<Desk> desks = this.deskDao.query("from Desk where LayoutID = '" + room.getLayoutID() + "'");
			return desks.size();
	}

}
