/*
 * Handles floor and room (layout) requests for a client module. Each public handler reads a
 * PropertyDataType from the module with getDataFromInfo and works through the layout, desk and
 * image action beans. It then stores a reply with setData2Info and finishes with ready2Send. The
 * add, update and delete handlers also queue Message objects through setMessage, on topics such as
 * "floor", "room", "desk", "deskTag_Layout" and "waiterDesk_Layout". Each message's content is a
 * Gson-serialized MsgContent holding a command and sometimes an update list. These write handlers
 * report their outcome as a mark string: "repeat", "success" or "failure". Their reply is sent
 * even after a caught exception.
 */
package cn.com.torvalia.pc.modules.response.property;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.IImageAction;
import cn.com.torvalia.pc.action.ILayoutAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

public class FloorResp extends ResponseTemplate<PropertyDataType> {

	private Logger				log					= LoggerUtil.getLogger(FloorResp.class);
	/**
	 * The action beans are fetched by name through SpringFactory when the field initializers run,
	 * so the Spring context must be available before a FloorResp is constructed.
	 */
	private ILayoutAction		layoutAction		= (ILayoutAction) SpringFactory.getBean("layoutAction");
	private IDeskAction			deskAction			= (IDeskAction) SpringFactory.getBean("deskAction");
	private IImageAction		imageAction			= (IImageAction) SpringFactory.getBean("imageAction");
	/**
	 * The captured generic Type is passed to getDataFromInfo by every handler as the target type
	 * of the incoming request data.
	 */
	private Type				type				= new TypeToken<PropertyDataType>() {
														}.getType();
	/**
	 * One Gson instance is shared by all handlers to turn each MsgContent into the JSON string
	 * stored as a Message's content.
	 */
	private Gson				gson				= new Gson();

	/**
	 * The module given here is the one every handler reaches through getModule(), both to read the
	 * request and to queue the reply and messages.
	 */
	public FloorResp(ModuleTemplate<PropertyDataType> module) {
		super(module);
	}

	/**
	 * Reads the page number and page size from the request and fetches that page of floors. It
	 * passes the page through Counter.count4Floor, then replies with a new PropertyDataType whose
	 * only payload is that list.
	 */
	public void getPagedFloor() {
		PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Layout> floors = layoutAction.getPagedFloor(currentPageNo, pageSize);
		Counter.count4Floor(floors);
		PropertyDataType propertyeData = new PropertyDataType();
		propertyeData.setLayouts(floors);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}

	/**
	 * Recounts rooms and desks for every floor and writes each floor back with updateLayout, even
	 * when nothing changed. Sync is set to "N" only when a stored count was null or differed from
	 * the fresh count. For example, a stored room quantity of 3 against a count of 4 becomes 4
	 * with sync "N". The reply is then built by getPagedFloor.
	 */
	public void getPagedFloorWithCount() {
		List<Layout> floors = layoutAction.getAllFloor();
		for (Layout floor : floors) {
			int roomQuantity = layoutAction.getRoomQuantityOfFloor(floor);
			if (floor.getRoomQuantity() != null) {
				// The stored count is checked for null first because comparing it with the int
				// count unboxes it, and a null would throw.
				if (floor.getRoomQuantity() != roomQuantity) {
					floor.setRoomQuantity(roomQuantity);
					floor.setSync("N");
				}
			} else {
				floor.setRoomQuantity(roomQuantity);
				floor.setSync("N");
			}
			int deskQuantity = layoutAction.getDeskQuantityOfFloor(floor);
			if (floor.getDeskQuantity() != null) {
				if (floor.getDeskQuantity() != deskQuantity) {
					floor.setDeskQuantity(deskQuantity);
					floor.setSync("N");
				}
			} else {
				floor.setDeskQuantity(deskQuantity);
				floor.setSync("N");
			}
			layoutAction.updateLayout(floor);
		}
		// getPagedFloor reads the paging fields from the same request, so the client must send
		// currentPageNo and pageSize for this call too.
		getPagedFloor();
	}

