/*
 * Shows one daily material record read-only in a dialog with two tabs. The "信息" (info) tab holds
 * time, supplier, material, quantity, cost, creator and comment. The "审核" (review) tab holds
 * status, check time, checker and remark. The constructor builds and lays out every widget through
 * init. The caller must then pass the record with setDay2dayMaterial before exec, because exec
 * reads it without a null check. exec fills each value from the record's non-null fields and, for
 * an unreviewed record, shows a delete button whose click sends a delete request through the data
 * loader.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NScrollPane;
import cn.com.torvalia.pc.ui.widgets.NTextArea;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSeparator;

public class D2dMaterialEditDialog extends CustomDialog {
	/**
	 * Content of tab index 0 (info rows); filled in init and installed with setContentAt(0, ...).
	 */
	private NPanel infoTabContent = null;
	/**
	 * Content of tab index 1 (review rows); installed with setContentAt(1, ...).
	 */
	private NPanel checkTabContent = null;
	// detail information
	private NPanel timePanel = null;
	private NPanel checkTimePanel = null;
	private NPanel supplierPanel = null;
	private NPanel materialPanel = null;
	private NPanel numberPanel = null;
	private NPanel costPanel = null;
	private NPanel creatorPanel = null;
	private NPanel statusPanel = null;
	private NPanel checkerPanel = null;
	private NPanel commentPanel = null;
	private NPanel remarkPanel = null;

	private JSeparator seph = null;
	// 标签

	private NLabel timeLabel = null;
	private NLabel checkTimeLabel = null;
	private NLabel showTime = null;
	private NLabel checkTimeTxt = null;
	private NLabel supplierLabel = null;

	private NLabel materialLabel = null;
	private NLabel numberLabel = null;
	private NLabel costLabel = null;
	private NLabel creatorLabel = null;
	private NLabel creatorTxt = null;
	private NLabel statusLabel = null;
	private NLabel statusTxt = null;
	private NLabel checkerLabel = null;
	private NLabel checkerTxt = null;
	private NLabel commentLabel = null;
	private NLabel remarkLabel = null;
	private NScrollPane commentTxtPanel = null;
	private NTextArea commentTxt = null;
	private NScrollPane remarkTxtPanel = null;
	private NTextArea remarkTxt = null;

	private NLabel supplierTxt = null;

	private NLabel materialTxt = null;

	private NLabel numberTxt = null;

	private NLabel costTxt = null;
	/**
	 * Receives the delete request built in the delete button's listener.
	 */
	private WarehouseDataLoader dataLoader = null;
	/**
	 * Record shown by this dialog; null until setDay2dayMaterial is called, and exec dereferences
	 * it directly.
	 */
	private Day2dayMaterial day2dayMaterial = null;

	/**
	 * Tabs are enabled before init, which then fills the tab panel through getTabPanel and
	 * getTabContent.
	 */
	public D2dMaterialEditDialog(WarehouseDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		enableTab();
		init();
	}

	private void init() {
		infoTabContent = this.getTabContent();
		checkTabContent = this.getTabContent();
		// Every row panel uses the same factory style, so rows share one look; only the caption
		// labels differ by key.
		timePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		checkTimePanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		supplierPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		materialPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		costPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		creatorPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		statusPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		checkerPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		commentPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		remarkPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");

		timeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_createTimeLabel", "nLabel");
		checkTimeLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_checkTimeLabel", "nLabel");
		// Value labels all use the shared "_txt" style and stay empty until exec writes the
		// record's fields into them.
		showTime = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		checkTimeTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		supplierLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_supplierLabel", "nLabel");
		statusLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_statusLabel", "nLabel");
		statusTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		checkerLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_checkerLabel", "nLabel");
		checkerTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		commentLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_commentLabel", "nLabel");
		remarkLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_remarkLabel", "nLabel");
		materialLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_materialLabel", "nLabel");
		numberLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_numberLabel", "nLabel");
		costLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_costLabel", "nLabel");
		creatorLabel = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_creatorLabel", "nLabel");
		creatorTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");

		supplierTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		materialTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		numberTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");
		costTxt = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_txt", "nLabel");

		// The comment area comes from the dialog's own text area, while exec writes the comment
		// through getTextArea() rather than this field. It is made non-editable so the dialog only
		// displays the value.
		commentTxt = this.getTextArea();
		commentTxt.getRawWidget().setEditable(false);
		commentTxtPanel = this.getTextAreaPanel();

		// The remark area is built from the factory instead and wrapped in its own scroll pane; it
		// is also non-editable.
		remarkTxt = (NTextArea) WidgetFactory.getNormalWidget(
				"settingDialog_nTextArea", "nTextArea");
		remarkTxt.getRawWidget().setEditable(false);
		remarkTxtPanel = (NScrollPane) WidgetFactory.getNormalWidget(
				"settingDialog_nScrollPane", "nScrollPane");
		remarkTxtPanel.setViewportView(remarkTxt);

		// Each row panel pairs a caption label with its value widget, caption first.
		timePanel.add(timeLabel);
		timePanel.add(showTime);
		supplierPanel.add(supplierLabel);
		supplierPanel.add(supplierTxt);
		materialPanel.add(materialLabel);
		materialPanel.add(materialTxt);
		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		costPanel.add(costLabel);
		costPanel.add(costTxt);
		creatorPanel.add(creatorLabel);
		creatorPanel.add(creatorTxt);
		commentPanel.add(commentLabel);
		commentPanel.add(commentTxtPanel);
		statusPanel.add(statusLabel);
		statusPanel.add(statusTxt);
		checkTimePanel.add(checkTimeLabel);
		checkTimePanel.add(checkTimeTxt);
		checkerPanel.add(checkerLabel);
		checkerPanel.add(checkerTxt);
		remarkPanel.add(remarkLabel);
		remarkPanel.add(remarkTxtPanel);

		// The order of these adds sets the top-to-bottom order of rows within each tab.
		infoTabContent.add(timePanel);
		infoTabContent.add(supplierPanel);
		infoTabContent.add(materialPanel);
		infoTabContent.add(numberPanel);
		infoTabContent.add(costPanel);
		infoTabContent.add(creatorPanel);
		infoTabContent.add(commentPanel);
		checkTabContent.add(statusPanel);
		checkTabContent.add(checkTimePanel);
		checkTabContent.add(checkerPanel);
		checkTabContent.add(remarkPanel);
		List<String> tabNames = new ArrayList<String>();
		tabNames.add("信息");
		tabNames.add("审核");
		// Tab names are given in the same order as the content indices below, so "信息" maps to 0
		// and "审核" to 1; reordering one list without the other mismatches titles and content.
		this.getTabPanel().setTabListData(tabNames.toArray());
		this.getTabPanel().setContentAt(0, infoTabContent);
		this.getTabPanel().setContentAt(1, checkTabContent);
		this.getTabPanel().setSelectedIndex(0);
		// The standard button panel is hidden; the only action offered is the delete button that
		// exec adds for unreviewed records.
		this.getBtnPanel().setVisible(false);
	}

	@Override
	public void exec() {
		// A reduction record hides the supplier row entirely, and an addition record fills it. For
		// any other type the row stays visible with an empty value.
		if (day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION) {
			supplierPanel.setVisible(false);
		} else if (day2dayMaterial.getType() == FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION) {
			if (day2dayMaterial.getSupplier() != null) {
				supplierTxt.setText(day2dayMaterial.getSupplier());
			}
		}
		if (day2dayMaterial.getTime() != null) {
			showTime.setText(DateUtil.format(day2dayMaterial.getTime()));
		}
		if (day2dayMaterial.getMaterialName() != null) {
			materialTxt.setText(day2dayMaterial.getMaterialName());
		}
		// The quantity and unit are joined in the same label. The number is written first, then
		// the unit is appended to the label's current text, so 2.5 with unit "kg" shows "2.5kg".
		if (day2dayMaterial.getNumber() != null) {
			numberTxt.setText(day2dayMaterial.getNumber() + "");
		}
		if (day2dayMaterial.getMaterialUnit() != null) {
			numberTxt.setText(numberTxt.getText() + day2dayMaterial.getMaterialUnit());
		}
		if (day2dayMaterial.getCost() != null) {
			// Cost is shown with a "元" (yuan) suffix, e.g. 30 becomes "30元".
			costTxt.setText(day2dayMaterial.getCost().toString() + "元");
		}
		if (day2dayMaterial.getComment() != null) {
			this.getTextArea().setText(day2dayMaterial.getComment());
		}
		if (day2dayMaterial.getCreator() != null) {
			creatorTxt.setText(day2dayMaterial.getCreator());
		}
		// Maps the review flag to "未审核" (unreviewed), "通过" (passed) or "不通过" (rejected). Only the
		// unreviewed case makes the right panel visible and places the delete button in it.
		if (day2dayMaterial.getCheckFlag() != null) {
			Integer f = day2dayMaterial.getCheckFlag();
			if (f == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK) {
				statusTxt.setText("未审核");
				getRightPanel().setVisible(true);
				getRightPanel().add(getDeleteBtn());
			} else if (f == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK) {
				statusTxt.setText("通过");
			} else if (f == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO) {
				statusTxt.setText("不通过");
			}
		}

		if (day2dayMaterial.getCheckTime() != null) {
			checkTimeTxt.setText(DateUtil.format(day2dayMaterial.getCheckTime()));
		}
		if (day2dayMaterial.getChecker() != null) {
			checkerTxt.setText(day2dayMaterial.getChecker());
		}
		if (day2dayMaterial.getRemark() != null) {
			remarkTxt.setText(day2dayMaterial.getRemark());
		}
		// The listener is registered each time exec runs.
		addDeleteBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Re-reads the flag at click time. An already reviewed record gets an "已审核"
				// (already reviewed) toast shown for 1000 and no request is sent.
				int checkFlag = day2dayMaterial.getCheckFlag();
				if (checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_OK
						|| checkFlag == FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_NO) {
					Toast.makeText("已审核", 1000).showToast();
					return;
				} else {
					// Builds the delete request with the current employee's name as operator and
					// this record as payload. The loader is then given this dialog and getRpb()
					// along with the request.
					WarehouseDataType dataType = new WarehouseDataType();
					dataType.setOperator(CurntEmp.getEmployee().getName());
					dataType.setDay2dayMaterial(day2dayMaterial);
					dataLoader.handleDay2dayMaterial("deleteDay2dayMaterial",
							ACTION_DELETE, dataType, D2dMaterialEditDialog.this, getRpb());
				}

			}
		});
	}

	/**
	 * Must be called before exec, which reads this record for every field it shows.
	 */
	public void setDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
		this.day2dayMaterial = day2dayMaterial;
	}

}
