/*
 * Yes/no confirmation dialog with a tip line and an optional remark text area that starts hidden.
 * The constructor builds the widgets through the factory and adds the tip and remark panels to the
 * outer panel. Only exec places the labels, the text area and the buttons into their panels, so
 * exec must run before that content appears. By default the no button closes the dialog, and
 * addNoBtnListener replaces that behaviour.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NTextArea;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class ConfirmDialog extends CustomDialog {

	private NPanel panel = null;
	private NPanel remarkPanel = null;
	private NLabel tipLabel = null;
	private NLabel remarkLabel = null;
	private NTextArea inputRemark = null;
	private NLabel yesBtn = null;
	private NLabel noBtn = null;

	private MouseListener defaultNoBtnListener = null;

	public ConfirmDialog(JDialog parent) {
		super(parent);

		panel = (NPanel) WidgetFactory.getNormalWidget("settingDialog_nPanel",
				"nPanel");
		remarkPanel = (NPanel) WidgetFactory.getNormalWidget(
				"settingDialog_nPanel", "nPanel");
		remarkPanel.setVisible(false);

		tipLabel = (NLabel) WidgetFactory.getNormalWidget("common_label",
				"nLabel");
		tipLabel.setHorizontalAlignment(SwingConstants.LEFT);
		tipLabel.setPreferredSize(new Dimension(260, 28));
		tipLabel.setText("是否删除该记录？");

		remarkLabel = (NLabel) WidgetFactory.getNormalWidget("common_label",
				"nLabel");
		remarkLabel.setText("删除原因：");

		inputRemark = getTextArea();
		// The text-area panel taken from the parent dialog is made 45 pixels shorter than its
		// preferred height, and its width is kept.
		Dimension dim = getTextAreaPanel().getPreferredSize();
		getTextAreaPanel().setPreferredSize(
				new Dimension(dim.width, dim.height - 45));

		yesBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_yesBtn",
				"nLabel");
		noBtn = (NLabel) WidgetFactory.getNormalWidget("customDialog_noBtn",
				"nLabel");

		getOuterMostPanel().add(panel);
		getOuterMostPanel().add(remarkPanel);

		defaultNoBtnListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				closeDialog();
			}
		};

		addTextMouseListener(noBtn, defaultNoBtnListener);
	}

	public void setTip(String tipTxt) {
		tipLabel.setText(tipTxt);
	}

	public void setRemarkName(String remarkName) {
		remarkLabel.setText(remarkName);
	}

	public void setRemarkVisiable(boolean visiable) {
		remarkPanel.setVisible(visiable);
	}

	public String getRemark() {
		return inputRemark.getText();
	}

	@Override
	public void exec() {
		panel.add(tipLabel);
		remarkPanel.add(remarkLabel);
		remarkPanel.add(getTextAreaPanel());
		getBtnPanel().add(yesBtn);
		getBtnPanel().add(noBtn);
	}

	public NLabel getTipLabel() {
		return tipLabel;
	}

	/**
	 * exec adds whatever label this field holds when exec runs, so replacing it after exec does
	 * not put the new label on screen.
	 */
	public void setTipLabel(NLabel tipLabel) {
		this.tipLabel = tipLabel;
	}

	public void addYesBtnListener(MouseListener listener) {
		addTextMouseListener(yesBtn, listener);
	}

	public void addNoBtnListener(MouseListener listener) {
		// 去掉默认的noBtn的MouseListener
		MouseListener[] mouseListeners = noBtn.getRawWidget()
				.getMouseListeners();
		// Assumes the listener to drop is the last one registered on the raw widget. That is the
		// default close listener until another listener is added, so a second call drops the
		// listener added by the first call.
		int lastIndex = mouseListeners.length - 1;
		noBtn.getRawWidget().removeMouseListener(mouseListeners[lastIndex]);

		addTextMouseListener(noBtn, listener);
	}

	public NLabel getYesBtn() {
		return yesBtn;
	}

	public NLabel getNoBtn() {
		return noBtn;
	}

}
