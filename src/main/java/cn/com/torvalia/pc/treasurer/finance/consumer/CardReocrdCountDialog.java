/*
 * Shows, for one cashier on one date, a count result for each movement the user picks. The
 * constructor builds two rows: a movement combo with its label, and a result label with its
 * caption. It also hides the button panel. Callers set the cashier and date, then call exec. exec
 * hooks the combo listener and asks the finance loader for count beans, and the loader callback
 * fills the combo with the bean names. Choosing an entry shows that bean's figures.
 */
package cn.com.torvalia.pc.treasurer.finance.consumer;

import cn.com.torvalia.pc.beans.Condition;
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
import cn.com.torvalia.pc.utils.GsonUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

/**
 * 充值记录报表对话框
 */
public class CardReocrdCountDialog
	extends CustomDialog {

	private NPanel movementPanel = null;
	private NPanel coutnResulPanel = null;
	private NLabel movementLabel = null;
	private NLabel coutnResultLabel = null;
	private NComboBox movementCombo = null;
	private NLabel countResultTxt = null;
	private List<CountBean> countBeanItem = null;

	private Employee cashier = null;
	private Date date = null;
	private FinanceDataLoader dataLoader = null;

	/**
	 * init runs here, so every widget exists before exec attaches listeners to it.
	 */
	public CardReocrdCountDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}

	private void init() {
		movementPanel = (NPanel)WidgetFactory.getNormalWidget(
			"settingDialog_nPanel", "nPanel");
		coutnResulPanel = (NPanel)WidgetFactory.getNormalWidget(
			"settingDialog_nPanel", "nPanel");
		movementLabel = (NLabel)WidgetFactory.getNormalWidget(
			"finance_CardReocrdCountDialog_movementLabel", "nLabel");
		coutnResultLabel = (NLabel)WidgetFactory.getNormalWidget(
			"finance_cashierCountDialog_countResult", "nLabel");
		movementCombo = (NComboBox)WidgetFactory.getNormalWidget(
			"settingDialog_smallCombo", "nComboBox");
		countResultTxt = (NLabel)WidgetFactory.getNormalWidget(
			"common_label_300", "nLabel");

		movementPanel.add(movementLabel);
		movementPanel.add(movementCombo);

		coutnResulPanel.add(coutnResultLabel);
		coutnResulPanel.add(countResultTxt);

		this.getOuterMostPanel().add(movementPanel);
		this.getOuterMostPanel().add(coutnResulPanel);
		this.getBtnPanel().setVisible(false);
	}

	/**
	 * The cashier and date are read once here to build the request, so set them before calling
	 * exec.
	 */
	public void exec(){
		movementCombo.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// 关联动作
  				int selectIndex = movementCombo.getSelectedIndex();
  				// The combo index lines up with countBeanItem because loadData adds names in list
  				// order.
  				CountBean countBean = countBeanItem.get(selectIndex);
  				List<Integer> resultsInt = countBean.getResultsInt();
  				// Slot 0 is the count, 1 the received amount, 2 the receivable amount. The text
  				// shows slot 2 before slot 1, so [3, 50, 60] gives "3笔/应收60元/实收50元".
  				int number = resultsInt.get(0);
  				int realGot = resultsInt.get(1);
  				int variation = resultsInt.get(2);
  				countResultTxt.setText(
  					number + "笔/应收" + variation + "元/实收" + realGot + "元");
			}});

		FinanceDataType dataType = new FinanceDataType();
		dataType.setEmployee(cashier);
		Condition condition = new Condition();
		// The date travels as a GsonUtil JSON string inside the condition, not as a Date.
		condition.setDateStr(GsonUtil.setObject2Gson(date));
		dataType.setCondition(condition);
		dataLoader.loadRecordWithCountByCashier(dataType,
			new LoaderAdapter(){
				public void loadData(ModuleDataType dataType) {
					FinanceDataType dataFromServer = (FinanceDataType)dataType;
					// The list is kept in a field so the combo listener can find a bean by its
					// selected index.
					countBeanItem = dataFromServer.getCountBeans();
					for (CountBean countBean : countBeanItem){
						movementCombo.addItem(countBean.getName());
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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}


}
