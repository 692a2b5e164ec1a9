package cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority;

import cn.com.torvalia.pc.ui.widgets.NButton;
import cn.com.torvalia.pc.ui.widgets.NLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * @see 弹出窗口，显示信息
 */

class Alert {
	
	/**
	 * The dialog is modal, so this call blocks until ok is pressed. Each call builds a new dialog,
	 * and ok disposes it.
	 */
	public void showDialog(String info){
		JDialog dialog = new JDialog();
		dialog.setLayout(new FlowLayout());
		dialog.setModal(true);
		dialog.setUndecorated(true);
		dialog.setSize(200, 100);
		dialog.setBackground(Color.orange);
		dialog.getContentPane().setBackground(Color.orange);
		dialog.setLocationRelativeTo(null);
		
		NLabel jl = new NLabel();
		jl.setText(info);
		
		NButton btn = new NButton();
		btn.setText("ok");
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				dialog.dispose();
			}
		});

		dialog.add(jl.getRawWidget());
		dialog.add(btn.getRawWidget());
		dialog.setVisible(true);
	}

}
