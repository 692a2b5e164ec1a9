/*
 * A small chooser dialog with an income label and an expend label used as buttons. Clicking either
 * closes the chooser and opens a new AddDialog for adding. That dialog sits on the chooser's
 * parent, shares the chooser's data loader and is preset to the chosen kind.
 */
package cn.com.torvalia.pc.treasurer.finance.day2DayAccount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class D2dAccountEntrance extends CustomDialog{
	private NPanel incomePanel = null;
	private NPanel expendPanel = null;
	
	private NLabel incomeBtn = null;
	private NLabel expendBtn = null;

	private FinanceDataLoader dataLoader = null;
	
	public D2dAccountEntrance(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	@Override
	public void exec() {
		addEntranceBtnListener(incomeBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The chooser closes before the AddDialog is built, and the new dialog uses the
				// chooser's parent, not the chooser, as its parent.
				closeDialog();
				AddDialog addDialog = new AddDialog(dataLoader, getParentDialog());
				addDialog.setUse(USE_ADD);
				// AddDialog.exec branches on this value, so it is set before the dialog is shown.
				addDialog.setIncomeExpendType(FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_INCOME);
				addDialog.showDialog();
			}
		});
		
		addEntranceBtnListener(expendBtn, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				closeDialog();
				AddDialog addDialog = new AddDialog(dataLoader, getParentDialog());
				addDialog.setUse(USE_ADD);
				addDialog.setIncomeExpendType(FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND);
				addDialog.showDialog();
			}
		});
	}
	
	private void init() {
		incomePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		expendPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		incomeBtn = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_incomeBtn", "nLabel");
		expendBtn = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_expendBtn", "nLabel");
		incomePanel.add(incomeBtn);
		expendPanel.add(expendBtn);
		getOuterMostPanel().add(incomePanel);
		getOuterMostPanel().add(expendPanel);
		
		// The bottom panel is hidden; choosing happens through the two labels.
		getBottomPanel().setVisible(false);
	}

}
