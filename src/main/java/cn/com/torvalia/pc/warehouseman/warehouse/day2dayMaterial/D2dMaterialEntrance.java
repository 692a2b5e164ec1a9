/*
 * Offers a choice between adding and reducing daily material stock. init builds the two entry
 * buttons at construction, but they only react after exec attaches their listeners. Clicking
 * either entry closes this dialog and opens a D2dMaterialDialog on the same data loader and
 * parent, preset to addition or reduction.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.day2dayMaterial;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class D2dMaterialEntrance extends CustomDialog {

	private NPanel additionPanel = null;
	private NPanel reductionPanel = null;
	private NLabel additionBtn = null;
	private NLabel reductionBtn = null;
	private WarehouseDataLoader dataLoader = null;

	public D2dMaterialEntrance(WarehouseDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	@Override
	public void exec() {
		addEntranceBtnListener(additionBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// This dialog closes first, and the new dialog gets getParentDialog() as parent,
				// so it hangs off the same parent instead of the closed chooser.
				closeDialog();
				D2dMaterialDialog addDialog = new D2dMaterialDialog(dataLoader,
						getParentDialog());
				addDialog
						.setD2dMaterialType(FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION);
				addDialog.showDialog();
			}
		});
		addEntranceBtnListener(reductionBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				D2dMaterialDialog addDialog = new D2dMaterialDialog(dataLoader,
						getParentDialog());
				addDialog
						.setD2dMaterialType(FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION);
				addDialog.showDialog();
			}
		});

	}

	private void init() {
		additionPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		reductionPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		additionBtn = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_additionBtn", "nLabel");
		reductionBtn = (NLabel) WidgetFactory.getNormalWidget(
				"warehouse_settingDialog_reductionBtn", "nLabel");
		additionPanel.add(additionBtn);
		reductionPanel.add(reductionBtn);
		this.getOuterMostPanel().add(additionPanel);
		this.getOuterMostPanel().add(reductionPanel);
		// The bottom panel is hidden because the choice is made only through the two entry
		// buttons.
		this.getBottomPanel().setVisible(false);
	}
}
