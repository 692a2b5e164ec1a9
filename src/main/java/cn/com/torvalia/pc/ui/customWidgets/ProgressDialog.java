/*
 * Provides a waiting dialog in one of two looks, chosen by the constructor's style argument; any
 * other value leaves the dialog empty. Style 1 shows a large background with the message, a fixed
 * hint, an animated image and an elapsed-time label, and makes itself visible at once. Style 2
 * builds a small background with a RoundProgressBar and the message, but stays hidden until
 * showModal or showNoModal is called. The dialog is always kept above other windows.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.ImageFileUtil;
import cn.com.torvalia.pc.utils.ImagesPathUtil;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 加载等待框
 *
 */
@SuppressWarnings("serial")
public class ProgressDialog extends JDialog{

	private ImageIcon background;
	private JPanel imagePanel;
	private Image image = null;
	private URL imgURL;
	public static final int STYLE1 = 1;
	public static final int STYLE2 = 2;
	
	/**
	 * Only STYLE1 and STYLE2 build anything.
	 */
	public ProgressDialog(String message,int style){
		this.setAlwaysOnTop(true);
		if(style == STYLE1){
			style1(message);
		}else if(style == STYLE2){
			style2(message);
		}
	}
	
	
	
	/**
	 * The dialog is not modal here, so setVisible at the end returns and the constructor does not
	 * block.
	 */
	public void style1(String message){
		final Date start  = new Date();
		try {
			ImageIcon icon = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BACKGROUND_1_DIALOG"));
			image = icon.getImage().getScaledInstance(300, 200,Image.SCALE_DEFAULT);
			new CreateShape(this,image,1f);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reads the field image set in the try block.
		background = new ImageIcon(image);
		JLabel label = new JLabel(background);
		label.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		
		imagePanel = (JPanel)this.getContentPane();
        imagePanel.setOpaque(false);
        imagePanel.setLayout( new VFlowLayout(0, 5, 20, true, false));
		
		JLabel text1 = new JLabel(message);
		text1.setHorizontalAlignment(SwingConstants.CENTER);
		text1.setFont(new Font("SimHei", Font.BOLD, 25));
		text1.setForeground(Color.WHITE);
		
		JLabel text2 = new JLabel("请稍等...");
		text2.setHorizontalAlignment(SwingConstants.CENTER);
		text2.setFont(new Font("SimHei", Font.PLAIN, 25));
		text2.setForeground(Color.WHITE);
		
		final JLabel timeLabel = new JLabel();
		timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeLabel.setFont(new Font("SimHei", Font.PLAIN, 15));
		timeLabel.setForeground(Color.WHITE);
		timeLabel.setText("等待时间");
		
		imagePanel.add(text1);
        imagePanel.add(text2);
        ImageIcon icon = new  ImageIcon(ImageFileUtil.getImageRealPath("style1\\label\\progressBar.gif"));
        JLabel progress = new JLabel(icon);
        imagePanel.add(progress);
        imagePanel.add(timeLabel);
		
		this.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));
		// The timer thread waits one second, then keeps rewriting the label while the dialog is
		// visible, and stops once it is hidden or disposed. Seconds come from integer division:
		// 2500 ms elapsed shows 2.
		new Thread(){
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// If the dialog is not yet visible after the first second, the loop ends at once
				// and the label keeps its initial text.
				while(ProgressDialog.this.isVisible()){
					timeLabel.setText("等待时间："+(new Date().getTime()-start.getTime())/1000+"秒");	
				}
				System.out.println("停止计时");
			}
		}.start();
		this.setVisible(true);
	}
	
	/**
	 * Builds the dialog without showing it; the caller picks showModal or showNoModal afterwards.
	 */
	public void style2(String message){
		try {
			ImageIcon icon = new ImageIcon(FileUtil.getProjectPath()+ImagesPathUtil.getPath("BACKGROUND_2_DIALOG"));
			image = icon.getImage().getScaledInstance(100, 100,Image.SCALE_DEFAULT);
			new CreateShape(this,image,0.85f);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		background = new ImageIcon(image);
		JLabel label = new JLabel(background);
		label.setBounds(0, 0, background.getIconWidth(), background.getIconHeight());
		
		imagePanel = (JPanel)this.getContentPane();
        imagePanel.setOpaque(false);
        imagePanel.setLayout( new VFlowLayout(0, 15, 15, false, false));
		
        RoundProgressBar rpb = new RoundProgressBar(32,32);
        imagePanel.add(rpb.getRawWidget());
        
		JLabel messageLabel = new JLabel(message);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setFont(new Font("SimHei", Font.PLAIN, 15));
		messageLabel.setForeground(Color.WHITE);
		
        imagePanel.add(messageLabel);
		this.getLayeredPane().add(label, new Integer(Integer.MIN_VALUE));
	}
	
	/**
	 * Sets modality, then shows the dialog from a new thread through UIThreadTools.invokeAndWait,
	 * so the caller returns at once instead of blocking on the modal setVisible.
	 */
	public void showModal(){
		this.setModal(true);
		new Thread(){
			@Override
			public void run() {
				UIThreadTools.invokeAndWait(new Runnable() {
					
					public void run() {
						ProgressDialog.this.setVisible(true);
					}
				});
			}
		}.start();
	}
	
	/**
	 * Shows the dialog with whatever modality it already has; a style 2 dialog is non-modal unless
	 * showModal ran before.
	 */
	public void showNoModal(){
		this.setVisible(true);
	}
	
	
	/**
	 * Demo: each button press starts a thread that builds a style 2 dialog and shows it modally.
	 */
	public static void main(String[] args) {
		System.out.println("start");
		final JFrame mainWin = new JFrame("订单列表");
		
		final JButton button = new JButton("弹出进度条对话框");
		
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				System.out.println("阻塞了");
				System.out.println("没有阻塞");
				// Building the dialog happens off the button's event thread; only showModal's
				// setVisible is handed to UIThreadTools.
				new Thread(){
					public void run() {
						try {
							Thread.sleep(0);
							new  ProgressDialog("加载中...",ProgressDialog.STYLE2).showModal();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					};
				}.start();

			}
		});
		mainWin.add(button);
		mainWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainWin.pack();
		mainWin.setVisible(true);
		
		System.out.println("界面可见："+ new Date());
		System.out.println("执行完了");
	}
}