	/**
	 * Same as getPagedFloor but ordered by desk quantity. The page is queried twice: count4Floor
	 * receives the first list, while the reply carries the second query's result.
	 */
	public void getPagedFloorSortedByDeskQuantity() {
		PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Layout> floors = layoutAction.getPagedFloorSortedByDeskQuantity(currentPageNo, pageSize);
		Counter.count4Floor(floors);
		floors = layoutAction.getPagedFloorSortedByDeskQuantity(currentPageNo, pageSize);
		PropertyDataType propertyeData = new PropertyDataType();
		propertyeData.setLayouts(floors);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}

	/**
	 * Replies with every floor, unpaged and without count4Floor.
	 */
	public void getAllFloor() {
		List<Layout> layouts = layoutAction.getAllFloor();
		PropertyDataType propertyeData = new PropertyDataType();
		propertyeData.setLayouts(layouts);
		getModule().setData2Info(propertyeData);
		getModule().ready2Send();
	}

	/**
	 * Builds a map from each requested page number to that page's floor list, using the same page
	 * size for every page. A sort of "sn" uses the plain paging and "deskQuantity" the
	 * desk-quantity ordering; any other sort stores null for each page. With pageNumList
	 * ["1","2"], pageSize 10 and sort "sn", keys "1" and "2" each map to up to ten floors. A
	 * repeated page number simply overwrites its entry.
	 */
	public void getCachedFloor() {
		PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<Layout>> cachedFloor = new HashMap<String, List<Layout>>();
		for (String pageNum : pageNumList) {
			List<Layout> list = null;
			// currentSort must be non-null, and each page number must parse as an int; otherwise
			// an exception leaves this method uncaught.
			if (currentSort.equals("sn")) {
				list = layoutAction.getPagedFloor(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("deskQuantity")) {
				list = layoutAction.getPagedFloorSortedByDeskQuantity(Integer.parseInt(pageNum),
						pageSize);
			}
			cachedFloor.put(pageNum, list);
		}
		PropertyDataType propertyData = new PropertyDataType();
		propertyData.setCachedFloor(cachedFloor);
		getModule().setData2Info(propertyData);
		getModule().ready2Send();
	}

	/**
	 * Adds a floor or room unless one with the same floor number (floors) or name (rooms) already
	 * exists. On a clash it replies "repeat" and returns before any row is written or any message
	 * is queued.
	 */
	public void addLayout() {
		PropertyDataType propertyDataType = new PropertyDataType();

		try {
			PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
			Layout layout = dataFromClient.getLayout();
			boolean bool = false;
			if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				bool = layoutAction.ifFloorExist(layout.getFloor());
			} else if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_ROOM) {
				bool = layoutAction.ifRoomExist(layout.getName());
			}
			if (bool) {
				propertyDataType.setMark("repeat");
				getModule().setData2Info(propertyDataType);
				getModule().ready2Send();
				return;
			}

			// Only after this insert are the notifications built and the images linked, so a
			// failure here queues no messages.
			layoutAction.addLayout(layout);

			Message layout_msg = new Message();
			if (layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				layout_msg.setTopicName("floor");
			} else if (layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_ROOM) {
				layout_msg.setTopicName("room");
			}
			// The ADD content carries only the command, with no layout list. The same JSON string
			// is reused for the "deskTag_Layout" and "waiterDesk_Layout" topics below.
			MsgContent<Layout> layout_content = new MsgContent<Layout>();
			layout_content.setCommand(MsgConstant.MSG_COM_ADD);
			String layout_json = gson.toJson(layout_content);
			layout_msg.setContent(layout_json);
			getModule().setMessage(layout_msg);

			Message deskTagLayoutMsg = new Message();
			deskTagLayoutMsg.setTopicName("deskTag_Layout");
			deskTagLayoutMsg.setContent(layout_json);
			getModule().setMessage(deskTagLayoutMsg);
			Message waiterDeskLayoutMsg = new Message();
			waiterDeskLayoutMsg.setTopicName("waiterDesk_Layout");
			waiterDeskLayoutMsg.setContent(layout_json);
			getModule().setMessage(waiterDeskLayoutMsg);

			// A new room changes the counts of its floor, so floors are recounted and a separate
			// "floor" UPDATE message is queued.
			if (layout.getLayoutType() == FieldConstant.LAYOUT_TYPE_ROOM) {
				List<Layout> floors = layoutAction.getAllFloor();
				Counter.count4Floor(floors);
				Message msg = new Message();
				msg.setTopicName("floor");
				MsgContent<Layout> content = new MsgContent<Layout>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
			}

			// getLayoutID() is read only after addLayout has run, and each image gets it as FKID
			// before being stored. The messages are already queued at this point, so if addImage
			// throws, the reply is "failure" while the layout row and queued messages remain.
			List<Image> images = layout.getImages();
			for (Image image : images) {
				image.setFKID(layout.getLayoutID());
				imageAction.addImage(image);
			}
			propertyDataType.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}

		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}

	/**
	 * Updates a layout, checking for a clash only when the identifying value changed: the floor
	 * number for floors, the room name for rooms. A layout that keeps its own number or name would
	 * otherwise clash with itself. Renaming floor "3" to "5" replies "repeat" if floor "5" exists,
	 * while "3" to "3" skips the check. The old values must be present in the request, or equals
	 * throws and the reply is "failure".
	 */
	public void updateLayout() {
		PropertyDataType propertyDataType = new PropertyDataType();

		try {
			PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
			Layout layout = dataFromClient.getLayout();

			boolean bool = false;
			if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				String oldFloorNum = dataFromClient.getOldFloorNum();
				String newFloorNum = layout.getFloor();
				if (!oldFloorNum.equals(newFloorNum)) {
					bool = layoutAction.ifFloorExist(newFloorNum);
				}
			} else if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_ROOM) {
				String oldRoomName = dataFromClient.getOldRoomName();
				String newRoomName = layout.getName();
				if (!oldRoomName.equals(newRoomName)) {
					bool= layoutAction.ifRoomExist(newRoomName);
				}
			}
			if (bool) {
				propertyDataType.setMark("repeat");
				getModule().setData2Info(propertyDataType);
				getModule().ready2Send();
				return;
			}

			layoutAction.updateLayout(layout);
			List<Image> images = layout.getImages();
			// Images that already have an ID are updated; images without one are inserted.
			for (Image image : images) {
				if (image.getImageID() != null) {
					imageAction.updateImage(image);
				} else {
					imageAction.addImage(image);
				}
			}
			List<String> deleteImgPaths = dataFromClient.getDeleteImgPaths();
			// Only files are removed here, by the paths the client sent; no image rows are deleted
			// in this method.
			FileUtil.deleteFtpFile(deleteImgPaths);
			Message layout_msg = new Message();
			ArrayList<Layout> layouts = new ArrayList<Layout>();
			if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				layout_msg.setTopicName("floor");
			} else if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_ROOM) {
				layout_msg.setTopicName("room");
			}
			// Unlike the add notification, this UPDATE content carries a one-element update list
			// holding the edited layout.
			MsgContent<Layout> layout_content = new MsgContent<Layout>();
			layouts.add(layout);
			layout_content.setUpdateList(layouts);
			layout_content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String layout_json = gson.toJson(layout_content);
			layout_msg.setContent(layout_json);
			getModule().setMessage(layout_msg);

			Message deskTagLayoutMsg = new Message();
			deskTagLayoutMsg.setTopicName("deskTag_Layout");
			deskTagLayoutMsg.setContent(layout_json);
			getModule().setMessage(deskTagLayoutMsg);
			Message waiterDeskLayoutMsg = new Message();
			waiterDeskLayoutMsg.setTopicName("waiterDesk_Layout");
			waiterDeskLayoutMsg.setContent(layout_json);
			getModule().setMessage(waiterDeskLayoutMsg);
			// Success is set before the follow-up cascades. If a later step throws, the catch
			// overwrites it with "failure", but messages already queued stay queued.
			propertyDataType.setMark("success");

			// When a floor is renumbered, every room stored under the old number is moved to the
			// new one and marked unsynced. For example, floor "2" becoming "4" moves the rooms
			// fetched by "2" to "4". A "room" UPDATE with those rooms and reload false follows,
			// then a "desk" UPDATE carrying only the command.
			if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				String oldFloorNum = dataFromClient.getOldFloorNum();
				String newFloorNum = layout.getFloor();
				if (!oldFloorNum.equals(newFloorNum)) {
					List<Layout> rooms = layoutAction.getRoomByNum(oldFloorNum);
					for (Layout room : rooms) {
						room.setFloor(newFloorNum);
						room.setSync("N");
						layoutAction.updateLayout(room);
					}
					Message msg_room = new Message();
					msg_room.setTopicName("room");
					MsgContent<Layout> content = new MsgContent<Layout>();
					content.setReload(false);
					content.setUpdateList(rooms);
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(content);
					msg_room.setContent(json);
					getModule().setMessage(msg_room);
					Message msg_desk = new Message();
					msg_desk.setTopicName("desk");
					MsgContent<Desk> content_desk = new MsgContent<Desk>();
					content_desk.setCommand(MsgConstant.MSG_COM_UPDATE);
					String desk_json = gson.toJson(content_desk);
					msg_desk.setContent(desk_json);
					getModule().setMessage(msg_desk);
				}
			} else if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_ROOM) {
				// For a room, oldFloorNum must be sent too. A room moved to another floor triggers
				// a floor recount, a "floor" UPDATE, and a "desk" UPDATE listing the room's desks
				// with reload false.
				String oldFloorNum = dataFromClient.getOldFloorNum();
				String newFloorNum = layout.getFloor();
				if (!oldFloorNum.equals(newFloorNum)) {
					List<Layout> floors = layoutAction.getAllFloor();
					Counter.count4Floor(floors);
					Message msg = new Message();
					msg.setTopicName("floor");
					MsgContent<Layout> content = new MsgContent<Layout>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					List<Desk> desks = deskAction.getDeskByLayout(layout);
					Message msg_desk = new Message();
					msg_desk.setTopicName("desk");
					MsgContent<Desk> content_desk = new MsgContent<Desk>();
					content_desk.setReload(false);
					content_desk.setUpdateList(desks);
					content_desk.setCommand(MsgConstant.MSG_COM_UPDATE);
					String desk_json = gson.toJson(content_desk);
					msg_desk.setContent(desk_json);
					getModule().setMessage(msg_desk);
				} else {
					// A room that stays on its floor produces a desk message only when its name
					// changed.
					String oldRoomName = dataFromClient.getOldRoomName();
					String newRoomName = layout.getName();
					if (!oldRoomName.equals(newRoomName)) {// 房间名称被更改
						List<Desk> desks = deskAction.getDeskByLayout(layout);
						Message msg_desk = new Message();
						msg_desk.setTopicName("desk");
						MsgContent<Desk> content_desk = new MsgContent<Desk>();
						content_desk.setReload(false);
						content_desk.setUpdateList(desks);
						content_desk.setCommand(MsgConstant.MSG_COM_UPDATE);
						String desk_json = gson.toJson(content_desk);
						msg_desk.setContent(desk_json);
						getModule().setMessage(msg_desk);
					}
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}

		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}

	/**
	 * Deletes a floor or room only when the used check returns false. The used flag is always put
	 * in the reply. When the layout is in use, nothing is deleted and no mark is set.
	 */
	public void deleteLayout() {
		PropertyDataType propertyDataType = new PropertyDataType();
		try {
			PropertyDataType dataFromClient = getModule().getDataFromInfo(type);
			Layout layout = dataFromClient.getLayout();
			if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_FLOOR) {
				boolean ifFloorUsed = layoutAction.ifFloorUsed(layout);
				propertyDataType.setFloorUsed(ifFloorUsed);
				if (!ifFloorUsed) {
					layoutAction.deleteLayout(layout);
					List<String> deleteImgPaths = new ArrayList<String>();
					List<Image> images = layout.getImages();
					for (Image image : images) {
						imageAction.deleteImage(image);
						// The server path is the client address with every "client" replaced by
						// "server", followed by the file name. For example, "/client/img/" and
						// "a.png" give "/server/img/a.png". Each image row is deleted before the
						// files are removed.
						String deleteImgPath = image.getAddress().replace("client", "server")
								+ image.getFileName();
						deleteImgPaths.add(deleteImgPath);
					}
					FileUtil.deleteFtpFile(deleteImgPaths);

					// The floor DELETE goes to "floor", "deskTag_Layout" and "waiterDesk_Layout";
					// the room branch below sends to "room" and "deskTag_Layout" only.
					Message layout_msg = new Message();
					layout_msg.setTopicName("floor");
					MsgContent<Layout> layout_content = new MsgContent<Layout>();
					layout_content.setCommand(MsgConstant.MSG_COM_DELETE);
					String layout_json = gson.toJson(layout_content);
					layout_msg.setContent(layout_json);
					getModule().setMessage(layout_msg);

					Message deskTagLayoutMsg = new Message();
					deskTagLayoutMsg.setTopicName("deskTag_Layout");
					deskTagLayoutMsg.setContent(layout_json);
					getModule().setMessage(deskTagLayoutMsg);
					Message waiterDeskLayoutMsg = new Message();
					waiterDeskLayoutMsg.setTopicName("waiterDesk_Layout");
					waiterDeskLayoutMsg.setContent(layout_json);
					getModule().setMessage(waiterDeskLayoutMsg);
					propertyDataType.setMark("success");
				}
			} else if (layout.getLayoutType().intValue() == FieldConstant.LAYOUT_TYPE_ROOM) {
				boolean ifRoomUsed = layoutAction.ifRoomUsed(layout);
				propertyDataType.setRoomUsed(ifRoomUsed);
				if (!ifRoomUsed) {
					layoutAction.deleteLayout(layout);
					List<String> deleteImgPaths = new ArrayList<String>();
					List<Image> images = layout.getImages();
					for (Image image : images) {
						imageAction.deleteImage(image);
						String deleteImgPath = image.getAddress().replace("client", "server")
								+ image.getFileName();
						deleteImgPaths.add(deleteImgPath);
					}
					FileUtil.deleteFtpFile(deleteImgPaths);
					Message layout_msg = new Message();
					layout_msg.setTopicName("room");
					MsgContent<Layout> layout_content = new MsgContent<Layout>();
					layout_content.setCommand(MsgConstant.MSG_COM_DELETE);
					String layout_json = gson.toJson(layout_content);
					layout_msg.setContent(layout_json);
					getModule().setMessage(layout_msg);

					Message deskTagLayoutMsg = new Message();
					deskTagLayoutMsg.setTopicName("deskTag_Layout");
					deskTagLayoutMsg.setContent(layout_json);
					getModule().setMessage(deskTagLayoutMsg);
					propertyDataType.setMark("success");

					// 删除房间后更新楼层上的房间数目
					String floorOfRoom = layout.getFloor();
					// The floor is looked up by the room's floor number. If none is found, the
					// access below throws and the reply becomes "failure", although the room is
					// already deleted.
					Layout floor = layoutAction.getFloorByNum(floorOfRoom);
					Integer roomQuantity = floor.getRoomQuantity();
					// The stored room count is decremented only when it is non-null and non-zero,
					// so 5 becomes 4 while 0 or null is left alone.
					if (roomQuantity != null && roomQuantity != 0) {
						roomQuantity--;
						floor.setRoomQuantity(roomQuantity);
						floor.setSync("N");
						layoutAction.updateLayout(floor);
					}

					// The floors are recounted after the decrement, then a command-only "floor"
					// UPDATE is queued.
					Counter.count4Floor(layoutAction.getAllFloor());
					Message msg = new Message();
					msg.setTopicName("floor");
					MsgContent<Layout> content = new MsgContent<Layout>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			log.info("数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			propertyDataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			propertyDataType.setMark("failure");
		}

		getModule().setData2Info(propertyDataType);
		getModule().ready2Send();
	}

	/**
	 * Creates an exception carrying info and catches it at once, so its stack trace is printed
	 * while nothing propagates to the caller.
	 */
	public void throwException(String info) {
		try {
			throw new Exception(info);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
