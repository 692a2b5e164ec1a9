/*
 * Dialog for adding a floor, or for editing or deleting an existing one; setUse picks the mode and
 * setFloor supplies the record. The constructor builds the floor and description rows under the
 * inherited serial panel and points the image picker at the floor directory. exec() then adds the
 * buttons for the chosen mode. Add builds a new Layout with a single image entry, modify sends a
 * pre-edit copy together with the edited record, and delete passes the record as held. For modify
 * or delete, setFloor must be called before exec runs, because that branch reads the floor at
 * once.
 */
package cn.com.torvalia.pc.propertyManager.property.floor;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.springframework.beans.BeanUtils;

public class FloorDialog extends CustomDialog {

	private NPanel floorPanel = null;
	private NPanel descriptionPanel = null;
	
	private NLabel floorLabel = null;
	private NLabel descriptionLabel = null;
	
	private NTextField inputFloor = null;
	private NTextArea inputDescription = null;
	
	/**
	 * The record being edited; stays null in add mode, where a fresh Layout is built on each click
	 * instead.
	 */
	private Layout floor = null;
	
	private PropertyDataLoader dataLoader = null;
	
	public FloorDialog(PropertyDataLoader dataLoader, JDialog parent) {
		super(parent);
		
		this.dataLoader = dataLoader;
		
		init();
	}
	
	private void init() {
		floorPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		descriptionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		floorLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_floorLabel", "nLabel");
		descriptionLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_descriptionLabel", "nLabel");
		inputFloor = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The description uses the inherited text area, so its wrapping panel is added to the row
		// instead of the field itself.
		inputDescription = getTextArea();
		
		floorPanel.add(floorLabel);
		floorPanel.add(inputFloor);
		
		descriptionPanel.add(descriptionLabel);
		descriptionPanel.add(getTextAreaPanel());
		
		// Shows the left image area and limits image selection to the floor directory.
		getLeftPanel().setVisible(true);
		enableSelectBtn(Directory.FLOOR);
		getLeftPanel().getRawWidget().add(getLeftImg());
		
		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(floorPanel);
		getOuterMostPanel().add(descriptionPanel);
	}
	
	public void exec() {
		//点击返回按钮时删除无效图片
		setOnReturnListener(new TopButton.OnReturnListener() {
			public void onReturn() {
				deleteInvalidImg();
			}
		});
		
		if(getUse() == USE_ADD) {
			getBtnPanel().add(getAddBtn());
			
			// Add mode shows the placeholder image until the user picks one.
			loadDefaultImg("NOIMG_128");
			
			addAddBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Serial and floor are both required; an empty field shows a toast and stops
					// before anything is built.
					if(getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
						return;
					}
					
					if(inputFloor.getText().equals("")) {
						Toast.makeText("请输入楼层！", 1000L).showToast();
						return;
					}
					
					Layout floor = new Layout();
					// The serial must be a decimal integer; a non-numeric entry is rejected with a
					// message.
					try {
						floor.setLayoutSN(Integer.parseInt(getInputSn().getText()));
					} catch (NumberFormatException ex) {
						Toast.makeText("序号必须为数字！", 1000L).showToast();
						return;
					}
					// A new floor starts with zero rooms and zero desks and is marked unsynced
					// with "N".
					floor.setLayoutType(1);
					floor.setRoomQuantity(0);
					floor.setDeskQuantity(0);
					floor.setFloor(inputFloor.getText());
					floor.setDescription(inputDescription.getText());
					floor.setSync("N");
					
					// Runs before getImgFileDir and getImgFileName are read, so the image entry
					// below reflects its result.
					handleDefaultImg(Directory.FLOOR);
					
					List<Image> images = new ArrayList<>();
					Image image = new Image();
					image.setAddress(getImgFileDir());
					image.setFileName(getImgFileName());
					image.setType(FieldConstant.IMAGE_TYPE_FLOOR);
					image.setSize("M");
					images.add(image);
					floor.setImages(images);
					
					// Hands the new record, ACTION_ADD, this dialog and the value of getRpb() to
					// the loader.
					dataLoader.addLayout("addLayout", ACTION_ADD, floor, FloorDialog.this, getRpb());
				}
			});
			
		}else if(getUse() == USE_MODIFY_DELETE) {
			// The floor field is locked when editing, so only the serial, description and image
			// can change.
			readOnly(inputFloor);
			
			// Reads the floor passed through setFloor; its images fill the picker.
			List<Image> images = floor.getImages();
			loadOwnImg(images);
			
			if(floor.getLayoutSN() != null) {
				getInputSn().setText(floor.getLayoutSN() + "");
			}
			if(floor.getFloor() != null) {
				inputFloor.setText(floor.getFloor() + "");
			}
			if(floor.getDescription() != null) {
				inputDescription.setText(floor.getDescription());
			}
			
			getBtnPanel().add(getAlterBtn());
			
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			addAlterBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if(getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
						return;
					}
					
					if(inputFloor.getText().equals("")) {
						Toast.makeText("请输入楼层！", 1000L).showToast();
						return;
					}
					
					PropertyDataType dataType = new PropertyDataType();
					
					// Property copy taken before any field is changed, so the loader gets the
					// pre-edit values as the backup floor.
					Layout backupFloor = new Layout();
					BeanUtils.copyProperties(floor, backupFloor);
					dataType.setBackupFloor(backupFloor);
					
					// The old floor label is saved before it is overwritten and passed on as
					// oldFloorNum.
					String floorNum = floor.getFloor();
					
					floor.setLayoutSN(Integer.parseInt(getInputSn().getText()));
					floor.setFloor(inputFloor.getText());
					floor.setDescription(inputDescription.getText());
					floor.setSync("N");
					
					// Gets both the edited floor and the backup, so image changes are worked out
					// against the pre-edit state and recorded in dataType.
					handleImg(dataType, floor, backupFloor, FieldConstant.IMAGE_TYPE_FLOOR, null);
					
					dataType.setLayout(floor);
					dataType.setOldFloorNum(floorNum);
					
					dataLoader.updateData("updateLayout", ACTION_MODIFY, dataType, FloorDialog.this, getRpb());
				}
			});
			
			addDeleteBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Deletes the record as currently held, passing ACTION_DELETE and this dialog
					// to the loader.
					dataLoader.deleteLayout("deleteLayout", ACTION_DELETE, floor, FloorDialog.this, getRpb());
				}
			});
		}
		
	}

	public Layout getFloor() {
		return floor;
	}

	public void setFloor(Layout floor) {
		this.floor = floor;
	}

}
