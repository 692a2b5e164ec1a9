/*
 * Dialog for adding, editing or deleting a floor Layout, combining the serial-number panel and
 * text area inherited from CustomDialog with its own floor text field. The constructor only builds
 * and arranges the widgets; exec then adds buttons and click listeners according to getUse(). Each
 * save listener checks that the serial number and floor are non-empty and shows a Toast otherwise.
 * It then passes the Layout to the PropertyDataLoader together with this dialog and getRpb().
 */
package cn.com.torvalia.pc.cook.kitchen.orderDetail;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class OrderDetailDialog extends CustomDialog {

	private NPanel floorPanel = null;
	private NPanel descriptionPanel = null;
	private NLabel floorLabel = null;
	private NLabel descriptionLabel = null;

	private NTextField inputFloor = null;

	private Layout floor = null;

	private PropertyDataLoader dataLoader = null;

	public OrderDetailDialog(PropertyDataLoader dataLoader, JDialog parent) {

		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	/**
	 * Rows are added to the outermost panel in this order: serial number, floor, description.
	 */
	private void init() {

		floorPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		descriptionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		floorLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_floorLabel", "nLabel");
		descriptionLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_descriptionLabel", "nLabel");

		inputFloor = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");

		floorPanel.add(floorLabel);
		floorPanel.add(inputFloor);

		descriptionPanel.add(descriptionLabel);
		descriptionPanel.add(getTextAreaPanel());

		getOuterMostPanel().add(getSnPanel());
		getOuterMostPanel().add(floorPanel);
		getOuterMostPanel().add(descriptionPanel);

	}

	@Override
	public void exec() {

		// 101: add a new floor, 102: edit or delete the current floor
		if (getUse() == USE_ADD) {
			getBtnPanel().add(getAddBtn());
			addAddBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {

					// Only emptiness is checked here; the serial text must still be a decimal
					// integer for Integer.parseInt below.
					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if (inputFloor.getText().equals("")) {
						Toast.makeText("请输入楼层！", 1000L).showToast();
					} else {
						// A new local Layout, separate from the floor field, starts with zero
						// rooms, zero desks and Sync set to N.
						Layout floor = new Layout();
						floor.setLayoutSN(Integer.parseInt(getInputSn().getText()));
						floor.setLayoutType(FieldConstant.LAYOUT_TYPE_FLOOR);
						floor.setRoomQuantity(0);
						floor.setDeskQuantity(0);
						floor.setFloor(inputFloor.getText());
						floor.setDescription(getTextArea().getText());
						floor.setSync("N");
						dataLoader.addLayout("addLayout", ACTION_ADD, floor, OrderDetailDialog.this,
								getRpb());
					}
				}

			});

		} else if (getUse() == USE_MODIFY_DELETE) {
			if (floor.getLayoutSN() != null) {
				getInputSn().setText(floor.getLayoutSN() + "");
			}
			if (floor.getFloor() != null) {
				inputFloor.setText(floor.getFloor() + "");
			}
			if (floor.getDescription() != null) {
				getTextArea().setText(floor.getDescription());
			}
			getBtnPanel().add(getAlterBtn());

			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());

			addAlterBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {

					if (getInputSn().getText().equals("")) {
						Toast.makeText("请输入序号！", 1000L).showToast();
					} else if (inputFloor.getText().equals("")) {
						Toast.makeText("请输入楼层！", 1000L).showToast();
					} else {
						// The previous floor value is captured before it is overwritten, so the
						// PropertyDataType carries both the old and the new value.
						String floorNum = floor.getFloor();
						// Edits go straight into the Layout passed to setFloor, so any holder of
						// that object sees the new values as soon as this runs.
						floor.setLayoutSN(Integer.parseInt(getInputSn().getText()));
						floor.setFloor(inputFloor.getText());
						floor.setDescription(getTextArea().getText());
						floor.setSync("N");

						PropertyDataType dataType = new PropertyDataType();

						dataType.setLayout(floor);
						dataType.setOldFloorNum(floorNum);

						dataLoader.updateData("updateLayout", ACTION_MODIFY, dataType, OrderDetailDialog.this,
								getRpb());
					}
				}

			});

			addDeleteBtnListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {

					// Deletes the same Layout object, including any values written into it by an
					// earlier alter click.
					dataLoader.deleteLayout("deleteLayout", ACTION_DELETE, floor, OrderDetailDialog.this,
							getRpb());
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
