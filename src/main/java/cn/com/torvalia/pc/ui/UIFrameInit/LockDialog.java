/*
 * Shows a small modal, undecorated dialog that asks for an unlock password and blocks until the
 * dialog is disposed. On OK, the typed text is compared with lockPassword from
 * userInfo.properties. A mismatch reveals the error label and keeps the dialog open, while a match
 * disposes it and hides the parent dialog.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.widgets.NButton;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NTextField;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class LockDialog {

	public void showDialog(final JDialog parent) {
		final JDialog dialog = new JDialog();
		final JDialog parentCopy = parent;
		dialog.setLayout(new FlowLayout());
		dialog.setModal(true);
		dialog.setUndecorated(true);
		dialog.setSize(200, 100);
		dialog.setBackground(Color.orange);
		dialog.getContentPane().setBackground(Color.orange);
		dialog.setLocationRelativeTo(null);
		NLabel label = new NLabel();
		label.setText("输入解锁密码:");
		final NLabel errorLabel = new NLabel();
		errorLabel.setText("密码错误");
		errorLabel.setVisible(false);
		final NTextField textField = new NTextField();
		textField.setColumns(10);
		
		NButton okButton = new NButton();
		okButton.setText("ok");

		okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				String txt = textField.getText();
				String lockPassword = PropertiesUtil.getProperty("userInfo.properties", "lockPassword");
				// Both values are masked, so neither the input nor the stored password reaches
				// standard output.
				System.out.println("txt : *** , lockPassword : ***");
				if(txt.equals("") || txt == null || txt.equals(lockPassword) == false) {
					errorLabel.setVisible(true);
				} else {
					dialog.dispose();
					// Hiding the parent also ends that dialog's own modal wait.
					parentCopy.setVisible(false);
				}
			}
			
		});
		dialog.add(label.getRawWidget());
		dialog.add(textField.getRawWidget());
		dialog.add(errorLabel.getRawWidget());
		dialog.add(okButton.getRawWidget());
		dialog.setVisible(true);

	}
}
