/*
 * Lets the user pick an income category and see the count and total money recorded for one
 * cashier. exec first registers a listener on the combo box, then asks FinanceDataLoader for that
 * cashier's list of CountBean entries. The loader callback stores the list and adds each name to
 * the combo in list order. The listener can then look up the selected entry by index, because
 * combo item i is always list element i. setCashier must be called before exec, since the cashier
 * is passed straight to the loader.
 */
package cn.com.torvalia.pc.treasurer.finance.orderlist;

import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JDialog;

/**
 * 统计弹窗类
 */
public class CashierCountDialog extends CustomDialog{
	
	private NPanel incomePanel = null;
	private NPanel coutnResulPanel = null;
	private NLabel incomeLabel = null;
	private NLabel coutnResultLabel = null;
	private NComboBox incomeCombo = null;
	private NLabel countResultTxt = null;
	
	/**
	 * Set only by the loader callback in exec; until then it is null, and afterwards its indices
	 * match the combo items one to one.
	 */
	private List<CountBean> countBeanItem = null;
	
	private Employee cashier = null;
	private FinanceDataLoader dataLoader = null;
	
	public CashierCountDialog(FinanceDataLoader dataLoader,JDialog jDialog){
		super(jDialog);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init(){
		
		incomePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		coutnResulPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_settingDialog_incomeLabel", "nLabel");
		coutnResultLabel = (NLabel) WidgetFactory.getNormalWidget("finance_cashierCountDialog_countResult", "nLabel");
		incomeCombo= (NComboBox) WidgetFactory.getNormalWidget("settingDialog_smallCombo", "nComboBox");
		countResultTxt  = (NLabel) WidgetFactory.getNormalWidget("common_label_150", "nLabel");
		
		incomePanel.add(incomeLabel);
		incomePanel.add(incomeCombo);
		coutnResulPanel.add(coutnResultLabel);
		coutnResulPanel.add(countResultTxt);
		
		getOuterMostPanel().add(incomePanel);
		getOuterMostPanel().add(coutnResulPanel);
		
		// The button panel is hidden, so the dialog shows only the category picker and its result.
		getBtnPanel().setVisible(false);
	}

	@Override
	public void exec() {
		incomeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected index is used directly as a list index. Element 0 of the results is
				// the count and element 1 is the amount passed to fenConvertYuan; for example,
				// results [3, 1250] display 3笔/, then fenConvertYuan(1250), then 元.
				int selectIndex = incomeCombo.getSelectedIndex();
				CountBean countBean = countBeanItem.get(selectIndex);
				List<Integer> resultsInt = countBean.getResultsInt();
				int number = resultsInt.get(0);
				int money = resultsInt.get(1);
				countResultTxt.setText(number + "笔/" + CalculateUtil.fenConvertYuan(money) + "元");
			}
		});
		
		// The cashier field is passed as set by setCashier, and the reply comes back through
		// LoaderAdapter.loadData.
		dataLoader.loadIncomeWithCountByCashier(cashier, new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				FinanceDataType dataFromServer = (FinanceDataType)dataType;
				// The list is stored before any item is added, so if adding an item triggers the
				// combo listener, its lookup finds a filled list.
				countBeanItem = dataFromServer.getCountBeans();
				for (CountBean countBean : countBeanItem) {
					incomeCombo.addItem(countBean.getName());
				}
			}
		});
	}
	
	public Employee getCashier() {
		return cashier;
	}

	public void setCashier(Employee cashier) {
		this.cashier = cashier;
	}
	
}
