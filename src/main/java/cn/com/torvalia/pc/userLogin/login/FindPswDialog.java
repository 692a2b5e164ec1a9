/*
 * Implements a password-recovery dialog for one employee. init builds three label-and-field rows
 * and the alter button, exec places the rows and wires the button to findPassword, and
 * findPassword validates the input before sending the new password hash through the data loader.
 * setEmployee must be called before the button is clicked, because findPassword reads the
 * employee's name and stored reserved info.
 */
package cn.com.torvalia.pc.userLogin.login;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NPasswordField;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.Check;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/**
 * 用户找回密码窗口
 *
 */
public class FindPswDialog extends CustomDialog {

	private static final long serialVersionUID = -9054272361183602689L;
	
	private NPanel newPasswordPanel = null;
	private NPanel againPasswordPanel = null;
	private NPanel obligateInfoPanel = null;
	
	private NLabel newPasswordLabel = null;
	private NLabel againPasswordLabel = null;
	private NPasswordField inputNewPassword = null;
	private NPasswordField inputAgainPassword = null;
	private NLabel obligateInfoLabel = null;
	private NTextField obligateInfoTextField = null;
	
	/**
	 * The account being recovered; Loginer supplies it via setEmployee before showing the dialog.
	 */
	private Employee employee = null;
	private UserLoginDataLoader dataLoader = null;
	
	public FindPswDialog(UserLoginDataLoader dataLoader,JDialog parent) {
		super(parent);
		this.dataLoader = dataLoader;
		init();
	}
	
	/**
	 * All three panels share the same widget config, and each row is a label followed by its
	 * input; the rows are only placed into the dialog later, in exec.
	 */
	private void init() {
		this.newPasswordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.againPasswordPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.obligateInfoPanel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel", "nPanel");
		this.againPasswordLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_againPasswordLabel", "nLabel");
		this.newPasswordLabel =  (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_newPasswordLabel", "nLabel");
		this.inputNewPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField", "nPasswordField");
		this.inputAgainPassword = (NPasswordField) WidgetFactory.getNormalWidget("settingDialog_nPasswordField", "nPasswordField");
		this.obligateInfoLabel = (NLabel) WidgetFactory.getNormalWidget("account_settingDialog_obligateInfoLabel", "nLabel");
		this.obligateInfoTextField = (NTextField) WidgetFactory.getNormalWidget("settingDialog_nTextField", "nTextField");
		
		newPasswordPanel.add(newPasswordLabel);
		newPasswordPanel.add(inputNewPassword);
		
		againPasswordPanel.add(againPasswordLabel);
		againPasswordPanel.add(inputAgainPassword);
		
		obligateInfoPanel.add(obligateInfoLabel);
		obligateInfoPanel.add(obligateInfoTextField);
		
		getBtnPanel().add(getAlterBtn());
		setTitle("找回密码");
	}

	@Override
	public void exec() {
		// Rows appear in this order: reserved info first, then the new password and its
		// confirmation.
		getOuterMostPanel().add(obligateInfoPanel);
		getOuterMostPanel().add(newPasswordPanel);
		getOuterMostPanel().add(againPasswordPanel);
		addAlterBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				findPassword();
			}
		});
	}
	
	
	/**
	 * Checks run in order and stop at the first failure with a toast. The reserved info, hashed
	 * with the employee's name, must equal the stored value; only then are the fields checked: new
	 * password non-empty, confirmation non-empty, and the two equal.
	 */
	private void findPassword() {
		if(!Check.getEmployeeObligateInfoMD5(employee.getName(), obligateInfoTextField.getRawWidget().getText()).equals(employee.getObligateInfo())) {
			Toast t = Toast.makeText("预留信息错误", 1500);
			t.showToast();
		}else {
			if(inputNewPassword.getRawWidget().getText().equals("")) {
				Toast t = Toast.makeText("请输入新的密码", 1500);
				t.showToast();
			}else if(inputAgainPassword.getRawWidget().getText().equals("")){
				Toast t = Toast.makeText("请再输入核对", 1500);
				t.showToast();
			}
			else if(!inputAgainPassword.getRawWidget().getText().equals(inputNewPassword.getRawWidget().getText())){
				Toast t = Toast.makeText("密码不一致", 1500);
				t.showToast();
			}else {
				// The new password is hashed with the employee's name, the same salt Loginer uses
				// at login, so the two must stay in step. The hash is written into the shared
				// Employee in place, and that employee is sent as an alterEmployee modify request.
				employee.setPassword(Check.getEmployeePwdMD5(employee.getName(), inputNewPassword.getRawWidget().getText()));
				UserLoginDataType settingData = new UserLoginDataType();
				settingData.setEmployee(employee);
				dataLoader.handleEmployee("alterEmployee", ACTION_MODIFY, settingData, FindPswDialog.this, getRpb());
			}
			
		}
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

}
