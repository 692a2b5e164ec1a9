/*
 * Lays out a borderless, fully transparent dialog with three icon-and-caption columns: logout,
 * quit and lock, from left to right. Each icon is a CircleLabel4Return given this dialog as its
 * parent, so the logout and lock actions can close it. The captions and the outer panel come from
 * WidgetFactory by key, and the outer panel becomes the content pane.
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

public class LogoutDialog extends CustomDialog {
    private static final long serialVersionUID = 1L;
    private CircleLabel4Return logoutCircle;
    private CircleLabel4Return quitCircle;
    private CircleLabel4Return lockCircle;
    private NLabel logoutLabel;
	private NLabel quitLabel;
	private NLabel lockLabel;
    /**
     * Field initializers run after super(parent) returns and before the constructor body, so
     * mainPanel already exists when the body uses it.
     */
    private NPanel mainPanel = (NPanel)WidgetFactory.getNormalWidget("logout_mainPanel", "nPanel");
	public LogoutDialog(JDialog parent){
		super(parent);
		
		logoutLabel = (NLabel)WidgetFactory.getNormalWidget("logoutDialog_logoutLabel", "nLabel");
		quitLabel = (NLabel)WidgetFactory.getNormalWidget("logoutDialog_quitLabel", "nLabel");
		lockLabel = (NLabel)WidgetFactory.getNormalWidget("logoutDialog_lockLabel", "nLabel");
		
		// Each icon is sized 48x48 and given its image path and action value, then gets its
		// listener. addMouseAction must run only once per icon, or every release repeats the
		// action.
		logoutCircle = new CircleLabel4Return(this);
		logoutCircle.setPreferredSize(new Dimension(48, 48));
		logoutCircle.setImg("images/style1/button/logout-48.png");
		logoutCircle.setValue(FieldConstant.RETURN_ACTION_LOGOUT);
		logoutCircle.addMouseAction();
		
		quitCircle = new CircleLabel4Return(this);
		quitCircle.setPreferredSize(new Dimension(48, 48));
		quitCircle.setImg("images/style1/button/exit-48.png");
		quitCircle.setValue(FieldConstant.RETURN_ACTION_QUIT);
		quitCircle.addMouseAction();
		
		lockCircle = new CircleLabel4Return(this);
		lockCircle.setPreferredSize(new Dimension(48, 48));
		lockCircle.setImg("images/style1/button/lock-48.png");
		lockCircle.setValue(FieldConstant.RETURN_ACTION_LOCK);
		lockCircle.addMouseAction();
		
		JPanel logoutCirclePanel = new JPanel();
		// BorderLayout CENTER stretches the icon label to fill this panel, and CircleLabel4Return
		// centres its image within the label's size.
		logoutCirclePanel.setLayout(new BorderLayout());
		logoutCirclePanel.add(logoutCircle, BorderLayout.CENTER);
		logoutCirclePanel.setOpaque(false);

		JPanel logoutTxtPanel = new JPanel();
		logoutLabel.setHorizontalAlignment(SwingConstants.CENTER);
		logoutTxtPanel.add(logoutLabel.getRawWidget());
		logoutTxtPanel.setOpaque(false);
		
		JPanel logoutPanel = new JPanel();
		// Stacks the icon above its caption in one vertical column.
		logoutPanel.setLayout(new BoxLayout(logoutPanel, BoxLayout.Y_AXIS));
		logoutPanel.add(logoutCirclePanel);
		logoutPanel.add(logoutTxtPanel);
		// Top alignment makes the three columns line up at their tops inside the horizontal
		// BoxLayout, even if their heights differ.
		logoutPanel.setAlignmentY(TOP_ALIGNMENT);
		logoutPanel.setOpaque(false);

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

		JPanel lockCirclePanel = new JPanel();
		lockCirclePanel.setLayout(new BorderLayout());
		lockCirclePanel.add(lockCircle, BorderLayout.CENTER);
		lockCirclePanel.setOpaque(false);

		JPanel lockTxtPanel = new JPanel();
		lockLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lockTxtPanel.add(lockLabel.getRawWidget());
		lockTxtPanel.setOpaque(false);
		
		JPanel lockPanel = new JPanel();
		lockPanel.setLayout(new BoxLayout(lockPanel, BoxLayout.Y_AXIS));
		lockPanel.add(lockCirclePanel);
		lockPanel.add(lockTxtPanel);
		lockPanel.setAlignmentY(TOP_ALIGNMENT);
		lockPanel.setOpaque(false);

		// The horizontal BoxLayout places the columns in the order they are added.
		mainPanel.getRawWidget().setLayout(new BoxLayout(mainPanel.getRawWidget(), BoxLayout.X_AXIS));
		mainPanel.getRawWidget().add(logoutPanel);
		mainPanel.getRawWidget().add(quitPanel);
		mainPanel.getRawWidget().add(lockPanel);
		mainPanel.setOpaque(false);

		this.setContentPane(mainPanel.getRawWidget());
		this.setUndecorated(true);
		// Alpha 0 leaves only the contents of the non-opaque panels visible, and this requires the
		// undecorated setting made just before.
		this.setBackground(new Color(0, 0, 0, 0));
	}
}
