/*
 * Shows one shared full-screen overlay: an undecorated, screen-sized dialog with a translucent
 * black background and an image panel centred on it by absolute bounds. The image from
 * ConnectImage is fitted to the panel's preferred size. getInstance builds the dialog on its first
 * call and returns that same dialog afterwards, and showing it is left to the caller.
 */
package cn.com.torvalia.pc.ui.loading;

import cn.com.torvalia.pc.ui.customWidgets.ImagePanel;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.returnFrame.ConnectImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SplashDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private static SplashDialog instance = null;
	
	private ImagePanel userImage = null;
	private NPanel imgPanel = null;
	
	private SplashDialog(){
		imgPanel = (NPanel)WidgetFactory.getNormalWidget("splash_imgPanel", "nPanel");

		Dimension screenSize = super.getToolkit().getScreenSize();
		Dimension dim = imgPanel.getPreferredSize();

		int imgWidth = dim.width;
		int imgHeight = dim.height;

		// Integer centring, for example a 1920x1080 screen with a 400x300 panel gives 960 - 200 =
		// 760 and 540 - 150 = 390.
		int boundX = (screenSize.width / 2 - imgWidth / 2);
		int boundY = (screenSize.height / 2 - imgHeight / 2);

		Image image = ConnectImage.getConnetImage();
		ImageIcon icon = new ImageIcon(image);
		userImage = new ImagePanel(icon, imgWidth, imgHeight);
		userImage.setOpaque(false);
		
		imgPanel.setLayout(new BorderLayout());
		imgPanel.getRawWidget().add(userImage, BorderLayout.CENTER);
		imgPanel.setOpaque(false);
		
		// The null layout lets the bounds set on the image panel below be used exactly as given.
		this.setLayout(null);
		imgPanel.getRawWidget().setBounds(boundX, boundY, imgWidth, imgHeight);
		this.add(imgPanel.getRawWidget());
		
		this.setSize(screenSize);
		this.setUndecorated(true);
		// Alpha 150 of 255 dims what lies behind, and a translucent background is only accepted
		// once the dialog is undecorated.
		this.setBackground(new Color(0, 0, 0, 150));
		
		JPanel panel = (JPanel)this.getContentPane();
		// Non-opaque so the content pane does not paint over that background.
		panel.setOpaque(false);
	}
	
	
	public static synchronized SplashDialog getInstance(){
		if(instance == null){
			instance = new SplashDialog();
		}
		return instance;
	}
	
	public static void main(String[] args) {
		SplashDialog.getInstance().setVisible(true);
	}
}
