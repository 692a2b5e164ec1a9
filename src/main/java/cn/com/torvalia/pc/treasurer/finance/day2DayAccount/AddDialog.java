/*
 * A dialog for adding one daily-account entry of a preset kind, income or expend.
 * setIncomeExpendType must run before exec, because exec branches on that value. The branch
 * fetches the matching categories on a loader thread, fills the combo box and keeps the list in
 * items, so a combo index maps back to its category. The add button checks the input, builds a
 * Day2dayAccount and passes it to the shared FinanceDataLoader. The cancel button closes the
 * dialog only when no progress bar is showing.
 */
package cn.com.torvalia.pc.treasurer.finance.day2DayAccount;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NComboBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.DecimalOnlyDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;

public class AddDialog extends CustomDialog {
	private NPanel timePanel = null;
	private NPanel incomeExpendPanel = null;
	private NPanel sumPanel = null;
	private NPanel detailPanel = null;
	
	private NLabel timeLabel = null;
	private NLabel showTime = null;
	private NLabel incomeExpendLabel = null;
	private NLabel sumLabel = null;
	private NLabel detailLabel = null;
	private NTextField inputSum = null;
	private NComboBox incomeExpendCombo = null;
	/**
	 * Written by the loader thread in exec; names go into the combo in list order, so combo index
	 * i matches items.get(i).
	 */
	private List<IncomeExpend> items = null;
	/**
	 * The same loader the list tab uses, passed in through D2dAccountEntrance, so a new entry goes
	 * through the loader that feeds that list.
	 */
	private FinanceDataLoader dataLoader;

	
	//记录收入或支出
	private Integer incomeExpendType = null;
	
	public AddDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	private void init() {
		timePanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		incomeExpendPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		sumPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		detailPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		timeLabel = (NLabel) WidgetFactory.getNormalWidget("settingDialog_timeLabel", "nLabel");
		showTime = (NLabel) WidgetFactory.getNormalWidget("common_label", "nLabel");
		incomeExpendLabel = (NLabel) WidgetFactory.getNormalWidget("finance_day2dayAccount_incomeExpendLabel", "nLabel");
		sumLabel = (NLabel) WidgetFactory.getNormalWidget("finance_day2dayAccount_sumLabel", "nLabel");
		detailLabel = (NLabel) WidgetFactory.getNormalWidget("finance_day2dayAccount_detailLabel", "nLabel");
		
		inputSum = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		inputSum.setDocument(new DecimalOnlyDocument());
		incomeExpendCombo = (NComboBox) WidgetFactory.getNormalWidget("settingDialog_nComboBox", "nComboBox");
		
		timePanel.add(timeLabel);
		timePanel.add(showTime);
		incomeExpendPanel.add(incomeExpendLabel);
		incomeExpendPanel.add(incomeExpendLabel);
		incomeExpendPanel.add(incomeExpendCombo);
		sumPanel.add(sumLabel);
		sumPanel.add(inputSum);
		detailPanel.add(detailLabel);
		detailPanel.add(getTextAreaPanel());
		
		getBtnPanel().add(getAddBtn());
		
		getOuterMostPanel().add(timePanel);
		getOuterMostPanel().add(incomeExpendPanel);
		getOuterMostPanel().add(sumPanel);
		getOuterMostPanel().add(detailPanel);
	}

	@Override
	public void exec() {
		// incomeExpendType is unboxed without a null check, so it must be set first; a value
		// matching neither constant fetches nothing, and a later click on Add shows the "暂无收支方式"
		// toast.
		if (incomeExpendType.intValue() == FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_INCOME.intValue()) {
			LoaderThreadPool.getInstance().createThread("getAllIncome", new Runnable() {

				@Override
				public void run() {
					// If the server returns null, the combo stays empty and items is not filled.
					FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAllIncome", false);
					//为下拉框设置数据
					if (dataFromServer != null) {
						items = dataFromServer.getIncomes();
						
						// Adding in list order keeps combo indexes aligned with items.
						for (IncomeExpend incomeExpend : items) {
							incomeExpendCombo.addItem(incomeExpend.getName());
						}
					}
				}
			});
		} else if (incomeExpendType.intValue() == FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND.intValue()) {
			LoaderThreadPool.getInstance().createThread("getAllExpend", new Runnable() {

				@Override
				public void run() {
					FinanceDataType dataFromServer = FinanceComm.getInstance().getDataByComm("getAllExpend", false);
					//为下拉框设置数据
					if (dataFromServer != null) {
						items = dataFromServer.getExpends();
						
						for (IncomeExpend incomeExpend : items) {
							incomeExpendCombo.addItem(incomeExpend.getName());
						}
					}
				}
			});
		}
		
		//为添加按钮添加监听事件
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String sum = inputSum.getText();
				String detail = getTextArea().getText();
				int inc_exp_selectedIndex = incomeExpendCombo.getSelectedIndex();
				// The checks run in order (category, then amount, then detail); the first one that
				// fails shows a toast for 1000 ms and nothing is sent.
				if (inc_exp_selectedIndex == -1) {
					Toast.makeText("暂无收支方式", 1000L).showToast();
				} else if (sum.equals("")) {
					Toast.makeText("请输入金额", 1000L).showToast();
				} else if (detail.equals("")) {
					Toast.makeText("请输入详细内容", 1000L).showToast();
				} else {
					Day2dayAccount day2dayAccount = new Day2dayAccount();
					//设置收支方式名称、收支类型
					String inc_exp_name = items.get(inc_exp_selectedIndex).getName();
					if (inc_exp_name != null) {
						day2dayAccount.setIncomeExpendName(inc_exp_name);
					}
					Integer inc_exp_type = items.get(inc_exp_selectedIndex).getType();
					if (inc_exp_type != null) {
						day2dayAccount.setIncomeExpendType(inc_exp_type);
					}
					// The amount text is parsed as a float, e.g. "12.5" becomes 12.5f.
					day2dayAccount.setAmount(Float.parseFloat(sum));
					day2dayAccount.setDetail(detail);
					// Records the logged-in employee's name as the account and marks the entry "N"
					// for sync.
					day2dayAccount.setAccount(CurntEmp.getEmployee().getName());
					day2dayAccount.setSync("N");
					
					// Submits through the loader under the "addDay2dayAccount" command with
					// ACTION_ADD; the dialog and its progress bar go along, and the dialog is not
					// closed here.
					dataLoader.handleData("addDay2dayAccount", ACTION_ADD, day2dayAccount, AddDialog.this, getRpb());
				}
			}
		});
		
		//关闭窗口
		getCancelBtn().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// While the progress bar is visible, Cancel only prints a message and the dialog
				// stays open during the add.
				if (getRpb().isVisible()) {
					System.out.println("正在添加记录中");
				} else {
					setAction(ACTION_CANCEL);
					closeDialog();
				}
			}
		});
	}
	
	/**
	 * Must be called before exec, which reads this value to choose income or expend categories.
	 */
	public void setIncomeExpendType(Integer incomeExpendType) {
		this.incomeExpendType = incomeExpendType;
	}

}
