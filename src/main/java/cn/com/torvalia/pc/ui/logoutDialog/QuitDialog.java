/*
 * Builds a single-column version of the logout dialog: a borderless, fully transparent dialog that
 * shows only the quit icon above its caption. Releasing the icon ends the program through
 * CircleLabel4Return.
 */
package cn.com.torvalia.pc.ui.logoutDialog;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class QuitDialog extends CustomDialog {
    private static final long serialVersionUID = 1L;
    private CircleLabel4Return quitCircle;
    private NLabel quitLabel;
    private NPanel mainPanel = (NPanel)WidgetFactory.getNormalWidget("logout_mainPanel", "nPanel");
	public QuitDialog(JDialog parent){
		super(parent);
		quitLabel = (NLabel)WidgetFactory.getNormalWidget("logoutDialog_quitLabel", "nLabel");
		quitCircle = new CircleLabel4Return(this);
		quitCircle.setPreferredSize(new Dimension(48, 48));
		quitCircle.setImg("images/style1/button/exit-48.png");
		// This value selects the quit branch, which closes TopButton and exits the JVM without
		// calling closeDialog on this dialog.
		quitCircle.setValue(FieldConstant.RETURN_ACTION_QUIT);
		quitCircle.addMouseAction();

		JPanel quitCirclePanel = new JPanel();
		quitCirclePanel.setLayout(new BorderLayout());
		quitCirclePanel.add(quitCircle, BorderLayout.CENTER);
		quitCirclePanel.setOpaque(false);

		JPanel quitTxtPanel = new JPanel();
		quitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		quitTxtPanel.add(quitLabel.getRawWidget());
		quitTxtPanel.setOpaque(false);
		
		JPanel quitPanel = new JPanel();
		quitPanel.setLayout(new BoxLayout(quitPanel, BoxLayout.Y_AXIS));
		quitPanel.add(quitCirclePanel);
		quitPanel.add(quitTxtPanel);
		quitPanel.setAlignmentY(TOP_ALIGNMENT);
		quitPanel.setOpaque(false);

		// No layout is set on mainPanel here, so the column is placed by whatever layout the
		// factory panel already has.
		mainPanel.getRawWidget().add(quitPanel);
		this.setContentPane(mainPanel.getRawWidget());
		this.setUndecorated(true);
		// Fully transparent, so only the contents of the non-opaque panels show.
		this.setBackground(new Color(0, 0, 0, 0));
	}
}
