/*
 * Builds a desk add/edit dialog from factory-made widgets and, in exec, wires it either for adding
 * a desk or for modifying and deleting an existing one. The constructor runs init once to lay out
 * seven label-and-input rows; exec then adds buttons and listeners according to getUse(). Both
 * modes fetch all floors and rooms on a LoaderThreadPool thread to fill the layout combo and keep
 * the fetched list in layoutItems. The handlers turn a combo index back into a Layout through that
 * list. Filled-in desks go to PropertyDataLoader together with this dialog and getRpb().
 */
package cn.com.torvalia.pc.propertyManager.property.desk;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.NumLimitDocument;
import cn.com.torvalia.pc.utils.language.LanguageUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.springframework.beans.BeanUtils;

public class DeskDialog extends CustomDialog {
	private NPanel layoutPanel = null;
	private NPanel snPanel = null;
	private NPanel numberPanel = null;
	private NPanel statusPanel = null;
	private NPanel shapePanel = null;
	private NPanel totalPanel = null;
	private NPanel detailPanel = null;

	private NLabel layoutLabel = null;
	private NLabel numberLabel = null;
	private NLabel snLabel = null;
	private NLabel statusLabel = null;
	private NLabel shapeLabel = null;
	private NLabel totalLabel = null;
	private NLabel detailLabel = null;

	private NComboBox layoutCombo = null;
	private NTextField inputSn = null;
	private NTextField inputNumber = null;
	private NTextField inputTotal = null;
	private NTextArea inputDetail = null;

	private NList statusOption = null;
	private NList shapeOption = null;

	/**
	 * Desk being edited, set only through setDesk and read only in modify/delete mode, where the
	 * alter handler changes this same object in place.
	 */
	private Desk desk = null;
	private PropertyDataLoader dataLoader = null;
	/**
	 * Layouts from the last getAllFloorNRoom fetch, null until a fetch returns data; the handlers
	 * treat its positions as matching the combo entries added from it.
	 */
	private List<Layout> layoutItems = null;

	/**
	 * init runs here, so every widget exists before setDesk or exec is called.
	 */
	public DeskDialog(PropertyDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		layoutPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		snPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		shapePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		totalPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");

		layoutLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_layoutLabel", "nLabel");
		snLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_snLabel", "nLabel");
		numberLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_numberLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_statusLabel", "nLabel");
		shapeLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_shapeLabel", "nLabel");
		totalLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_totalLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget("property_settingDialog_descriptionLabel", "nLabel");
		// The description area comes from the superclass and is placed through getTextAreaPanel
		// below rather than added directly.
		inputDetail = getTextArea();

		statusOption = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		// Index 0 is the enable entry and index 1 the disable entry; the click handlers and the
		// modify-mode loader convert between these indexes and desk status values.
		statusOption.setListData(new String[] { LanguageUtil.getValue("ENABLE"), LanguageUtil.getValue("DISABLE") });
		statusOption.setSelectedIndex(0);
		OptionListRenderer render = new OptionListRenderer();
		statusOption.setCellRenderer(render);
		statusOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		statusOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		statusOption.setVisibleRowCount(1);

		shapeOption = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		// Index 0 corresponds to shape 1 and index 1 to shape 2, both when saving and when loading
		// a desk.
		shapeOption.setListData(new String[] { "方形", "圆形" });
		shapeOption.setSelectedIndex(0);
		OptionListRenderer shapeRender = new OptionListRenderer();
		shapeOption.setCellRenderer(shapeRender);
		shapeOption.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		shapeOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		shapeOption.setVisibleRowCount(1);

		layoutCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		inputSn = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		// The serial and seat-count fields, which get a NumLimitDocument, are the ones later read
		// with Integer.parseInt; the desk number is stored as plain text.
		inputSn.setDocument(new NumLimitDocument());
		inputNumber = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputTotal = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputTotal.setDocument(new NumLimitDocument());

		layoutPanel.add(layoutLabel);
		layoutPanel.add(layoutCombo);

		snPanel.add(snLabel);
		snPanel.add(inputSn);

		numberPanel.add(numberLabel);
		numberPanel.add(inputNumber);

		shapePanel.add(shapeLabel);
		shapePanel.add(shapeOption);

		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());

		totalPanel.add(totalLabel);
		totalPanel.add(inputTotal);

		statusPanel.add(statusLabel);
		statusPanel.add(statusOption);

