/*
 * A short-lived, always-on-top message dialog. The constructor scales a background image to 160x62
 * and passes it to CreateShape with 0.9f. It then lays a centred white message over that
 * background and makes the dialog visible at once. showToast only schedules the close: a
 * background thread sleeps for delay milliseconds and then disposes the dialog. A toast created
 * without showToast therefore stays open.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Toast extends JDialog {

	private ImageIcon background;
	private JPanel imagePanel;

	private Image image = null;
	/**
	 * Milliseconds between showToast and dispose; the constructor always overwrites the 1000
	 * default.
	 */
	private long delay = 1000;

	private Toast(String message, long delay) {
		this.delay = delay;
		try {
			ImageIcon icon = new ImageIcon(FileUtil.getProjectPath() + ImagesPathUtil.getPath("BACKGROUND_1_DIALOG"));
			image = icon.getImage().getScaledInstance(160, 62, Image.SCALE_DEFAULT);

			// image is assigned before this call, so if CreateShape throws, the exception is
			// printed and the background below is still built from the scaled image.
			new CreateShape(this, image, 0.9f);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		background = new ImageIcon(image);
		JLabel label = new JLabel(background);
		label.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		imagePanel = (JPanel) this.getContentPane();
		imagePanel.setOpaque(false);
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		messageLabel.setFont(new Font("SimHei", Font.PLAIN, 15));
		messageLabel.setForeground(Color.WHITE);
		imagePanel.add(messageLabel);
		// Integer.MIN_VALUE puts the image label below every other layer, including the content
		// pane, so the message label paints over the background.
		this.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));
		this.setAlwaysOnTop(true);
		// Because the dialog becomes visible here, makeText alone already shows the toast.
		this.setVisible(true);
	}

	public static Toast makeText(final String message, long delay) {
		return new Toast(message, delay);
	}

	public void showToast() {
		// Sleeping on its own thread keeps the caller from blocking; an interrupt ends the sleep
		// early, and dispose still runs.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dispose();
			}
		}.start();
	}

	public static void main(String[] args) {
		System.out.println("start");
		JFrame mainWin = new JFrame();
		JButton button = new JButton("create Toast!");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Toast.makeText("测试Toast", 1500).showToast();
			}
		});
		mainWin.add(button);
		mainWin.add(button, BorderLayout.SOUTH);
		mainWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainWin.pack();
		mainWin.setVisible(true);
	}
}
