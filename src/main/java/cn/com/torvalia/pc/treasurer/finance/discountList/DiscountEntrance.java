/*
 * Shows a small chooser dialog with two buttons, one for a member-level discount and one for a
 * dish discount. The constructor builds the widgets through init() before exec() attaches the
 * listeners. Each click closes this chooser and opens a DiscountDialog in add mode for the chosen
 * type, reusing the chooser's parent dialog and the caller's loader.
 */
package cn.com.torvalia.pc.treasurer.finance.discountList;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class DiscountEntrance extends CustomDialog {
	private NPanel memberLevelDiscountPanel = null;
	private NPanel dishDiscountPanel = null;
	private NLabel memberLevelDiscountBtn = null;
	private NLabel dishDiscountBtn = null;
	private FinanceDataLoader dataLoader = null;

	public DiscountEntrance(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		// init() must run here because exec() attaches listeners to the buttons it creates, and
		// those fields are null until then.
		init();
	}

	@Override
	public void exec() {
		addEntranceBtnListener(memberLevelDiscountBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The chooser closes before the add dialog opens, and the new dialog takes
				// getParentDialog(), so it sits on the same parent as the chooser.
				closeDialog();
				DiscountDialog addDialog = new DiscountDialog(dataLoader, getParentDialog());
				// 101: open the dialog for adding a new discount
				addDialog.setUse(USE_ADD);
				addDialog.setDiscountType(FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL);
				addDialog.showDialog();
			}
		});
		addEntranceBtnListener(dishDiscountBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				DiscountDialog addDialog = new DiscountDialog(dataLoader, getParentDialog());
				addDialog.setUse(USE_ADD);
				addDialog.setDiscountType(FieldConstant.DISCOUNT_TYPE_DISH);
				addDialog.showDialog();
			}
		});
	}

	/**
	 * Each button is wrapped in its own panel, built from the same settingDialog_nPanel config.
	 */
	private void init() {
		memberLevelDiscountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		dishDiscountPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		memberLevelDiscountBtn = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_memberLevelDiscountBtn", "nLabel");
		dishDiscountBtn = (NLabel) WidgetFactory.getNormalWidget(
				"finance_settingDialog_dishDiscountBtn", "nLabel");
		memberLevelDiscountPanel.add(memberLevelDiscountBtn);
		dishDiscountPanel.add(dishDiscountBtn);
		getOuterMostPanel().add(memberLevelDiscountPanel);
		getOuterMostPanel().add(dishDiscountPanel);
		// The bottom panel is hidden, leaving the two buttons as the dialog's only controls.
		getBottomPanel().setVisible(false);
	}

}