		// The order of these adds, not the creation order above, decides the row order on screen,
		// so total comes before shape and status.
		getOuterMostPanel().add(layoutPanel);
		getOuterMostPanel().add(snPanel);
		getOuterMostPanel().add(numberPanel);
		getOuterMostPanel().add(totalPanel);
		getOuterMostPanel().add(shapePanel);
		getOuterMostPanel().add(statusPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// 添加桌台
		if (this.getUse() == USE_ADD) {
			// Only serial, number and total are marked as required; the click handler checks those
			// three plus a selected layout.
			this.mustFillIn(this.getSnLabel());
			this.mustFillIn(this.numberLabel);
			this.mustFillIn(this.totalLabel);
			getBtnPanel().add(getAddBtn());

			// The fetch runs off the calling thread and the combo starts empty, so a click before
			// it finishes gets index -1 and the "no floor" toast.
			LoaderThreadPool.getInstance().createThread("getAllFloorNRoom", new Runnable() {
				public void run() {
					PropertyDataType dataFromServer = PropertyComm.getInstance()
							.getDataByComm("getAllFloorNRoom", false);
					if (dataFromServer != null) {
						layoutItems = dataFromServer.getLayouts();
						for (Layout layout : layoutItems) {
							if (layout.getLayoutType() == 1) {
								layoutCombo.addItem(layout.getFloor());
							} else if (layout.getLayoutType() == 2) {
								layoutCombo.addItem(layout.getName());
							}
						}
						return;
					} else {
						return;
					}
				}
			});

			this.addAddBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Checks run in the order layout, serial, number, total, and only the first
					// failing one shows its toast.
					int floor_selectedIndex = layoutCombo.getSelectedIndex();
					if (floor_selectedIndex == -1) {
						Toast.makeText("暂无楼层", 1000).showToast();
					} else if (inputSn.getText().equals("")) {
						Toast.makeText("请输入序号！", 1000).showToast();
					} else if (inputNumber.getText().equals("")) {
						Toast.makeText("请输入桌台号！", 1000).showToast();
					} else if (inputTotal.getText().equals("")) {
						Toast.makeText("请输入人数！", 1000).showToast();
					} else {
						Desk desk = new Desk();
						desk.setDeskSN(Integer.parseInt(inputSn.getText()));
						desk.setNumber(inputNumber.getText());
						// The combo index also indexes layoutItems, so the layout ID and the
						// Layout object both come from the same fetched entry.
						desk.setLayoutID(layoutItems.get(floor_selectedIndex).getLayoutID());
						desk.setLayout(layoutItems.get(floor_selectedIndex));
						// The enable entry maps to DESK_STATUS_IDLE and the disable entry to
						// DESK_STATUS_UNAVAILABLE.
						if (statusOption.getSelectedIndex() == 0) {
							desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
						} else if (statusOption.getSelectedIndex() == 1) {
							desk.setStatus(FieldConstant.DESK_STATUS_UNAVAILABLE);
						}
						if (shapeOption.getSelectedIndex() == 0) {
							desk.setShape(1);
						} else if (shapeOption.getSelectedIndex() == 1) {
							desk.setShape(2);
						}
						desk.setTotal(Integer.parseInt(inputTotal.getText()));
						desk.setDetail(inputDetail.getText());
						// The sync flag is set to "N" on every add and every modify.
						desk.setSync("N");
						PropertyDataType dataType = new PropertyDataType();
						dataType.setDesk(desk);
						// The new desk is wrapped in a PropertyDataType and sent as "addDesk" with
						// ACTION_ADD.
						dataLoader.handleDesk("addDesk", ACTION_ADD, dataType, DeskDialog.this, getRpb());
					}
				}
			});
		} else if (this.getUse() == USE_MODIFY_DELETE) {
			// The desk number is read-only here, so the alter handler writes back the same number
			// it loaded.
			this.readOnly(inputNumber);
			getBtnPanel().add(getAlterBtn());
			this.getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			// Until the fetch returns, the combo holds only the desk's own layout, so it appears
			// selected straight away.
			Layout layoutOfDesk = desk.getLayout();
			if (layoutOfDesk != null) {
				if (layoutOfDesk.getLayoutType() == 1) {
					layoutCombo.addItem(layoutOfDesk.getFloor());
				} else if (layoutOfDesk.getLayoutType() == 2) {
					layoutCombo.addItem(layoutOfDesk.getName());
				}
			}
			if (desk.getDeskSN() != null) {
				inputSn.setText(desk.getDeskSN() + "");
			}
			if (desk.getTotal() != null) {
				inputTotal.setText(desk.getTotal() + "");
			}
			if (desk.getStatus() != null) {
				// Status 0 selects the second entry and status 1 the first; any other value keeps
				// the default first entry.
				if (desk.getStatus() == 0) {
					statusOption.setSelectedIndex(1);
				} else if (desk.getStatus() == 1) {
					statusOption.setSelectedIndex(0);
				}
			}
			if (desk.getNumber() != null) {
				inputNumber.setText(desk.getNumber());
			}
			if (desk.getShape() != null) {
				if (desk.getShape() == 1) {
					shapeOption.setSelectedIndex(0);
				} else if (desk.getShape() == 2) {
					shapeOption.setSelectedIndex(1);
				}
			}

			if (desk.getDetail() != null) {
				inputDetail.setText(desk.getDetail());
			}
			// Once the full list arrives, the combo is rebuilt and the desk's layout is reselected
			// by its floor or name text. desk's Layout is then replaced with the matching fetched
			// object.
			LoaderThreadPool.getInstance().createThread("getAllFloorNRoom", new Runnable() {
				public void run() {
					PropertyDataType dataFromServer = PropertyComm.getInstance()
							.getDataByComm("getAllFloorNRoom", false);
					if (dataFromServer != null) {
						// Removing all items first drops the placeholder entry added above, so it
						// is not listed twice.
						layoutCombo.removeAllItems();
						layoutItems = dataFromServer.getLayouts();
						for (Layout layout : layoutItems) {
							if (layout.getLayoutType() == 1) {
								layoutCombo.addItem(layout.getFloor());
							} else if (layout.getLayoutType() == 2) {
								layoutCombo.addItem(layout.getName());
							}
						}
						if (layoutOfDesk != null) {
							if (layoutOfDesk.getLayoutType() == 1) {
								String selectedName = layoutOfDesk.getFloor();
								layoutCombo.setSelectedItem(selectedName);
								desk.setLayout(layoutItems.get(layoutCombo.getSelectedIndex()));
							} else if (layoutOfDesk.getLayoutType() == 2) {
								String selectedName = layoutOfDesk.getName();
								layoutCombo.setSelectedItem(selectedName);
								desk.setLayout(layoutItems.get(layoutCombo.getSelectedIndex()));
							}
							return;
						} else {
							return;
						}
					} else {
						return;
					}
				}
			});

			this.addAlterBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Editing is allowed only for status 0 or 1. Other statuses go to judgeStatus,
					// and a null status makes the click do nothing.
					if (desk.getStatus() != null) {
						if (desk.getStatus() == 0 || desk.getStatus() == 1) {
							int floor_selectedIndex = layoutCombo.getSelectedIndex();
							if (floor_selectedIndex == -1) {
								Toast.makeText("暂无楼层", 1000).showToast();
							} else if (inputSn.getText().equals("")) {
								Toast.makeText("请输入序号！", 1000).showToast();
							} else if (inputNumber.getText().equals("")) {
								Toast.makeText("请输入桌台号！", 1000).showToast();
							} else if (inputTotal.getText().equals("")) {
								Toast.makeText("请输入人数！", 1000).showToast();
							} else {
								PropertyDataType dataType = new PropertyDataType();
								Desk backupDesk = new Desk();
								// The backup is taken before any setter runs, so it keeps the
								// pre-edit values. oldLayout likewise keeps the layout from before
								// it may be replaced.
								BeanUtils.copyProperties(desk, backupDesk);
								dataType.setBackupDesk(backupDesk);
								Layout oldLayout = desk.getLayout();
								desk.setDeskSN(Integer.parseInt(inputSn.getText()));
								desk.setNumber(inputNumber.getText());
								// Until the full list has loaded, the only item shown is the desk's own
								// layout, so the desk keeps its current layout.
								if (layoutItems != null) {
									desk.setLayoutID(layoutItems.get(floor_selectedIndex).getLayoutID());
									desk.setLayout(layoutItems.get(floor_selectedIndex));
								}
								if (statusOption.getSelectedIndex() == 0) {
									desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
								} else if (statusOption.getSelectedIndex() == 1) {
									desk.setStatus(FieldConstant.DESK_STATUS_UNAVAILABLE);
								}
								if (shapeOption.getSelectedIndex() == 0) {
									desk.setShape(1);
								} else if (shapeOption.getSelectedIndex() == 1) {
									desk.setShape(2);
								}
								desk.setTotal(Integer.parseInt(inputTotal.getText()));
								desk.setDetail(inputDetail.getText());
								desk.setSync("N");
								// The desk has already been changed in place when the request is
								// sent, so the dialog's desk holds the new values while the backup
								// carries the old ones.
								dataType.setDesk(desk);
								dataType.setOldLayout(oldLayout);
								dataLoader.handleDesk("updateDesk", ACTION_MODIFY, dataType, DeskDialog.this, getRpb());
							}
						} else {
							judgeStatus(desk.getStatus());
						}
					}
				}
			});

			this.addDeleteBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (desk.getStatus() != null) {
						if (desk.getStatus() == 0 || desk.getStatus() == 1) {
							// Deletion passes the desk itself to handleData rather than a
							// PropertyDataType, and it uses the same status 0 or 1 rule as
							// editing.
							dataLoader.handleData("deleteDesk", ACTION_DELETE, desk, DeskDialog.this, getRpb());
						} else {
							judgeStatus(desk.getStatus());
						}
					}
				}
			});
		}
	}

	/**
	 * Must be called before exec in modify/delete mode, because exec reads this desk at once.
	 */
	public void setDesk(Desk desk) {
		this.desk = desk;
	}

	/**
	 * Shows a toast for status 2, 3 or 4; any other value matches no case and shows nothing. Both
	 * callers check for null before calling, so the switch never unboxes a null.
	 */
	private void judgeStatus(Integer status) {
		switch (status) {

		case 2:
			Toast.makeText("该桌台使用中", 1000).showToast();
			break;
		case 3:
			Toast.makeText("该桌台维护中", 1000).showToast();
			break;
		case 4:
			Toast.makeText("该桌台已分配", 1000).showToast();
			break;
		}
	}

}
