/*
 * Shows a modal, undecorated login dialog owned by the given dialog. On confirm, it sends the
 * typed name and password to AuthoritySend, which polls for the reply while the event thread
 * waits. On success it records the returned employee in CurntEmp. It turns each granted module
 * name, plus settingModule, into a button config taken from the Spring factory and stores that
 * list in the param object. The panel mediator then lays the buttons out on Panel1024, and the
 * dialog is hidden. The exit button logs out any recorded employee and ends the JVM.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.ui.UIFrameInit.PanelMediator;
import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.NButton;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JDialog;

/**
 * @see 用户登录窗口(通过认证后，加载可用模块)
 */

public class AuthorityDialog {
	
	/**
	 * Suffix added to each module name to form its bean name; for example, settingModule becomes
	 * settingModuleMdlBtnCfg.
	 */
	private String mdlBtnCfg = "MdlBtnCfg";
	private Logger log = Logger.getLogger("AuthorityDialogLog.properties");
	private void showInfo(String info){
		log.info("AuthorityDialog . " + info);
	}

	/**
	 * One mediator for each AuthorityDialog instance, used by the confirm listener.
	 */
	private PanelMediator panMediator = new PanelMediator();

	public void showDialog(JDialog dialog, final AuthorityDialogParam adp) {

		final JDialog jd = new JDialog(dialog, "JDialog", true);
		jd.setSize(200, 100);
		jd.setModal(true);
		jd.setUndecorated(true);

		NLabel jl1 = new NLabel();
		jl1.setText("name : ");

		NLabel jl2 = new NLabel();
		jl2.setText("password : ");

		final NTextField loginField = new NTextField();
		loginField.setColumns(10);
		loginField.setText("");
		
		final NTextField pswField = new NTextField();
		pswField.setColumns(10);
		pswField.setText("");

		// Final aliases read by the anonymous listeners; they point to the same objects as the
		// originals.
		final JDialog jdHolder = jd;
		final NTextField jtf1Holder = loginField;
		final NTextField jtf2Holder = pswField;
		final AuthorityDialogParam adpHolder = adp;

		NButton btn1 = new NButton();
		btn1.setText("确定");
		btn1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Alert alert = new Alert();
				String loginName = jtf1Holder.getText();
				String psw = jtf2Holder.getText();
				System.out.println("name : " + loginName);
				// Both fields must be non-empty. Input made only of spaces still passes this
				// check.
				if(loginName != null && psw != null && !loginName.equals("") && !psw.equals("")){
					Employee emp = new Employee();
					emp.setEmployeeSN(0);
					emp.setLoginName(loginName);
					emp.setPassword(psw);
					AuthoritySend send = new AuthoritySend();
					List<String> modules = send.getModuleList(emp);
					// empFromServ reads the reply stored by the getModuleList call just above on
					// the same AuthoritySend, so these two calls must stay in this order on one
					// instance.
					Employee emp1 = send.empFromServ();
					if(emp1 != null){
						CurntEmp.setEmployee(emp1);
					}
					long s = System.currentTimeMillis();
					// Null means either no reply arrived within the poll limit or the reply held
					// no module list. In both cases the alert is shown and the login dialog stays
					// open.
					if(modules == null){
						alert.showDialog("login name doesn't exist!!!");
					}
					else{
						// settingModule is added after the granted modules, so the settings button
						// is always offered and comes last. The panel cache is cleared before the
						// new buttons are built.
						modules.add("settingModule");
						adpHolder.getPanel1024().clearCache();
						List<ButtonWidgetConfigBean> btnList = new ArrayList<ButtonWidgetConfigBean>();
						for(int i = 0; i < modules.size(); i++){
							String moduleName = modules.get(i);
							// Each name must match a Spring bean named name + MdlBtnCfg that can
							// be cast to ButtonWidgetConfigBean. The bean's text is then replaced
							// with the module name.
							ButtonWidgetConfigBean btnConfig = (ButtonWidgetConfigBean)SpringFactory.getBean(moduleName + mdlBtnCfg);
							btnConfig.setText(moduleName);
							btnList.add(btnConfig);
						}
						adpHolder.setModules(btnList);
						panMediator.setButtonAndDetails(adpHolder.getModules(), adpHolder.getPanel1024(),  adpHolder.getFrame());
						// Redraws the panel after the mediator has placed the new buttons and
						// details.
						adpHolder.getPanel1024().getRawWidget().updateUI();
						jdHolder.setVisible(false);
						long s1 = System.currentTimeMillis();
						System.out.println("load modules cost : " + (s1 - s));
					}
				}
				else{
					alert.showDialog("登录名或者密码不能为空！！");
				}
			}
		});

		NButton btn2 = new NButton();
		btn2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Logout is sent only when a login has recorded an employee. The JVM exits in
				// every case.
				if(CurntEmp.getEmployee() != null){
					AuthoritySend send = new AuthoritySend();
					send.authorityLogout(CurntEmp.getEmployee(), "logout");
				}
				System.exit(0);
			}
		});
		btn2.setText("退出系统");

		jd.getContentPane().setLayout(new FlowLayout());
		jd.getContentPane().add(jl1.getRawWidget());
		jd.getContentPane().add(loginField.getRawWidget());
		jd.getContentPane().add(jl2.getRawWidget());
		jd.getContentPane().add(pswField.getRawWidget());
		jd.getContentPane().add(btn1.getRawWidget());
		jd.getContentPane().add(btn2.getRawWidget());

		jd.setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks showDialog until a successful login hides the
		// dialog or the exit button ends the JVM.
		jd.setVisible(true);
	}

}
