/*
 * Dialog for adding one income/expenditure entry, or for editing and deleting an existing one.
 * init builds a serial-number field, a name field and a one-row list offering income or
 * expenditure. exec then adds buttons and listeners according to getUse. The add and alter
 * listeners check that both text fields are filled, build an IncomeExpend with the selected type
 * and sync flag N, and hand it to the FinanceDataLoader with this dialog and getRpb(). In
 * modify/delete mode, setIncomeExpend must be called before exec, because exec reads the record to
 * prefill the fields.
 */
package cn.com.torvalia.pc.treasurer.finance.IncomeExpend;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.listRenderer.OptionListRenderer;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NList;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import org.springframework.beans.BeanUtils;

public class IncExpDialog extends CustomDialog{
	private NPanel snPanel = null;
	private NPanel incomeExpendPanel = null;
	private NPanel optionPanel = null;
	private NLabel snLabel = null;
	private NLabel incomeExpendLabel = null;
	private NLabel incomeExpendTypeLabel = null;
	private NTextField sn = null;
	private NTextField inputIncomeExpend = null;
	private NList optionList = null;
	private FinanceDataLoader dataLoader = null;
	private IncomeExpend incomeExpend = null;
	
	public IncExpDialog(FinanceDataLoader dataLoader, JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		
		init();
	}
	
	@SuppressWarnings("unchecked")
	private void init(){
		snPanel = getSnPanel();
		incomeExpendPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		optionPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		snLabel = getSnLabel();
		incomeExpendLabel = (NLabel) WidgetFactory.getNormalWidget("finance_incomeExpend_incomeExpendLabel", "nLabel");
		incomeExpendTypeLabel = (NLabel) WidgetFactory.getNormalWidget("finance_incomeExpend_incomeExpendTypeLabel", "nLabel");
		sn = getInputSn();
		inputIncomeExpend = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		optionList = (NList) WidgetFactory.getNormalWidget("settingDialog_optionList", "nList");
		
		// The option order fixes the type codes: index 0 (收入) is stored as type 1 and index 1 (支出)
		// as type 2, both in the listeners and in the prefill.
		optionList.setListData(new String[]{"收入", "支出"});
		// Income is preselected, so a record with no type or an unknown type still shows income.
		optionList.setSelectedIndex(0);
		OptionListRenderer render = new OptionListRenderer();
		optionList.setCellRenderer(render);
		optionList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// This mode allows only one cell to be selected at a time.
		optionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		optionList.setVisibleRowCount(1);
		
		incomeExpendPanel.add(incomeExpendLabel);
		incomeExpendPanel.add(inputIncomeExpend);
		
		optionPanel.add(incomeExpendTypeLabel);
		optionPanel.add(optionList);
		
		getOuterMostPanel().add(snPanel);
		getOuterMostPanel().add(incomeExpendPanel);
		getOuterMostPanel().add(optionPanel);
	}
	
	@Override
	public void exec() {
		if(getUse() == USE_ADD){
			getBtnPanel().add(getAddBtn());
			
			addAddBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					
					// Only emptiness is checked here. The serial text then goes through
					// Integer.parseInt, so it must be a decimal integer; for example "12" becomes
					// 12.
					if(sn.getText().equals("")){
						txtInputPrompt("序号");
						return;
					}
					if(inputIncomeExpend.getText().equals("")){
						txtInputPrompt("收支名称");
						return;
					}
					IncomeExpend incomeExpend = new IncomeExpend();
					incomeExpend.setIncomeExpendSN(Integer.parseInt(sn.getText()));
					incomeExpend.setName(inputIncomeExpend.getText());
					if(optionList.getSelectedIndex() == 0){
						incomeExpend.setType(1);
					}else if(optionList.getSelectedIndex() == 1){
						incomeExpend.setType(2);
					}
					incomeExpend.setSync("N");
					
					FinanceDataType dataType = new FinanceDataType();
					dataType.setIncomeExpend(incomeExpend);
					dataLoader.handleIncomeExpend("addIncomeExpend", ACTION_ADD, dataType, IncExpDialog.this, getRpb());
				}
			});
		}else if(getUse() == USE_MODIFY_DELETE){
			// Prefills the fields from the record being edited; a null field leaves its widget at
			// its initial value.
			if(incomeExpend.getIncomeExpendSN() != null){
				sn.setText(incomeExpend.getIncomeExpendSN() + "");
			}
			if(incomeExpend.getName() != null){
				inputIncomeExpend.setText(incomeExpend.getName());
			}
			if(incomeExpend.getType() != null){
				if(incomeExpend.getType() == 1){
					optionList.setSelectedIndex(0);
				}else if(incomeExpend.getType() == 2){
					optionList.setSelectedIndex(1);
				}
			}
			
			getBtnPanel().add(getAlterBtn());
			// Only this mode shows the right panel, which carries the delete button.
			getRightPanel().setVisible(true);
			getRightPanel().add(getDeleteBtn());
			
			addAlterBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(sn.getText().equals("")){
						txtInputPrompt("序号");
						return;
					}
					if(inputIncomeExpend.getText().equals("")){
						txtInputPrompt("收支名称");
						return;
					}
					FinanceDataType dataType = new FinanceDataType();
					
					IncomeExpend backupIncomeExpend = new IncomeExpend();
					// Spring's copyProperties copies from the first argument into the second, so
					// the backup keeps the values from before this edit while the record itself is
					// changed below.
					BeanUtils.copyProperties(incomeExpend, backupIncomeExpend);	// 复制属性
					dataType.setBackupIncomeExpend(backupIncomeExpend);
					
					// The same object given to setIncomeExpend is edited in place. In IncExpList
					// that object is the entry from the list cache, so the cached row itself now
					// carries the new values.
					incomeExpend.setIncomeExpendSN(Integer.parseInt(sn.getText()));
					incomeExpend.setName(inputIncomeExpend.getText());
					if(optionList.getSelectedIndex() == 0){
						incomeExpend.setType(1);
					}else if(optionList.getSelectedIndex() == 1){
						incomeExpend.setType(2);
					}
					incomeExpend.setSync("N");
					
					dataType.setIncomeExpend(incomeExpend);
					
					dataLoader.handleIncomeExpend("updateIncomeExpend", ACTION_MODIFY, dataType, 
							IncExpDialog.this, getRpb());
				}
			});
			
			addDeleteBtnListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Delete sends the record unchanged through handleData rather than
					// handleIncomeExpend, without wrapping it in a FinanceDataType.
					dataLoader.handleData("deleteIncomeExpend", ACTION_DELETE, incomeExpend, 
							IncExpDialog.this, getRpb());
				}
			});
		}
	}
	
	public void setIncomeExpend(IncomeExpend incomeExpend){
		this.incomeExpend = incomeExpend;
	}
}
