/*
 * Shows a form dialog that either adds a room or edits and deletes an existing one, with fields
 * for serial number, floor, name, description and an image. exec branches on the use mode, and in
 * edit mode it reads the room, so both must be set before exec runs. Floors are fetched from the
 * server on background threads, and the combo box's selected index is mapped back into floorItems
 * to get the chosen floor. Each submission goes to PropertyDataLoader together with this dialog
 * and getRpb().
 */
package cn.com.torvalia.pc.propertyManager.property.room;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.springframework.beans.BeanUtils;

public class RoomDialog extends CustomDialog {

	private NPanel floorPanel = null;
	private NPanel namePanel = null;
	private NPanel descriptionPanel = null;
	private NLabel floorLabel = null;
	private NLabel nameLabel = null;
	private NLabel descriptionLabel = null;
	private NComboBox floorCombo = null;
	private NTextField inputName = null;
	private NTextArea inputDescription = null;
	/**
	 * The room being edited, set only through setRoom; in modify/delete mode exec dereferences it
	 * directly.
	 */
	private Layout room = null;
	private PropertyDataLoader dataLoader = null;
	/**
	 * Floors from the last server load, in the same order as the combo items, so a combo index is
	 * also an index into this list; null until a load succeeds.
	 */
	private List<Layout> floorItems = null;
	
