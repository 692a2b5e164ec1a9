/*
 * Shows one pay record's member number, member name, item name and amount in a dialog, and lets
 * the user recover or void it when it has the deleted status. The constructor builds the empty
 * label rows through init, and exec fills them from the record and wires the buttons, so
 * setPayRecord must be called before exec because exec dereferences the record without a null
 * check. Recover and void clicks are sent to the shared FinanceDataLoader along with this dialog
 * and getRpb().
 */
package cn.com.torvalia.pc.treasurer.finance.payRecord;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.CalculateUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

public class RecoverPayRecordDialog extends CustomDialog{
	private NPanel objectPanel = null;
	private NPanel numberPanel = null;
	private NPanel memberPanel = null;
	private NPanel memberNumPanel = null;
	private NLabel memberLabel = null;
	private NLabel memberNumLabel = null;
	private NLabel memberNumTipLabel = null;
	private NLabel objectLabel = null;
	private NLabel numberLabel = null;
	private NLabel memberNumTxt = null;
	private NLabel memberNameTxt = null;
	private NLabel objectTxt = null;
	private NLabel numberTxt = null;
	/**
	 * Receives the recover and void requests built by the button listeners.
	 */
	private FinanceDataLoader dataLoader = null;
	/**
	 * The listeners read this field when clicked, not when exec runs, so a later setPayRecord
	 * changes which record the buttons act on.
	 */
	private PayRecord payRecord = null;
	
	public RecoverPayRecordDialog(FinanceDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * Builds four rows, each pairing a caption label with a value label that uses the shared
	 * "finance_settingDialog_txt" style, and stacks them as member number, member name, object and
	 * amount; the value labels stay unfilled until exec.
	 */
	private void init(){
		
		memberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		numberPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		objectPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		memberNumPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		
		memberLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_memberNameLabel", "nLabel");
		memberNumLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_memberNumLabel", "nLabel");
		objectLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_objectLabel", "nLabel");
		numberLabel = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_numberLabel", "nLabel");
		
		memberNumTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		memberNameTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		objectTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		numberTxt = (NLabel)WidgetFactory.getNormalWidget("finance_settingDialog_txt", "nLabel");
		
		memberPanel.add(memberLabel);
		memberPanel.add(memberNameTxt);
		objectPanel.add(objectLabel);
		objectPanel.add(objectTxt);
		
		memberNumPanel.add(memberNumLabel);
		memberNumPanel.add(memberNumTxt);
		numberPanel.add(numberLabel);
		numberPanel.add(numberTxt);
		
		getOuterMostPanel().add(memberNumPanel);
		getOuterMostPanel().add(memberPanel);
		getOuterMostPanel().add(objectPanel);
		getOuterMostPanel().add(numberPanel);
	}
	
	/**
	 * A null field leaves its value label as the factory created it rather than clearing it.
	 */
	public void exec(){
		
		String memberName = payRecord.getOrder().getMemberName();
		if (memberName != null){
			memberNameTxt.setText(memberName);
		}
		String memberNumber = payRecord.getOrder().getMemberNumber();
		if (memberNumber != null){
			memberNumTxt.setText(memberNumber);
		}
		String incomeExpendName = payRecord.getIncomeExpendName();
		if (incomeExpendName != null){
			objectTxt.setText(incomeExpendName);
			// Only the two names matched here produce an amount; any other item name leaves the
			// amount label unset.
			if (incomeExpendName.equals("余额")){
				if (payRecord.getMoney()!=null){
					// Money goes through CalculateUtil.fenConvertYuan and gets the 元 suffix
					// appended.
					numberTxt.setText(""+CalculateUtil.fenConvertYuan(payRecord.getMoney())+"元");
				}
			}else if (incomeExpendName.equals("积分")){
				if (payRecord.getNumber()!=null){
					// Points are shown unconverted with 分 appended, so a number of 30 reads "30分".
					numberTxt.setText(""+payRecord.getNumber()+"分");
				}
			}
		}
		// For a deleted record, the member-number row gets a hook or fork icon according to
		// isMemberNumberValid, and the recover and void buttons are added; otherwise the bottom
		// panel is hidden and confirm simply closes the dialog.
		if (payRecord.getStatus() == FieldConstant.ORDERDETAIL_STATUS_DELETED){
			if (payRecord.isMemberNumberValid()){
				memberNumTipLabel = (NLabel)WidgetFactory.getNormalWidget("customDialog_hookBtn", "nLabel");
			}else {
				memberNumTipLabel = (NLabel)WidgetFactory.getNormalWidget("customDialog_forkBtn", "nLabel");
			}
			memberNumPanel.add(memberNumTipLabel);
			getBtnPanel().add(getRecoverBtn());
			getBtnPanel().add(getInvalidBtn());
		}else {
			getBottomPanel().setVisible(false);
			addConfirmBtnListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					closeDialog();
				}
			});
		}
		// Both listeners are registered on every path, but their buttons are only placed in the
		// deleted branch above.
		addRecoverBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// An already voided or already recovered record only gets a toast and sends no
				// request.
				int status = payRecord.getStatus();
				if (status == FieldConstant.PAYRECORD_STATUS_INVALID){
					Toast.makeText("该记录已作废", 1000L).showToast();
				}else if (status == FieldConstant.PAYRECORD_STATUS_RECOVERED){
					Toast.makeText("该记录已恢复", 1000L).showToast();
				}else if (payRecord.isCanRecover()){
					FinanceDataType dataType = new FinanceDataType();
					// Recovery records the current employee's name as the operator.
					dataType.setOperator(CurntEmp.getEmployee().getName());
					dataType.setPayRecord(payRecord);
					dataLoader.handlePayRecord("recoverPayRecord",ACTION_RECOVER,dataType,RecoverPayRecordDialog.this,getRpb());
				}else {//无法恢复就打开提示框
					Toast.makeText("该记录无法恢复", 1000L).showToast();
				}

			}
		});
		
		addInvalidBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int status = payRecord.getStatus();
				if (status == FieldConstant.PAYRECORD_STATUS_INVALID){
					Toast.makeText("该记录已作废", 1000L).showToast();
				}else if (status == FieldConstant.PAYRECORD_STATUS_RECOVERED){
					Toast.makeText("该记录已恢复", 1000L).showToast();
				}else {
					FinanceDataType dataType = new FinanceDataType();
					dataType.setPayRecord(payRecord);
					dataLoader.handlePayRecord("invalidPayRecord",ACTION_INVALID,dataType,RecoverPayRecordDialog.this,getRpb());
				}
				
			}
		});
		
	}
	
	public void setPayRecord(PayRecord payRecord){
		this.payRecord = payRecord;
	}
	
	

}
