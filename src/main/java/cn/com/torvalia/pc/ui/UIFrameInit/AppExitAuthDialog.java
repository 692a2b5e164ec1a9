/*
 * Builds and shows a modal, undecorated orange dialog with up to three buttons: one ends the JVM,
 * one logs the current employee out and opens AuthorityDialog, and one opens LockDialog. The param
 * decides whether the exit and lock buttons show. When the exit button is hidden, the account
 * button uses its switch-account label. Because the dialog is modal, setVisible(true) blocks until
 * a handler hides the dialog, and the dialog is disposed right after that.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthorityDialog;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthorityDialogParam;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.AuthoritySend;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class AppExitAuthDialog {

	public void showDialog(final AuthorityDialogParam adp) {
		JDialog dialog = new JDialog();
		dialog.setUndecorated(true);
		dialog.getContentPane().setLayout(new FlowLayout());
		dialog.getContentPane().setBackground(Color.ORANGE);
		dialog.setModal(true);
		
		// Final alias so the anonymous listeners can reach the dialog.
		final JDialog dialogCopy = dialog;
		 int width = 300;
		 int height = 35;
		dialog.setSize(width, height);
		JButton fwBtn = new JButton();
		fwBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.exit(0);
			}
		});
		 width = 30;
		 height = 10;
		 fwBtn.setSize(width, height);
		 fwBtn.setText("退出");
		 boolean fw_visible = adp.getExitBtnVisible();
		 fwBtn.setVisible(fw_visible);
		
		JButton swBtn = new JButton();
		String swText = "登陆账户";
		if(fw_visible == false) {
			swText = "切换账户";
		}
		final AuthorityDialogParam adpCopy = adp;
		 swBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				dialogCopy.setVisible(false);
				// A logout is sent only when an employee is signed in, and CurntEmp is then
				// cleared so the next login starts with no employee.
				if(CurntEmp.getEmployee() != null) {
					AuthoritySend as = new AuthoritySend();
					as.authorityLogout(CurntEmp.getEmployee(), "logout");
					CurntEmp.setEmployee(null);
				}	
				
				AuthorityDialog ad = new AuthorityDialog();
				// This dialog is passed as the parent, together with the same param object.
				ad.showDialog(dialogCopy, adpCopy);
				
			}
		});
		 width = 30;
		 height = 10;
		 swBtn.setSize(width, height);
		 swBtn.setText(swText);
		 
		JButton cnlBtn = new JButton();
		 cnlBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				LockDialog ld = new LockDialog();
				ld.showDialog(dialogCopy);
				
			}
		});
		 width = 30;
		 height = 10;
		 cnlBtn.setSize(width, height);
		 cnlBtn.setText("锁屏");
		 boolean lock_visible = adp.getLockBtnVisible();
		 cnlBtn.setVisible(lock_visible);
		
		dialog.getContentPane().add(fwBtn);
		dialog.getContentPane().add(swBtn);
		dialog.getContentPane().add(cnlBtn);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		dialog.dispose();
		
	}

}