	public RoomDialog(PropertyDataLoader dataLoader, JDialog parent){
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * Builds three label-plus-input rows from factory widgets and stacks them under the
	 * serial-number panel; the left panel shows the image and enables image selection for the room
	 * directory.
	 */
	private void init() {
		floorPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		namePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		descriptionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		floorLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_floorLabel", "nLabel");
		nameLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_nameLabel", "nLabel");
		descriptionLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_descriptionLabel", "nLabel");
		floorCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		inputName = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The description uses the base dialog's text area, and row 100 adds the panel that wraps
		// it.
		inputDescription = getTextArea();
		
		floorPanel.add(floorLabel);
		floorPanel.add(floorCombo);
		namePanel.add(nameLabel);
		namePanel.add(inputName);
		descriptionPanel.add(descriptionLabel);
		descriptionPanel.add(getTextAreaPanel());
		
		getLeftPanel().setVisible(true);	
		enableSelectBtn(Directory.ROOM);
		getLeftPanel().getRawWidget().add(getLeftImg());
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(floorPanel);
		getOuterMostPanel().add(namePanel);
		getOuterMostPanel().add(descriptionPanel);
	}

	@Override
	public void exec() {
		// Leaving the dialog through the return button calls deleteInvalidImg.
		setOnReturnListener(new TopButton.OnReturnListener (){
			@Override
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		
		if (getUse() == USE_ADD) {
			getBtnPanel().add(getAddBtn());
			loadDefaultImg("NOIMG_128");
			
			// In add mode, items are added to the combo directly from the pool thread; if the
			// server returns null, the combo stays empty and the add handler reports that no
			// floors exist.
			LoaderThreadPool.getInstance().createThread("getAllFloor", new Runnable() {

				@Override
				public void run() {
					PropertyDataType dataFromServer = PropertyComm.getInstance().getDataByComm("getAllFloor", false);
					if (dataFromServer != null) {
						floorItems = dataFromServer.getLayouts();
						for (Layout floor : floorItems) {
							floorCombo.addItem(floor.getFloor());
						}
					}
				}
				
			});
			
			addAddBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					int floor_selectedIndex = floorCombo.getSelectedIndex();
					// Checks run in order (serial, floor, name); the first failure shows a 1000 ms
					// toast and nothing is sent. Integer.parseInt throws NumberFormatException
					// when the serial is not a whole number.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000l).showToast();
					} else if (floor_selectedIndex == -1) {
						Toast.makeText("暂无楼层", 1000l).showToast();
					} else if (inputName.getText().equals("")) {
						Toast.makeText("请输入包房名称！", 1000l).showToast();
					} else {
						Layout room = new Layout();
						room.setLayoutSN(Integer.parseInt(getInputSn().getText()));
						room.setLayoutType(2);
						room.setDeskQuantity(0);
						// The selected index picks from floorItems; for example, index 1 takes the
						// floor of the second loaded layout.
						room.setFloor(floorItems.get(floor_selectedIndex).getFloor());
						room.setName(inputName.getText());
						room.setDescription(inputDescription.getText());
						room.setSync("N");
						// This runs before getImgFileDir and getImgFileName are read for the image
						// record below.
						handleDefaultImg(Directory.ROOM);
						// The new room carries exactly one image record, size M and sync flag N.
						List<Image> images = new ArrayList<Image>();
						Image image = new Image();
						image.setAddress(getImgFileDir());
						image.setFileName(getImgFileName());
						image.setType(FieldConstant.IMAGE_TYPE_ROOM);
						image.setSize("M");
						image.setSync("N");
						images.add(image);
						room.setImages(images);
						dataLoader.addLayout("addLayout", ACTION_ADD, room, RoomDialog.this, getRpb());
					}
				}
				
			});
		} else if (getUse() == USE_MODIFY_DELETE) {
			// In edit mode the name field is read-only, yet the alter handler still sends its
			// text.
			readOnly(inputName);
			getBtnPanel().add(getAlterBtn());
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			List<Image> images = room.getImages();
			loadOwnImg(images);
			
			if (room.getLayoutSN() != null) {
				getInputSn().setText(room.getLayoutSN() + "");
			}
			// Until the full floor list arrives, the room's own floor is the only combo item, at
			// index 0.
			if (room.getFloor() != null) {
				floorCombo.addItem(room.getFloor());
			}
			if (room.getName() != null) {
				inputName.setText(room.getName());
			}
			if (room.getDescription() != null) {
				getTextArea().setText(room.getDescription());
			}
			
			// The floor fetch runs on a plain named thread, and the combo rebuild is posted to the
			// Swing event thread with invokeLater. After the rebuild, the room's floor is
			// reselected by value, and floorItems is assigned in the same step so that indexes
			// stay aligned.
			Thread getAllFloor = new Thread(new Runnable() {

				@Override
				public void run() {
					PropertyDataType dataFromServer = PropertyComm.getInstance().getDataByComm("getAllFloor", false);
					if (dataFromServer != null) {
						final List<Layout> layouts = dataFromServer.getLayouts();
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								floorCombo.removeAllItems();
								floorItems = layouts;
								for (Layout floor : floorItems) {
									floorCombo.addItem(floor.getFloor());
								}
								String selectedName = room.getFloor();
								floorCombo.setSelectedItem(selectedName);
							}

						});
					}
				}
				
			}, "getAllFloor");
			getAllFloor.start();
			
			addAlterBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					int floor_selectedIndex = floorCombo.getSelectedIndex();
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000l).showToast();
					} else if (floor_selectedIndex == -1) {
						Toast.makeText("暂无楼层", 1000l).showToast();
					} else if (inputName.getText().equals("")) {
						Toast.makeText("请输入包房名称！", 1000l).showToast();
					} else {
						PropertyDataType dataType = new PropertyDataType();
						
						// BeanUtils.copyProperties copies the room's current properties before any
						// field is changed, and handleImg and the server data receive that copy as
						// the backup.
						Layout backupRoom = new Layout();
						BeanUtils.copyProperties(room, backupRoom);
						dataType.setBackupRoom(backupRoom);
						
						// The old floor and name are captured before the room is changed, because
						// they are sent as oldFloorNum and oldRoomName.
						String floorNum = room.getFloor();
						String roomName = room.getName();
						// The Layout passed to setRoom is edited in place; in the list, this is
						// the object taken from the page cache.
						room.setLayoutSN(Integer.parseInt(getInputSn().getText()));
						// When floorItems is still null, the combo holds only the room's own
						// floor, so the old value is kept; if that floor was null, the index is -1
						// and the toast above fires first.
						room.setFloor(floorItems == null ? floorNum : floorItems.get(floor_selectedIndex).getFloor());
						room.setName(inputName.getText());
						room.setDescription(inputDescription.getText());
						room.setSync("N");
						handleImg(dataType, room, backupRoom, FieldConstant.IMAGE_TYPE_ROOM, null);
						dataType.setLayout(room);
						dataType.setOldFloorNum(floorNum);
						dataType.setOldRoomName(roomName);
						
						dataLoader.updateData("updateLayout", ACTION_MODIFY, dataType, RoomDialog.this, getRpb());
					}
				}
				
			});
			
			addDeleteBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the room as it was given, ignoring any edits in the form.
					dataLoader.deleteLayout("deleteLayout", ACTION_DELETE, room, RoomDialog.this, getRpb());
				}
				
			});
		}
	}
	
	public void setRoom (Layout room) {
		this.room = room;
	}
	
}
